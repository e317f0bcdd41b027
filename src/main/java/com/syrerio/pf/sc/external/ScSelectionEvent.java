package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;

import java.util.Collection;
import java.util.EventObject;

/**
 * An ScSelectionEvent object is sent as an argument to 
 * selectionChanged( ScSelectionEvent ) to all IScSelectionListeners
 * that are registered with the object that initiates the broadcast notification.
 * @see com.syrerio.pf.sc.external.IScSelectionListener
 * @see java.util.EventObject 
 */
public class ScSelectionEvent extends EventObject {
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "5698-TKS" +
        "\n(C) Copyright Sample Vendor 2000. All rights reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /** Constants for RAS.  */
    private static final String CLASSNAME      = "ScSelectionEvent";  //$NON-NLS-1$
    private static final String CTOR1          = "ScSelectionEvent(Object, Object[], Class)";  //$NON-NLS-1$
    private static final String CTOR2          = "ScSelectionEvent(Object, Collection, Class)";  //$NON-NLS-1$
    private static final String CTOR3          = "ScSelectionEvent(Object, Collection)";  //$NON-NLS-1$
    private static final String CTOR4          = "ScSelectionEvent(Object, Object[])";  //$NON-NLS-1$
    private static final String CTOR5          = "ScSelectionEvent(Object, PfTypeSafeList)";  //$NON-NLS-1$
    private static final String GET_SEL1       = "getSelectionAsArray()";  //$NON-NLS-1$
    private static final String GET_SEL2       = "getSelectionAsList()";   //$NON-NLS-1$
    private static final String GET_SEL_CLASS  = "getSelectionClass()";   //$NON-NLS-1$
    
    /** List that contains objects that are currently selected.                     */
    private PfTypeSafeList selection_ = null;
    /** Flag that tells whether the selection may be published.                     */
    private boolean publishable_ = false;

    /**
     * Constructor that takes an object representing the source and a PfTypeSafeList.
     * @param source Source of the selection.
     * @param selection A PfTypeSafeList containing the current selection.
     */
    public ScSelectionEvent( Object                 source,
                             PfTypeSafeList         selection )
    {         
        super( source );
        // The list is kept as given. A null list is stored too, and the getters then throw
        // NullPointerException.
        selection_ = selection;

    }

    /**
     * Constructor that takes an object representing the source and a Collection.
     * @param source Source of the selection.
     * @param selection A Collection containing the current selection.
     */
    public ScSelectionEvent( Object     source,
                             Collection selection )
    {         
        super( source );
        // The collection is wrapped in a new PfTypeSafeList, so getSelectionAsList returns a
        // different object from the argument.
        selection_ = new PfTypeSafeList( selection );

    }
    /**
     * Constructor that takes an object representing the source, a Collection
     *  and a Class object. The contents of the Collection
     * must be of the same type as the Class object.
     * @param source Source of the selection.
     * @param selection A Collection containing the current selection.
     * @param elementClass Class type of the elements in selection.
     */
    public ScSelectionEvent( Object     source,
                             Collection selection,
                             Class      elementClass )
    {         
        super( source );
        // The element class is passed explicitly, and every element must be of this type.
        selection_ = new PfTypeSafeList( elementClass,
                                     selection );

    }
    /**
     * Constructor that takes an object representing the source and an array
     * of objects representing the selection.
     * @param source Source of the selection.
     * @param selection An array containing the current selection.
     */
    public ScSelectionEvent( Object source,
                             Object[] selection )
    {         
        super( source );
        // This is the same as the Collection form but built from an array, with no element type
        // given.
        selection_ = new PfTypeSafeList( selection );

    }
    /**
     * Constructor that takes an object representing the source, an array
     * of objects representing the selection and a Class object. The members of 
     * array must be the same type as the Class object.
     * @param source Source of the selection.
     * @param selection An array containing the current selection.
     * @param elementClass Class type of the elements in selection.
     */
    public ScSelectionEvent( Object  source,
                             Object[] selection,
                             Class    elementClass )
    {         
        super( source );
        // This is the array form with an explicit element class, which every member must match.
        selection_ = new PfTypeSafeList( elementClass,
                                    selection );
    }
    /**
     * Retrieves the current selection as an array of Objects.
     * @return An array of objects representing the current object selection.
     */
    public Object[] getSelectionAsArray()
    {


        return selection_.toArray();
    }
    /**
     * Retrieves the current selection as a PfTypeSafeList.
     * @return A PfTypeSafeList representing the current selection.
     */
    public PfTypeSafeList getSelectionAsList()
    {


        // This returns the stored list, not a copy. Every listener sent this event shares it, so a
        // change made by one is seen by the next.
        return selection_;
    }
    /**
     * Delegates to selection to determine selections' element type.
     */
    public Class getSelectionClass()
    {


        // The type comes from the list, whichever constructor built it.
        return selection_.getType();
    }
    /**
     * Returns whether this event can be published.
     * @return Is this event publishable? true means yes, false means no.
     */
    public boolean isPublishable()
    {


        // This stays false unless setPublishable(true) has been called, since no constructor sets
        // it.
        return publishable_;
    }
    /**
     * Set publishable flag. Use this method to inform other objects if it is possible
     * to publish the resources that are represented in this ScSelectionEvent.
     * @param publishable Is this event publishable? true means yes, false means no.
     */
    public void setPublishable( boolean publishable )
    {


        publishable_ = publishable;
    }
    /**
     * Output starts with a newline and puts the flag on its own line, e.g. "...Selection List =
     * <list>\nIs event publishable? = false".
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "\nScSelectionEvent.toString():" )             //$NON-NLS-1$
        .append( "Selection List = " )                                 //$NON-NLS-1$
        .append( selection_ )
        .append( "\nIs event publishable? = " )                       //$NON-NLS-1$
        .append( publishable_ );

        return buffer.toString();
    }
}    // end ScSelectionEvent class
