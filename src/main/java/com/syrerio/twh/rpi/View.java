package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.twh.rpi.repnav.DBHandlerNav;
import com.syrerio.twh.rpi.repnav.ReportResource;

import java.util.Date;
import java.util.Properties;

//*****************************************************************************
// FILE : View.java
//
// CLASS : View
//
//*****************************************************************************
public class View extends TimeProperties {

    private static final String sClassRevision = "$Revision: @(#) 03 1.22 src/com/syrerio/twh/rpi/View.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:24 $";
    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
        + "Example Data Warehouse, v 1.1.0" + "\n"
        + "(C) Copyright Example Vendor Inc. 2002.  All Rights Reserved.\n" + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "Example Vendor Inc.\n" + "\n";
    private static final String RAS_CLASSNAME = "View";
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg = TWHRPILogger.Msg;
    /**
     * Sampled once when the class loads, so later changes to the trace gate are not seen by this
     * class.
     */
    private static boolean _isLogging = false;
    static {
        _isLogging = ((IGate) _logTrace).isLogging();
    }


    private String     _viewId    = null;
    private String     _name      = null;
    private String     _descr     = null;
    /**
     * Neither constructor sets this field. A view keeps day granularity (1) until
     * setTimeGranularity is called, and that is the value saveView stores in TIME_GRAN.
     */
    private int        _timeGranul= TIME_GRANUL_DAY;
    private Date       _timestamp = null;
    private String     _xmlOutput = null;
    private ReportResource _rr    = null;

    /**
     * Granularity codes are kept as plain ints. setTimeGranularity does not check that a value is
     * one of these four.
     */
    public static final int TIME_GRANUL_HOUR    = 0;
    public static final int TIME_GRANUL_DAY     = 1;
    public static final int TIME_GRANUL_WEEK    = 2;
    public static final int TIME_GRANUL_MONTH   = 3;

    /*********************************************************************/
    // View
    //
    // Builds a view of the given report. The view timestamp is the
    // current time shifted back by timeGran milliseconds.
    //
    // param: reportId - String report ID to build view of
    // param: ownerId  - owner passed on to the report lookup
    // param: timeGran - offset subtracted from the current time
    public View(String reportId, String ownerId, int timeGran)
        throws Exception
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "View(byte[],String,int)",
                new Object [] { reportId, ownerId,
                                new Integer(timeGran) } );
        }

        // If the report cannot be read, the lookup's exception propagates before any field of this
        // view has been set.
        Report rep = DBHandlerNav.getReport(reportId, ownerId);
        long currentTime = new Date().getTime();
        // Moves the timestamp back by timeGran milliseconds. For example, timeGran 7200000 gives a
        // time two hours earlier, and a negative value moves it forward. DBHandlerREE passes the
        // default zone's raw offset here.
        _timestamp = new Date(currentTime - timeGran);

        // The name is suffixed with a space and the unshifted creation time in milliseconds. That
        // suffix is 14 characters, so with saveView's 64-character limit the report name can be at
        // most 50 characters before saving fails.
        _name        = rep.getName() + " "+ new Long(currentTime).toString();
        _descr       = rep.getDescription();
        // The time selection properties come from the report through the superclass. The view ID
        // stays null, and the XML output stays null until setXmlOutput is called.
        super.initTimeProperties(rep.getTimeProperties());
        // getSrcReportID, getSrcReportName, getSrcReportType and isPublic all read the source
        // report through this object.
        _rr          = new ReportResource(rep);

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "View(byte[],String,int)" );
        }

    }
    /*********************************************************************/
    public View(String reportId, int timeGran)
        throws Exception
    {
        // No owner is passed on to the report lookup.
        this(reportId, null, timeGran);

    }
    /*********************************************************************/
    // View
    //
    // Constructs a view from its atomic property values.
    //
    // param:
    //        name - view name
    //        descr - view description
    //        timestamp - timemark of creating the view
    //        viewId - view ID
    //        timeProp - time selection properties
    //        xmlOut   - XML output for the view
    //        rr       - reference to the report of which this view was created
    //
    // return: none
    public View( String name,
                 String descr,
                 Date timestamp,
                 String   viewId,
                 Properties timeProp,
                 String   xmlOut,
                 ReportResource rr )
    {
        // Rebuilds a view from stored values without any database access. Time granularity is not
        // among the arguments, so it stays at day until setTimeGranularity is called.
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "View(String,String,Date,byte[],Properties,String,ReportResource)",
                new Object [] { name, descr, timestamp, viewId,
                        timeProp, xmlOut, rr } );
        }

        _name        = name;
        _descr       = descr;
        _timestamp   = timestamp;
        _viewId      = viewId;
        super.initTimeProperties(timeProp);
        _xmlOutput   = xmlOut;
        // Pass a non-null rr if isPublic or the getSrcReport methods will be called, since they
        // dereference it without a check.
        _rr          = rr;

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "View(String,String,Date,byte[],Properties,String,ReportResource)" );
        }

    }

    /**********************************************************************/
    // setXmlOutput
    //
    //  Sets the XML output document for the view
    //
    public void setXmlOutput(String xmlOutput)
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "void setXmlOutput(String)",
                xmlOutput );
        }
        // No length check is made here. saveView rejects output longer than 25000 characters.
        _xmlOutput = xmlOutput;

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "void setXmlOutput(String)" );
        }

    }

    //*********************************************************************************
    // getRR
    //   Get the ReportResource object of this View.
    // param: none
    // return: ReportResource -  RR
    public ReportResource getRR()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "ReportResource getRR()" );
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "ReportResource getRR()", _rr );
        }
        return _rr;
    }


    //*********************************************************************************
    // setRR
    //   Sets the ReportResource object of this View.
    // param: ReportResource -  RR
    // return: none
    public void setRR(ReportResource rr)
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "void setRR(ReportResource)",
                rr);
        }

        _rr = rr;

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "void setRR(ReportResource)" );
        }

    }


//*****************************************************************************
// INTERFACE
//*****************************************************************************

    /**********************************************************************/
    /**
     * getName
     *
     *   Returns the View Name
     *
     * param: none
     *
     * return: String name
     */
    public String getName()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "String getName()" );
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "String getName()", _name );
        }

        return _name;
    }

    /*********************************************************************/
    /**
     * setName
     *
     *   Sets the View Name
     *
     * param: String name
     *
     * return: none
     */
    public void setName ( String name )
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "void setName(String)",
                name);
        }

        _name = name;

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "void setName(String)" );
        }

    }

    /*********************************************************************/
    /**
     * getDescription
     *
     *   Returns the View Description
     *
     * param: none
     *
     * return: String descr
     */
    public String getDescription()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "String getDescription()" );
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "String getDescription()", _descr );
        }

        return _descr;
    }
    /*********************************************************************/
    /**
     * setDescription
     *
     *   Sets the View Description
     *
     * param: String descr
     *
     * return: none
     */
    public void setDescription(String descr)
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "void setDescription(String)",
                descr);
        }

        _descr = descr;

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "void setDescription(String)" );
        }
    }

    /*********************************************************************/
    /**
     * getTimeGranularity
     *
     *   Returns the time granularity of this view
     *
     * param: none
     *
     * return: int  - time granularity const
     */
    public int getTimeGranularity()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "int getTimeGranularity()" );
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "int getTimeGranularity()", new Integer(_timeGranul) );
        }

        return _timeGranul;
    }
    /*********************************************************************/
    /**
     * setTimeGranularity
     *
     *   Sets the time granularity to this view
     *
     * param: int granularity - time granularity const
     *
     * return: none
     */
    public void setTimeGranularity(int granularity)
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "void setTimeGranularity(int)",
                new Integer(granularity));
        }

        _timeGranul = granularity;

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "void setTimeGranularity(int)" );
        }
    }
/*********************************************************************/
    /**
     * isPublic
     *   returns true if the source report is shared
     *
     * param: none
     * return: boolean
     */
    public boolean isPublic()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "boolean isPublic()" );
        }

        // Returns the source report's shared flag, not a property of the view itself.
        boolean isPub = _rr.getShared();

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "boolean isPublic()", isPub );
        }

        return isPub;

    }

    /*********************************************************************/
    /**
     * getSrcReportName
     *
     *   Returns name of a rpt from which this view was created
     *
     * param: none
     *
     * return: String SrcReportName
     */
    public String getSrcReportName()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "String getSrcReportName()" );
        }

        String res =_rr.getName();

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "String getSrcReportName()", res );
        }

        return res;
    }
    /*********************************************************************/
    /**
     * getSrcReportID
     *
     *   Returns Id of a rpt from which this view was created
     *
     * param: none
     *
     * return: String SrcReportID
     */
    public String getSrcReportID()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "String getSrcReportID()" );
        }

        String res = _rr.getReportID();

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "String getSrcReportID()", res );
        }

        return res;
    }
/*********************************************************************/
    /**
     * getTimestamp
     *
     *   Returns the View Timestamp
     *
     * param: none
     *
     * return: Date
     */
    public Date getTimestamp()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "Date getTimestamp()" );
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "Date getTimestamp()", _timestamp );
        }

        // For views built from a report ID, this is the shifted time, not the time used in the
        // name suffix.
        return _timestamp;
    }
    /*********************************************************************/
    /**
     * getSrcReportType
     *   Returns the type of a report from which the VIew was created
     *
     * param: none
     * return: String type
     */
    public String getSrcReportType()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "String getSrcReportType()" );
        }

        String res = _rr.getType();

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "String getSrcReportType()", res );
        }

        return res;
    }
    /**********************************************************************/
    // getOutput
    //
    //  Returns the XML output document for this view
    //
    public String getOutput()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "String getOutput()" );
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "String getOutput()", _xmlOutput );
        }

        // Null until setXmlOutput is called or a non-null xmlOut is given. saveView stores null as
        // an empty string.
        return _xmlOutput;
    }
    /**********************************************************************/
    // getViewID
    //   Returns an ID of this VIew
    //
    public String getViewID()
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "String getViewID()" );
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "String getViewID()", _viewId );
        }

        // Null for views built from a report ID. Only the property constructor sets it.
        return _viewId;
    }

}
