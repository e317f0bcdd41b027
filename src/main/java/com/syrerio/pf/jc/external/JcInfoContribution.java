package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pfdk.uil.util.threadsafe.IUilSimplePropertyChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeListener;

/**
 * Holds a piece of message text and notifies registered listeners
 * whenever the text changes.
 */
public class JcInfoContribution implements IUilSimplePropertyChangeSource, IPfConstants, IPfRASConstants {

 private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Example Vendor Inc.\n" +
  "5698-TKS\n" +
  "(C) Copyright Example Vendor Inc. 2000. All rights reserved.\n\n" +
  "US Government Users Restricted Rights - Use, duplication, or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

    private static final String CLASSNAME          = "JcInfoContribution";
    private static final String CTOR0              = "JcInfoContribution()";
    private static final String CTOR1              = "JcInfoContribution(initText)";
    private static final String SET_TEXT           = "setText(text)";
    private static final String ADD_LISTENER       = "addPropertyChangeListener(listener)";
    private static final String REMOVE_LISTENER    = "removePropertyChangeListener(listener)";


    /**
     * Property name sent on every setText call. It contains a space, so listeners must match this
     * exact string rather than a bean-style name.
     */
    public static final String PROP_TEXT_CHANGED   = "Text changed";

    private static final ILogger TRACELOG = JcServicesLogger.TraceLog;
    private static final ILogger MESSAGELOG = JcServicesLogger.MsgLog;

    /** Property change support. */
    private UilSafePropertyChangeSupportForAWT pcs_ = null;

    private String text_ = null;


    /**
     * Public ctor.  Creates a contribution without text.
     */
    public JcInfoContribution() {
        // Delegates so that pcs_ is always created. text_ stays null until setText is called.
        this(null);
    }


    /**
     * Public ctor.  Creates a contribution with the given initial text.
     */
    public JcInfoContribution(String initText) {
        // Tracing happens only when the logger is active and the mask passes. The constructor uses
        // its own masks, not the 0x4080/0x4100 pair used by the other methods.
        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4880)) {
           TRACELOG.entry(0x4880, CLASSNAME, CTOR1, initText);
        }

        // A null argument leaves text_ at its null default, so both constructors end in the same
        // state.
        if (initText != null) {
            text_ = initText;
        }
        pcs_ = new UilSafePropertyChangeSupportForAWT(this);  // don't get a null pointer exception
                                                              // when firing events later

        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4900)) {
           TRACELOG.exit(0x4900, CLASSNAME, CTOR1);
        }
    } // end of ctor


    /**
     * Adds a listener that will be notified when the text of the
     * <code>JcInfoContribution</code> changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4080)) {
           TRACELOG.entry(0x4080, CLASSNAME, ADD_LISTENER, listener);
        }

        pcs_.addPropertyChangeListener(listener);

        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4100)) {
           TRACELOG.exit(0x4100, CLASSNAME, ADD_LISTENER);
        }
    } // end of addPropertyChangeListener()    


    /**
     * Gets the text referenced by this <code>JcInfoContribution</code>.
     */
    public String getText() {
        return text_;
    }


    /**
     * Removes a listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4080)) {
           TRACELOG.entry(0x4080, CLASSNAME, REMOVE_LISTENER, listener);
        }

        pcs_.removePropertyChangeListener(listener);

        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4100)) {
           TRACELOG.exit(0x4100, CLASSNAME, REMOVE_LISTENER);
        }
    } // end of removePropertyChangeListener()


    /**
     * Sets the message text and notifies the listeners.
     */
    public void setText(String text) {
        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4080)) {
           TRACELOG.entry(0x4080, CLASSNAME, SET_TEXT, text);
        }

        // Stored before firing, so a listener that calls getText() on the source sees the new
        // text.
        text_ = text;

        // The new value is this contribution, not the text, and the old value is null. This method
        // never compares against the previous text, so setting the same text again still reaches
        // pcs_.
        pcs_.firePropertyChange(PROP_TEXT_CHANGED,
                                null,
                                this);

        if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 0x4100)) {
           TRACELOG.exit(0x4100, CLASSNAME, SET_TEXT);
        }
    } // end of setText()

} // end of class
