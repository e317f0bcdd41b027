package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.twh.rpi.Report;
import com.syrerio.twh.rpi.TWHRPILogger;

public class ReportResource implements java.io.Serializable
{
    private static final String sClassRevision = "$Revision: @(#) 43 1.12 src/com/syrerio/twh/rpi/repnav/ReportResource.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:12 $";
    private static final String COPYRIGHT =
      "\n\n"+
      "Licensed Materials - Property of Acme\n"+
      "Acme Reporting Suite, v 1.1.0\n"+
      "(C) Copyright Acme Labs 2002.  All Rights Reserved.\n\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with\n"+
      "Acme Labs.\n\n";

    private static final String RAS_CLASSNAME = "ReportResource";
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg   = TWHRPILogger.Msg;
    private static boolean         _isLogging = false; // flag to prevent unneccessary logging processing

    private String _name = null;
    private String _descr= null;
    private boolean _shared = false;
    private String _type = null;
    private int hash_ = 0; // hashcode

    private String _reportID = null;

    static
    {
        _isLogging = ((IGate) _logTrace).isLogging();
    }

    /** Default Constructor
    */
     public ReportResource()
     {
        // does nothing
     }

    /** Constructor
     * @param ID The ID of the report
     * @param name The new name of the report
     * @param description A token describing the new report
     * @param shared Whether the report is shared
     * @param type The type of the report
     */

     public ReportResource(String ID, String name, String description, boolean shared, String type)
     {
       if(_isLogging)
       {
            _logTrace.entry(128L,
                RAS_CLASSNAME, "ReportResource(String,String,String,boolean,String)",
                new Object[] {ID, name, description, new Boolean(shared), type});
       }
         _reportID = ID;
         _name = name;
         _descr = description;
         _shared = shared;
         _type = type;

         rehash();

         if(_isLogging)
         {
            _logTrace.exit(256L,
                RAS_CLASSNAME,"ReportResource(String,String,String,boolean,String)");
         }
     }

     public ReportResource(Report report)
     {
       this(new String(report.getID()), report.getName(), report.getDescription(), report.isPublic(), report.getType());
     }

     // copy constructor
    public ReportResource(ReportResource ref)
    {
       this(ref.getReportID(), ref.getName(), ref.getDescription(), ref.getShared(), ref.getType());
    }


    private void rehash()
    {
        hash_ = 17;
        if(null != _reportID)
           hash_ = 37*hash_ + _reportID.hashCode();
        if( null != _name )
            hash_ = 37 * hash_ + _name.hashCode();
        if ( null != _descr )
            hash_ = 37 * hash_ + _descr.hashCode();
        if ( null != _type )
           hash_ = 37 * hash_ + _type.hashCode();
    }

    /**
     * Sets the name of the report
     *   @param name New name of the report
     */
    public void setName(String name)
    {
      final String sMethodName = "void setName(String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, name);
        }
        _name = name;
        rehash();
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName);
        }
    }


    /**
     * Returns the name of the report
     */
    public String getName()
    {
      final String sMethodName = "String getName()";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName);
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, _name);
        }
        return _name;
    }


    /**
     * Sets the descriptive token for this report
     * @param desc The new description of the report.
     */
    public void setDescription(String desc)
    {
      final String sMethodName = "void setDescription(String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, desc);
        }
        _descr = desc;
        rehash();
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName);
        }
    }


    /**
     * Returns the description or label for this report
     */
    public String getDescription()
    {
      final String sMethodName = "String getDescription()";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName);
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, _descr);
        }
        return _descr;
    }


    /**
     * Sets if the report is shared
     */
    public void setShared(boolean _shrd)
    {
        final String sMethodName = "void setShared(boolean)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, new Boolean(_shrd));
        }
        _shared = _shrd;
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName);
        }
    }


    /**
     * Returns the shared<code>boolean</code> flag of this report
     * returns true if this report is tagged as a shared one,
     * returns false if it is not.
     * @return The boolean value of this flag.
     */
    public boolean  getShared()
    {
      final String sMethodName = "boolean getShared()";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName);
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, _shared);
        }
        return _shared;
    }

     /**
     * Sets the type of this report
     *   @param type The new type of the report
     */
    public void setType(String type)
    {
        final String sMethodName = "void setType(String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, type);
        }
        _type = type;
        rehash();
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName);
        }
    }


    /**
     * Returns the type of the Report
     */
    public String getType()
    {
      final String sMethodName = "String getType()";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName);
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, _type);
        }
        return _type;
    }


    /**
     * Returns the ID of the report
     */
    public String getReportID()
    {
      final String sMethodName = "String getReportID()";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName);
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, _reportID);
        }
        return _reportID;
    }

    public boolean equals(Object o)
    {
       final String sMethodName = "boolean equals( Object)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, o);
        }
       if ( this == o ){
        if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, true);
            }
          return true;
       }

       if ( false == (o instanceof ReportResource) ){
        if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, false);
            }
          return false;
       }

      boolean retVal = equals( (ReportResource)o );
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, retVal);
        }
      return retVal;
    }

   /**
     * Returns true if the given ReportResource has the same hash code and
     * the same string values for ID, name, description and type.
     *
     * @param o The ReportResource which should be compared to this {@link ReportResource ReportResource} instance.
     *
     * @return <code>true</code> if the objects have the same internal data values,
     *         otherwise <code>false</code>.
     */
    public boolean equals( ReportResource o )
    {
      final String sMethodName = "boolean equals(ReportResource)";
        if (_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, o);
        }
        if(null == o)
        {
             if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, false);
            }
            return false;
        }
        if ( hash_ != o.hashCode() )
        {
                if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, false);
            }
            return false;
        }

        String res = o.getReportID();
        if( (null==res) || ( false == res.equals( new String(_reportID) ) ))
        {
            if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, false);
            }
            return false;
        }

        res = o.getName();
        if( (null==res) ? (null != _name) : ( false == res.equals( _name ) ) )
        {
            if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, false);
            }
            return false;
        }
        res = o.getDescription();
        if( (null==res) ? (null != _descr) : ( false == res.equals( _descr ) ))
        {
            if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, false);
            }
            return false;
        }

        res = o.getType();
        if( (null==res) ? (null != _type) : ( false == res.equals( _type ) ))
        {
            if(_isLogging)
            {
                _logTrace.exit(256L,
                    RAS_CLASSNAME,  sMethodName, false);
            }
            return false;
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, true);
        }
        return true;
    }


   /**
     * Returns the hash code computed from ID, name, description and type
     * when this object was constructed or last changed by a setter.
     *
     * @return  a hash code value for this object.
     */
    public int hashCode()
    {
      final String sMethodName = "int hashCode()";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName);
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, hash_);
        }
        return hash_;
    }

}
