package eu.BriveZa.optimus.editors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * This class is used to create one microservice
 *
 * eu.BriveZa.optimus.editors
 */
public class Microservice extends Composite {
	
	private StyledText text;
	private Font font;
	private Text extraText;
	private Text nameText;
	/** This frame's entry in appmicros, added there once its name is entered. */
	private JSONObject micros = new JSONObject();
	private JSONArray DetachR;
	private Text Detach_text;
	private JSONObject DRes = new JSONObject();
	
	public Microservice(Composite parent, int style, final int y) {
		super(parent, style);
		
		Composite compositeMicro = new Composite(this, SWT.NONE);
		compositeMicro.setBounds(1, 0, 437, 83);
		
		DetachR = new JSONArray();
		DetachR.add(DRes);
		
		// microservice attributes
		Label lblMicroserviceName = new Label(compositeMicro, SWT.NONE);
		lblMicroserviceName.setBounds(10, 13, 50, 30);
		lblMicroserviceName.setText("Name");
		
		// Text editor for microservice name
		nameText = new Text(compositeMicro, SWT.BORDER);
		nameText.setBounds(69, 13, 200, 21);		
		
		Label microserviceID = new Label(compositeMicro, SWT.NONE);
		microserviceID.setText("id");
		microserviceID.setBounds(275, 13, 50, 15);
		// Hidden until the name is first entered. Its text then serves as this frame's id for
		// finding its entry in appmicros.
		microserviceID.setVisible(false);	
		
		final Combo ms_type = new Combo(compositeMicro, SWT.NONE);
		ms_type.setItems(new String[] {"Computing", "Computing Public IP"});
		ms_type.setBounds(331, 10, 91, 23);
		/*set default type*/
		ms_type.setText("Computing");
		ms_type.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent arg0) {
				micros.put("ms_type", ms_type.getText());
			}
		});
		
		final Combo Detach_type = new Combo(compositeMicro, SWT.NONE);
		Detach_type.setItems(new String[] {"Storage. DB", "Storage", "Queue System"});
		Detach_type.setBounds(322, 50, 91, 23);
		Detach_type.setText("Storage");
		Detach_type.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent arg0) {
				DRes.put("Det_type", Detach_type.getText());
			}
		});
		
		final Button Det_DB = new Button(compositeMicro, SWT.RADIO);
		Det_DB.setSelection(false);
		Det_DB.setBounds(277, 53, 90, 16);
		Det_DB.setText("DB");
		Det_DB.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			
			}
			// Maps the radio state to the combo text "Storage. DB" or "Storage", which the
			// combo's listener writes into DRes.
			public void focusLost(FocusEvent arg0) {
				if (Det_DB.getSelection() == true){
					Detach_type.setText("Storage. DB");
				}
				if(Det_DB.getSelection() == false){
					Detach_type.setText("Storage");
				}
				
			}	
		});
		
		Label lblDetachableResource = new Label(compositeMicro, SWT.NONE);
		lblDetachableResource.setBounds(11, 53, 122, 15);
		lblDetachableResource.setText("Detachable Resource");
		
		Detach_text = new Text(compositeMicro, SWT.BORDER);
		Detach_text.setBounds(143, 47, 117, 21);		
		Detach_text.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			
			}
			public void focusLost(FocusEvent arg0) {
				// DRes is this frame's one resource, so editing the field again replaces it.
				for(int i=0; i < optimus.appmicros.size(); i++){		    
				    JSONObject entry = (JSONObject) optimus.appmicros.get(i);
				    if (entry.get("id").equals(microserviceID.getText())){
				    	break;
				    } 
				  
				}	
			    	
			    DRes.put("DetachableResource",Detach_text.getText());
			    DRes.put("Det_type", Detach_type.getText());
				micros.put("Detachable_resources", DetachR);
			}	
		});

		
		// takes microservice's name and store it to JSON tree
		nameText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			
			}
			public void focusLost(FocusEvent arg0) {
				/**
				 * create the microservice ID randomly, can be changed to a counter
				 */
				int id = (int)(Math.random() * 1000);
				String idS  = String.valueOf(id);
				for(int i=0; i < optimus.appmicros.size(); i++){		    
				    JSONObject entry = (JSONObject) optimus.appmicros.get(i);
				    // If this frame's entry is already there, it is removed and its id reused.
				    // Renaming therefore keeps the id, for example "42", and leaves a single
				    // entry.
				    if (entry == micros){
				    	optimus.appmicros.remove(entry);
				    	idS = microserviceID.getText();
					    break;
				    } 
				  
				}
				// Stored as a string so it matches the label text in the lookups.
				micros.put("id", idS);
				micros.put("microname", nameText.getText());
				micros.put("ms_type", ms_type.getText());
				optimus.appmicros.add(micros);
			    
				microserviceID.setText(idS);		
				microserviceID.setVisible(true);			
			}	
			
			private boolean existmicroservice(String text) {
				@SuppressWarnings("unchecked")
				JSONObject microstemp =new JSONObject();
				microstemp.put("id", text);
				microstemp.put("microname", nameText.getText());
				// JSONObject compares as a map, so an entry that also carries ms_type or other
				// keys is not counted as present.
				if (optimus.appmicros.contains(microstemp)) {
					return true;
				}
				return false;
			}
		});	
	}

	@Override
	protected void checkSubclass() {
	}
}
