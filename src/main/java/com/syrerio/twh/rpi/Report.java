/*
 * Holds one report's descriptive attributes, its data mart and a list of Iteration groups, and
 * converts the iterations plus the inherited selection to and from a flat Properties map.
 * serialize starts from the inherited _selection entries, adds the "iteration.number" count and
 * lets each Iteration write its own prefixed keys. deserialize reads the count, rebuilds that many
 * Iterations, each removing the keys it reads, and then passes what remains to initTimeProperties.
 * Name, creator, description, type, ID, data mart and the public and scheduled flags are set only
 * by the constructor and are not written by serialize.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.util.Properties;
import java.util.Vector;

/**
 * <code>Report</code> is an abstraction of a single report to be constructed for
 * the selected data mart.
 */
public class Report extends TimeProperties
{
private static final String sClassRevision = "$Revision: @(#) 09 1.19 src/com/syrerio/twh/rpi/Report.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:47 $";
private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n" +
                                        "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
                                        "US Government Users Restricted Rights - Use, duplication or\n" +
                                        "disclosure restricted by GSA ADP Schedule Contract with\n" +
                                        "IBM Corp.\n\n";
private static final String RAS_CLASSNAME = "Report";

private static final ILogger _logTrace = TWHRPILogger.Trace;
private static final ILogger _logMsg = TWHRPILogger.Msg;
private static boolean _logOn = false;
static{
    // Read once at class initialization; every trace call in this class is gated on it.
    _logOn = ((IGate)_logTrace).isLogging();
}

/**
 * Top-level count key; it does not collide with per-iteration keys, which begin with
 * "iteration.<n>.".
 */
static final String ITERATION_NUMBER="iteration.number";

// BASIC Report ATTRIBUTES
String reportName_;
String reportCreator_;
String reportDesc_;
String reportType_;
String reportId_;
boolean _isPublic = false;
boolean _isScheduled = false;

DataMart reportDM_;

/**
 * Holds Iteration objects in order; serialize casts each element and numbers it by position.
 */
Vector iterations_ = new Vector();

/**
 * Report constructor
 */
public Report()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "Report()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "Report()");
}

/**
 * Report constructor
 */
public Report(String name, String creator, String desc, String id, String type, DataMart dm, boolean isPublic, boolean isScheduled)
{
	// Tracing is skipped entirely unless logging was on when the class was initialized.
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "Report(String,String,String,byte[],String,DataMart,boolean,boolean)", new Object[] {name, creator, desc, id, type, dm, new Boolean(isPublic), new Boolean(isScheduled)});
    reportName_ = name;
    reportCreator_ = creator;
    reportDesc_ = desc;
    reportId_ = id;
    reportType_ = type;
    reportDM_ = dm;
    _isPublic = isPublic;
    _isScheduled = isScheduled;
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "Report(String,String,String,byte[],String,DataMart,boolean,boolean)");
}

public String getID()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getID()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getID()", reportId_);
	return reportId_;
}

public String getName()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getName()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getName()", reportName_);
	return reportName_;
}

public String getDescription()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getDescription()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getDescription()", reportDesc_);
	return reportDesc_;
}

public boolean isPublic()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "boolean isPublic()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "boolean isPublic()", _isPublic);
	return _isPublic;
}

public String getType()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getType()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getType()", reportType_);
	return reportType_;
}

public DataMart getDatamart()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "DataMart getDatamart()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "DataMart getDatamart()", reportDM_);
	return reportDM_;
}

public String toString()
{
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String toString()");
  StringBuffer strBuf=new StringBuffer();
  strBuf.append("Report("+Integer.toHexString(hashCode())+")={\n");
  strBuf.append("\tname='"+reportName_+"'\n");
  strBuf.append("\tdescription='"+reportDesc_+"'\n");
  strBuf.append("\tcreator='"+reportCreator_+"'\n");
  strBuf.append("\ttype='"+reportType_+"'\n");
  strBuf.append("\tisPublic='"+_isPublic+"'\n");
  strBuf.append("\tisScheduled='"+_isScheduled+"'\n");
  strBuf.append("\tdatamart={"+reportDM_+"}\n");
  strBuf.append("\titerations="+iterations_+"\n");
  strBuf.append("\tselection="+_selection+"\n");
  strBuf.append("}");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String toString()", strBuf.toString());
  return strBuf.toString();
}

    // SERIALIZE/DESERIALIZE
    public Properties serialize()
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "Properties serialize()");
        Properties props = new Properties();
        // The inherited selection entries are copied first, then the iteration keys are added to
        // the same map, so a selection key equal to an iteration key would be overwritten.
        props.putAll(_selection);
        // set iterations
        props.put(ITERATION_NUMBER, String.valueOf(iterations_.size()));
        int i;
        // Iteration i writes under "iteration.<i>.", so a report with two iterations produces the
        // key groups "iteration.0." and "iteration.1.".
        for(i=0;i<iterations_.size();i++)
            ((Iteration)iterations_.elementAt(i)).serialize(props, i);

	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "Properties serialize()", props);
        return props;
    }
    
    public void deserialize(Properties props)
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "void deserialize(Properties)", props);
        // The count key is removed so it is not left over for initTimeProperties.
        String iterNum =  (String)props.get(ITERATION_NUMBER);
        props.remove(ITERATION_NUMBER);
        // Stays 0 when the count is missing or non-numeric; the exception is printed and no
        // iterations are read.
        int numOfIter = 0;
        try {
            numOfIter = (new Integer(iterNum)).intValue();
        } catch (NumberFormatException nfe) {
            System.out.println("Iteration number is not integer: "+iterNum);
            nfe.printStackTrace();
        }
                    
        int i;
        // Each iteration read is appended, so calling deserialize on a Report that already has
        // iterations adds to them instead of replacing them.
        for(i=0;i<numOfIter;i++)
        {
            Iteration it = Iteration.deserialize(props, i);
            iterations_.add(it);
        }
        
        // Runs last, after the iteration reader has removed every key it consumed, so
        // initTimeProperties receives the remaining entries, such as those serialize copied from
        // _selection.
        initTimeProperties(props);
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "void deserialize(Properties)");
    }
}
