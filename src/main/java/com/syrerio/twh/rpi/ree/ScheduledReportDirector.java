/*
 * Runs the scheduled-report batch once and records the outcome in a small tagged log file. With no
 * arguments it opens the file named by the VWP_LOG property, gets report IDs from DBHandlerREE,
 * processes and saves a view for each, empties the update table and then writes a return code, the
 * collected messages and an optional warning through closeWriter. A failure to read the IDs writes
 * RC 1 and ends the process; a failure for one report or in the cleanup only adds its message and
 * sets the warning flag. A single -v prints the version.
 */
package com.syrerio.twh.rpi.ree;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.twh.rpi.TWHRPILogger;
import com.syrerio.twh.rpi.View;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

//***************************************************************************
//* FILE : ScheduledReportDirector.java
//*
//* CLASS : ScheduledReportDirector
//*
//* DESC  :  Defines main flow of controls within REE.
//***************************************************************************
public class ScheduledReportDirector
{
    private static final String sClassRevision = "$Revision: @(#) 61 1.5.1.6 src/com/syrerio/twh/rpi/ree/ScheduledReportDirector.java, twh_rpi, twh_1.1_ode 02/04/29 19:32:54 $";
    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
        + "Example Data Warehouse, v 1.1.0" + "\n"
        + "(C) Copyright Example Vendor Inc. 2002.  All Rights Reserved.\n" + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "Example Vendor Inc.\n" + "\n";
    private static final String TWH_REE_VERSION = "1.1.1";

    private static final String RAS_CLASSNAME = "ScheduledReportDirector";
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg = TWHRPILogger.Msg;
    private static boolean _isLogging = false;
    static {
        _isLogging = ((IGate) _logTrace).isLogging();
    }
/***********************************************************************/
    private static final int SUCCEDED = 0;
    /**
     * FAILED is both the RC written to the log and the exit status when the report IDs cannot be
     * read.
     */
    private static final int FAILED   = 1;

/***********************************************************************/
    static final boolean DEBUG        = false;
/***********************************************************************/
    /**
     *
     * Main Function. Runs and saves views of the scheduled reports
     * whose star schemas were updated, writing the result to the log
     * file named by the VWP_LOG system property.
     *
     * param: argv[] - none, or -v to print the version
     *
     * return: none
     */
    public static void main(String argv[])
/*****************************************************************************/
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "void main(String[])", argv);
        }

        FileWriter rc4tecLog     = null; //Output log writer
        String     logFileName   = null; //Output log file name

        if(argv.length==0) {

            logFileName = System.getProperty("VWP_LOG"); //Get logfile

            // With VWP_LOG unset or empty, or the file not openable, rc4tecLog stays null; the run
            // still goes on and closeWriter later writes nothing.
            if(null != logFileName && 0 != logFileName.length()) {
                try {
                    rc4tecLog = new FileWriter(logFileName); //Init output fs
                } catch(IOException e) {
                    System.out.println("File "
                                       + logFileName + " cannot be opened for"
                                       + " writing.");
                    e.printStackTrace();
                }
            }
            boolean mustWarn = false;
            String resultMSG = "";
            Vector ReportsToRun =null;

            // System.exit in the catch does not return, so the loop below only runs with the
            // Vector that getReportsToRun returned.
            try {
                ReportsToRun = DBHandlerREE.getReportsToRun();
            } catch (Exception e) {
                resultMSG =   resultMSG + e.getMessage() +"\n";
                System.out.println("Exception retrieving report IDs: "+e);

                //ERROR
                closeWriter( rc4tecLog,
                             FAILED,
                             resultMSG,
                             mustWarn
                            );
                if ( _isLogging ) {
                    _logTrace.exit (
                        512L,
                        RAS_CLASSNAME,
                        "void main(String[])");
                }

                System.exit(FAILED);
            }
		
            // A failure in processing or saving one report is caught here so the remaining reports
            // still run; each failure adds one line, so two failing reports give two lines inside
            // MSG.
            for (int i =0 ; i < ReportsToRun.size(); i++){
                View newView =null;
                try {

                    newView   = DBHandlerREE.processView((String )ReportsToRun.elementAt(i));
                    DBHandlerREE.saveView(newView);

                } catch (Exception e) {
                    mustWarn = true;
                    resultMSG =   resultMSG + e.getMessage() +"\n";
                    System.out.println("Exception retrieving report IDs: "+e);
                }
            }

            try {
                // Runs after the loop whatever the per-report results, so the update table is
                // emptied even for reports whose view was not saved.
                DBHandlerREE.cleanupRPISSUPDATED();
            } catch (Exception e) {
                mustWarn = true;
                resultMSG =   resultMSG + e.getMessage() +"\n";
                System.out.println("Exception cleaning-up rpi.ssupdated: "+e);
            }

            
            // SUCCEDED is written even when warnings were collected; the WARNING line is what
            // marks a partial run in the log.
            closeWriter( rc4tecLog,
                         SUCCEDED,
                         resultMSG,
                         mustWarn
                        );

        } else if(argv.length==1) {
            if (argv[0].equals("-v")) {
                System.out.println("TWH REE version number is " +
                                   TWH_REE_VERSION);
            } else {
                System.out.println("Invalid argument passed.  The only valid argument is -v.");
            }
        } else {
            System.out.println("Invalid number of arguments passed. The one and only valid argument is -v.");
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "void main(String[])");
        }

        // Every path that reaches here exits with status 0, invalid arguments included.
        System.exit(SUCCEDED);
}
/*****************************************************************************/
    private static void closeWriter(Writer wtr,
                                    int returnCode, String messages, boolean hasWarnings)
/*****************************************************************************/
    {
        // A null writer means there is no log file, so nothing is written.
        if(null==wtr) {
            return;
        }

        try {
            // With one failed report the file holds <RC>0</RC>, then <MSG> with that message and a
            // newline, then the WARNING and COMMENT lines; messages go between the tags as they
            // are.
            wtr.write("<RC>" + returnCode + "</RC>\n");
            wtr.write("<MSG>" + messages + "</MSG>\n");
            if(true == hasWarnings) {
                wtr.write("<WARNING>1</WARNING>\n");
                wtr.write("<COMMENT>Not all reports were successfully ran. See messages for more details.</COMMENT>\n");
            }
        } catch(IOException e) {
            System.out.println("Cannot write to output log file.");
            e.printStackTrace();
        }
        // Flush and close are tried even after a failed write, so the file handle is still
        // released.
        try {
            wtr.flush();
            wtr.close();
        } catch(IOException e) {
            System.out.println("Output log file cannot be closed.");
            e.printStackTrace();
        }

        return;
    }
/*****************************************************************************/
}
