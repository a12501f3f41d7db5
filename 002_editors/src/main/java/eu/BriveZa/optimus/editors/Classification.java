/*
 * Builds the application tab: a name field, a scrolled area that gets one Microservice frame per
 * click of "Add microservice", and a Save button. Data moves through the shared optimus state. The
 * name field writes "id" and "name" into optimus.appjson when it loses focus, and the frames fill
 * optimus.appmicros. Save attaches that list as "microservices" and writes appjson as JSON text to
 * the path in optimus.workingDir. Create_microservices_from_file goes the other way: it fills the
 * name field and appmicros from an appjson that is already loaded.
 */
package eu.BriveZa.optimus.editors;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.json.simple.JSONArray;

/**
 * This class is the main tab for the application. It can create a new application
 * and add microservices to it, or it can open an existing one. 
 *
 *eu.BriveZa.optimus.editors
 */
public class Classification extends Composite {
	private StyledText text;
	private Font font;
	private Text appNameText;
	/**
	 * Holds only the most recently created frame; earlier frames stay alive as children of the
	 * scrolled area.
	 */
	private Composite microservice;
	/** The area the microservice frames are added to. */
	private ScrolledComposite scrolledComposite;
	/**
	 * Counts the frames created so far, by the button or by loading, and sets where the next frame
	 * goes.
	 */
	public int microservicesNumber =0 ;
	/**
	 * Top edge in pixels of the next frame: 5 for the first frame, then 120 times the count, so
	 * frames sit 120 pixels apart.
	 */
	public int y=5;
	public String newcontent;

	public Classification(Composite parent, int style) {
		super(parent, style);

		Label lblAppName = new Label(this, SWT.NONE);
		lblAppName.setBounds(10, 10, 55, 15);

		lblAppName.setText("App name");
		appNameText = new Text(this, SWT.BORDER);
		appNameText.setBounds(74, 10, 76, 21);
		
		appNameText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			
			}
			// Every loss of focus draws a new id from 0 to 999 and overwrites the earlier one,
			// even when the name has not changed.
			public void focusLost(FocusEvent arg0) {
				newcontent = appNameText.getText();
				/**
				 * create the appID randomly, can be changed to a counter
				 */
				optimus.appjson.put("id", (int)(Math.random() * 1000));
				optimus.appjson.put("name", newcontent);
			}	
		});
		
		
		Button btnAddMicroservice = new Button(this, SWT.NONE);
		btnAddMicroservice.setBounds(181, 10, 130, 25);
		btnAddMicroservice.setText("Add microservice");

		scrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.V_SCROLL);
	    scrolledComposite.setTouchEnabled(true);
	    scrolledComposite.setShowFocusedControl(true);
	    scrolledComposite.setAlwaysShowScrollBars(true);
	    scrolledComposite.setExpandVertical(true);
	    scrolledComposite.setBounds(10, 48, 753, 596);
	    
	    // This StyledText is the scrolled area's content, and its preferred size sets the scroll
	    // minimum; the frames are added beside it as further children with fixed bounds.
	    final StyledText styledText = new StyledText(scrolledComposite, SWT.WRAP | SWT.BORDER);
	    scrolledComposite.setContent(styledText);
		scrolledComposite.setMinSize(styledText.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		
		Button btnSave = new Button(this, SWT.NONE);
		btnSave.setBounds(688, 660, 75, 25);
		btnSave.setText("Save");
		btnSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Done at save time so the file holds the microservice list as it stands now,
				// including frames named after the app name was set.
				optimus.appjson.put("microservices", optimus.appmicros);
				final String FILENAME = optimus.workingDir;

		        BufferedWriter bw = null;
		        FileWriter fw = null;

		        try {
		        	String content = optimus.appjson.toString();
		            fw = new FileWriter(FILENAME);
		            bw = new BufferedWriter(fw);
		            bw.write(content);

		        } catch (IOException e) {

		            e.printStackTrace();
		            MessageBox failure = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
		            failure.setMessage("The application could not be saved to " + FILENAME + ": " + e.getMessage());
		            failure.open();

		        } finally {

		            // Closing the BufferedWriter flushes its buffer into fw; without that the
		            // content could stay unwritten. A failure in either close is only printed.
		            try {

		                if (bw != null)
		                    bw.close();

		                if (fw != null)
		                    fw.close();

		            } catch (IOException ex) {

		                ex.printStackTrace();

		            }
		        }
			}
		});
		
		/*a frame is created for each microservice that is added*/
		btnAddMicroservice.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				microservicesNumber++;
				microservice = new Microservice(scrolledComposite, SWT.BORDER, y);
				microservice.setBounds(10, y, 500, 100);
				// Example: the first click places a frame at y=5 and sets y to 120; the second
				// click places one at 120 and sets y to 240.
				y = 120 * microservicesNumber;
				
			}
		});
	}
	/*initialize when load an existing file*/
	public void Create_microservices_from_file(){
		// An empty appjson means nothing was loaded, so the tab is left as it is.
		if(!optimus.appjson.isEmpty()){
			appNameText.setText(optimus.appjson.get("name").toString());
			// The loaded frames get an area of their own in place of the constructor's empty one,
			// and frames added later go there too.
			scrolledComposite.dispose();
			scrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.V_SCROLL);
		    scrolledComposite.setTouchEnabled(true);
		    scrolledComposite.setShowFocusedControl(true);
		    scrolledComposite.setAlwaysShowScrollBars(true);
		    scrolledComposite.setExpandVertical(true);
		    scrolledComposite.setBounds(10, 48, 753, 427);
		    
	    	optimus.appmicros.remove("microservices");
	    	// Each stored microservice becomes one element of appmicros.
	    	optimus.appmicros.addAll((JSONArray) optimus.appjson.get("microservices"));
	    	
			int numbermicr = optimus.appmicros.size();
			// Frames continue from the current count and y, so with no earlier frames three
			// entries give frames at 5, 120 and 240.
			for(int i=0; i < numbermicr; i++){
				microservicesNumber++;
				microservice = new Microservice(scrolledComposite, SWT.BORDER, y);
				microservice.setBounds(10, y, 500, 100);
				y = 120 * microservicesNumber;

			}
		}

	}
	
	@Override
	protected void checkSubclass() {
		
	}

}
