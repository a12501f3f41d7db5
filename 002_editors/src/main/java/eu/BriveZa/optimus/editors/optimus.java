package eu.BriveZa.optimus.editors;

import java.io.File;
import java.io.FileReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * The editor's start: usage optimus FILE. Opens FILE when it exists; Save writes to it.
 *
 *eu.BriveZa.optimus.editors
 */
public class optimus {
	public static JSONObject appjson = new JSONObject();
	public static JSONArray appmicros = new JSONArray();
	public static String workingDir;

	/** Builds the window with the Classification and Simulation tabs on the given file. */
	public static Shell open(Display display, String file) throws Exception {
		workingDir = file;
		Shell shell = new Shell(display);
		shell.setText("Optimus - " + file);
		shell.setLayout(new FillLayout());
		TabFolder tabs = new TabFolder(shell, SWT.NONE);
		TabItem classificationTab = new TabItem(tabs, SWT.NONE);
		classificationTab.setText("Classification");
		Classification classification = new Classification(tabs, SWT.NONE);
		classificationTab.setControl(classification);
		TabItem simulationTab = new TabItem(tabs, SWT.NONE);
		simulationTab.setText("Simulation");
		simulationTab.setControl(new Simulation(tabs, SWT.NONE));
		shell.setSize(800, 750);
		shell.open();
		while (display.readAndDispatch()) {
			// the window settles (focus included) before the file's frames are added
		}
		if (new File(file).exists()) {
			try (FileReader reader = new FileReader(file)) {
				appjson = (JSONObject) new JSONParser().parse(reader);
			}
			classification.Create_microservices_from_file();
		}
		return shell;
	}

	public static void main(String[] args) throws Exception {
		Display display = Display.getDefault();
		Shell shell = open(display, args[0]);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
