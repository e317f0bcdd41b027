package com.syrerio.pf.jc.session;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.util.JcFontUtils;
import com.syrerio.pf.jc.util.JcMultiLineLabel;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilImagePanel;
import com.syrerio.pfdk.uil.util.UilWindowUtils;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * This window has a white background with an area for the logo.
 * Below the logo is an area for the PF copyright text, shown in a
 * smaller font.
 */ 
public class JcSplashScreen extends JWindow implements IPfConstants, IPfRASConstants
{
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp" +
      "\n5698-TKS" +
      "\n(C) Copyright Example Corp. 2000. All rights reserved." +
      "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n\n";

  private static final String CLASSNAME = "JcSplashScreen";
  private static final String CTOR      = "JcSplashScreen()";
  private static final String SET_VISIBLE  = "setVisible(isDisplay)";

  public JcSplashScreen()
  {   
    // The entry record is written only when the logger is active and event 18560 passes the
    // loggable check.
    if (TRACELOG.isLogging()                                   &&
        PfisLoggable.isLoggable(TRACELOG,18560L)  )
      TRACELOG.entry(18560L, CLASSNAME, CTOR);

    UilImagePanel logo = new UilImagePanel(UilImageLoader.getImageIcon(
        ScUtils.getNLSString(null, SIGNON_RES, "LOGO_IMAGE")), false,true);

    // This transparent wrapper keeps its default flow layout, so the label keeps its preferred
    // size in the south slot and the white background shows around it.
    JPanel dummyPanel = new JPanel();
    dummyPanel.setOpaque(false);

    JcMultiLineLabel text = new JcMultiLineLabel(
        ScUtils.getNLSString(null, SIGNON_RES, "PF_COPYRIGHT_TEXT"));
    text.setOpaque(false);
    
    text.setFont(JcFontUtils.smaller(text.getFont()));
    dummyPanel.add(text);

    JPanel splashPanel = new JPanel(new BorderLayout());
    // Pads 10 pixels at the top and bottom and 20 pixels at the left and right.
    splashPanel.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));
    splashPanel.setBackground(IUilConstants.WHITE);

    splashPanel.add(BorderLayout.CENTER, logo);
    splashPanel.add(BorderLayout.SOUTH, dummyPanel);
    
    JPanel panel1 = new JPanel(new BorderLayout());
    panel1.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black));
    panel1.add(splashPanel);
    getContentPane().add(panel1);
    
    // Packing must follow the adds, so the window has its real size before setVisible centers it.
    pack();

    if (TRACELOG.isLogging()                                   &&
        PfisLoggable.isLoggable(TRACELOG,18688L)  )
      TRACELOG.exit(18688L, CLASSNAME, CTOR);
  }

  public final void setVisible(final boolean isDisplay)
  {
    if (TRACELOG.isLogging()                                 &&
        PfisLoggable.isLoggable(TRACELOG,16512L))
      TRACELOG.entry(16512L,CLASSNAME,SET_VISIBLE);

    // Calls from another thread are deferred to the event dispatch thread rather than changing the
    // window directly.
    if (SwingUtilities.isEventDispatchThread())
    {
      if (isDisplay)
      {
        // A call to show an already visible window does nothing, so the window is not re-centered.
        if (!isVisible())
        {
          UilWindowUtils.centerOnScreen(this);
          show();
        }
      }
      else if (isVisible())
      {
        super.setVisible(false);
      }
    }
    else
    {
      // Re-run on the event dispatch thread
      SwingUtilities.invokeLater(
        new Runnable()
        {
          public void run()
          {
            // This re-enters the method on the event dispatch thread, where the first branch runs.
            // The exit trace of the original call may be logged before this runs.
            setVisible(isDisplay);
          }
        }
                                );
    }

    if (TRACELOG.isLogging()                                 &&
        PfisLoggable.isLoggable(TRACELOG,16640L))
      TRACELOG.exit(16640L,CLASSNAME,SET_VISIBLE);
  }

  /**
   * These static fields are set when the class is initialized, before any constructor runs, so the
   * constructor can use them even though they are declared last.
   */
  private static final ILogger TRACELOG  = JcSessionLogger.TraceLog;
  private static final ILogger MESSAGELOG = JcSessionLogger.MsgLog;
  private static final String SIGNON_RES = "com.syrerio.pf.jc.nls.JcSignOnResources";

}
