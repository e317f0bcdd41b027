package com.syrerio.pf.jc.indicator;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.beans.PropertyChangeEvent;

import javax.swing.Box;
import javax.swing.SwingUtilities;

/**
 * The JcStatusArea class provides a status area that displays a status indicator
 * for a status contribution.
 */

public class JcStatusArea extends JcFooterPanel
		implements 
			IUilPropertyChangeListenerOnAWTThread,
			IPfConstants, 
			IPfRASConstants {
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Software\n5698-TKS\n(C) Copyright Example Software Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Corp.\n\n";  //$NON-NLS-1$
	private final static String CLASSNAME = "JcStatusArea";  //$NON-NLS-1$
	private final static String CTOR1 = "JcStatusArea()";  //$NON-NLS-1$
	private final static String BUILD_INDICATOR = "buildIndicator(contrib)";  //$NON-NLS-1$
	private final static String ADD_INDICATOR = "addIndicator( contrib )";  //$NON-NLS-1$
	private final static String REMOVE_INDICATOR = "removeIndicator()";  //$NON-NLS-1$
	private final static String PROP_CHANGE = "propertyChange(evt)";  //$NON-NLS-1$
	
	private static final ILogger TRACELOG = JcIndicatorLogger.TraceLog;
	private static final ILogger MESSAGELOG = JcIndicatorLogger.MsgLog;

	private static final String INDICATOR_RES = "com.syrerio.pf.jc.nls.JcIndicatorResources";  //$NON-NLS-1$

	/**
	 * At most one indicator is shown at a time; null means none is shown and property events are
	 * ignored.
	 */
	private JcStatusIndicator indicator_;
	/**
	 * The contribution the current indicator was built for.
	 */
	private JcStatusContribution contrib_;
	/**
	 * Constructor.
	 */
	public JcStatusArea() {
		
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
			TRACELOG.entry(18560L, CLASSNAME, CTOR1);

		indicator_ = null;

		// The 200-pixel strut reserves width for the area, so it keeps its size when no indicator
		// is present.
		UilGridBagHelper.addComponent(this, Box.createHorizontalStrut(200), 3, 1, 1, 1, 0.0, 0.0, 0, 15);

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
			TRACELOG.exit(18688L, CLASSNAME, CTOR1);
	}
	
	/**
	 * Add a new indicator to display the contribution in its first state.  Start it
	 * if the contribution is in its started state.
	 * 
	 * @param contrib    The contribution item to display information about
	 */
	public void addIndicator(final JcStatusContribution contrib)  {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry(16512L, CLASSNAME, ADD_INDICATOR, contrib);
		
		// Off the event dispatch thread the work is posted with invokeLater, so the caller returns
		// before the indicator exists; the exit trace is written either way.
		if (SwingUtilities.isEventDispatchThread()) {
			// The previous indicator is taken off the panel before its replacement is built, so
			// only one is ever in the layout.
			if (indicator_ != null)
				removeIndicator(contrib_);

			//do this whether the indicator is visible or not, 
			//so that it is in the proper state when/if enabled later
			indicator_ = buildIndicator( contrib );
			contrib_ = contrib;

			UilGridBagHelper.addComponent(this, indicator_, 3, 0, 1, 1, 1.0, 0.0, 2, 13);
			
			// A contribution that is already running when added starts at once, showing its
			// current text.
			if ( contrib.isStarted() )
				indicator_.start( contrib.getText());
		}
		else {		
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					addIndicator(contrib);
				}
			});
		}
		
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit(16640L, CLASSNAME, ADD_INDICATOR);
	}

	/**
	 * Create a new indicator based on the contribution's default properties.
	 * @return        The new indicator
	 */
	private JcStatusIndicator buildIndicator( JcStatusContribution contrib ) {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
			TRACELOG.entry(8320L, CLASSNAME, BUILD_INDICATOR, contrib);
		
		JcStatusIndicator indicator = new JcStatusIndicator( 
					contrib.getIndicatorStyle(), 
					contrib.getText(),
					contrib.getValue(),
					contrib.getMinimum(),
					contrib.getMaximum(),
					contrib.isStoppable(),
					contrib );

		indicator.setVisible( contrib.isIndicatorVisible() );
		// Every built indicator also subscribes this area to the contribution; removeIndicator is
		// where that subscription is dropped.
		contrib.addPropertyChangeListener( this );
		
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
			TRACELOG.exit(8448L, CLASSNAME, BUILD_INDICATOR, indicator);
		
		return indicator;
	}

	/** 
	 * Process property change events.
	 * @param evt       The event that changed
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			TRACELOG.entry(16544L, CLASSNAME, PROP_CHANGE, evt);
				
		String type = evt.getPropertyName();
		// The event's new value is taken to be the contribution itself, not the changed property,
		// and each branch re-reads what it needs from it. Any other type fails this cast.
		final JcStatusContribution contrib = (JcStatusContribution)evt.getNewValue();
		if ( indicator_ != null ) {
			if ( type == "Show" ) {
				indicator_.setVisible( contrib.isIndicatorVisible() );
			}
			else if ( type == "Start" ) {
				// Start forces the indicator visible even when the contribution's own visibility
				// flag is false.
				indicator_.setVisible( true );
				indicator_.start( contrib.getText() );
			}
			else if ( type == "Stop" ) {
				indicator_.stop(contrib.getText());
			}
			else if ( type == "Value changed" ) {
				indicator_.setValue( contrib.getValue() );
			}
			else if ( type == "Text changed" ) {
				indicator_.setText( contrib.getText() );
			}
			else if ( type == "Value and text changed" ) {
				indicator_.setValue( contrib.getValue());
				indicator_.setText( contrib.getText() );
			}
			else if ( type == "Style changed" ) {
				//remove the old indicator, add the new indicator
				indicator_.setVisible( false );
				// Style and stoppable are constructor arguments of JcStatusIndicator, so changing
				// them means building a new indicator rather than updating the current one.
				removeIndicator(contrib);
				addIndicator( contrib );
				indicator_.setVisible( true );
			}
			else if ( type == "Stoppable changed" ) {
				//rebuild the indicator with the new stoppable state,
				//keeping its current visibility
				boolean indState = indicator_.isVisible();
				if(indState == true) {
					indicator_.setVisible(false);
				}
				removeIndicator(contrib);
				addIndicator( contrib );
				if(indState == true) {
					indicator_.setVisible( true );
				}
			}
		}
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			TRACELOG.exit(16672L, CLASSNAME, PROP_CHANGE);
	}

	/**
	 * Remove the current visible indicator from this StatusArea.
	 */
	public void removeIndicator(final JcStatusContribution contrib) {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry(16512L, CLASSNAME, REMOVE_INDICATOR);
		
		// Removal is also moved onto the event dispatch thread, so a call from another thread
		// returns before the component is gone.
		if (SwingUtilities.isEventDispatchThread()) {
			if (indicator_ != null) {
				indicator_.setVisible( false );		
				remove(indicator_);
				indicator_ = null;
				// Unsubscribing here keeps later events from this contribution from reaching an
				// area that no longer shows it.
				contrib.removePropertyChangeListener( this );
				// Revalidate so the layout is recomputed without the removed component.
				revalidate();
			}
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					removeIndicator(contrib);
				}
			});
		}
		
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit(16640L, CLASSNAME, REMOVE_INDICATOR);
	}	
}
