/*
 * Lets the user tick non-functional requirements and, on Simulate, records them in the shared
 * application JSON and shows that JSON. A click rebuilds the NFRs array from the ticked boxes and
 * stores it in optimus.appjson under "NFRs". It then adds a progress bar to the parent and prints
 * appjson as text in the read-out field. The check boxes sit in a group inside a scrolled area.
 */
package eu.BriveZa.optimus.editors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.wb.swt.SWTResourceManager;
import org.json.simple.JSONArray;

/**
 * This class can capture the NFRs required for the optimization
 * and shows the resulting application description.
 *
 *eu.BriveZa.optimus.editors
 */
public class Simulation extends Composite {
	/**
	 * One array is reused across clicks, so after the first click appjson refers to this same
	 * object.
	 */
	private JSONArray NFRs;
	
	/**
	 * The style argument is not passed on; the composite is always created with SWT.NONE.
	 */
	public Simulation(Composite parent, int style) {
		/*NFR Selection is stored in a JSON Array that is added to the appjson*/
		super(parent, SWT.NONE);
		
		ScrolledComposite scrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setAlwaysShowScrollBars(true);
		scrolledComposite.setBounds(10, 43, 813, 453);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		Group group = new Group(scrolledComposite, SWT.NONE);
		
		Composite composite = new Composite(group, SWT.NONE);
		composite.setBounds(10, 10, 135, 121);
		
		Label lblNfrEditor = new Label(composite, SWT.NONE);
		lblNfrEditor.setBounds(10, 10, 55, 15);
		lblNfrEditor.setText("NFR Editor");
		
		NFRs = new JSONArray();
		
		// Buttons used to select different NFR
		final Button btnCost_1 = new Button(composite, SWT.CHECK);
		btnCost_1.setBounds(30, 31, 93, 16);
		btnCost_1.setText("Cost");
		
		final Button btnAvailability_1 = new Button(composite, SWT.CHECK);
		btnAvailability_1.setBounds(30, 53, 93, 16);
		btnAvailability_1.setText("Availability");
		
		final Button btnLocation_1 = new Button(composite, SWT.CHECK);
		btnLocation_1.setBounds(30, 75, 93, 16);
		btnLocation_1.setText("Location");

		Button btnSimulate = new Button(group, SWT.NONE);
		btnSimulate.setBounds(185, 62, 75, 25);
		btnSimulate.setText("Simulate");
		
		Composite composite_1 = new Composite(group, SWT.NONE);
		composite_1.setBounds(10, 137, 723, 259);
		
		Label lblNewLabel = new Label(composite_1, SWT.NONE);
		lblNewLabel.setFont(SWTResourceManager.getFont("Calibri", 14, SWT.BOLD));
		lblNewLabel.setBounds(10, 10, 339, 21);
		lblNewLabel.setText("ApplicationDescription JSON file:");
		
		// Declared final so the Simulate listener can write into it.
		final StyledText simulationText = new StyledText(composite_1, SWT.BORDER);
		simulationText.setBounds(10, 62, 671, 100);
		simulationText.setAlwaysShowScrollBars(true);
		simulationText.setJustify(true);
		simulationText.setLineSpacing(3);
		simulationText.setText("");
		
	
		// Each click first empties NFRs so that unticked boxes drop out. It then adds the label
		// text of each ticked box in the order Cost, Availability, Location, so ticking Location
		// and then Cost gives ["Cost","Location"]. The shown text is appjson at that moment,
		// including the NFRs just stored.
		btnSimulate.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
								
				// reset previous NFR selection 
				NFRs.removeAll(NFRs);
				
				// capture NFR selection
				if(btnCost_1.getSelection())
					NFRs.add(btnCost_1.getText());
				
				if(btnAvailability_1.getSelection())
					NFRs.add(btnAvailability_1.getText());
				
				if(btnLocation_1.getSelection())
					NFRs.add(btnLocation_1.getText());
				
				// NFR selection is added to the application JSON
				optimus.appjson.put("NFRs", NFRs);	
				
				// A new bar is created on the parent with the same bounds on every click; its
				// value is not set here.
				ProgressBar progressBar = new ProgressBar(parent, SWT.NONE);
				progressBar.setBounds(103, 18, 170, 17);	
				progressBar.setVisible(true);
				
				// show the current application description
				simulationText.setText(optimus.appjson.toString());
				
				// Each click registers one more dispose listener on this composite, and its body
				// is empty.
				addDisposeListener(new DisposeListener() {
					public void widgetDisposed(DisposeEvent e) {
					}
				});
			}
		});
		
		scrolledComposite.setContent(group);
		// The group has no layout, so its computed size comes from the bounds of the children
		// placed above and must be taken after they exist. The scrollbars are needed once the
		// visible area is smaller than that size.
		scrolledComposite.setMinSize(group.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
	
	
}
