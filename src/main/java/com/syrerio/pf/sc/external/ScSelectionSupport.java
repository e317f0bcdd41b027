package com.syrerio.pf.sc.external;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper class that implements the machinery to support
 * managing ScSelectionListeners and dispatching an ScSelectionEvent.
 * 
 * @see com.syrerio.pf.sc.external.IScSelectionListener
 * @see com.syrerio.pf.sc.external.ScSelectionEvent
 * @see com.syrerio.pf.sc.external.IScSelectionSource
 */
public class ScSelectionSupport   implements IScSelectionSource {
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "5698-TKS" +
        "\n(C) Copyright Sample Vendor 2000. All rights reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    private static final String CLASSNAME = "ScSelectionSupport";  //$NON-NLS-1$
    private static final String CTOR = "ScSelectionSupport()";             //$NON-NLS-1$
    private static final String FIRE_SEL = 
      "fireSelectionChange( ScSelectionEvent event )";  //$NON-NLS-1$

    /** HashMap of listeners.                                               */
    private HashMap listeners_ = new HashMap();

    /**
     * Default constructor.
     */
    public ScSelectionSupport() {
        super();
    }
    /**
     * Adds a normal selection listener to this object.
     * @param listener The IScSelectionListener to add.
     */
    public void addSelectionListener(IScSelectionListener listener)
    {

        // The listener is both key and value, so adding an equal listener twice keeps one entry
        // and it is notified once. A null listener is accepted, but firing then throws
        // NullPointerException.
        listeners_.put( listener, listener );
    }
    /**
     * Fires a selection change event.  All IScSelectionListeners that are
     * subscribed via addSelectionListener()
     * will be sent an ScSelectionEvent via the selectionChanged() method
     * of the IScSelectionListener.
     * @param selectionEvent The selection event to dispatch.
     */
    public void fireSelectionChange( ScSelectionEvent selectionEvent )
    {
        // HashMap iteration order is unspecified, so listeners are not called in the order they
        // were added. Nothing is synchronized, so adding or removing a listener inside
        // selectionChanged can make the iterator throw ConcurrentModificationException.
        Iterator iterator = listeners_.entrySet().iterator();

        while( iterator.hasNext() )
           {
            ((IScSelectionListener)((Map.Entry)iterator.next()).getKey())
                   .selectionChanged( selectionEvent );
            } // end while
    }    // end fireSelectionChange


    /**
     * Removes the specified IScSelectionListener from
     * the subscriber list.
     * @param listener to remove from active subscription.
     */
    public void removeSelectionListener(IScSelectionListener listener)
    {

        // Removing a listener that was never added does nothing.
        listeners_.remove( listener );
    }
}    // end ScSelectionSupport class
