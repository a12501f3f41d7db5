// Stand-in for the ARCHITECT application-description editor, the host that loads the pages.
package eu.BriveZa.architect.plugin.editor;

import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.AppManager;
import eu.BriveZa.appManager.models.AppDescription;

import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Usage: ArchitectHost APP_FOLDER PAGE_BUILDER_CLASS... Shows one tab per page builder on the
 * application's description and prints the description as JSON when the window closes.
 */
public class ArchitectHost {

	public static void main(String[] args) throws Exception {
		AppDescription description = AppManager.open(Paths.get(args[0])).getAppDescription();
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("ARCHITECT - " + description.getName());
		shell.setLayout(new FillLayout());
		TabFolder tabs = new TabFolder(shell, SWT.NONE);
		for (int i = 1; i < args.length; i++) {
			IPageBuilder builder = (IPageBuilder) Class.forName(args[i]).getDeclaredConstructor().newInstance();
			TabItem item = new TabItem(tabs, SWT.NONE);
			item.setText(builder.getClass().getSimpleName().replace("PageBuilder", ""));
			item.setControl(builder.getPage(tabs, SWT.NONE, description));
		}
		tabs.addListener(SWT.Selection, e -> ((Page) ((TabItem) e.item).getControl()).open(description));
		shell.setSize(1100, 800);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
		System.out.println(new ObjectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(description));
	}
}
