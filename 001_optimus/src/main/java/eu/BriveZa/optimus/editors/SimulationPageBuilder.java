/*
 * Supplies the editor framework with a SimulateSchema page; the style argument reaches the
 * constructor, but that page is created with SWT.NONE.
 */
package eu.BriveZa.optimus.editors;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.architect.plugin.editor.IPageBuilder;
import eu.BriveZa.architect.plugin.editor.Page;

import org.eclipse.swt.widgets.Composite;

public class SimulationPageBuilder implements IPageBuilder  {

	@Override
	public Page getPage(Composite parent, int style, AppDescription appdescription) {
		return new SimulateSchema(parent,style, appdescription);
	}
	
}
