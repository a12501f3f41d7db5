/*
 * REST handlers for simulations. A POST creates a Simulation with a random id and "started"
 * status, records it in SimsLaunched and enqueues the same object on the shared SimQueue for the
 * worker thread. Because both collections hold that one object, status and schema changes made by
 * the worker show up in the GET handlers. Lookups by id go through SimsLaunched, while the
 * list-all handler reads the queue.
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

import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class ApplicationsApiServiceImpl extends ApplicationsApiService {

	/**
	 * Every simulation created by this instance; CopyOnWriteArrayList lets handlers iterate while
	 * another request removes entries.
	 */
	CopyOnWriteArrayList<Simulation> SimsLaunched = new CopyOnWriteArrayList<Simulation>(); 
	SimQueue SimQ = SimQueue.getInstance();

	@Override
	public Response createsSimulationUsingPOST(Simulation simulation, SecurityContext securityContext)
			throws NotFoundException {
	     Simulation simlaunch = new Simulation();
	     Random rand = new Random();
	     int simid = Math.abs(rand.nextInt());		  
	     simlaunch.setSimid(simid);
	     simlaunch.setStatus("started");
	     simlaunch.setAppurl(simulation.getAppurl());
	     SimsLaunched.add(simlaunch);
	     
	     SimQ.add(simlaunch);
	     ReturnedSimulation returnedsimulation = new ReturnedSimulation();
	     returnedsimulation.setSimid(simlaunch.getSimid());
	     returnedsimulation.setStatus(simlaunch.getStatus());
	     ArrayList<ReturnedSimulation> simsreturned = new ArrayList<ReturnedSimulation>();
	     simsreturned.add(returnedsimulation);
		return Response.ok().entity(simsreturned).build();
	}

	@Override
	public Response deleteASimulationUsingDELETE(Integer simid, SecurityContext securityContext)
			throws NotFoundException {
		for (Simulation simselected: SimsLaunched) {
			if (simselected != null && simselected.getSimid().equals(simid)) {
				SimsLaunched.remove(simselected);
				// Matches by identity rather than equals, so only this exact object is taken off
				// the queue.
				SimQ.removeIf(queued -> queued == simselected);
				return Response.ok().entity("Removed Simulation " + simid ).build();
			}
		}
		return Response.status(Response.Status.NOT_FOUND).entity("No Simulation " + simid).build();
	}

	@Override
	public Response getAllSimulationsUsingGET(SecurityContext securityContext) throws NotFoundException {
	     ArrayList<ReturnedSimulation> SimsReturned = new ArrayList<ReturnedSimulation>();
	     // Holds the queue's monitor while reading it by index; only simulations currently queued
	     // are listed, and a null entry yields an empty ReturnedSimulation.
	     synchronized (SimQ) {
	     for (int i=0; i<SimQ.size();i++) {
	    	 ReturnedSimulation simret = new ReturnedSimulation();
	         Simulation simselected = SimQ.get(i);
			if (simselected != null) {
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
	     ArrayList<ReturnedSc> schreturned = new ArrayList<ReturnedSc>();
		for (Simulation simselected: SimsLaunched) {
			if (simselected != null) {
				if (simselected.getSimid().equals(simid)) {
					for (ReturnedSc scaux: simselected.getSc())
						schreturned.add(scaux);
					break;
				}
			}
		}
		return Response.ok().entity(schreturned).build();
	}

	@Override
	public Response getSimulationUsingGET(Integer simid, SecurityContext securityContext) throws NotFoundException {
	     ReturnedSimulation simret = new ReturnedSimulation();
	     ArrayList<ReturnedSimulation> simsreturned = new ArrayList<ReturnedSimulation>();
		for (Simulation simselected: SimsLaunched) {
			if (simselected != null) {
				if (simselected.getSimid().equals(simid)) {
					simret.setSimid(simid);
					simret.setStatus(simselected.getStatus());
					break;
				}
			}

		}
		simsreturned.add(simret);
		return Response.ok().entity(simsreturned).build();
	}

}
