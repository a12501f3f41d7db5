/*
 * Declares the JSON interface CXF proxies for the simulations resource under /applications: create
 * a simulation from a body, read one by id, and read its schema.
 */
package eu.briveza.optimus.client.api;

import eu.briveza.optimus.server.model.ReturnedSc;
import eu.briveza.optimus.server.model.ReturnedSimulation;
import eu.briveza.optimus.server.model.Simulation;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/** Client of the Optimus server's simulations resource, proxied by CXF. */
@Path("/applications")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface DefaultApi {

	/**
	 * Answers with a list, not a single object; callers read the new simulation's simid and status
	 * from its first entry.
	 */
	@POST
	@Path("/simulations")
	List<ReturnedSimulation> createsSimulationUsingPOST(Simulation body);

	@GET
	@Path("/simulations/{simid}")
	List<ReturnedSimulation> getSimulationUsingGET(@PathParam("simid") Integer simid);

	/**
	 * The id goes into the path before /schema, and each ReturnedSc in the result is one group of
	 * the found schema.
	 */
	@GET
	@Path("/simulations/{simid}/schema")
	List<ReturnedSc> getSchemaUsingGET(@PathParam("simid") Integer simid);
}
