/*
 * Maps five JAX-RS routes under /applications/simulations (create, list, get, delete and schema)
 * and forwards each call, arguments unchanged, to one ApplicationsApiService. The Response it gets
 * back is returned as is, so status codes and entities are decided entirely by the service. Bodies
 * and results are JSON, handled by the Jackson provider that OptimusServer registers.
 */
package eu.briveza.optimus.server.api;

import eu.briveza.optimus.server.api.factories.ApplicationsApiServiceFactory;
import eu.briveza.optimus.server.model.Simulation;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/** The simulations resource; each call is handed to the ApplicationsApiService. */
@Path("/applications")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class ApplicationsApi {
    /**
     * Taken from the factory when the resource object is constructed; every route uses this same
     * delegate.
     */
    private final ApplicationsApiService delegate = ApplicationsApiServiceFactory.getApplicationsApi();

    @POST
    @Path("/simulations")
    public Response createsSimulationUsingPOST(Simulation body, @Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.createsSimulationUsingPOST(body, securityContext);
    }

    @GET
    @Path("/simulations")
    public Response getAllSimulationsUsingGET(@Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.getAllSimulationsUsingGET(securityContext);
    }

    @GET
    @Path("/simulations/{simid}")
    public Response getSimulationUsingGET(@PathParam("simid") Integer simid, @Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.getSimulationUsingGET(simid, securityContext);
    }

    @DELETE
    @Path("/simulations/{simid}")
    public Response deleteASimulationUsingDELETE(@PathParam("simid") Integer simid, @Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.deleteASimulationUsingDELETE(simid, securityContext);
    }

    @GET
    @Path("/simulations/{simid}/schema")
    public Response getSchemaUsingGET(@PathParam("simid") Integer simid, @Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.getSchemaUsingGET(simid, securityContext);
    }
}
