/*
 * Calls the simulations resource over real HTTP after starting an ACSmI server on the catalogue
 * and then OptimusServer. Both servers live for the whole class, so simulations from all tests
 * share one queue. Tests post an appurl, poll its status until finished, and compare the schema.
 * They also check an unknown id, delete, the hub fetch, and that the queue goes on after a failed
 * run.
 */
package eu.briveza.optimus.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.briveza.acsmi.server.AcsmiServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.cxf.endpoint.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The simulations resource as OptimusServer publishes it, with the ACSmI stand-in running. */
class ApplicationsApiTest {
	/**
	 * Fixed URL; it must match URLoptimusserver plus the resource path.
	 */
	static final String URL = "http://localhost:8080/optimus/applications/simulations";
	static final ObjectMapper JSON = new ObjectMapper();
	static final HttpClient HTTP = HttpClient.newHttpClient();
	static Server acsmi;
	static Server optimus;

	@BeforeAll
	static void start() throws Exception {
		acsmi = AcsmiServer.start(AcsmiServer.ADDRESS, AcsmiServer.class.getResourceAsStream("/acsmi-catalogue.json"));
		optimus = OptimusServer.start();
	}

	@AfterAll
	static void stop() {
		optimus.destroy();
		acsmi.destroy();
	}

	/**
	 * Sends any method with a JSON content type and no body when body is null. The reply body is
	 * parsed as JSON whatever the status code is.
	 */
	static JsonNode call(String method, String path, String body) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(URL + path)).header("Content-Type", "application/json")
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
				.build();
		return JSON.readTree(HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body());
	}

	/**
	 * The POST reply is a list; its first entry must say started and carries the new simid.
	 */
	static int post(String appurl) throws Exception {
		JsonNode created = call("POST", "", JSON.createObjectNode().put("appurl", appurl).toString());
		assertEquals("started", created.get(0).get("status").asText());
		return created.get(0).get("simid").asInt();
	}

	/** Waits for the simulation to finish and returns its schema. */
	static JsonNode schema(int simid) throws Exception {
		// Polls up to 100 times at 200 ms, about 20 s, then asserts finished before it asks for
		// the schema.
		for (int i = 0; i < 100 && !call("GET", "/" + simid, null).get(0).get("status").asText().equals("finished"); i++) {
			Thread.sleep(200);
		}
		assertEquals("finished", call("GET", "/" + simid, null).get(0).get("status").asText());
		return call("GET", "/" + simid + "/schema", null);
	}

	/**
	 * One group on cloud service 3, holding the shop's microservices together with their
	 * resources, such as orders-db.
	 */
	static final String SHOP_SCHEMA = "[{\"index\":0,\"csId\":\"3\",\"micros\":"
			+ "[\"frontend\",\"assets\",\"orders\",\"orders-db\",\"payments\",\"payments-queue\"]}]";

	@Test
	void simulationFinishesWithEachMicroserviceOnTheBestServiceGrouped() throws Exception {
		assertEquals(JSON.readTree(SHOP_SCHEMA), schema(post("examples/shop")));
	}

	@Test
	void unknownSimulationHasNoStatus() throws Exception {
		// An unknown id such as -1 still answers a list, whose first entry has null simid and null
		// status.
		JsonNode status = call("GET", "/-1", null).get(0);
		assertTrue(status.get("simid").isNull() && status.get("status").isNull());
	}

	@Test
	void missingApplicationFinishesWithEmptySchema() throws Exception {
		assertEquals(0, schema(post("examples/none")).size());
	}

	@Test
	void secondSimulationHoldsOnlyItsOwnMicroservices(@TempDir Path app) throws Exception {
		// This run follows a shop run, and its schema must list only solo and its resource disk,
		// so nothing is kept from the earlier run.
		Files.writeString(app.resolve("application.json"), "{\"name\":\"solo\",\"microservices\":[{\"id\":\"solo\","
				+ "\"classification\":\"Computing\",\"detachableResources\":[{\"id\":\"disk\"}]}]}");
		schema(post("examples/shop"));
		JsonNode solo = schema(post(app.toString()));
		assertEquals(1, solo.size());
		assertEquals(List.of("solo", "disk"), JSON.convertValue(solo.get(0).get("micros"), List.class));
	}

	@Test
	void listShowsQueuedSimulations() throws Exception {
		int simid = post("examples/shop");
		// findValues gathers every simid in the list, at any depth.
		assertTrue(call("GET", "", null).findValues("simid").stream().anyMatch(id -> id.asInt() == simid));
	}

	static int delete(int simid) throws Exception {
		// Only the status code is used; the body is ignored.
		return HTTP.send(HttpRequest.newBuilder(URI.create(URL + "/" + simid)).DELETE().build(), HttpResponse.BodyHandlers.ofString()).statusCode();
	}

	@Test
	void deletedSimulationIsForgotten() throws Exception {
		int simid = post("examples/shop");
		assertEquals(200, delete(simid));
		assertTrue(call("GET", "/" + simid, null).get(0).get("status").isNull());
		assertTrue(call("GET", "", null).findValues("simid").stream().noneMatch(id -> id.asInt() == simid));
		assertEquals(404, delete(simid));
	}

	@Test
	void hubAddressIsFetchedFromTheHub() throws Exception {
		int simid = post("https://apphub.example/apps/shop");
		assertEquals(JSON.readTree(SHOP_SCHEMA), schema(simid));
		// A hub address is fetched and saved as application.json under java.io.tmpdir, in a folder
		// named by the simid.
		assertTrue(Files.exists(Path.of(System.getProperty("java.io.tmpdir"), String.valueOf(simid), "application.json")));
	}

	@Test
	void applicationMissingFromTheHubFinishesEmptyAndTheNextSimulationRuns() throws Exception {
		assertEquals(0, schema(post("https://apphub.example/apps/nothere")).size());
		assertEquals(JSON.readTree(SHOP_SCHEMA), schema(post("examples/shop")));
	}

	@Test
	void simulationWhileAcsmiIsDownFinishesAndTheNextOneRuns() throws Exception {
		// The run with ACSmI down only has to finish. ACSmI is restarted in finally and the field
		// is reassigned, so stop destroys the new server.
		acsmi.destroy();
		try {
			schema(post("examples/shop"));
		} finally {
			acsmi = AcsmiServer.start(AcsmiServer.ADDRESS, AcsmiServer.class.getResourceAsStream("/acsmi-catalogue.json"));
		}
		assertEquals(JSON.readTree(SHOP_SCHEMA), schema(post("examples/shop")));
	}
}
