// Stand-in for the ACSmI server (cloud-service catalogue), which no registry serves.
package eu.briveza.acsmi.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import eu.briveza.acsmi.client.api.ServiceResourceApi;
import eu.briveza.acsmi.client.model.Service;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

/**
 * Publishes ServiceResourceApi over a catalogue of cloud services, by default the shipped
 * acsmi-catalogue.json. A filter's attribute is met by availability (typeid 20) at least the
 * value asked, response time (21) at most the value asked, and a public IP (9) when offered.
 */
public class AcsmiServer implements ServiceResourceApi {
	public static final String ADDRESS = "http://localhost:8087/acsmiservices";

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private final JsonNode catalogue;

	AcsmiServer(JsonNode catalogue) {
		this.catalogue = catalogue;
	}

	public static Server start(String address, InputStream catalogue) throws IOException {
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setServiceBean(new AcsmiServer(MAPPER.readTree(catalogue)));
		factory.setProvider(new JacksonJsonProvider());
		factory.setAddress(address);
		return factory.create();
	}

	public static void main(String[] args) throws IOException {
		start(ADDRESS, AcsmiServer.class.getResourceAsStream("/acsmi-catalogue.json"));
		System.out.println("ACSmI stand-in listening at " + ADDRESS);
	}

	@Override
	public List<Service> findServicesUsingGET(String filter) {
		JsonNode request;
		try {
			request = MAPPER.readTree(filter);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		List<Service> found = new ArrayList<>();
		for (JsonNode cs : catalogue) {
			if (cs.path("classid").asInt() != request.path("classid").asInt()) {
				continue;
			}
			List<String> matching = new ArrayList<>();
			for (JsonNode attribute : request.path("attributes")) {
				if (meets(cs, attribute)) {
					matching.add(attribute.path("name").asText());
				}
			}
			found.add(new Service(cs.path("id").asLong(), cs.path("name").asText(), cs.path("classid").asInt(),
					(double) matching.size(), matching));
		}
		return found;
	}

	private static boolean meets(JsonNode cs, JsonNode attribute) {
		switch (attribute.path("typeid").asInt()) {
		case 20:
			return cs.has("availability") && cs.path("availability").asDouble() >= attribute.path("value").asDouble();
		case 21:
			return cs.has("responseTime") && cs.path("responseTime").asDouble() <= attribute.path("value").asDouble();
		case 9:
			return cs.path("publicIP").asBoolean();
		default:
			return false;
		}
	}
}
