package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Ordered list of layout locations with one shared cursor. nextLocation and hasMoreLocations both
 * advance or read that same enumeration.
 */
public class FulSfcLayoutLocationMap
{

    /**
     * Build a list of locations from the given String.
     * The String is expected to be a comma delimited list of
     * locations.
     *
     * @param positionList
     */
    public FulSfcLayoutLocationMap(String positionList)
    {
        init();
        // A null list leaves the map empty instead of failing.
        addLocationList(positionList);
    }

    public FulSfcLayoutLocationMap(int iLocation)
    {
        init();
        addLocationIndex(iLocation);
    }

    private void init()
    {
        locations_ = new Vector();
    }

    public void addLocationList(String positionList)
    {
        if (positionList == null)
            return;

        // The list is lowercased before splitting. Empty entries between adjacent commas are
        // skipped, and each location trims its own token, so "Top, 2" yields "top" and "2".
        StringTokenizer st = new StringTokenizer(positionList.toLowerCase(), ",");

        while (st.hasMoreTokens())
        {
            locations_.add(new FulSfcLayoutLocation(st.nextToken()));
        }
    }

    public void addLocationIndex(int iLocation)
    {
        locations_.add(new FulSfcLayoutLocation(iLocation));
    }

    /**
     * Returns the next FulSfcLayoutLocation or null if this is the end of the locations.
     *
     * @return FulSfcLayoutLocation
     */
    public FulSfcLayoutLocation nextLocation()
    {
        FulSfcLayoutLocation nextLoc = null;

        if (enum_ == null)
        {
            enum_ = locations_.elements();
        }

        // Returns null instead of throwing once the list is used up. Call resetLocations to walk
        // it again.
        if (hasMoreLocations())
        {
            nextLoc = (FulSfcLayoutLocation) enum_.nextElement();
        }
        return nextLoc;
    }

    /**
     * Returns true if there are more locations to place the component.
     *
     * @return boolean
     */
    public boolean hasMoreLocations()
    {
        if (enum_ == null)
        {
            enum_ = locations_.elements();
        }

        return enum_.hasMoreElements();
    }

    /**
     * Resets the enum on the list of locations so they can be iterated through again.
     */
    public void resetLocations()
    {
        enum_ = locations_.elements();
    }

    public String toString()
    {
        Enumeration e = locations_.elements();
        String listLocations = "";
        while (e.hasMoreElements())
        {
            // The output is comma joined in the form the String constructor accepts, for example
            // "top,2".
            listLocations += e.nextElement().toString();

            if (e.hasMoreElements())
                listLocations += ",";
        }

        return listLocations;
    }

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    private Enumeration enum_ = null;
    private Vector locations_ = null;
}
