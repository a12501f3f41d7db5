/*
 * Serves a recording ServiceResourceApi at localhost:8087/acsmiservices, then calls
 * SimulatorThread's private BuildRequest by reflection once for each of two microservices. The
 * filter strings that come in are compared as JSON trees with the expected classid and attributes.
 */
package eu.briveza.optimus.server.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import eu.BriveZa.appManager.models.AppDescription;
import eu.briveza.acsmi.client.api.ServiceResourceApi;
import eu.briveza.acsmi.client.model.Service;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.junit.jupiter.api.Test;

/** The filter SimulatorThread sends to ACSmI, as an ACSmI that records it receives it. */
class BuildRequestTest {

	/**
	 * Implements the client interface as the server bean, so CXF routes ACSmI calls here. It
	 * records each filter and answers an empty service list.
	 */
	public static class RecordingAcsmi implements ServiceResourceApi {
		final List<String> filters = new ArrayList<>();

		public List<Service> findServicesUsingGET(String filter) {
			filters.add(filter);
			return List.of();
		}
	}

	@Test
	void filterCarriesEachNfrWithItsUnitAndThePublicIp() throws Exception {
		RecordingAcsmi recorder = new RecordingAcsmi();
		List<String> filters = recorder.filters;
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setServiceBean(recorder);
		factory.setProvider(new JacksonJsonProvider());
		// The port and path are where BuildRequest is expected to send its request.
		factory.setAddress("http://localhost:8087/acsmiservices");
		Server acsmi = factory.create();
		// Kinds and units are mapped separately: performance gives typeid 21 and availability
		// gives typeid 20, while milliseconds gives ms and percentage gives %. Values are sent as
		// decimals in strings, so 150 becomes '150.0'.
		AppDescription app = new ObjectMapper().readValue("{\"microservices\":["
				+ "{\"id\":\"web\",\"classification\":\"Computing Public IP\"},{\"id\":\"job\",\"classification\":\"Computing\"}],"
				+ "\"nfrs\":[{\"kind\":\"performance\",\"value\":150,\"unit\":\"milliseconds\"},"
				+ "{\"kind\":\"availability\",\"value\":99,\"unit\":\"percentage\"},"
				+ "{\"kind\":\"performance\",\"value\":5,\"unit\":\"percentage\"},"
				+ "{\"kind\":\"availability\",\"value\":10,\"unit\":\"milliseconds\"}]}", AppDescription.class);
		try {
			// Looked up by its exact parameter types: the model Microservice, a List and the
			// AppDescription.
			Method buildRequest = SimulatorThread.class.getDeclaredMethod("BuildRequest",
					eu.BriveZa.appManager.models.Microservice.class, List.class, AppDescription.class);
			buildRequest.setAccessible(true);
			SimulatorThread simulator = new SimulatorThread();
			buildRequest.invoke(simulator, app.getMicroservices().get(0), app.getNfrs(), app);
			buildRequest.invoke(simulator, app.getMicroservices().get(1), app.getNfrs(), app);
		} finally {
			acsmi.destroy();
		}
		String nfrs = "{'typeid':21,'childid':0,'name':'Response Time: Virtual Machine Performance','value':'150.0','unit':'ms'},"
				+ "{'typeid':20,'childid':0,'name':'Availability','value':'99.0','unit':'%'},"
				+ "{'typeid':21,'childid':0,'name':'Response Time: Virtual Machine Performance','value':'5.0','unit':'%'},"
				+ "{'typeid':20,'childid':0,'name':'Availability','value':'10.0','unit':'ms'}";
		// Only the Computing Public IP microservice gets this attribute, and it comes after the
		// NFRs; both filters use classid 3.
		String ip = ",{'typeid':9,'childid':0,'name':'Public IP','value':'IP','unit':null}";
		assertEquals(json("{'classid':3,'attributes':[" + nfrs + ip + "]}"), new ObjectMapper().readTree(filters.get(0)));
		assertEquals(json("{'classid':3,'attributes':[" + nfrs + "]}"), new ObjectMapper().readTree(filters.get(1)));
	}

	/**
	 * Single quotes keep the expected JSON readable in Java strings. Comparing trees makes key
	 * order not matter.
	 */
	static JsonNode json(String singleQuoted) throws Exception {
		return new ObjectMapper().readTree(singleQuoted.replace('\'', '"'));
	}
}
