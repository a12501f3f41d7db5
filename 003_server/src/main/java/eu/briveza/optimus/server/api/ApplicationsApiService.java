/*
 * Declares the five operations behind the simulation REST endpoints: create, list all, fetch one,
 * fetch its schemas and delete. Each takes the request's SecurityContext and returns a JAX-RS
 * Response, and ApplicationsApiServiceFactory hands out ApplicationsApiServiceImpl as the
 * implementation.
 */
package eu.briveza.optimus.server.api;

import eu.briveza.optimus.server.model.Simulation;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public abstract class ApplicationsApiService {
    public abstract Response createsSimulationUsingPOST(Simulation body,SecurityContext securityContext)
    throws NotFoundException;
    public abstract Response deleteASimulationUsingDELETE(Integer simid,SecurityContext securityContext)
    throws NotFoundException;
    public abstract Response getAllSimulationsUsingGET(SecurityContext securityContext)
    throws NotFoundException;
    public abstract Response getSchemaUsingGET(Integer simid,SecurityContext securityContext)
    throws NotFoundException;
    public abstract Response getSimulationUsingGET(Integer simid,SecurityContext securityContext)
    throws NotFoundException;
}
