/*
 * Builds the classification and simulation pages through their builders on an AppDescription
 * inside a shell, then drives them by setting widget state and firing SWT events by hand. Edits
 * only reach the model when a FocusOut event arrives, so each edit is followed by leave. One
 * Optimus server is started for the whole class, and each test gets a new shell that is disposed
 * afterwards. The simulate helper also runs an ACSmI server on a chosen catalogue for one Simulate
 * click. The last test drives the server's ApplicationsApiService in-process.
 */
package eu.BriveZa.optimus.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.AppManager;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.DetachableResource;
import eu.BriveZa.architect.plugin.editor.Page;
import eu.briveza.acsmi.server.AcsmiServer;
import eu.briveza.optimus.server.OptimusServer;
import eu.briveza.optimus.server.api.ApplicationsApiService;
import eu.briveza.optimus.server.api.factories.ApplicationsApiServiceFactory;
import eu.briveza.optimus.server.model.ReturnedSimulation;
import eu.briveza.optimus.server.model.Simulation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import javax.ws.rs.core.Response;

import org.apache.cxf.endpoint.Server;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The pages as ARCHITECT builds them through their page builders, in a shell under Xvfb. */
class PagesTest {
	/**
	 * Parses the JSON literals into descriptions and turns model objects back into trees, so
	 * serialized flags such as publicIP and sql can be read.
	 */
	static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Static, so it is started once by startServer and shared by every test in the class.
	 */
	static Server optimus;
	/**
	 * JUnit 5 creates a new instance for each test method by default, so each test builds its
	 * pages in its own shell.
	 */
	Shell shell = new Shell(Display.getDefault());

	@BeforeAll
	static void startServer() throws Exception {
		// Besides publishing the resource, start launches the simulator thread that runs the queue
		// used by the last test.
		optimus = OptimusServer.start();
	}

	@AfterEach
	void close() {
		// Disposing the shell also disposes every page and widget built in it, so nothing carries
		// over to the next test.
		shell.dispose();
	}

	/**
	 * Depth-first and pre-order: a matching control is added before anything inside it, in
	 * getChildren order. That is why index 0 of the Text list on a page is the application name
	 * field.
	 */
	static <T extends Widget> List<T> find(Composite root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : root.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/**
	 * Runs the FocusOut listeners without moving real focus, which is the event the pages use to
	 * commit an edit.
	 */
	static void leave(Widget widget) {
		widget.notifyListeners(SWT.FocusOut, new Event());
	}

	/**
	 * Microservice A has classification Computing and one storage resource r; B has no
	 * classification and no resources, so it shows which defaults the page fills in.
	 */
	static AppDescription twoMicroservices() throws Exception {
		return JSON.readValue("{\"name\":\"pair\",\"microservices\":[{\"id\":\"a\",\"name\":\"A\",\"classification\":\"Computing\","
				+ "\"detachableResources\":[{\"id\":\"r\",\"name\":\"Disk\",\"classification\":\"storage\"}]},"
				+ "{\"id\":\"b\",\"name\":\"B\"}]}", AppDescription.class);
	}

	@Test
	void classificationShowsNameAndOnePanelPerMicroserviceWithAPlaceholderResource() throws Exception {
		AppDescription app = twoMicroservices();
		Page page = new ClassificationPageBuilder().getPage(shell, SWT.NONE, app);
		assertEquals("pair", find(page, Text.class).get(0).getText());
		assertEquals(2, find(page, MicroserviceClassification.class).size());
		// Building the page changes the description itself: B gets a placeholder resource named
		// none with classification storage, and its own classification becomes Computing.
		DetachableResource placeholder = app.getMicroservices().get(1).getDetachableResources().get(0);
		assertEquals("none", placeholder.getName());
		assertEquals("storage", placeholder.getClassification());
		assertEquals("Computing", app.getMicroservices().get(1).getClassification());
	}

	@Test
	void classificationWritesEditsBackOnFocusLoss() throws Exception {
		AppDescription app = twoMicroservices();
		// Panel 0 is microservice A, so the assertions below read getMicroservices().get(0).
		Composite panel = find(new ClassificationPageBuilder().getPage(shell, SWT.NONE, app), MicroserviceClassification.class).get(0);
		// In a panel, combo 0 is the microservice classification and combo 1 is the resource
		// classification, as the assertions below show.
		List<Combo> combos = find(panel, Combo.class);
		// Text 0 of a panel is the microservice name and Text 1 is the resource name.
		Text resourceName = find(panel, Text.class).get(1);
		Button db = find(panel, Button.class).get(0);
		DetachableResource resource = app.getMicroservices().get(0).getDetachableResources().get(0);

		Text name = find(panel, Text.class).get(0);
		name.setText("Front");
		leave(name);
		assertEquals("Front", app.getMicroservices().get(0).getName());
		// Picking Computing Public IP sets publicIP in the serialized microservice, and picking
		// Computing again clears it.
		combos.get(0).setText("Computing Public IP");
		leave(combos.get(0));
		assertEquals("Computing Public IP", app.getMicroservices().get(0).getClassification());
		assertTrue(JSON.valueToTree(app.getMicroservices().get(0)).get("publicIP").asBoolean());
		combos.get(0).setText("Computing");
		leave(combos.get(0));
		assertFalse(JSON.valueToTree(app.getMicroservices().get(0)).get("publicIP").asBoolean());
		// Renaming the resource also gives it a new id, so it no longer equals r.
		resourceName.setText("MySQL");
		leave(resourceName);
		assertEquals("MySQL", resource.getName());
		assertNotEquals("r", resource.getId());
		combos.get(1).setText("queue system");
		leave(combos.get(1));
		assertEquals("queue system", resource.getClassification());
		// A FocusOut on the db box with no Selection event leaves the resource classification as
		// it is.
		leave(db);
		assertEquals("queue system", resource.getClassification());

		// The selection is set before the Selection event is fired, so the handler sees the box as
		// checked. Marking the resource as a database sets classification db and sql true, and a
		// later FocusOut keeps both.
		db.setSelection(true);
		db.notifyListeners(SWT.Selection, new Event());
		leave(db);
		assertTrue(resource.isDb());
		assertEquals("db", resource.getClassification());
		assertTrue(JSON.valueToTree(resource).get("sql").asBoolean());
		leave(db);
		assertTrue(resource.isDb());
		assertEquals("db", resource.getClassification());
		// A second Selection event with no setSelection(false) before it is expected to clear db
		// and sql and restore classification storage.
		db.notifyListeners(SWT.Selection, new Event());
		leave(db);
		assertFalse(resource.isDb());
		assertFalse(JSON.valueToTree(resource).get("sql").asBoolean());
		assertEquals("storage", resource.getClassification());
	}

	@Test
	void openRebuildsEachPageForAnotherDescription() throws Exception {
		// The shop example has three microservices, as the assertion after open shows.
		AppDescription shop = AppManager.open(Paths.get("examples/shop")).getAppDescription();
		Page classification = new ClassificationPageBuilder().getPage(shell, SWT.NONE, twoMicroservices());
		// This count of every control is taken before open, so the later comparison shows that
		// open replaces the page's widgets instead of adding to them.
		int widgets = find(classification, Control.class).size();
		classification.open(shop);
		assertEquals(3, find(classification, MicroserviceClassification.class).size());
		assertEquals("shop", find(classification, Text.class).get(0).getText());
		// Reopening the original two-microservice description must bring back exactly the first
		// widget count.
		classification.open(twoMicroservices());
		assertEquals(widgets, find(classification, Control.class).size());

		// The simulation page has to keep the same widget count when it is reopened with the
		// description it was built for.
		Page simulate = new SimulationPageBuilder().getPage(shell, SWT.NONE, shop);
		widgets = find(simulate, Control.class).size();
		simulate.open(shop);
		assertEquals(widgets, find(simulate, Control.class).size());
	}

	/** Clicks Simulate with an ACSmI stand-in on the given catalogue and returns the page's text. */
	static String simulate(AppDescription app, InputStream catalogue) throws Exception {
		// The ACSmI server listens at its fixed ADDRESS, and the finally block destroys it even
		// when building or clicking the page throws. The page uses its own shell, and Button 0 is
		// Simulate while Text 0 shows the result.
		Server acsmi = AcsmiServer.start(AcsmiServer.ADDRESS, catalogue);
		try {
			Page page = new SimulationPageBuilder().getPage(new Shell(Display.getDefault()), SWT.NONE, app);
			find(page, Button.class).get(0).notifyListeners(SWT.Selection, new Event());
			String text = find(page, Text.class).get(0).getText();
			page.getShell().dispose();
			return text;
		} finally {
			acsmi.destroy();
		}
	}

	@Test
	void simulateShowsTheServersSchemaAndSetsItOnTheDescription(@TempDir Path tmp) throws Exception {
		AppDescription app = twoMicroservices();
		// Runs are written under java.io.tmpdir, so it is pointed at the temporary directory for
		// the run and restored in finally.
		String tmpdir = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", tmp.toString());
		String text;
		try {
			text = simulate(app, AcsmiServer.class.getResourceAsStream("/acsmi-catalogue.json"));
		} finally {
			System.setProperty("java.io.tmpdir", tmpdir);
		}
		assertTrue(text.startsWith("The best Schema found for the simulation is:"), text);
		assertTrue(text.contains("[frontend, assets, orders, orders-db, payments, payments-queue]"), text);
		assertTrue(text.contains("will be deployed in the following Cloud Service: 3"), text);
		// Besides the text, the page stores the schema on the description: one group on cloud
		// service 3.
		assertEquals(1, app.getSchema().size());
		assertEquals("3", app.getSchema().get(0).getCsId());
		try (Stream<Path> runs = Files.list(tmp)) {
			// The temporary directory holds only this run's folder, so the first entry is taken,
			// and the first record of its history.json is read.
			JsonNode history = JSON.readTree(runs.findFirst().orElseThrow().resolve("history.json").toFile());
			assertEquals("3", history.get(0).get("schema").get(0).get("csId").asText());
		}
	}

	@Test
	void simulateWithAnEmptySchemaKeepsTheLaunchedMessage() throws Exception {
		AppDescription app = twoMicroservices();
		// An empty catalogue yields an empty schema, so the page keeps the launched text and the
		// description's schema stays empty.
		String text = simulate(app, new ByteArrayInputStream("[]".getBytes()));
		assertTrue(text.startsWith("This Simulation has been launched:"), text);
		assertTrue(app.getSchema().isEmpty());
	}

	@SuppressWarnings("unchecked")
	static List<ReturnedSimulation> simulations(Response response) {
		return (List<ReturnedSimulation>) response.getEntity();
	}

	/** The server's own queue, run by the simulator that OptimusServer starts. */
	@Test
	void serverListsEachQueuedSimulationForgetsDeletedOnesAndGoesOnAfterAFailure() throws Exception {
		// Called directly rather than over HTTP, with null for the security context.
		ApplicationsApiService service = ApplicationsApiServiceFactory.getApplicationsApi();
		List<Integer> ids = new ArrayList<>();
		// One hub address and two local paths that do not exist; each POST answers a list whose
		// first entry carries the new simid.
		for (String appurl : List.of("https://apphub.example/apps/nothere", "examples/none", "examples/none")) {
			Simulation sim = new Simulation();
			sim.setAppurl(appurl);
			ids.add(simulations(service.createsSimulationUsingPOST(sim, null)).get(0).getSimid());
		}
		List<Integer> listed = simulations(service.getAllSimulationsUsingGET(null)).stream().map(ReturnedSimulation::getSimid).toList();
		// Requires at least two listed ids and no id listed twice.
		assertTrue(listed.size() >= 2 && listed.size() == new HashSet<>(listed).size(), listed.toString());

		// Deleting the third simulation answers 200, it then leaves the list, and a second delete
		// of the same id answers 404.
		assertEquals(200, service.deleteASimulationUsingDELETE(ids.get(2), null).getStatus());
		assertFalse(simulations(service.getAllSimulationsUsingGET(null)).stream().anyMatch(sim -> ids.get(2).equals(sim.getSimid())));
		assertEquals(404, service.deleteASimulationUsingDELETE(ids.get(2), null).getStatus());
		// Polls up to 50 times at 200 ms, about 10 s, until the second simulation reports
		// finished; this shows the queue goes on after the first one's hub fetch fails.
		for (int i = 0; i < 50 && !"finished".equals(simulations(service.getSimulationUsingGET(ids.get(1), null)).get(0).getStatus()); i++) {
			Thread.sleep(200);
		}
		assertEquals("finished", simulations(service.getSimulationUsingGET(ids.get(1), null)).get(0).getStatus());
	}
}
