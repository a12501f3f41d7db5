// Stand-in for the ACSmI client library (cloud-service catalogue), which no registry serves.
package eu.briveza.acsmi.client.api;

import eu.briveza.acsmi.client.model.Service;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/** The catalogue's service search, proxied by CXF on the client and published by AcsmiServer. */
@Path("/services")
public interface ServiceResourceApi {

	/** Services of the filter's class, each with the match of the filter's attributes. */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	List<Service> findServicesUsingGET(@QueryParam("filter") String filter);
}
