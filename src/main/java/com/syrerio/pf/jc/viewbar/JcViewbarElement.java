/*
 * Arranges viewbar buttons in a gapless, left-aligned row and switches their hover look as a
 * group. Forwarded mouse events call paintButtons, which walks every child, maps its state to the
 * requested NORMAL or ROLLED_OVER look while keeping selection, and repaints it. A UI context is
 * stored and returned but plays no part in painting. Trace records are written only when the
 * shared trace logger is on and the level passes.
 */
package com.syrerio.pf.jc.viewbar;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.IJcUIContext;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class JcViewbarElement extends JPanel
                              implements IPfRASConstants 
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

private static final String RAS_CLASS_NAME      = "JcViewbarElement";
private static final String RAS_CONSTRUCTOR     = "JcViewbarElement()";
private static final String RAS_PAINT_BUTTONS   = "paintButtons( int state ) ";

	private IJcUIContext uiContext_;
	/**
	 * Shared trace logger for the viewbar package; each call checks isLogging and the level first,
	 * so the Integer arguments are only built when tracing is on.
	 */
	private static final ILogger TRACELOG = JcViewbarLogger.TraceLog;

	public JcViewbarElement() 
	{
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
			TRACELOG.entry(18560L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
		// Zero horizontal and vertical gaps make the buttons sit edge to edge from the left.
		this.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));	
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
			TRACELOG.exit(18688L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
	}

	public IJcUIContext getUIContext() {
		return uiContext_;
	}
	/**
	 * The class does not implement MouseListener, so these run only when another object forwards
	 * events; entering sets hover state ROLLED_OVER.
	 */
	public void mouseEntered(MouseEvent e) {
		paintButtons(JcViewbarButton.ROLLED_OVER);
	}
	/**
	 * Leaving restores state NORMAL.
	 */
	public void mouseExited(MouseEvent e) {
		paintButtons(JcViewbarButton.NORMAL);
	}
private void paintButtons(int state) {	
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
		TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_PAINT_BUTTONS, new Integer(state));
	
	// Every child must be a JcViewbarButton, because each one is cast below and any other
	// component raises ClassCastException; with no children the loop does not run and only the
	// trace records are written.
	Component[] tbc = this.getComponents();	
	int numButtons = tbc.length;
 	for(int i=0;i<numButtons;i++)
 	{ 		 		
 		JcViewbarButton button = (JcViewbarButton) tbc[i];
 		// States other than NORMAL to SELECTED_ROLLED_OVER are left as they are but the button is
 		// still repainted.
 		switch (button.getState()) {
			case JcViewbarButton.NORMAL :
			case JcViewbarButton.ROLLED_OVER :			
				button.setState(state);
				break;
			// For example, a SELECTED button asked for ROLLED_OVER becomes SELECTED_ROLLED_OVER,
			// and the same button asked for NORMAL returns to SELECTED.
			case JcViewbarButton.SELECTED :
			case JcViewbarButton.SELECTED_ROLLED_OVER :
				// selected buttons move to the selected state paired with NORMAL or ROLLED_OVER
				if (state == JcViewbarButton.NORMAL)
					button.setState(JcViewbarButton.SELECTED);
				else if (state == JcViewbarButton.ROLLED_OVER)
					button.setState(JcViewbarButton.SELECTED_ROLLED_OVER);				
				else
					button.setState(state);				
				break;				
		}
		
		// The button is repainted whether or not its state changed, and the trace record that
		// follows shows the state it now holds.
		button.repaint();
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 9216L))
			TRACELOG.text(9216L, RAS_CLASS_NAME, RAS_PAINT_BUTTONS, button.getText(), new Integer(button.getState()));
		
	}	    	
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
		TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_PAINT_BUTTONS);
}
	public void setUIContext(IJcUIContext uic)
	{
		uiContext_ = uic;
	}

}
