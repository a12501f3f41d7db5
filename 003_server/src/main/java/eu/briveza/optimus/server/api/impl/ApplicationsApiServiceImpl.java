/*
 * Serves the simulation endpoints from two shared collections: the SimQueue singleton, which
 * SimulatorThread drains, and SimsLaunched, which keeps every created simulation until it is
 * deleted. A POST puts the same Simulation object into both, so the status and schemas the worker
 * sets later appear in the per-simulation GET responses. Listing all reads the queue, so it
 * reports only entries not yet polled or re-queued by the worker.
 */
package eu.briveza.optimus.server.api.impl;

import eu.briveza.optimus.server.api.ApplicationsApiService;
import eu.briveza.optimus.server.api.NotFoundException;
import eu.briveza.optimus.server.model.ReturnedSc;
import eu.briveza.optimus.server.model.ReturnedSimulation;
import eu.briveza.optimus.server.model.Simulation;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class ApplicationsApiServiceImpl extends ApplicationsApiService {
	
	/**
	 * Copy-on-write list so request threads can add, delete and iterate at the same time; each
	 * loop walks a snapshot.
	 */
	CopyOnWriteArrayList<Simulation> SimsLaunched=new CopyOnWriteArrayList<Simulation>();
	SimQueue SimQ = SimQueue.getInstance();
	
    @Override
    public Response createsSimulationUsingPOST(Simulation body, SecurityContext securityContext) throws NotFoundException {

        Simulation simlaunch = new Simulation();
		Random random = new Random();
		int simid = random.nextInt();
		simid=Math.abs(simid);
        
        simlaunch.setSimid(simid);
        simlaunch.setStatus("started");
        // Only the app URL comes from the request body; the status starts as "started", which the
        // worker requires before it processes the entry.
        simlaunch.setAppurl(body.getAppurl());
        
        SimsLaunched.add(simlaunch);
        SimQ.add(simlaunch);
        System.out.println(simlaunch.getAppurl());
        ReturnedSimulation returnedsimulation = new ReturnedSimulation();
        returnedsimulation.setSimid(simlaunch.getSimid());
        returnedsimulation.setStatus(simlaunch.getStatus());
        ArrayList<ReturnedSimulation> simsreturned = new ArrayList<ReturnedSimulation>();
        simsreturned.add(returnedsimulation);
        
        // The reply is a one-element list holding the new id and status.
        return Response.ok().entity(simsreturned).build();
    }

    @Override
    public Response getAllSimulationsUsingGET(SecurityContext securityContext) throws NotFoundException {
    	
        ArrayList<ReturnedSimulation> SimsReturned = new ArrayList<ReturnedSimulation>();
    	
    	// Takes the queue's own monitor, the one its synchronized add, poll and removeIf use, so
    	// the worker cannot change the list between size and get.
    	synchronized (SimQ) {
    	for (int i = 0; i < SimQ.size(); i++) {

    		ReturnedSimulation simret=new ReturnedSimulation();
    		
    		Simulation simselected=SimQ.get(i);
    		
    		// A null entry still adds an empty ReturnedSimulation, keeping one result per queue
    		// slot.
    		if (!(simselected==null)) {
    			simret.setSimid(simselected.getSimid());
    			simret.setStatus(simselected.getStatus());
    		}
    		SimsReturned.add(simret);
    		}
    	}
        return Response.ok().entity(SimsReturned).build();
    }

    @Override
    public Response getSchemaUsingGET(Integer simid, SecurityContext securityContext) throws NotFoundException {
    	
        ArrayList<ReturnedSc> schreturned=new ArrayList<ReturnedSc>();
    	// Stops at the first matching id; an unknown id gives an empty list with status 200.
    	for (Simulation simselected:SimsLaunched) {
    		if (simselected!=null) {
    			if(simselected.getSimid().equals(simid)) {
    				for(ReturnedSc scret:simselected.getSc()) {
    					schreturned.add(scret);
    				}
    				break;
    			}
    		}
    	}
        return Response.ok().entity(schreturned).build();
    }

    @Override
    public Response deleteASimulationUsingDELETE(Integer simid, SecurityContext securityContext) throws NotFoundException {
    	
    	Predicate<Simulation> selected = simselected -> simselected != null && simselected.getSimid().equals(simid);
    	// Removing from the queue too keeps the worker from processing a simulation deleted before
    	// it was polled; only the launched list decides between 404 and 200.
    	SimQ.removeIf(selected);
    	if (!SimsLaunched.removeIf(selected)) {
    		return Response.status(Response.Status.NOT_FOUND).entity("No Simulation " + simid).build();
    	}
    	return Response.ok().entity("Removed Simulation " + simid).build();
    }

    @Override
    public Response getSimulationUsingGET(Integer simid, SecurityContext securityContext) throws NotFoundException {

    	ReturnedSimulation simret = new ReturnedSimulation();
        ArrayList<ReturnedSimulation> simsreturned=new ArrayList<ReturnedSimulation>();
    	for (Simulation simselected:SimsLaunched) {
    		if (simselected!=null) {
    			if(simselected.getSimid().equals(simid)) {
    				simret.setSimid(simid);
    				simret.setStatus(simselected.getStatus());
    				break;
    			}
    		}
    	}
    	// An unknown id still returns 200 with one ReturnedSimulation whose fields are unset.
    	simsreturned.add(simret);
        return Response.ok().entity(simsreturned).build();
    }
}
