/*
 * Background worker that turns queued simulation requests into ranked deployment schemas. run
 * polls the shared SimQueue, and each entry still marked "started" goes through simprocess.
 * simprocess opens the application description through AppManager, from a remote URL with
 * credentials from properties or from a local path, then calls BuildRequest once per microservice.
 * BuildRequest turns the NFRs into a JSON Filter, queries ACSmI and appends candidate pairings to
 * schemasPossibilities. BestSchema sorts and combines them, stores them on the Simulation and
 * marks it finished, with the instance fields carrying state between steps.
 */
package eu.briveza.optimus.server.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import eu.BriveZa.appManager.AppManager;
import eu.BriveZa.appManager.exceptions.AppManagerException;
import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.AvailabilityNfr;
import eu.BriveZa.appManager.models.DetachableResource;
import eu.BriveZa.appManager.models.Microservice;
import eu.BriveZa.appManager.models.Nfr;
import eu.BriveZa.appManager.models.PerformanceNfr;
import eu.BriveZa.appManager.models.SchemaElement;
import eu.briveza.acsmi.client.api.ServiceResourceApi;
import eu.briveza.acsmi.client.model.Service;
import eu.briveza.optimus.server.api.impl.Attribute;
import eu.briveza.optimus.server.api.impl.Filter;
import eu.briveza.optimus.server.api.impl.SimQueue;
import eu.briveza.optimus.server.model.ReturnedSc;
import eu.briveza.optimus.server.model.Simulation;
import eu.briveza.optimus.server.model.msANDcs;
import eu.briveza.optimus.server.model.sortingPossibilities;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;

import org.apache.cxf.jaxrs.client.Client;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.WebClient;

public class SimulatorThread extends Thread {

	/**
	 * Entry taken by the latest poll; null when the queue was empty.
	 */
	private Simulation headofq;
	private HashMap<Integer, String> classid=new HashMap<Integer, String>();
	private ServiceResourceApi api;
	/**
	 * Candidate microservice-to-service pairings gathered by BuildRequest for the current
	 * simulation; cleared at the start of each simprocess so earlier simulations do not leak into
	 * the ranking.
	 */
	private List<msANDcs> schemasPossibilities=new ArrayList<msANDcs>();
	/**
	 * Ranked schema produced by BestSchema from schemasPossibilities; also cleared per simulation.
	 */
	List<SchemaElement> sc=new ArrayList<SchemaElement>();
	String localAppDesc="";
	
	@Override
	public void run() {
		
		InitializeHashmap();
		SimQueue SimQ = SimQueue.getInstance();
		// Runs until the thread is interrupted, including an interrupt that arrives during the
		// pause in wait.
		while (!isInterrupted()) {
			headofq=SimQ.poll();
			if(!(headofq==null)) {
				// Only entries still "started" are processed; BestSchema re-adds a simulation to
				// the queue, and by the time this loop polls it again its status is "finished", so
				// it is dropped without reprocessing.
				if(headofq.getStatus().contentEquals("started")){//the element poped must be changed to finished
					simprocess(headofq);
				}
			}
			// Two-second pause after every poll whether or not anything was processed, so at most
			// one simulation starts per pause plus its processing time.
			wait(2);
		}
	}
	
	private void InitializeHashmap() {
		classid.put(1, "db");
		classid.put(2, "storage");
		classid.put(3, "Computing");
		classid.put(3, "Computing public IP");
	}
	
	private void simprocess(Simulation hq) {
		
    	System.out.println("simulation launched for: "+hq.getSimid());
		List<Microservice> microservices=new ArrayList<Microservice>();
		List<Nfr> nfrs=new ArrayList<Nfr>();
		AppManager manager=null;
		
		if(hq.getAppurl().contains("https://")) {
			//get the appDesc from the apphub
    		localAppDesc=Paths.get(System.getProperty("java.io.tmpdir"), String.valueOf(hq.getSimid())).toString();
    		System.out.println("my applocalfolder is: "+Paths.get(localAppDesc));
    		try {
				Properties props = loadProperties();
				manager = AppManager.open(hq.getAppurl(),
						props.getProperty("apphubUser"), props.getProperty("apphubPassword"),Paths.get(localAppDesc));
			} catch (AppManagerException e) {
				e.printStackTrace();
			}	
		}
		else {
			//local appdesc
			localAppDesc=hq.getAppurl();
			try {
				manager = AppManager.open(Paths.get(localAppDesc));
			} catch (AppManagerException e) {
				e.printStackTrace();
			}
		}
		
        AppDescription description = new AppDescription();
        // Shared per-run state is reset here, before any BuildRequest call appends to it.
        sc.clear();
        schemasPossibilities.clear();
		try {
			if(manager!=null) {
				description = manager.getAppDescription();
			}
			nfrs=description.getNfrs();
			microservices=description.getMicroservices();
			// Existing schema entries are discarded; the new schema comes from the candidates
			// gathered below.
			description.getSchema().clear();
			for(Microservice ms:microservices) {
				// Each microservice issues its own remote query, so N microservices make N calls,
				// and their results accumulate in schemasPossibilities.
				BuildRequest(ms,nfrs,description);
			}
		} catch (IOException | DECIDEValidationException | ProcessingException | WebApplicationException e1) {
			e1.printStackTrace();
		}
		description.getSchema().clear();
		BestSchema(hq, description, manager);
	}
		
	private void BestSchema(Simulation sim, AppDescription appd, AppManager manager) {

		sortingPossibilities sorter=new sortingPossibilities();
		// Candidates are ranked first, then sortingPossibilities.combine reduces the sorted list
		// to the schema elements kept in sc.
		sorter.sort(schemasPossibilities);
		sc=sorter.combine(schemasPossibilities);
		if(!localAppDesc.contains("https://")) {
			//localfile
			List<ReturnedSc> schemas=new ArrayList<ReturnedSc>();
			// An empty schema leaves the simulation's schemas unset and does not re-queue it, yet
			// the status below still becomes finished.
			if(!sc.isEmpty()) {
				for (SchemaElement se:sc) {
					ReturnedSc rs=new ReturnedSc();
					rs.setIndex(se.getIndex());
					rs.setCsId(se.getCsId());
					for(String micro:se.getMicroservices()) {
						rs.addMicrosItem(micro);
					}
					schemas.add(rs);
				}
				// The same Simulation object sits in ApplicationsApiServiceImpl's launched list,
				// so schemas and status set here are what the REST getters return.
				sim.setSc(schemas);
				SimQueue SimQ = SimQueue.getInstance();
				// Re-queued, so getAllSimulationsUsingGET lists it again until the next poll
				// removes it.
				SimQ.add(sim);
				if(sim.getCaller()=="VH") {
					//here call the endpoint for using AppCatalog
					}
			}
		}
		sim.setStatus("finished");
	}
	
	private void BuildRequest(Microservice ms, List<Nfr> nfrs, AppDescription appdesc) {
    	
		// Every request targets class 3 whatever the microservice's classification is.
		Filter filterexample = new Filter();
		List<Attribute> attributes = new ArrayList<Attribute>();
		//here we have to distinguish depending on the microservice info
		//the most approachable holistic look is to check the combination of microservice+detachableresources

		//meanwhile we try it with a structure like this
		filterexample.setClassid(3); //Computing
		// Each performance or availability NFR becomes one attribute, so every microservice's
		// query carries the same NFR attributes; other Nfr subtypes add nothing.
		for (Nfr nf:nfrs) {
			if(nf instanceof PerformanceNfr) {
				PerformanceNfr performanceNfr= (PerformanceNfr)nf;
				Attribute att=new Attribute();
				att.setTypeid(21); //Response Time(virtualmachine)
				att.setName("Response Time: Virtual Machine Performance");
				// Units containing "percentage" map to "%" and "milliseconds" to "ms"; with
				// neither, the unit stays null. E.g. a performance NFR of 200 milliseconds becomes
				// value "200.0", unit "ms".
				if(performanceNfr.getUnit().contains("percentage")) {
					att.setUnit("%");
				}
				if(performanceNfr.getUnit().contains("milliseconds")) {
					att.setUnit("ms");
				}
				att.setValue(Double.toString(performanceNfr.getValue().doubleValue()));
				attributes.add(att); //value and unit
			}
			if(nf instanceof AvailabilityNfr) {
				//an attribute of 20 for storage, for computing it is childID 20
				AvailabilityNfr availabilityNfr= (AvailabilityNfr)nf;
				Attribute att=new Attribute();
				att.setTypeid(20); //Availability
				att.setName("Availability");
				att.setValue(Double.toString(availabilityNfr.getValue().doubleValue()));
				if(availabilityNfr.getUnit().contains("percentage")) {
					att.setUnit("%");
				}
				if(availabilityNfr.getUnit().contains("milliseconds")) {
					att.setUnit("ms");
				}
				attributes.add(att); //value and unit 
			}
		}
		// Exact, case-sensitive match; only this classification adds the public IP attribute.
		if(ms.getClassification().contentEquals("Computing Public IP")) {
		//Public IP  id 9 for computing

			Attribute att=new Attribute();
			att.setTypeid(9); //PublicIP
			att.setName("Public IP");
			att.setValue("IP");
			att.setUnit(null);
			attributes.add(att);
		}

		//here we will include the attributes from ms and detachableresources
		filterexample.setAttributes(attributes);
		String filter="";
		// Indented JSON; if serialization fails, filter stays "" and the query is still sent with
		// it.
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		try {
			filter = mapper.writeValueAsString(filterexample);
		} catch (JsonProcessingException e1) {
			e1.printStackTrace();
		
		}

		List<Service> response= RequestToACSmI(filter);
		// Each returned service yields one candidate with the microservice id, service id, match
		// weight, matching attributes and the microservice's detachable resource ids, so 3
		// services give 3 candidates for this microservice.
		if(!response.isEmpty()) {
			for(Service cs:response) {
				msANDcs mscs=new msANDcs();
				mscs.setMsid(ms.getId());
				mscs.setCsid(cs.getId().toString());
				mscs.setWeight(cs.getMatch());
				mscs.setMatchingList(cs.getMatchingattributelist());
				List<String> detach=new ArrayList<String>();
				for(DetachableResource dr:ms.getDetachableResources()) {
					detach.add(dr.getId());
				}
				mscs.setdrid(detach);
				schemasPossibilities.add(mscs);
			}
		}
	}
	
	/**
	 * Builds a fresh CXF proxy on every call, re-reading acsmiServicesURL and replacing the api
	 * field, then sends the JSON filter string to findServicesUsingGET and returns its list
	 * unchanged.
	 */
	private List<Service> RequestToACSmI(String filter) {
    	
    	System.out.println("request built is: " + filter);
		JacksonJsonProvider provider = new JacksonJsonProvider();
		// The Jackson provider lets the proxy map the JSON reply into Service objects.
		List providers = new ArrayList();
		providers.add(provider);
		this.api = JAXRSClientFactory.create(loadProperties().getProperty("acsmiServicesURL"), ServiceResourceApi.class, providers);
		Client client=WebClient.client(api);
		WebClient.getConfig(client);
		//we call the findservices
		List<Service> response= api.findServicesUsingGET(filter);

		return response;
	}
	
	/**
	 * Sleeps segundos seconds; on interruption it sets the thread's interrupt flag again instead
	 * of swallowing it, which is what lets run's isInterrupted check end the loop.
	 */
	private void wait(int segundos) {
		try {
			Thread.sleep(segundos * 1000);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Reads optimus.server.properties from the classpath on every call; after an IOException the
	 * trace is printed and the empty or partly filled Properties is returned, so lookups yield
	 * null.
	 */
	private Properties loadProperties() {
		Properties props = new Properties();
		InputStream fis = null;
		try {
			fis = getClass().getClassLoader().getResourceAsStream("optimus.server.properties");
			props.load(fis);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}
}
