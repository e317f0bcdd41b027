package com.syrerio.pfdk.ful.scriptfu;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Item list whose optional case-insensitive sort is applied lazily, on reads. The list acts as its
 * own Comparator. Data items are keyed by the element itself.
 */
public class FulSfcList extends FulSfcComponent implements Comparator
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public FulSfcList(ISfcGui gui, String name)
    {
        super(gui, name);
        itemList_ = new Vector();
        dataItems_ = new Hashtable();
    }

    // sort the list
    private void sortItemList()
    {
        // With SORT_NONE the flag stays set, so a later sortAscending or sortDescending still
        // sorts on the next read.
        if (! sortNeeded_) return;

        if (! sortOrder_.equals(SORT_NONE))
        {
            Collections.sort(itemList_, this);
            sortNeeded_ = false;
        }
    }

    /**
     * Gets the index of the specified object in the Vector
     * @param obj the desired element
     *
     * @return the index of the element, if it exists, otherwise -1
     */
    public int indexOf(Object obj)
    {
        sortItemList();
        return itemList_.indexOf(obj);
    }

    /**
     * add the element to the vector
     */
    public void addElement(Object obj)
    {
        addElementAt(obj, itemList_.size());
    }

    /**
     * add the element to the vector at the position specified
     */
    public void addElementAt(Object obj, int pos)
    {
        // Out-of-range positions are clamped, not rejected. For example, -4 becomes 0, and 99 on a
        // 3-item list becomes 3.
        if (pos < 0)
        {
            pos = 0;
        }
        if (pos > itemList_.size())
        {
            pos = itemList_.size();
        }

        itemList_.insertElementAt(obj, pos);
        // When a sort order is set, the next read re-sorts, so the requested position is not kept.
        sortNeeded_ = true;
    }

    /**
     * Gets the element in the vector at the index
     */
    public Object getElementAt(int pos)
    {
        Object retVal = null;

        // This does not apply a pending sort, so the index refers to the order as last stored.
        if (pos < 0 || pos >= itemList_.size())
            return null;

        retVal = itemList_.elementAt(pos);
        return retVal;
    }

    /**
     * Removes all elements in the vector
     */
    public void removeAllElements()
    {
        itemList_.removeAllElements();
        dataItems_.clear();
    }

    /**
     * Removes the object from the vector
     */
    public void removeElement(Object obj)
    {
        // Removes every equal occurrence, not only the first, and each removal drops the matching
        // data item.
        int pos = itemList_.indexOf(obj);
        while (pos != -1)
        {
            removeElementAt(pos);
            pos = itemList_.indexOf(obj);
        }
    }

    /**
     * Removes the element from the vector at the position specified
     */
    public void removeElementAt(int pos)
    {
        if (pos < 0 || pos >= itemList_.size())
            return;

        // The element itself is the data key, so duplicate elements share one data item, and
        // removing one copy drops it for all of them.
        dataItems_.remove(itemList_.elementAt(pos));
        itemList_.removeElementAt(pos);
        sortNeeded_ = true;
    }

    /**
     * Get all of the elements in the list as an enumeration
     *
     * @return Enumeration
     */
    public Enumeration getEnumeration()
    {
        sortItemList();
        return itemList_.elements();
    }

    /**
     * Set the current value in the list
     * @param value the current value
     */
    public void setValue(Object value)
    {
        currentValue_ = value;
    }

    /**
     * Returns the current value in the list
     *
     * @return the current value
     */
    public Object getValue()
    {
        return currentValue_;
    }

    /**
     * Sorts the list to be in ascending order
     */
    public void sortAscending()
    {
        sortOrder_ = SORT_ASCENDING;
        sortNeeded_ = true;
    }

    /**
     * Sorts the list to be in descending order
     */
    public void sortDescending()
    {
        sortOrder_ = SORT_DESCENDING;
        sortNeeded_ = true;
    }

    /**
     * Order of list is not sorted based on callers ordering
     */
    public void sortNone()
    {
        // Applies any pending sort before turning sorting off, so the list keeps its last sorted
        // order instead of going back to insertion order.
        sortItemList();
        sortOrder_ = SORT_NONE;
    }

    /**
     * Returns the number of elements in the list
     *
     * @return int
     */
    public int getElementCount()
    {
        return itemList_.size();
    }

    /**
     * compares the strings of the objects given
     */
    public int compare(Object obj1, Object obj2)
    {
        // Uses toString ignoring case. Ties stay 0, and Collections.sort is stable, so equal items
        // keep their relative order.
        int retval = obj1.toString().compareToIgnoreCase(obj2.toString());
        if (sortOrder_.equals(SORT_DESCENDING) && retval != 0)
        {
            retval = 0-retval;
        }

        return retval;
    }

    /**
     * Set the data item for the given key
     * @param key the key
     * @param item the data item to be stored in the key
     */
    public void setDataItem(Object key, Object item)
    {
        dataItems_.put(key, item);
    }

    /**
     * Get the data item for the given key
     * @param key the key
     */
    public Object getDataItem(Object key)
    {
        return dataItems_.get(key);
    }

    /**
     * Returns the sorted live backing Vector, not a copy, so callers see later changes.
     */
    protected Vector getDataVector()
    {
        sortItemList();
        return itemList_;
    }

    private Vector itemList_ = null;
    private Hashtable dataItems_ = null;
    private Object currentValue_ = null;
    private boolean sortNeeded_ = true;

    private final String SORT_ASCENDING = "ascending";
    private final String SORT_DESCENDING = "descending";
    private final String SORT_NONE = "none";
    private String sortOrder_ = SORT_NONE;
}
