package com.syrerio.pf.mcr.external;

import java.io.Serializable;

/**
 * An object of this class contains an individual portfolio
 * change that has occured to a specific component.
 */
public class McrPortfolioChange implements Serializable
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    /**
     * This constant specifies a component was added to a
     * portfolio.
     */
    public static final int COMPONENT_ADDED   = 0;

    /**
     * This constant specifies a component was removed from a
     * portfolio.
     */
    public static final int COMPONENT_REMOVED = 1;

    // This instance variable contains a reference to the
    // parent component's object.

    private McrComponent parent_;

    // This instance variable contains a reference to the
    // child component's object.

    private McrComponent child_;

    // This instance variable contains the operation performed
    // on the parent component.

    private int operation_;

    /**
     * This constructor creates a McrPortfolioChange object
     * with the specified parameters.
     *
     * @param parent     Parent component.
     * @param child      Child component.
     * @param operation  Operation performed on parent component.
     */
    public McrPortfolioChange(McrComponent parent, McrComponent child, int operation)
    {
        // References are stored without checks. A null parent is handled by getParentID; a null
        // child makes getChildID and toString throw NullPointerException.
        parent_    = parent;
        child_     = child;
        operation_ = operation;
    }

    /**
     * Get the child component's object.
     *
     * @return The child component.
     */
    public McrComponent getChild()
    {
        return child_;
    }

    /**
     * Get the ID of the child component.
     *
     * @return The child component's ID.
     */
    public McrID getChildID()
    {
        return child_.getID();
    }

    /**
     * Get the portfolio operation.
     *
     * @return The operation that was performed.
     */
    public int getOperation()
    {
        // The value is returned as passed to the constructor; nothing limits it to the two
        // constants.
        return operation_;
    }

    /**
     * Get the parent component's object.
     *
     * @return The parent component.
     */
    public McrComponent getParent()
    {
        return parent_;
    }

    /**
     * Get the ID of the parent component.
     *
     * @return The parent component's ID.
     */
    public McrID getParentID()
    {
        // A null parent gives null here, which toString prints as "null".
        if (parent_ == null)
        {
            return null;
        }

        return parent_.getID();
    }

    /**
     * Get a string representation of the object.
     *
     * @return A String value representing the object.
     */
    public String toString()
    {
        StringBuffer sb;

        sb = new StringBuffer();
        sb.append("\n");
        sb.append("Portfolio Change : ");
        sb.append(getChildID());

        // An operation other than COMPONENT_ADDED or COMPONENT_REMOVED appends no verb, so the two
        // IDs are printed back to back.
        if (getOperation() == COMPONENT_ADDED)
        {
            sb.append(" added to ");
        }
        else
        if (getOperation() == COMPONENT_REMOVED)
        {
            sb.append(" removed from ");
        }

        sb.append(getParentID());

        return sb.toString();
    }
}
