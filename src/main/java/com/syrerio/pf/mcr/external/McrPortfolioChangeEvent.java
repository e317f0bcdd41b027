package com.syrerio.pf.mcr.external;

import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

/**
 * This event object represents the portfolio changes that
 * occurred to a component.
 */
public class McrPortfolioChangeEvent extends EventObject
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    // This instance variable references the list of
    // portfolio changes.

    private List portfolioChangeList_;

    /**
     * This constructor creates a McrPortfolioChangeEvent
     * object.
     *
     * @param source               Object that fired the event.
     * @param portfolioChangeList  List of changes.
     */
    public McrPortfolioChangeEvent(Object source, List portfolioChangeList)
    {
        super(source);

        // The caller's list is kept by reference, so later changes to it show through iterator and
        // toString. A null list makes both throw NullPointerException.
        portfolioChangeList_ = portfolioChangeList;
    }

    /**
     * Get an iterator for the list of portfolio changes that have
     * occurred for the component.
     *
     * @return Iterator object.
     */
    public Iterator iterator()
    {
        return portfolioChangeList_.iterator();
    }

    /**
     * Get a string representation of the object.
     *
     * @return String representing the event object.
     */
    public String toString()
    {
        StringBuffer sb;

        sb = new StringBuffer();
        // The count is written directly before the list text with no separator, e.g. "2[...]" for
        // two changes.
        sb.append(portfolioChangeList_.size());
        sb.append(portfolioChangeList_.toString());

        return sb.toString();
    }
}
