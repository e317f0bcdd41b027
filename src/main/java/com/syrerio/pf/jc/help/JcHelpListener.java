package com.syrerio.pf.jc.help;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.BadIDException;
import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;

/**
 * Action listener for help buttons. CLOSE_HELP hides the help window; any other command shows it,
 * optionally retargets it to the source component's help ID, and switches to the view named by the
 * command.
 */
public class JcHelpListener
  implements ActionListener
{
  public static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of ExampleCo\n" +
      "5698-TKS\n"+
      "(C) Copyright ExampleCo 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - " +
      "Use, duplication, or\ndisclosure restricted by GSA " +
      "ADP Schedule Contract with ExampleCo.\n\n";


    /**
         * Reference to help broker
         */
	private JcHelpBroker helpBroker_ = null;
    /**
     * When true, each event moves the broker's current ID to the help ID of the component that
     * fired it. When false, the current ID is left alone.
     */
    private boolean alwaysChange_ = false;

    public static final String CLOSE_HELP = "CloseHelp";
    public static final String OPEN_HELP = "OpenHelp";

	private static final String CLASSNAME_ = "JcHelpListener";
	private static final String JHL_ = "JcHelpListener(JcHelpBroker, String, boolean)";
	private static final String AP_ = "actionPerformed(ActionEvent)";

	private static final ILogger TRACELOG_ = JcHelpLogger.TraceLog;
	private static final ILogger MSGLOG_ = JcHelpLogger.MsgLog;

  private final boolean debug = false;
  
  // Constructor sets the Help Broker references
  public JcHelpListener(JcHelpBroker broker)
  {
    this(broker, false);
  }

  /**
    * Constructor for the help listener. If alwaysChange
    * is true, the CurrentID is changed to the help ID of
    * the component that fired the event.
    */

  public JcHelpListener(JcHelpBroker helpBroker, boolean alwaysChange)
    {
      // isLogging() is checked first so the argument array is only built when tracing is on.
      if (((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 18560L))
        TRACELOG_.entry(18560L, CLASSNAME_, JHL_,
            new Object[]{helpBroker, new Boolean(alwaysChange)});

      this.helpBroker_ = helpBroker;
      this.alwaysChange_ = alwaysChange;

      if (((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 18688L))
          TRACELOG_.exit(18688L, CLASSNAME_, JHL_);
  }


  /**
   * actionPerformed is called when the help button is pressed.
   * Brings up the help dialog to the current view, which is
   * based on the action command.
   * @param event event from help button
   */

  public void actionPerformed(ActionEvent event)
  {
    if (((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L))
      TRACELOG_.entry(16544L, CLASSNAME_, AP_, "ActionEvent: Open Help");

    debug("ActionCommand is : " + event.getActionCommand() );

    // The constant is the receiver, so a null action command is not compared and falls into the
    // open branch.
    if (CLOSE_HELP.equals(event.getActionCommand()))
      {
        if (helpBroker_ != null)
          {
            helpBroker_.setDisplayed(false);
          }
      }
    else 
      {
        // Without a broker the event is ignored, apart from tracing.
        if (helpBroker_ != null)
          {
            // The ID is only changed for Component sources. Other sources reopen help on whatever
            // ID is already current.
            if ( alwaysChange_  &&
                (event.getSource() instanceof Component) )
              {
                HelpSet hs =
                  CSH.getHelpSet((Component)event.getSource());                

                if (hs == null)
                  {
                    hs = ((DefaultHelpBroker)helpBroker_).getHelpSet();
                  }

                String id = CSH.getHelpIDString((Component)event.getSource());

                debug("Found Id for button: " + id );

                // An invalid ID must not stop help from opening. The broker is moved to "jc_error"
                // instead and the window is still shown below.
                try
                  {
                    // Change the helpBroker's CurrentID
                    helpBroker_.setCurrentID(id);
                  }
                catch (BadIDException e)
                  { 
                    // The exception always goes to the message log. The ID and help set are only
                    // traced when tracing is on.
                    MSGLOG_.exception(4L, CLASSNAME_, AP_, e);

                    if (((IGate) TRACELOG_).isLogging())
                      {
                        TRACELOG_.text(16928L, CLASSNAME_, AP_, "Exception for invalid " +
                            "Help ID, id={0}, helpset={1}", id, e.getHelpSet());
                        TRACELOG_.exception(512L, CLASSNAME_, AP_, e);
                      }

                    // Set a default ID in case the specified one was invalid
                    helpBroker_.setCurrentID("jc_error");
                  }
                }
            
            // make it visible
            helpBroker_.setDisplayed(true);

            // Set the page to the specified view (Table of contents, index, etc)
            String action = event.getActionCommand();
            debug("ActionCommand: " + action );
            // A null or empty command keeps the broker's current view.
            if (action != null && !action.equals(""))
              {
                helpBroker_.setCurrentView(action);
              }
          }
      }
    if (((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L))
      TRACELOG_.exit(16672L, CLASSNAME_, AP_);

  }
	
  /**
   * debug is a compile-time false, so this never prints unless the constant is changed.
   */
  private void debug(String str)
  {
    if (debug)
      {
        System.out.println(CLASSNAME_ + ": " + str);
      }
  }

  /**
   * Produces, e.g., "JcHelpListener[broker=[...], isAlwaysChange=[true] ]".
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(CLASSNAME_);
    buf.append("[broker=[").append(this.helpBroker_).append("], ");
    buf.append("isAlwaysChange=[").append(this.alwaysChange_).append("] ]"); 
    return buf.toString();
  }
}
