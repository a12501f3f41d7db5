/*
 * Builds one bordered panel that edits microservice i of the AppDescription: its name, its type,
 * and the name, classification and db flag of its first detachable resource. Widgets are placed
 * with absolute bounds. Building the panel also adjusts the model: it inserts a placeholder "none"
 * resource when the list is empty, defaults a null type, and forces "storage" when the resource
 * name contains "none". Edits reach the model only when a widget loses focus, and they always go
 * to resource index 0. Each listener looks the microservice up again by index i, so that index
 * must still refer to the same microservice when focus leaves.
 */
package eu.BriveZa.optimus.editors;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.DetachableResource;
import eu.BriveZa.appManager.models.Microservice;

import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.json.simple.JSONObject;

public class MicroserviceClassification extends Composite {
	private StyledText text;
	private Font font;
	private Text text_1;
	private Text text_2;
	private static JSONObject micros;
	private Text Detach_text;
	private AppDescription appdescription;
	/**
	 * This holds the classification that the radio's focus-lost handler works out before writing
	 * it back to the resource.
	 */
	private String DRes_type;
	/**
	 * Set by a selection event on the radio and cleared by the next focus loss that acts on it, so
	 * only a real click changes the db flag.
	 */
	private boolean DB_clicked;
	

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 * @param y 
	 * @wbp.parser.constructor
	 */
	public MicroserviceClassification(Composite parent, int style, int y, final AppDescription appdescription, final int i) {
		super(parent, style);
		setEnabled(true);
		this.appdescription  = appdescription;
		// make sure every microservice has at least one detachable resource
		if(appdescription.getMicroservices().get(i).getDetachableResources().isEmpty())
		{
			// The placeholder gets a fresh random UUID and goes in at index 0, so every later
			// get(0) in this panel has an element to read.
			DetachableResource DR = new DetachableResource();
			DR.setName("none"); 
			DR.setId(UUID.randomUUID().toString()); 
			appdescription.getMicroservices().get(i).getDetachableResources().add(0,DR);
		}	
		 
		
		Label lblMicroserviceName = new Label(this, SWT.NONE);
		lblMicroserviceName.setBounds(10, 13, 50, 30);
		lblMicroserviceName.setText("Name");
		
		 Text nameText = new Text(this, SWT.BORDER);
		 nameText.setTouchEnabled(true);
		 nameText.setEnabled(true);
		 nameText.setBounds(69, 13, 228, 30);
		 // SWT's Text.setText throws on null, so the microservice name must be non-null here.
		 nameText.setText(appdescription.getMicroservices().get(i).getName());
		 nameText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent arg0) {
			}

			@Override
			public void focusLost(FocusEvent arg0) {
				// Writes the typed name back to the model whenever the field loses focus, even if
				// the text did not change.
				appdescription.getMicroservices().get(i).setName(nameText.getText());
			}
		 });
		 
		 Label microserviceID = new Label(this, SWT.NONE);
		 microserviceID.setBounds(275, 13, 50, 15);
		 microserviceID.setVisible(false);
		 microserviceID.setText(appdescription.getMicroservices().get(i).getId());

		 Combo ms_type = new Combo(this, SWT.NONE);
		 ms_type.setTouchEnabled(true);
		 ms_type.setEnabled(true);
		 // The combo is created without SWT.READ_ONLY, so the user can type any text, not just the
		 // two listed items.
		 ms_type.setItems(new String[] {"Computing", "Computing Public IP"});
		 ms_type.setBounds(505, 13, 190, 28);
		 String mstype = appdescription.getMicroservices().get(i).getClassification();
		 // A null classification defaults to "Computing" and is stored in the model. "Computing
		 // Public IP" sets publicIP to true; the combo sets it anew when focus leaves.
		 if(mstype!=null){
			 ms_type.setText(mstype); 
			 if(mstype.contentEquals("Computing Public IP")){
				 appdescription.getMicroservices().get(i).setPublicIP(true); 
			 }
		 }
		 else {
			 appdescription.getMicroservices().get(i).setClassification("Computing");		 
			 ms_type.setText("Computing");
		 }
		 
		 ms_type.addFocusListener(new FocusListener() {
					@Override
					public void focusGained(FocusEvent arg0) {
					}

					@Override
					public void focusLost(FocusEvent arg0) {
						 appdescription.getMicroservices().get(i).setClassification(ms_type.getText());
						 // contentEquals is exact and case-sensitive. For example, typing
						 // "computing public ip" stores that text as the classification but sets
						 // publicIP to false.
						 appdescription.getMicroservices().get(i).setPublicIP(ms_type.getText().contentEquals("Computing Public IP"));
						 
					}					
					 
				 });

		 
		 
		 Label lblDetachableResource = new Label(this, SWT.NONE);
		 lblDetachableResource.setBounds(11, 53, 163, 27);
		 lblDetachableResource.setText("Detachable Resource");
		 
		 
		  Detach_text = new Text(this, SWT.BORDER);
		  // The field starts as "none" and shows the stored name only when that name does not
		  // contain "none". A name such as "MongoDB" appears as is.
		  Detach_text.setText("none");
		 Detach_text.setTouchEnabled(true);
		 Detach_text.setEnabled(true);
		 Detach_text.setBounds(180, 50, 117, 30);
		 // The resource name must be non-null, because contains would otherwise throw a
		 // NullPointerException.
		 String DRname = appdescription.getMicroservices().get(i).getDetachableResources().get(0).getName();
		 if(!DRname.contains("none")){
		 	Detach_text.setText(DRname);
		 }
		
	
		 Detach_text.addFocusListener(new FocusListener() {
		 @Override
			public void focusGained(FocusEvent arg0) {
			}

			@Override
			public void focusLost(FocusEvent arg0) {

				String name = Detach_text.getText();
				appdescription.getMicroservices().get(i).getDetachableResources().get(0).setName(name);
				// Every focus loss also gives the resource a new random id, even when the name
				// text is unchanged.
				appdescription.getMicroservices().get(i).getDetachableResources().get(0).setId(UUID.randomUUID().toString()); 
			}
		});
		 
		 
		 
		
		 Combo Detach_type = new Combo(this, SWT.NONE);
		Detach_type.setTouchEnabled(true);
		Detach_type.setEnabled(true);
		Detach_type.setItems(new String[] {"db", "storage", "queue system"});
		Detach_type.setBounds(505, 53, 190, 28);
		 String DRtype = appdescription.getMicroservices().get(i).getDetachableResources().get(0).getClassification();
		 
		 // A name containing "none" sets the classification to "storage" in both the combo and the
		 // model. Otherwise the stored classification is shown, and SWT's setText rejects a null
		 // value.
		 if(DRname.contains("none")) {Detach_type.setText("storage");
		 appdescription.getMicroservices().get(i).getDetachableResources().get(0).setClassification("storage");
		 }
		 else  Detach_type.setText(appdescription.getMicroservices().get(i).getDetachableResources().get(0).getClassification());
		 
			Detach_type.addFocusListener(new FocusListener() {
				 @Override
				public void focusGained(FocusEvent arg0) {
				}

				@Override
				public void focusLost(FocusEvent arg0) {

					String type = Detach_type.getText();
					// Whatever text the combo holds, typed or picked from the list, is stored as
					// is.
					appdescription.getMicroservices().get(i).getDetachableResources().get(0).setClassification(type);
				}
			});
		
		
		
		Button Det_DB = new Button(this, SWT.RADIO);
		Det_DB.setSelection(false);
		Det_DB.setBounds(303, 55, 43, 21);
		Det_DB.setText("DB");
		
		DetachableResource resource = appdescription.getMicroservices().get(i).getDetachableResources().get(0);
		
		Boolean isdb = resource.isDb();
		Det_DB.setSelection(isdb);
		 

		Label lblMsclassification = new Label(this, SWT.NONE);
		lblMsclassification.setBounds(363, 13, 136, 30);
		lblMsclassification.setText("MSClassification:");

		Label lblDrclassification = new Label(this, SWT.NONE);
		lblDrclassification.setBounds(363, 53, 136, 28);
		lblDrclassification.setText("DRClassification:");
		// A click cannot unselect the radio, so a click followed by focus loss toggles the db flag.
		// Turning it off clears db and sql and shows "storage". Turning it on sets db, and sets
		// sql only when the name is exactly "MySQL". Focus passing through without a click
		// changes nothing.
		Det_DB.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				DB_clicked = true;
			}
		});
		Det_DB.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent arg0) {
			}

			@Override
			public void focusLost(FocusEvent arg0) {
				DRes_type = appdescription.getMicroservices().get(i).getDetachableResources().get(0).getClassification();
				// Example, starting with db false: the user clicks the radio and tabs away. db
				// becomes true, the combo shows "db", and the classification becomes "db". The
				// user clicks again and the radio stays selected; db and sql are cleared and the
				// radio is deselected. The next check then yields "storage". The combo's text is
				// changed without the combo losing focus, so the model is updated through
				// DRes_type at the end.
				if(Det_DB.getSelection() && DB_clicked){
					DB_clicked = false;
					if(appdescription.getMicroservices().get(i).getDetachableResources().get(0).isDb()){   
						appdescription.getMicroservices().get(i).getDetachableResources().get(0).setDb(false);	
						appdescription.getMicroservices().get(i).getDetachableResources().get(0).setSql(false);
						Detach_type.setText("storage");
						Det_DB.setSelection(false);
					}					
					else {
						Det_DB.setSelection(true);
						appdescription.getMicroservices().get(i).getDetachableResources().get(0).setDb(true);
						Detach_type.setText("db");
						if (appdescription.getMicroservices().get(i).getDetachableResources().get(0).getName().equals(("MySQL"))){
							appdescription.getMicroservices().get(i).getDetachableResources().get(0).setSql(true);
						}
					}	
					DRes_type ="db"; 
				}

				// An unselected radio forces "storage" unless the stored classification contains
				// "queue system".
				if(!Det_DB.getSelection() && !appdescription.getMicroservices().get(i).getDetachableResources().get(0).getClassification().contains("queue system")) {
					Detach_type.setText("storage");
					DRes_type ="storage"; 
					Det_DB.setSelection(false);

				}

				// If neither branch set DRes_type, the stored classification is written back.
				appdescription.getMicroservices().get(i).getDetachableResources().get(0).setClassification(DRes_type);


			}
		});

	}

	/**
	 * Overridden with an empty body so that SWT's subclass check does not reject this class.
	 */
	@Override
	protected void checkSubclass() {
	}
}
