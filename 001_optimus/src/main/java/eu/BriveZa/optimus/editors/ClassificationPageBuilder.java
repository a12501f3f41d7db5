/*
 * Supplies the editor framework with a Classification page, passing the parent, style and
 * application description straight to its constructor.
 */
package eu.BriveZa.optimus.editors;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.architect.plugin.editor.IPageBuilder;
import eu.BriveZa.architect.plugin.editor.Page;

import org.eclipse.swt.widgets.Composite;

public class ClassificationPageBuilder implements IPageBuilder  {

		public Page getPage(Composite parent, int style, AppDescription appdescription) {
			return new Classification(parent,style, appdescription);
		}
	}
