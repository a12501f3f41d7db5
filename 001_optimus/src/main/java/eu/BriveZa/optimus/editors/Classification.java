/*
 * Builds a white editor page that shows the application name and, in a vertically scrolling area,
 * one MicroserviceClassification panel for each microservice of the AppDescription. The
 * constructor and open both call createClassificationGUI. That method first disposes any existing
 * children, so reopening with another description replaces the page's contents instead of stacking
 * new widgets under the old ones. A resize listener keeps the scrolled area's minimum size matched
 * to half of its client width, so the panels lay out for that width.
 */
package eu.BriveZa.optimus.editors;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.architect.plugin.editor.Page;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;



public class Classification extends Page {
	private StyledText text;
	private Font font;
	private Text appNameText;
	private Composite microservice;
	/**
	 * microservicesNumber counts the panels built so far, and y holds the vertical offset handed
	 * to the next panel.
	 */
	public int microservicesNumber = 0;
	public int y = 5;
	public String newcontent;
	private AppDescription appdescription;
	private Color background;
	

	/**
	 * Create the composite.
	 *
	 * @param parent
	 * @param style
	 * @wbp.parser.constructor
	 */
	public Classification(Composite parent, int style, AppDescription appdescription) {
		// The style argument is not passed on; the page is always created with SWT.NO_FOCUS.
		super(parent,SWT.NO_FOCUS, appdescription);
		
		this.appdescription = appdescription;
		background = SWTResourceManager.getColor(SWT.COLOR_WHITE);
		setBackground(background);
		createClassificationGUI(appdescription);	
	}
	
	
	private void createClassificationGUI(AppDescription appdescription) {
		
		// Both counters are reset here so that a rebuild through open starts again at the top, not
		// after the panels of the previous build.
		microservicesNumber = 0;
		y = 5;
		for(Control c: this.getChildren()){
			c.dispose();
		}


				
		 Label lblAppName = new Label(this, SWT.RIGHT);
		 lblAppName.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		 lblAppName.setBounds(10, 10, 55, 20);
	    lblAppName.setText("Multi-cloud Application name:");
	
	   appNameText = new Text(this, SWT.BORDER);
	  GridData gd_appNameText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
	  gd_appNameText.widthHint = 112;
	  appNameText.setLayoutData(gd_appNameText);
	  appNameText.setBounds(10, 10, 100, 21);
	  appNameText.setText(appdescription.getName());
	   
	   //add microservices classifications		    
	 	    	
	 
		setLayout(new GridLayout(2, true));
		
		
		Composite container = new Composite(this, SWT.NONE);
		container.setLayoutData(new GridData(SWT.END, SWT.TOP, false, true, 2, 1));
		container.setBackground(background);
		
		GridLayout gl_container = new GridLayout(1, true);
		gl_container.horizontalSpacing = 10;
		container.setLayout(gl_container);
		
		
		
		ScrolledComposite scrolledComposite = new ScrolledComposite(container, SWT.V_SCROLL);
		
		Composite mcontainer = new Composite(scrolledComposite, SWT.NONE);
		mcontainer.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		
		mcontainer.setLayout(new GridLayout(1, false));
			
		// Offsets run 5, 120, 240 and so on, because y becomes 120 times the count after each
		// panel. mcontainer has a GridLayout, which positions its children itself when it lays
		// out, so these bounds only hold until that layout runs.
		for (int i=0; i < appdescription.getMicroservices().size(); i++){
	    microservicesNumber++;
		microservice = new MicroserviceClassification(mcontainer, SWT.BORDER, y, appdescription, i);
		microservice.setBounds(10, y, 600, 100);
		y = 120 * microservicesNumber;
		}
	
		mcontainer.requestLayout();

		scrolledComposite.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, true, 1, 1));
		scrolledComposite.setContent(mcontainer);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);
		// computeSize with a width hint and SWT.DEFAULT height returns the height the panels need
		// at that width. The vertical scroll bar appears when that height exceeds the viewport.
		int width2 = scrolledComposite.getClientArea().width/2;
		scrolledComposite.setMinSize(mcontainer.computeSize(width2,SWT.DEFAULT));
		
		
		// These two empty labels fill one row of the two-column grid below the container, which
		// spans both columns.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
	
		
		
		scrolledComposite.addListener(SWT.Resize, new Listener(){
			
				@Override
                public void handleEvent(Event arg0) {
					// This recomputes the minimum size on every resize, so the scroll range
					// follows the new width.
					int width = scrolledComposite.getClientArea().width/2;
					scrolledComposite.setMinSize(mcontainer.computeSize(width,SWT.DEFAULT));
				}
			});
	

	}
		
	


	/**
	 * Overridden with an empty body so that SWT's subclass check does not reject this class.
	 */
	protected void checkSubclass() {
	
	}

	/**
	 * Stores the new description and rebuilds every widget from it.
	 */
	public void open(AppDescription appd)
	{
		appdescription = appd;
		createClassificationGUI(appd);
	}
}
