/*
 * Opens the editor window with optimus.open on a file in a temporary directory, then types into
 * fields with enter, clicks buttons by firing Selection, saves, and parses the written file with
 * json-simple. optimus keeps the application in static fields, so they are reset before each test
 * and the window is disposed after it. The checks cover the saved keys (name, id, microservices,
 * microname, ms_type, Detachable_resources, Det_type), reopening an existing file, and the NFRs
 * set by Simulate.
 */
package eu.BriveZa.optimus.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor's tabs as optimus builds them, under Xvfb. */
class OptimusTest {
	/**
	 * A new directory for each test, so every app.json starts absent.
	 */
	@TempDir
	Path dir;
	/**
	 * Set by tab; every test calls tab before close disposes it.
	 */
	Shell shell;

	@BeforeEach
	void fresh() {
		// Without this reset, the application and microservices from an earlier test would still
		// be in the static fields.
		optimus.appjson = new JSONObject();
		optimus.appmicros = new JSONArray();
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	/**
	 * Depth-first and pre-order over getChildren, so indexes follow the order in which the widgets
	 * are listed.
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

	/** The controls of the type that lie on the composite itself. */
	static <T extends Widget> List<T> own(Composite root, Class<T> type) {
		// Keeps only the direct children of root; for example, on the Classification tab the own
		// Text list leaves out the frames' fields, so index 0 is the application name.
		List<T> found = find(root, type);
		found.removeIf(control -> ((Control) control).getParent() != root);
		return found;
	}

	/**
	 * The edit is committed only by the FocusOut listener, not by setText.
	 */
	static void enter(Text text, String value) {
		text.setText(value);
		text.notifyListeners(SWT.FocusOut, new Event());
	}

	/**
	 * Runs the Selection listeners without changing the button's selection state.
	 */
	static void click(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * The shell's first child is the TabFolder that open builds; item 0 is Classification and item
	 * 1 is Simulation. A file that does not exist leaves the form empty.
	 */
	Composite tab(String file, int index) throws Exception {
		shell = optimus.open(Display.getDefault(), dir.resolve(file).toString());
		return (Composite) ((TabFolder) shell.getChildren()[0]).getItem(index).getControl();
	}

	/**
	 * json-simple parses whole numbers as Long, which the id check relies on.
	 */
	static JSONObject read(Path file) throws Exception {
		try (FileReader reader = new FileReader(file.toFile())) {
			return (JSONObject) new JSONParser().parse(reader);
		}
	}

	@Test
	void savesTheNamedApplicationWithItsMicroservices() throws Exception {
		Composite classification = tab("app.json", 0);
		enter(own(classification, Text.class).get(0), "shop");
		// Own button 0 adds a microservice frame and own button 1 saves, as the two clicks that
		// give two frames and the read after button 1 show.
		List<Button> buttons = own(classification, Button.class);
		click(buttons.get(0));
		click(buttons.get(0));
		List<Microservice> frames = find(classification, Microservice.class);
		assertEquals(2, frames.size());
		// The combo text is set with no event, yet the saved ms_type matches it, so save reads the
		// combo directly.
		find(frames.get(0), Combo.class).get(0).setText("Computing Public IP");
		enter(find(frames.get(0), Text.class).get(0), "web");
		enter(find(frames.get(0), Text.class).get(1), "assets");
		// A checked database box turns the resource type into Storage. DB instead of Storage.
		Button db = find(frames.get(0), Button.class).get(0);
		db.setSelection(true);
		db.notifyListeners(SWT.FocusOut, new Event());
		enter(find(frames.get(1), Text.class).get(0), "orders");
		enter(find(frames.get(1), Text.class).get(1), "queue");
		click(buttons.get(1));

		JSONObject saved = read(dir.resolve("app.json"));
		assertEquals("shop", saved.get("name"));
		// The application id is saved as a number, while each microservice id is saved as a
		// string.
		assertTrue(saved.get("id") instanceof Long);
		JSONArray micros = (JSONArray) saved.get("microservices");
		assertEquals(2, micros.size());
		for (Object micro : micros) {
			JSONObject ms = (JSONObject) micro;
			JSONObject resource = (JSONObject) ((JSONArray) ms.get("Detachable_resources")).get(0);
			if (ms.get("microname").equals("web")) {
				assertEquals("Computing Public IP", ms.get("ms_type"));
				assertEquals("assets", resource.get("DetachableResource"));
				assertEquals("Storage. DB", resource.get("Det_type"));
			} else {
				assertEquals("orders", ms.get("microname"));
				assertEquals("Storage", resource.get("Det_type"));
			}
			assertTrue(ms.get("id") instanceof String);
		}
	}

	/** Each frame's own id, name, shown type and one resource, whatever order its fields are filled in. */
	@Test
	void eachFrameSavesItsOwnFieldsWhateverTheOrder() throws Exception {
		Composite classification = tab("app.json", 0);
		List<Button> buttons = own(classification, Button.class);
		click(buttons.get(0));
		click(buttons.get(0));
		List<Microservice> frames = find(classification, Microservice.class);
		List<Text> web = find(frames.get(0), Text.class);
		List<Text> loans = find(frames.get(1), Text.class);
		// Fields are filled out of order and overwritten: loans gets loan-files and then
		// loan-docs, and loans and then lending. Only the last value of each field must be saved,
		// and only in its own frame.
		enter(loans.get(1), "loan-files");
		enter(web.get(0), "web");
		enter(loans.get(0), "loans");
		Button db = find(frames.get(0), Button.class).get(0);
		db.setSelection(true);
		db.notifyListeners(SWT.FocusOut, new Event());
		enter(web.get(1), "assets");
		enter(loans.get(1), "loan-docs");
		enter(loans.get(0), "lending");
		find(frames.get(0), Combo.class).get(0).setText("Computing Public IP");
		click(buttons.get(1));

		String entry = "{\"id\":\"%s\",\"microname\":\"%s\",\"ms_type\":\"%s\","
				+ "\"Detachable_resources\":[{\"DetachableResource\":\"%s\",\"Det_type\":\"%s\"}]}";
		JSONArray expected = new JSONArray();
		// Label 1 of a frame shows that frame's id. The second frame's ms_type is Computing
		// because its combo is never changed.
		expected.add(new JSONParser().parse(String.format(entry, find(frames.get(0), Label.class).get(1).getText(),
				"web", "Computing Public IP", "assets", "Storage. DB")));
		expected.add(new JSONParser().parse(String.format(entry, find(frames.get(1), Label.class).get(1).getText(),
				"lending", "Computing", "loan-docs", "Storage")));
		// JSONArray equality is list equality, so the frames must be saved in frame order with
		// exactly these keys and values.
		assertEquals(expected, read(dir.resolve("app.json")).get("microservices"));
	}

	@Test
	void reopensAFileWithOneFramePerMicroserviceAndSavesFlat() throws Exception {
		// An existing file with id 7 and two microservices that have no resources.
		Files.writeString(dir.resolve("two.json"), "{\"name\":\"pair\",\"id\":7,\"microservices\":["
				+ "{\"id\":\"1\",\"microname\":\"a\",\"ms_type\":\"Computing\"},{\"id\":\"2\",\"microname\":\"b\",\"ms_type\":\"Computing\"}]}");
		Composite classification = tab("two.json", 0);
		assertEquals("pair", own(classification, Text.class).get(0).getText());
		List<Microservice> frames = find(classification, Microservice.class);
		assertEquals(2, frames.size());
		// The Classification tab has exactly one scrolled area of its own. After one more add it
		// holds three frames, so the frames loaded from the file and the new one share it.
		List<ScrolledComposite> areas = own(classification, ScrolledComposite.class);
		assertEquals(1, areas.size());
		click(own(classification, Button.class).get(0));
		assertEquals(3, own(areas.get(0), Microservice.class).size());
		enter(find(frames.get(0), Text.class).get(0), "renamed");
		click(own(classification, Button.class).get(1));

		JSONArray micros = (JSONArray) read(dir.resolve("two.json")).get("microservices");
		// Every saved entry must be a JSON object, with no nested arrays.
		assertTrue(micros.stream().allMatch(ms -> ms instanceof JSONObject), micros.toString());
		assertTrue(micros.stream().anyMatch(ms -> "renamed".equals(((JSONObject) ms).get("microname"))));
		assertTrue(micros.stream().anyMatch(ms -> "b".equals(((JSONObject) ms).get("microname"))));
	}

	@Test
	void simulatePutsTheCheckedNfrsIntoTheApplication() throws Exception {
		Composite simulation = tab("app.json", 1);
		List<Button> buttons = find(simulation, Button.class);
		// Checkboxes 0 and 2 are checked and button 3 is Simulate. List.of equals the JSONArray
		// because both are Lists with the same elements in the same order.
		buttons.get(0).setSelection(true);
		buttons.get(2).setSelection(true);
		click(buttons.get(3));
		assertEquals(List.of("Cost", "Location"), optimus.appjson.get("NFRs"));
		assertEquals(optimus.appjson.toString(), find(simulation, StyledText.class).get(0).getText());
	}
}
