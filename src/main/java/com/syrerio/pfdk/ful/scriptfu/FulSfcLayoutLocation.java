package com.syrerio.pfdk.ful.scriptfu;

/**
 * Holds one layout position in string form, int form or both. Each form is filled in from the
 * other the first time it is asked for.
 */
public class FulSfcLayoutLocation
{

    /**
     * Creates a location from its string form.
     *
     * @param position
     */
    public FulSfcLayoutLocation(String position)
    {
        strLocation_ = position.trim();
    }

    /**
     * Creates a location from its index.
     *
     * @param position
     */
    public FulSfcLayoutLocation(int position)
    {
        iLocation_ = position;
    }

    /**
     * An int below 0 counts as unset, so a location built from a negative index prints as
     * EMPTY_LOCATION.
     */
    public String toString()
    {
        //if the internal storage is not yet in String format
        if (strLocation_ == null)
        {
            //convert from int format if it exists
            if (iLocation_ > -1)
                strLocation_ = iLocation_ + "";
            else if (strLocation_ == null)
                strLocation_ = EMPTY_LOCATION;
        }

        return strLocation_;
    }

    /**
     * Returns -1 when no int form exists or the string does not parse. For example, " 3 " gives 3
     * because the constructor trims it, while "top" gives -1 and also turns the string form into
     * EMPTY_LOCATION.
     */
    public int toInt()
    {
        //if the internal storage is not yet in int format
        if (iLocation_ < 0)
        {
            //convert from String format if it exists
            if (strLocation_ != null && !strLocation_.equals(EMPTY_LOCATION))
            {
                try
                {
                    iLocation_ = Integer.valueOf(strLocation_).intValue();
                }
                catch (Exception e)
                {
                    //position contains invalid data, set to empty location
                    strLocation_ = EMPTY_LOCATION;
                }
            }
        }
        return iLocation_;
    }

    public boolean equals(Object obj)
    {
        // Compares string forms only, so a location built from 3 equals one built from "3".
        return this.toString().equals(obj.toString());
    }

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    String strLocation_ = null;
    int iLocation_ = -1;
    public static final String EMPTY_LOCATION = "null";
}
