package com.syrerio.twh.rpi.repnav;

import java.util.Date;

/**
 * A saved view (output) of a report, as the report navigator lists it. Serializable, so a copy
 * handed on (NsViewResource) keeps its data.
 */
public class ViewResource implements java.io.Serializable
{
    private String _name = null;
    private String _descr = null;
    private boolean _shared = false;
    private String _srcReportName = null;
    private String _srcReportID = null;
    private Date _timestamp = null;
    private String _viewID = null;
    private int hash_ = 0;

    public ViewResource()
    {
    }

    /**
     * @param name The name of the view
     * @param description The description of the view
     * @param shared Whether the source report is public
     * @param srcReportName The name of the report the view was made of
     * @param srcReportID The ID of that report
     * @param timestamp When the view was made
     * @param viewID The ID of the view
     */
    public ViewResource(String name, String description, boolean shared, String srcReportName,
                        String srcReportID, Date timestamp, String viewID)
    {
        _name = name;
        _descr = description;
        _shared = shared;
        _srcReportName = srcReportName;
        _srcReportID = srcReportID;
        _timestamp = timestamp;
        _viewID = viewID;

        hash_ = 17;
        if (null != _viewID)
            hash_ = 37 * hash_ + _viewID.hashCode();
        if (null != _name)
            hash_ = 37 * hash_ + _name.hashCode();
        if (null != _descr)
            hash_ = 37 * hash_ + _descr.hashCode();
    }

    // copy constructor
    public ViewResource(ViewResource ref)
    {
        this(ref._name, ref._descr, ref._shared, ref._srcReportName, ref._srcReportID, ref._timestamp, ref._viewID);
    }

    public String getName()
    {
        return _name;
    }

    public String getDescription()
    {
        return _descr;
    }

    public boolean getShared()
    {
        return _shared;
    }

    public String getSrcReportName()
    {
        return _srcReportName;
    }

    public Date getTimestamp()
    {
        return _timestamp;
    }

    public String getViewId()
    {
        return _viewID;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (false == (o instanceof ViewResource))
            return false;
        ViewResource v = (ViewResource) o;
        return hash_ == v.hash_ && same(_viewID, v._viewID) && same(_name, v._name) && same(_descr, v._descr);
    }

    private static boolean same(String a, String b)
    {
        return (null == a) ? (null == b) : a.equals(b);
    }

    public int hashCode()
    {
        return hash_;
    }
}
