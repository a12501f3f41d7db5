// Stand-in for the ARCHITECT application-description editor's page type, which no registry serves.
package eu.BriveZa.architect.plugin.editor;

import eu.BriveZa.appManager.models.AppDescription;

import org.eclipse.swt.widgets.Composite;

/** An editor page the host shows in a tab; open is called when the page is shown again. */
public class Page extends Composite {

	public Page(Composite parent, int style, AppDescription appdescription) {
		super(parent, style);
	}

	public void open(AppDescription appdescription) {
	}
}
