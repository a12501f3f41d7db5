/*
 * When Simulate is pressed, reads server settings from optimus.server.properties on the classpath
 * and builds a JAX-RS proxy for DefaultApi. It then posts a Simulation carrying the application
 * URL and repeatedly asks for the simulation by id while its status is "started". After that it
 * fetches the resulting schema, converts each returned entry to a SchemaElement, records the list
 * in a history folder, stores it on the AppDescription and prints it in the text area. All of this
 * work runs inside the button's selection handler. The constructor and open both rebuild the
 * widgets after disposing the earlier children.
 */
package eu.BriveZa.optimus.editors;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import eu.BriveZa.appManager.AppManager;
import eu.BriveZa.appManager.HistoryManager;
import eu.BriveZa.appManager.exceptions.AppManagerException;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.HistoryEntry;
import eu.BriveZa.appManager.models.SchemaElement;
import eu.BriveZa.architect.plugin.editor.Page;
import eu.briveza.optimus.client.api.DefaultApi;
import eu.briveza.optimus.server.model.ReturnedSc;
import eu.briveza.optimus.server.model.ReturnedSimulation;
import eu.briveza.optimus.server.model.Simulation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.cxf.jaxrs.client.Client;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.WebClient;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.json.simple.JSONArray;

public class SimulateSchema extends Page {
	
	/**
	 * A new proxy is assigned here on each click of Simulate.
	 */
	private DefaultApi apiInstance ;


	private JSONArray NFRs;
	private AppDescription appdescription; 
	private Text simText;
	
	
	public SimulateSchema(Composite parent, int style, AppDescription appdescription) {
		super(parent, SWT.NONE, appdescription);
		
	 this.appdescription = appdescription;
		createSimulationGUI(appdescription);
	}
	

	private void createSimulationGUI(AppDescription appd)
	{
		 Control[] children = this.getChildren();
		 for(int j = 0;j<children.length;j++){
		  		 children[j].dispose();
		 	}
	
		ScrolledComposite scrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
	
		scrolledComposite.setAlwaysShowScrollBars(true);
		// The scrolled area and its contents use fixed pixel bounds rather than a layout.
		scrolledComposite.setBounds(10, 43, 982, 680);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		Group group = new Group(scrolledComposite, SWT.NONE);
		
		
		 
		
//---------------------------------Simulation------------------------------------------------	
		NFRs = new JSONArray();
		
	//-PER ESEGUIRE LA SIMULAZIONE	
		Button btnSimulate = new Button(group, SWT.NONE);
		btnSimulate.setBounds(10, 10, 75, 25);
		btnSimulate.setText("Simulate");
		
		Composite composite_1 = new Composite(group, SWT.NONE);
		composite_1.setBounds(0, 51, 901, 596);
		
		Label lblNewLabel = new Label(composite_1, SWT.NONE);
		lblNewLabel.setFont(SWTResourceManager.getFont("Calibri", 14, SWT.BOLD));
		lblNewLabel.setBounds(10, 10, 484, 28);
		lblNewLabel.setText("Best Deployment Schema obtained by Simulation:");
		
		simText = new Text(composite_1, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		simText.setBounds(10, 62, 1070, 507);
		
			simText.setText("No simulation launched");
		
			
			// Bottone per simulare
		btnSimulate.addSelectionListener(new SelectionAdapter() {			
			@Override
			public void widgetSelected(SelectionEvent event) {
				
				Properties props = loadProperties();
				Simulation simL = new Simulation();
				// A missing Appurl key gives null, which is then sent as the application URL.
				simL.setAppurl(props.getProperty("Appurl"));
				
				JacksonJsonProvider provider = new JacksonJsonProvider();
				List<Object> providers = new ArrayList<Object>();
				providers.add(provider);

				// The Jackson provider lets the proxy read and write JSON bodies. The base address
				// comes from the URLoptimusserver property.
				SimulateSchema.this.apiInstance = JAXRSClientFactory.create(props.getProperty("URLoptimusserver"), DefaultApi.class, providers);
			
			
				Client client = WebClient.client(SimulateSchema.this.apiInstance);
		
				WebClient.getConfig(client);
			
				List<ReturnedSimulation> response = apiInstance.createsSimulationUsingPOST(simL);
				
				// The response must hold at least one element; an empty list makes get(0) throw an
				// IndexOutOfBoundsException.
				Integer id = response.get(0).getSimid();
				simText.setText("This Simulation has been launched: \n" + id);
				
				// poll until the simulation is no longer running
				String status = response.get(0).getStatus();
				List<ReturnedSimulation> statusResponse;
				// equals is exact and case-sensitive, so any other status value ends the loop, and
				// the schema is then requested whatever that status was.
				while(status.equals("started")){
					statusResponse = apiInstance.getSimulationUsingGET(id);
					status = statusResponse.get(0).getStatus();
					
				}	
				
				List<ReturnedSc> schemaResponse = apiInstance.getSchemaUsingGET(id);
					
					List<SchemaElement> schemas = new ArrayList<SchemaElement>();
					
					// Each returned entry becomes one SchemaElement, keeping its cloud service id,
					// index and microservice list.
					for( ReturnedSc rs : schemaResponse){
						SchemaElement sc = new SchemaElement();
						sc.setCsId(rs.getCsId());
						sc.setIndex(rs.getIndex());
						sc.setMicroservices(rs.getMicros());
						schemas.add(sc);
					}
					
					// A failure while storing history is only printed. The schemas are still set
					// on the description and shown.
					try {
						storeHistorySchemas(schemas,id);
					} catch (AppManagerException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			

			        // This replaces any schema the description held before with the list from this
			        // run.
			        appdescription.setSchema(schemas);
				
					String scText = "";
					
					// With an empty schema list the text area keeps the launch message and the
					// simulation id.
					if (!schemas.isEmpty()){
						scText = "The best Schema found for the simulation is:\n\n";
						for( SchemaElement se : schemas) {
							// Each element adds one block to the text, naming its microservices
							// and then the cloud service they are assigned to.
							scText += "    The following microservices: \n"+se.getMicroservices().toString()+"\n\n"
									+ "    will be deployed in the following Cloud Service: " +  se.getCsId()+"\n\n";
							 
							
						}
						
						simText.setText(scText);
				    }
					
				
					
				    addDisposeListener(new DisposeListener() {
						
						@Override
						public void widgetDisposed(DisposeEvent e) {
						}
					});
					
				
			}
			
		   // Opens an AppManager in a folder under the temp directory named after the simulation
		   // id. It then adds a history entry for this run to that folder's history.
		   private void storeHistorySchemas(List<SchemaElement> schemas, Integer id) throws AppManagerException, IOException {

				AppManager manager = AppManager.open(Paths.get(System.getProperty("java.io.tmpdir"), String.valueOf(id)));
				HistoryManager historyManager = manager.getHistoryManager();
				// The whole history list is read, extended by one entry and written back through
				// storeHistory.
				List<HistoryEntry> history = historyManager.getHistory();
				
					HistoryEntry he = new HistoryEntry();
					List<SchemaElement> deployments = new ArrayList<SchemaElement>();
					// LocalDateTime.toString gives ISO-8601 local date-time text with no time
					// zone.
					he.setDate(LocalDateTime.now().toString());
					// Copying into a new list gives the history entry its own list, separate from
					// the one stored on the description, although the elements are the same
					// objects.
					for ( SchemaElement se : schemas) {
						deployments.add(se);
					}
					he.setSchema(deployments);
					history.add(he);
					historyManager.storeHistory(history);
					
			}
			
		});
		
	  scrolledComposite.setContent(group);	 	    
	  // The minimum size is taken from the group's preferred size once, when the page is built.
	  scrolledComposite.setMinSize(group.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	   
	}

	@Override
	public void open(AppDescription appd)
	{	
		this.appdescription = appd;
		// Rebuilds the page from the new description, so any previous simulation text is replaced
		// by "No simulation launched".
		createSimulationGUI(appd);
		
	}

	private Properties loadProperties() {
    	Properties props = new Properties();
   
    	InputStream fis = null;
	    try {
	    	// getResourceAsStream returns null when the file is not on the classpath, and
	    	// Properties.load then throws a NullPointerException, which the IOException catch does
	    	// not handle. When load throws an IOException instead, the returned Properties is
	    	// empty and every lookup gives null.
	    	fis = getClass().getClassLoader().getResourceAsStream("optimus.server.properties");
		    props.load(fis);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return props;
	}
    
}
