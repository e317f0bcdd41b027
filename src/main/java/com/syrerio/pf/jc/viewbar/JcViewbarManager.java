package com.syrerio.pf.jc.viewbar;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.util.JcUIContextUtils;
import com.syrerio.pf.jc.wam.IJcFrameServices;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ColorUIResource;

/**
 * Construct the view bar and manage it.
 *
 */
public class JcViewbarManager
	implements IJcFrameServices.IUIContextListener, ComponentListener, ActionListener, MouseListener, IPfRASConstants
{

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Ltd.\n" +
		"5698-TKS\n" +
		"(C) Copyright Acme Ltd. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
	 	"disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	private static final String RAS_CLASS_NAME = "JcViewbarManager";
	private static final String RAS_CONSTRUCTOR = RAS_CLASS_NAME + "( JcViewbarPanel viewbar, IJcFrameServices frameManager )";
	private static final String RAS_CONTEXT_ADDED = "contextAdded( IJcUIContext ui )";
	private static final String RAS_CONTEXT_REMOVED = "contextRemoved( IJcUIContext ui )";
	private static final String RAS_CONTEXT_ACTIVATED = "contextActivated( IJcUIContext ui )";
	private static final String RAS_CONTEXT_DEACTIVATED = "contextDeactivated( IJcUIContext ui )";
	private static final String RAS_CLOSE_UI = "closeUI( IJcUIContext ui )";
	private static final String RAS_PRESENT_UI = "presentUI( IJcUIContext ui )";
	private static final String RAS_CONSTRUCT_INITIAL_VIEWBAR = "constructInitialViewbar()";
	private static final String RAS_CONSTRUCT_VIEWBAR = "constructViewbar()";
	private static final String RAS_BUILD_ELEMENT = " JcViewbarElement buildElement( JcViewbarItem item )";
	private static final String RAS_ACTION_PERFORMED = "actionPerformed( ActionEvent ev )";
	private static final String RAS_COMPONENT_RESIZED = "componentResized( ComponentEvent cev )";

	private JcViewbarPanel viewbar_;
	private boolean viewbarHasBeenBuilt_;
	private IJcFrameServices frameManager_;
	private Vector viewTable_;
	private Stack viewStack_;
	private int viewbarWidth_;
	private int viewButtonWidth_;
	private int maxButtonsPerRow_;
	private int buttonsPerRow_;
	private int minButtonWidth_;
	private int buttonRows_;
	private ImageIcon defaultIcon_ = null, errorIcon_ = null, warningIcon_ = null, workingIcon_ = null;
	private JcViewbarLogo logo_;
	private final PropertyChangeListener propertyListener_;
	private final PropertyChangeListener colorListener_;
	private IScInternalPreferenceService userPrefService_;
	//current color scheme of the viewbar
    private String color_;
    
    private static final String VIEWBAR_RES_NAME = "com.syrerio.pf.jc.nls.JcViewbarResources";

	//Button dimensions
	final static int MINIMUM_VIEW_BUTTON_WIDTH = 40;
	final static int CLOSE_BUTTON_WIDTH = 20;
	final static int BUTTON_HEIGHT = 20;

	public static final Color TIVOLI_COLOR_1 = new Color( 217, 217, 231 );
	public static final Color TIVOLI_COLOR_2 = new Color( 188, 188, 200 );
	public static final Color TIVOLI_COLOR_3 = new Color( 144, 144, 172 );
	public static final Color TIVOLI_COLOR_4 = new Color( 102, 102, 153 );

	// menu item for the popup menu
	public String NLS_CLOSE_ALL = "Close All";

	/**
	 * These defaults apply until setColor first runs in constructInitialViewbar.
	 */
	private ColorUIResource foregroundSelected_ = new ColorUIResource(217, 217, 231);
    private ColorUIResource backgroundUnSelected_ = new ColorUIResource(188, 188, 205);
    private ColorUIResource backgroundSelected_ = new ColorUIResource(169, 144, 172);

	private final static ILogger TRACELOG = JcViewbarLogger.TraceLog;

	/*
	 *  Construct ViewBarManager object
	 *  @param viewbar the view bar object
	 *  @param frameManager the frame manager object
	 */
	public JcViewbarManager(JcViewbarPanel viewbar, IJcFrameServices frameManager)
	{
		
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,18560L)) {
					TRACELOG.entry(18560L,RAS_CLASS_NAME,RAS_CONSTRUCTOR,viewbar,frameManager);  
	    }
		
		PfAssert.notNull(viewbar, "Viewbar is null");
		PfAssert.notNull(frameManager, "Frame manager is null");
		frameManager_ = frameManager;
		frameManager_.addUIContextListener(this);
		viewbar_ = viewbar;
		viewbarHasBeenBuilt_ = false;
		viewbar_.addComponentListener(this);
		viewbar_.addMouseListener(this);		
		viewTable_ = new Vector();
		viewStack_ = new Stack();
		logo_ = new JcViewbarLogo();
		userPrefService_ = (IScInternalPreferenceService)JcUserUtils.getBaseContext().getService(IScInternalPreferenceService.class);

		// Listen for changes in the UIContext some of these can be UI Context creation,
		// Status change from error to normal or vice versa, and close.
		propertyListener_ = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				String sProperty = event.getPropertyName();
				if (sProperty == "Text changed") {
					// Title text changed - repaint the Viewbar.
					buildViewbar();
				} else if (sProperty == "Task Button State Changed") {
					// Task button state changed (error, working, normal, warning)
					JcTaskButtonContribution taskButtonContribution = (JcTaskButtonContribution) event.getNewValue();
					for (int i = 0; i < viewTable_.size(); i++) {
						JcViewbarItem item = (JcViewbarItem) viewTable_.elementAt(i);
						// Only the first item whose UI holds this contribution is updated, because
						// break ends the scan.
						if (taskButtonContribution.equals(item.getUI().getTaskButtonContribution())) {					
							item.setIcon(getIconToUse(taskButtonContribution.getCurrentState()));
							buildViewbar();
							break;
						}						
					}
				} else if ((sProperty == "Start") || 
						   (sProperty == "Stop")) {
					// Working state is changing.
					JcStatusContribution statusContribution = (JcStatusContribution) event.getNewValue();
					for (int i = 0; i < viewTable_.size(); i++) {
						JcViewbarItem item = (JcViewbarItem) viewTable_.elementAt(i);
						if (statusContribution.equals(item.getUI().getStatusContribution()))
						{						
							// "Start" always shows the working icon. "Stop" restores the task
							// button's state icon, or the default icon when the UI has no task
							// button contribution.
							if (sProperty == "Start") {
								item.setIcon(workingIcon_);
							} else if (item.getUI().getTaskButtonContribution() != null) {
								item.setIcon(getIconToUse(item.getUI().getTaskButtonContribution().getCurrentState()));
							} else {
								item.setIcon(defaultIcon_);
							}
							buildViewbar();
							break;
						}						
					}
				}
			}
		};

		IFmkContext ctx = JcUserUtils.getBaseContext();
		defaultIcon_ = UilImageLoader.getImageIcon(ScUtils.getNLSString(ctx,VIEWBAR_RES_NAME, "VIEWBAR_DEFAULT"));
		errorIcon_ = UilImageLoader.getImageIcon(ScUtils.getNLSString(ctx,VIEWBAR_RES_NAME, "VIEWBAR_ERROR"));
		warningIcon_ = UilImageLoader.getImageIcon(ScUtils.getNLSString(ctx,VIEWBAR_RES_NAME, "VIEWBAR_WARNING"));
		workingIcon_ = UilImageLoader.getImageIcon(ScUtils.getNLSString(ctx,VIEWBAR_RES_NAME, "VIEWBAR_WORKING"));
		NLS_CLOSE_ALL= ScUtils.getNLSString(ctx,VIEWBAR_RES_NAME, "VIWEBAR_MENU_CLOSE_ALL");
        
		colorListener_ = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// color_ is re-read from the preference service before the property name is
				// checked. This listener is registered only for "Color changed".
				color_ = userPrefService_.getColor(JcUserUtils.getBaseContext());
				String sProperty = event.getPropertyName();
				if (sProperty == "Color changed") {
					logo_.setColor(color_);
					// setColor must run before the rebuild, since buildElement copies the selected
					// and unselected colors into each new element and button.
					setColor();
					buildViewbar();
				}
			}
		};

        //color handling
       
        userPrefService_.addPropertyChangeListener( "Color changed", colorListener_ );
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,18688L)) {
			TRACELOG.exit(18688L,RAS_CLASS_NAME,RAS_CONSTRUCTOR); 
    }
	}

	/*
	 *  Handle action performed events from view bar element buttons
	 *  and from the popup menu.
	 *
	 *  @param event  the action event
	 */
	public void actionPerformed( ActionEvent event ){
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16512L)) {
				TRACELOG.entry(16512L,RAS_CLASS_NAME,RAS_ACTION_PERFORMED,event, event.getSource());
	    }

		if(event.getSource() instanceof JcViewbarButton) {
			JcViewbarButton buttonClicked = (JcViewbarButton)event.getSource();
			//Determine if close button was clicked or a view button
			if( (buttonClicked.isCloseButton()&(buttonClicked.getState() ==
				JcViewbarButton.ROLLED_OVER | buttonClicked.getState() ==
				JcViewbarButton.SELECTED_ROLLED_OVER)) ){
				// This is reached only when a close button is in state ROLLED_OVER or
				// SELECTED_ROLLED_OVER. A close button in any other state falls to the else branch
				// and presents its UI, as a view button would.
				closeUI(buttonClicked.getUIContext());
			}
			else {
				for( int i=0;i< viewTable_.size();i++ ){
					JcViewbarItem item = (JcViewbarItem)viewTable_.elementAt(i);

					if( item.getUI().equals(buttonClicked.getUIContext()) ){
						item.setSelected(true);
					}
					else {
						item.setSelected(false);
					}
				}
				presentUI(buttonClicked.getUIContext());
			}
		} else if (event.getActionCommand() == NLS_CLOSE_ALL) {
			// Right button menu via the popup menu
			int nViewbarItems = viewTable_.size();			
			// Close all will close the Top 'n' UIs in the viewbar.  As the viewbar shrinks,
			// the top element becomes the next to close.
			for (int i=0; i < nViewbarItems; i++) {
				// nViewbarItems is fixed before the loop because viewTable_ shrinks as each close
				// is processed. Taking firstElement each time relies on closeUI leading to
				// contextRemoved before it returns, or else the same first UI is asked to close
				// again.
				JcViewbarItem item = (JcViewbarItem) viewTable_.firstElement();
				closeUI(item.getUI());
			}		
		}

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16640L)) {
			TRACELOG.exit(16640L,RAS_CLASS_NAME,RAS_ACTION_PERFORMED);
	    }
	}

	/*
	 *  Build the viewbar element for a single item.
	 *  @returns the newly built viewbar element
	 */
	private JcViewbarElement buildElement(JcViewbarItem item) { 
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8320L)) {
			TRACELOG.entry(8320L,RAS_CLASS_NAME,RAS_BUILD_ELEMENT);
	    }
		Color bg;
		Color fg;
		int state;

		if( item.isSelected() == true ){
			bg = backgroundSelected_;
			fg = foregroundSelected_;
			// These state values are passed to the button. actionPerformed treats only a close
			// button in state ROLLED_OVER or SELECTED_ROLLED_OVER as a close request.
			state = JcViewbarButton.SELECTED;
		}
		else{
			bg = backgroundUnSelected_;
			// The unselected foreground is fixed and does not follow the color scheme.
			fg = IUilConstants.TIVOLI_COLOR_E;
			state = JcViewbarButton.NORMAL;
		}

		JcViewbarElement box = new JcViewbarElement();
		box.setUIContext(item.getUI());
		box.setBackground(bg);
		box.setForeground(fg);
		JcViewbarButton button = new JcViewbarButton(frameManager_);
		
		if (item.getUI().getTitleContribution() != null) {
			button.setText(item.getUI().getTitleContribution().getText());
		} else if (item.getUI().getFUGUIInitializer() != null) {
			button.setText(item.getUI().getFUGUIInitializer().getDisplayName());
		}
		button.addActionListener(this);
		button.setIcon(item.getIcon());
		button.setFont(new Font("Dialog",Font.PLAIN,12));		
		button.setBackground(bg);
		button.setForeground(fg);		
		button.setState(state);
		button.setCloseButton(false);
		Dimension d = button.getPreferredSize();
		// Check for autosizing
		if( d.width <= viewButtonWidth_){
			button.setPreferredSize(new Dimension(d.width, BUTTON_HEIGHT));
		}
		else{
			// viewButtonWidth_ must already have been computed by the calling construct method in
			// this pass. A title wider than the slot is clipped to viewButtonWidth_, so the full
			// text goes to the tooltip. A button that fits keeps its natural width and gets no
			// tooltip.
			button.setPreferredSize(new Dimension(viewButtonWidth_, BUTTON_HEIGHT));
			if (item.getUI().getTitleContribution() != null)
				button.setToolTipText(item.getUI().getTitleContribution().getText());
			else if (item.getUI().getFUGUIInitializer() != null)
				button.setToolTipText(item.getUI().getFUGUIInitializer().getDisplayName());
		}

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,9216L)) {
			TRACELOG.text(9216L,RAS_CLASS_NAME,RAS_BUILD_ELEMENT,button.getText(),button);
	    }

		//Add button to viewbar element
		box.add(button);
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8448L)) {
			TRACELOG.exit(8448L,RAS_CLASS_NAME,RAS_BUILD_ELEMENT);
	    }
		return box;
	}

	/**
	 * Delegate to the proper method to build or rebuild the viewbar.
	 */
	private void buildViewbar() {
		if (viewbarHasBeenBuilt_) {
			constructViewbar();
		} else {
			constructInitialViewbar();
		}
	}

	/**
	 * Request that this UI be closed.
	 */
	private void closeUI(IJcUIContext ui) {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8320L)) {
	   			TRACELOG.entry(8320L,RAS_CLASS_NAME,RAS_CLOSE_UI, JcUIContextUtils.getText(ui));
	    }
		frameManager_.uiCloseRequestedByUser(ui);
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8448L)) {
			TRACELOG.exit(8448L,RAS_CLASS_NAME,RAS_CLOSE_UI);
	    }
	}

	public void componentHidden(ComponentEvent cev)
	{
	}

	public void componentMoved(ComponentEvent cev)
	{
	}

	/*
	 *  Resize the view bar elements depanding on how many there are and how large
	 *  the viewbar is
	 *
	 *  @param cev  the component
	 */ 
	public void componentResized( ComponentEvent cev ){
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16512L)) {
			TRACELOG.entry(16512L,RAS_CLASS_NAME,RAS_COMPONENT_RESIZED);
	    }

		// Widths are derived from the viewbar's current bounds, so every resize rebuilds all
		// elements.
		buildViewbar();
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16640L)) {
			TRACELOG.exit(16640L,RAS_CLASS_NAME,RAS_COMPONENT_RESIZED);
	    }
	}

	public void componentShown(ComponentEvent cev)
	{
	}

	/**
	 * This is the first time the viewbar will be built. Subsequent repaints of
	 * the viewbar are handled by the method constructViewbar().
	 */
	private void constructInitialViewbar() {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8320L)) {
			TRACELOG.entry(8320L,RAS_CLASS_NAME,RAS_CONSTRUCT_INITIAL_VIEWBAR);
	    }

		// This runs only while viewbarHasBeenBuilt_ is false, so nothing is removed first.
		// Component changes here run on the calling thread, and only the revalidate and repaint
		// are moved to the event thread.
		viewbar_.add(logo_);
		color_ = userPrefService_.getColor(JcUserUtils.getBaseContext());
		logo_.setColor(color_);
		setColor();
		if (!viewTable_.isEmpty()) {
			//Build up all buttons
			viewbarWidth_ = viewbar_.getBounds().width - JcViewbarLogo.LOGO_WIDTH;
			minButtonWidth_ = MINIMUM_VIEW_BUTTON_WIDTH + CLOSE_BUTTON_WIDTH;
			// Example: a viewbarWidth_ of 500 with minButtonWidth_ 60 allows 8 buttons per row. A
			// viewbarWidth_ of 0 to 59 gives 0 here, which is raised to 1 so the divisions below
			// never divide by zero.
			maxButtonsPerRow_ = viewbarWidth_/minButtonWidth_;
			if (maxButtonsPerRow_ == 0) {
				maxButtonsPerRow_ = 1;
			}
			// Compute the number of view rows in the viewbar.
			buttonRows_ = viewTable_.size()/maxButtonsPerRow_;
			if ((viewTable_.size() % maxButtonsPerRow_) > 0) {
				buttonRows_++;
			}
			// Compute the number of buttons in each row and the button width.
			buttonsPerRow_ = viewTable_.size()/buttonRows_;
			if ((viewTable_.size() % buttonRows_) > 0) {
				buttonsPerRow_++;
			}
			// Each slot also holds a close button, so its width is subtracted. The result never
			// drops below MINIMUM_VIEW_BUTTON_WIDTH, even if a row then no longer fits the
			// viewbar.
			viewButtonWidth_ = viewbarWidth_/buttonsPerRow_ - CLOSE_BUTTON_WIDTH;
			if (viewButtonWidth_ < MINIMUM_VIEW_BUTTON_WIDTH) {
				viewButtonWidth_ = MINIMUM_VIEW_BUTTON_WIDTH;
			}

			for (Enumeration e = viewTable_.elements(); e.hasMoreElements();) {
				JcViewbarItem viewItem = (JcViewbarItem)e.nextElement();
				JcViewbarElement box = buildElement(viewItem);
               viewbar_.add(box);
			}
		}

		// Make sure the viewbar gets updated on the UI event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			showViewbar();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					showViewbar();
				}
			});
		}
		// From here on buildViewbar goes through constructViewbar, which clears the panel before
		// adding anything.
		viewbarHasBeenBuilt_ = true;

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8448L)) {
			TRACELOG.exit(8448L,RAS_CLASS_NAME,RAS_CONSTRUCT_INITIAL_VIEWBAR);
	    }
	}

	/**
	 * This will construct the viewbar elements used to swith between contexts.
	 */
	private void constructViewbar() {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8320L)) {
			TRACELOG.entry(8320L,RAS_CLASS_NAME,RAS_CONSTRUCT_VIEWBAR);
	    }
		//Make sure everything posts on the UI event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			// removeAll also drops the logo, so it is added back before the elements.
			viewbar_.removeAll();
			viewbar_.add(logo_);
			if (!viewTable_.isEmpty()) {
				//Build up all buttons
				viewbarWidth_ = viewbar_.getBounds().width - JcViewbarLogo.LOGO_WIDTH;
				minButtonWidth_ = MINIMUM_VIEW_BUTTON_WIDTH + CLOSE_BUTTON_WIDTH;
				maxButtonsPerRow_ = viewbarWidth_/minButtonWidth_;
				if (maxButtonsPerRow_ == 0) {
					maxButtonsPerRow_ = 1;
				}
				// Compute the number of view rows in the viewbar.
				buttonRows_ = viewTable_.size()/maxButtonsPerRow_;
				if ((viewTable_.size() % maxButtonsPerRow_) > 0) {
					buttonRows_++;
				}
				// Compute the number of buttons in each row and the button width.
				buttonsPerRow_ = viewTable_.size()/buttonRows_;
				if ((viewTable_.size() % buttonRows_) > 0) {
					buttonsPerRow_++;
				}
				viewButtonWidth_ = viewbarWidth_/buttonsPerRow_ - CLOSE_BUTTON_WIDTH;
				if (viewButtonWidth_ < MINIMUM_VIEW_BUTTON_WIDTH) {
					viewButtonWidth_ = MINIMUM_VIEW_BUTTON_WIDTH;
				}

				for (Enumeration e = viewTable_.elements(); e.hasMoreElements();) {
					JcViewbarItem viewItem = (JcViewbarItem)e.nextElement();
					JcViewbarElement box = buildElement(viewItem);
					viewbar_.add(box);
				}
			}
			showViewbar();
		} else {
			// Off the event thread the whole rebuild is reposted and runs later, so the exit trace
			// below is written before the viewbar actually changes.
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					constructViewbar();
				}
			});
		}
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8448L)) {
			TRACELOG.exit(8448L,RAS_CLASS_NAME,RAS_CONSTRUCT_VIEWBAR);
	    }
	}

	/*
	 *  Event delivered to the view bar manager when a context is activated.
	 *  Set all elements to unselected except the acticated slement
	 *
	 *  @param IJcUIContext ui is the context activated
	 */
	public void contextActivated( IJcUIContext ui ){
		JcViewbarItem item;
		
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16512L)) {
				TRACELOG.entry(16512L,RAS_CLASS_NAME,RAS_CONTEXT_ACTIVATED, ui);
	    }

		PfAssert.notNull(ui, "Display context is null");
		for( int i=0;i<viewTable_.size();i++ ){
			item = (JcViewbarItem)viewTable_.elementAt(i);

			if( item.getUI().equals(ui) ){
				item.setSelected(true);
				/**
				 * If UI is nonmodal, do not put it on the viewStack_.
				 * viewStack_ is used to find the UI to present when the current
				 * UI is closed.
				 **/
				if (!frameManager_.isUINonModal(item.getUI())) {
					// Removing before pushing keeps each UI on viewStack_ at most once, with the
					// most recently activated one on top.
					viewStack_.remove(ui);
					viewStack_.push(ui);
				}

				if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,17408L)) {
					TRACELOG.text(17408L,RAS_CLASS_NAME,RAS_CONTEXT_ACTIVATED, JcUIContextUtils.getText(ui));
			    }
			}
			else{
				item.setSelected(false);
			}
		}
		buildViewbar();
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16640L)) {
			TRACELOG.exit(16640L,RAS_CLASS_NAME,RAS_CONTEXT_ACTIVATED);
	    }
	}

	/*
	 *  Add a context to the view bar manager
	 *
	 *  @param IJcUIContext ui is the added context to manage
	 */
	public void contextAdded( IJcUIContext ui ){
		JcViewbarItem item;

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16512L)) {
			TRACELOG.entry(16512L,RAS_CLASS_NAME,RAS_CONTEXT_ADDED, ui);
	    }

		PfAssert.notNull(ui, "Display context is null"); 

		ImageIcon defaultIcon = defaultIcon_;
		if (ui.getTitleContribution() != null) {
			// propertyListener_ is registered on each contribution present, and contextRemoved
			// unregisters it from the same three.
			ui.getTitleContribution().addPropertyChangeListener(propertyListener_);
		}
		if (ui.getStatusContribution() != null) {
			ui.getStatusContribution().addPropertyChangeListener(propertyListener_);
			if (ui.getStatusContribution().isStarted()) {
				defaultIcon = workingIcon_;
			}
		}
		if (ui.getTaskButtonContribution() != null) {
			ui.getTaskButtonContribution().addPropertyChangeListener(propertyListener_);
			// A task button contribution's state decides the icon and overrides the working icon
			// chosen from the status contribution above. The item always starts unselected.
			item = new JcViewbarItem(ui,getIconToUse(ui.getTaskButtonContribution().getCurrentState()),false);
		} else {
			item = new JcViewbarItem(ui,defaultIcon,false);
		}
		
		// There is no duplicate check. Adding the same UI twice gives two items, and
		// contextRemoved removes only the first.
		viewTable_.addElement(item);
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,17408L)) {
			TRACELOG.text(17408L,RAS_CLASS_NAME,RAS_CONTEXT_ADDED, JcUIContextUtils.getText(ui));
	    }
		buildViewbar();
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16640L)) {
			TRACELOG.exit(16640L,RAS_CLASS_NAME,RAS_CONTEXT_ADDED);
	    }
	}

	/*
	  * Event delivered to view bar manager when a context is deactivated
	 *
	 *  @param IJcUIContext ui is the context deactivated
	 */
	public void contextDeactivated( IJcUIContext ui ){
		JcViewbarItem item;

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16512L)) {
			TRACELOG.entry(16512L,RAS_CLASS_NAME,RAS_CONTEXT_DEACTIVATED, ui);
	    }

		PfAssert.notNull(ui, "Display context is null");
		for( int i=0;i<viewTable_.size();i++ ){
			item = (JcViewbarItem)viewTable_.elementAt(i);

			if( item.getUI().equals(ui) ){
				if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,17408L)) {
					TRACELOG.text(17408L,RAS_CLASS_NAME,RAS_CONTEXT_DEACTIVATED, JcUIContextUtils.getText(ui));
			    }
   				break;
			}
		}
		// Deactivation changes no selection or stack state. The loop above only traces the
		// matching UI before the rebuild.
		buildViewbar();
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16640L)) {
			TRACELOG.exit(16640L,RAS_CLASS_NAME,RAS_CONTEXT_DEACTIVATED);
	    }
	}

	/*
	 *  Remove a context from the view bar manager
	 *
	 *  @param IJcUIContext ui is the context to remove
	 */
	public void contextRemoved( IJcUIContext ui ){
		JcViewbarItem item;

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16512L)) {
			TRACELOG.entry(16512L,RAS_CLASS_NAME,RAS_CONTEXT_REMOVED, ui);
	    }

		PfAssert.notNull(ui, "Display context is null");
		if (ui.getTitleContribution() != null) {
			ui.getTitleContribution().removePropertyChangeListener(propertyListener_);
		}
		if (ui.getTaskButtonContribution() != null) {
			ui.getTaskButtonContribution().removePropertyChangeListener(propertyListener_);
		}
		if (ui.getStatusContribution()!= null) {
			ui.getStatusContribution().removePropertyChangeListener(propertyListener_);
		}
		for( int i=0;i<viewTable_.size();i++ ){
			item = (JcViewbarItem)viewTable_.elementAt(i);

			if( item.getUI().equals(ui) ){
				viewTable_.removeElementAt(i);
				if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,17408L)) {
					TRACELOG.text(17408L,RAS_CLASS_NAME,RAS_CONTEXT_REMOVED, JcUIContextUtils.getText(ui));
			    }
   				break;
			}
		}
		// Rebuild the viewbar
		buildViewbar();
		// Find the previously presented UI and present it.
		viewStack_.remove(ui);
		// Once the closed UI is dropped, the top of viewStack_ is the most recently activated UI,
		// among those not nonmodal, that is still on the stack. That UI is presented.
		if (!viewStack_.isEmpty()) {
			try {
				presentUI((IJcUIContext)viewStack_.peek());
			} catch (EmptyStackException e) {
			}
		}
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,16640L)) {
			TRACELOG.exit(16640L,RAS_CLASS_NAME,RAS_CONTEXT_REMOVED);
	    }
	}
   
	/**
	 * Obtain the icon image to show in the viewbar based on state of the taskbutton
	 */
	private ImageIcon getIconToUse(int state) {
		ImageIcon iconToUse = null;
		// DEFAULT_STATE and any value that is not a named state give the default icon.
		switch ( state ) {
			case JcTaskButtonContribution.ERROR_STATE:
				iconToUse = errorIcon_;
				break;
			case JcTaskButtonContribution.WARNING_STATE:
				iconToUse = warningIcon_;
				break;
			case JcTaskButtonContribution.WORKING_STATE:
				iconToUse = workingIcon_;
				break;
			case JcTaskButtonContribution.DEFAULT_STATE:
			default:
				iconToUse = defaultIcon_;
				break;
		}
		return iconToUse;
	}
	
	public void mouseClicked(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }

	/**
	 * Bring up the popup menu only if the right button is pressed.
	 */
	public void mousePressed(MouseEvent e) {
		// The popup opens on the press of the right button, not on its release.
		if (SwingUtilities.isRightMouseButton(e)) {
			showPopupMenu(e.getPoint());
		}
	}
	public void mouseReleased(MouseEvent e) { }

	/**
	 * Presents (selects) this UI.
	 */
	private void presentUI(IJcUIContext ui) {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8320L)) {
	   			TRACELOG.entry(8320L,RAS_CLASS_NAME,RAS_PRESENT_UI, JcUIContextUtils.getText(ui));
	    }
		frameManager_.uiPresentRequestedByUser(ui);
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG,8448L)) {
			TRACELOG.exit(8448L,RAS_CLASS_NAME,RAS_PRESENT_UI);
	    }
	}

  	/*
	 *  Handle set color based on viewbar color value
	 *
	 */    
   public void setColor() {
   		// color_ must be non-null here. A name matching none of the five schemes leaves the
   		// current colors and the viewbar background as they were.
   		if (color_.equals("purple")) {
			foregroundSelected_ = new ColorUIResource(255,255,255);
			backgroundUnSelected_ = new ColorUIResource(188, 188, 205);
			backgroundSelected_ = new ColorUIResource( 82, 87, 130);
			viewbar_.setBackground(new ColorUIResource(188, 188, 205));
		} else if (color_.equals("blue")) {
			foregroundSelected_ = new ColorUIResource(255,255,255);
			backgroundUnSelected_ = new ColorUIResource( 175, 187, 192);
			backgroundSelected_ = new ColorUIResource(103, 119, 144);
			viewbar_.setBackground(new ColorUIResource( 175, 187, 192));
		} else if (color_.equals("green")) {
			foregroundSelected_ = new ColorUIResource(255,255,255);
			backgroundUnSelected_ = new ColorUIResource(195, 211, 203);
			backgroundSelected_ = new ColorUIResource(125, 150, 144);
			viewbar_.setBackground(new ColorUIResource(195, 211, 203));
		} else if (color_.equals("cappucino")) {
			foregroundSelected_ = new ColorUIResource(255,255,255);
		 	backgroundUnSelected_ = new ColorUIResource(200, 195, 188);
			backgroundSelected_ = new ColorUIResource(122, 111, 104);
			viewbar_.setBackground(new ColorUIResource(200, 195, 188));
		} else if (color_.equals("high contrast")) {
			foregroundSelected_ = new ColorUIResource(255,255,255);
			backgroundUnSelected_ = new ColorUIResource(240, 240, 240);
			backgroundSelected_ = new ColorUIResource(0,0,0);
			viewbar_.setBackground(new ColorUIResource(240, 240, 240));
		}
   }
	
	/**
	 * Create and show the right button popup menu on the view bar.  This menu contains the
	 * command to close all component UIs.
	 */
	public void showPopupMenu(Point p) {
		JPopupMenu popup = new JPopupMenu();
		// Only the first character of the mnemonic resource is used, so that string must be
		// non-empty.
		JMenuItem item = new JMenuItem(NLS_CLOSE_ALL,ScUtils.getNLSString(JcUserUtils.getBaseContext(),VIEWBAR_RES_NAME,"VIEWBAR_MENU_CLOSE_ALL_MNEMONIC").charAt(0));
		item.setActionCommand(NLS_CLOSE_ALL);
		item.addActionListener(this);
		popup.add(item);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // pack comes first so that getPreferredSize reflects the menu's contents.
        popup.pack();
        Dimension menuSize = popup.getPreferredSize();
        // getLocationOnScreen requires the viewbar to be showing. It is reached from a mouse press
        // on the viewbar.
        Point locationScreen = viewbar_.getLocationOnScreen();
        // x and y are the screen coordinates of the menu's far corner. Example: a screen width of
        // 1280, the viewbar at screen x 1000, a click at p.x 250 and a menu width of 100 give x =
        // 1350, so p.x moves left by 70 to 180.
        int x = p.x + locationScreen.x + menuSize.width;
        int y = p.y + locationScreen.y + menuSize.height;
        if (x > screenSize.width) {
        	p.x -= x - screenSize.width;
        }
        if (y > screenSize.height) {
        	p.y -= y - screenSize.height;
        }
		popup.show(viewbar_, p.x, p.y);
	}

	/**
	 * Revalidate and repaint the viewbar.
	 */
	private void showViewbar() {
		viewbar_.revalidate();
		viewbar_.repaint();
	}
}
