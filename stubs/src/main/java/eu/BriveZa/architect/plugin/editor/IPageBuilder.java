// Stand-in for the ARCHITECT application-description editor's page builder, which no registry serves.
package eu.BriveZa.architect.plugin.editor;

import eu.BriveZa.appManager.models.AppDescription;

import org.eclipse.swt.widgets.Composite;

/** How the host creates a plug-in's page. */
public interface IPageBuilder {
	Page getPage(Composite parent, int style, AppDescription appdescription);
}
