package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * DMDeleteDataMartActionFU
     This class implements the IFmkFUImpl interface and is
     the Datamart delete 
     Function Unit
 */

public class DMDeleteDataMartActionFU implements IFmkFUImpl{
	private static final String sClassRevision="$Revision: @(#) 45 1.17 src/com/syrerio/twh/rpi/security/DMDeleteDataMartActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:21 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" +
		"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
		"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n\n";
	// attributes
	private IFmkContext myContext;
  private	IFmkFUCommand command;
	// catalog for multi language messages
	private SecMessageCatalog msgCatalog = null;
	private SecMessageCatalog msgCatalog2 = null;  
	protected IFmkMessageService msgSrv = null;
  
	// for logging
	private static String className = "AddDataMartActionFU";
	private static ILogger logger = null;
	private static ILogger trace = null;
/**
 * The loggers are shared by all instances. The message file is set on the message logger once,
 * when the class loads, and each method checks the trace gate on every call.
 */
static 
{
	//initialize the loggers
	logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
	((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
	trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME); 
} 
/**
 * DMDeleteDataMartActionFU constructor
 */
public DMDeleteDataMartActionFU() 
{
	// Trace entry
	boolean isTraced = ((IGate)trace).isLogging();
	if (isTraced) 
		trace.entry(128L,className,"DMDeleteDataMartActionFU");

	// Trace exit
	if (isTraced)
		trace.exit(256L,className,"DMDeleteDataMartActionFU");
}
/**
 * When an FU is loaded, Portal Application calls
 * the init() method. This method is responsible for properly initializing 
 * the FU. The framework passes the fully initialized FU a reference to 
 * the IFmkContext through which the FU should invoke services. This class 
 * throws IllegalStateException if myContext is null.
 *
 * @param  myContext  IFmkContext or the IFmkFUContext. (internal parameter)
 */
public void init(IFmkContext myContext) 
{
	// Trace entry
	boolean isTraced = ((IGate)trace).isLogging();
	if (isTraced) 
		trace.entry(128L,className,"init");
	// Fail at once when no context is given, because the dialog and the property reads in
	// processFUCommand use myContext and not their own context argument.
	if (myContext==null)
		throw new IllegalStateException();
	this.myContext=myContext;
  // initialize the message catalog
	msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);
	if(msgCatalog==null)throw new IllegalStateException();
	// This catalog uses the same message file as the message logger and the delete confirmation
	// dialog.
	msgCatalog2 = new SecMessageCatalog(SecNavigatorConstants.TMSMESSAGEFILE, myContext);
	if(msgCatalog2==null)throw new IllegalStateException();	
	//Obtain a reference to an object that implements the IFmkMessageService interface.
	msgSrv = (IFmkMessageService) myContext.getService(IFmkMessageService.class);

	// Trace exit
	if (isTraced)
		trace.exit(256L,className,"init");
}

/**
 * Portal Application calls this method to give the FU an opportunity to process commands.
 *
 * @param  command  IFmkFUCommand (internal parameter)
 * @param  context  IFmkContext (optional)
 */
public void processFUCommand(IFmkFUCommand command, IFmkContext context) 
{
	// Trace entry
	boolean isTraced = ((IGate)trace).isLogging();
	if (isTraced) 
		trace.entry(128L,className,"processFUCommand");
	// Logic
	try
	{
		//local variables
		String datamartName = null;
    String button = null;

    // First get the INSPresentation object from the command
    FmkTransient transSelection = command.getInputTransient("POList");
    // Only the first entry of the selection list is used. When there is no POList transient or its
    // value is null, datamartName stays null, and the dialog and the delete below still run with
    // that null name.
    if(transSelection!=null)
    {
      //if here then the selection object was passed
      Object selectedObject = transSelection.getValue();
      if(selectedObject!=null)
      {
        //get the NsPresentatiobObject
        INsPresentationObject theObject = (INsPresentationObject)( (PfTypeSafeList)(selectedObject) ).get(0);
		
        //process the selected object		
				datamartName = (String)theObject.getAttributeValue(context, "Name");
			}
    }
    if(isTraced)
		{
			StringBuffer tMessage = new StringBuffer();
			//append the name of the datamart to delete
			tMessage.append("THE DATAMART WHO SHOULD BE DELETED IS: "); 
			tMessage.append(datamartName);
 			//log the trace level message
			trace.text(1024L, className, "processFUCommand",tMessage.toString());
	  }
    // Without the message service no confirmation can be asked, so nothing is deleted and only
    // MSGSRVMISSING is logged.
    if (msgSrv!=null)
		{
       // The check below compares the returned value with this key, so the two strings must stay
       // identical.
       FmkMessageServiceButtonInfo buttonDelete = new FmkMessageServiceButtonInfo("DELETE_BUTTON_TEXT", null, false);
       FmkMessageServiceButtonInfo buttonCancel = new FmkMessageServiceButtonInfo("CANCEL_BUTTON_TEXT", null, true);
       FmkMessageServiceButtonInfo []buttons = {buttonDelete,buttonCancel};

       //In this case ask if the datamart should be deleted 
       button = msgSrv.showDecisionMessage(myContext, "DELETEAREYOUSUREDATAMART", SecNavigatorConstants.TMSMESSAGEFILE, buttons, datamartName);
       if(isTraced)
       {
    		StringBuffer tMessage = new StringBuffer();
    		//append the text of the pressed button
    		tMessage.append("Button pressed is: "); 
    		tMessage.append(button);
    		//log the trace level message
    		trace.text(1024L, className, "processFUCommand",tMessage.toString());
       }
        // A null reply fails on this call and drops into the catch, so nothing is deleted. The
        // manager connection is made only when checkDir() returns null, using twh.topdir and
        // twh.tzoffset read through myContext.
        if(button.equals("DELETE_BUTTON_TEXT"))
        {
          //in this case we should continue with the deletion of the datamart
			  	//connect to manager if it is not done yet
				if ( SecManage.checkDir()== null )
					SecManage.connect(SecReadPSProperties.readPSProperty ("com.syrerio.twh", "twh.topdir", myContext),
									      SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));

        	//call the datamart delete method
          SecManage.DeleteDataMart(datamartName);
        }
		}
		else
		logger.message(4L, className, "processFUCommand", 
     "MSGSRVMISSING");
	}//end try
	catch(Exception e)
	{  
		// Every exception is recorded in the message log, and also in the trace when tracing is
		// on. The command always returns normally.
		logger.exception(4L, className, "processFUCommand", e);
		if(isTraced)
    {
      trace.exception(1024L, className, "processFUCommand",e);    	
    }      
	} //end catch
	// Trace exit
	if (isTraced)
		trace.exit(256L,className,"processFUCommand");
}
/**
 * When an FU is destroyed, the Portal Application calls this method. Any
 * "cleanup" functionality should occur here.
 */
public void destroy() 
{
	// Trace entry
	boolean isTraced = ((IGate)trace).isLogging();
	if (isTraced) 
		trace.entry(128L,className,"destroy");

	// Trace exit
	if (isTraced)
		trace.exit(256L,className,"destroy");
}
} // end class
