package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.util.Hashtable;

/**
 * Frame unit used to open up a report notebook.  Can open up in a number
 * of different modes, which moderate what types of change operations the
 * user can make to the report's definition.
 */
public class ReportNotebookFU implements IFmkFUImpl,
                                         ITwhRpiConstants
{
  private static final String sClassRevision = "$Revision: @(#) 11 1.14.1.1 src/com/syrerio/twh/rpi/ReportNotebookFU.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:15 $";
  private static final String COPYRIGHT      =
  "\n\nLicensed Materials - Property of IBM\n"
  +"Tivoli Enterprise Data Warehouse, v 1.1.0\n"
  +"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with\n"
  +"IBM Corp.\n\n";

  private static final String RAS_CLASSNAME  = "ReportNotebookFU";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg   = TWHRPILogger.Msg;
  private static boolean _isLogging = ((IGate)_logTrace).isLogging();

  /**
   * called immediately after loading
   */
  public void init(IFmkContext ctx)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"void init(IFmkContext)",ctx);}

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"void init(IFmkContext)");}

  } // end method init(IFmkContext)

  /**
   * called just before unloading
   */
  public void destroy()
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"void destroy()");}

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"void destroy()");}

  } // end method destroy()

  /**
   * opens the report notebook for the access mode and action given in the command
   */
  public void processFUCommand(IFmkFUCommand command, IFmkContext context)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"void processFUCommand(IFmkFUCommand,IFmkContext)",command,context);}

    /* Get the activation manager service */
    IFmkActivationManagerService amService =
      (IFmkActivationManagerService)context.getService(IFmkActivationManagerService.class);


    McrProperty propAction = command.getInputProperty("Access");
    String access = "public";

    if (null != propAction)
    {
     access = (String)propAction.getValue();
    }
    // 0 = public, 1 = personal, 2 = read only
    int accessIndex = 0;

    // Only "personal" and "readonly" change the index; "public", a missing property or any other
    // value gives 0.
    if (true == access.equals("personal"))
    {
     accessIndex = 1;
    }
    else if (true == access.equals("readonly"))
    {
     accessIndex = 2;
    }

    // With no Action property the notebook is opened for creation.
    String action = "create";

    propAction = command.getInputProperty("Action");
    if (null != propAction)
    {
     action = (String)propAction.getValue();
    }

    // Get the report
    Report rpt = new Report();

    if (true == action.equals("create"))
    {
      // Without a "Report" transient the notebook edits the new empty Report made above.
      FmkTransient fmkTrans =
        command.getInputTransient("Report");
      if (null != fmkTrans)
      {
       rpt = (Report)fmkTrans.getValue();
      }
    }
    else if (true == action.equals("properties"))
    {
        FmkTransient fmkTrans =
          command.getInputTransient("POList");
        if (null != fmkTrans)
        {
         PfTypeSafeList poList = (PfTypeSafeList)fmkTrans.getValue();
         if (null != poList)
         {
          // Only the first presentation object in the list is used, so a non-empty list is
          // required.
          INsPresentationObject poReport =
            (INsPresentationObject)poList.get(0);

          String rptID =
            (String)poReport.getAttributeValue(context,"ReportID_Hidden");

          try
          {
            rpt = DBHandlerNav.getReport(rptID, AppPropHandler.getTopDir(context));
          }
          catch (BackendDisplException bEx)
          {
            // The message key comes from BackendException.getKey(), not from the caught exception.
            // After the message is shown, the command ends and no notebook is opened.
            String errID = BackendException.getKey();
            IFmkMessageService msgService =
                (IFmkMessageService)context.getService(IFmkMessageService.class);
            if (null != msgService)
            {
              msgService.showMessage(context, errID, "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true, bEx.getMessage());
            }
            if(_isLogging){_logTrace.exit(512L,RAS_CLASSNAME,"void processFUCommand(IFmkFUCommand,IFmkContext)");}
            return;
          }
          catch (Exception e)
          {
            IFmkMessageService msgService =
                (IFmkMessageService)context.getService(IFmkMessageService.class);
            if (null != msgService)
            {
              // Any other failure ends the command here: no notebook is opened and no completion
              // value is set.
              msgService.showMessage(context, "eRNGUICannotGetReport", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e);
            }
            Debug.println("Exception extracting report info:\n" + e);
            if(_isLogging){_logTrace.exit(512L,RAS_CLASSNAME,"void processFUCommand(IFmkFUCommand,IFmkContext)");}
            return;
          }
         }
        }
    }
    else
    {
      // Only "create" and "properties" are accepted; any other action throws before a notebook is
      // built.
      throw new UnsupportedOperationException();
    }

    // Make the report notebook
    ReportNotebook notebook = new ReportNotebook(context,rpt,action,accessIndex);

    // Get the help data provider (to load the page specifics)
    // from the help pages map of the action's display info
    IUilHelpDataProvider helpDataProvider = null;
    try {
    // The help pages map is captured as final so the anonymous provider below can return it.
    final Hashtable helpPagesMap =
      ((IMcrServices)context.getService(IMcrServices.class))
        .getAction(command.getActionID(),
            context.getFUDefGUIPlatform()).getDisplayInfo().getHelpPagesMap();
    helpDataProvider = new IUilHelpDataProvider() {
      public String getHelpID() {return null; }
      public Hashtable getHelpPagesMap() {return helpPagesMap; }
    };
    } catch (Exception e) {
      // If the help pages cannot be obtained, the notebook still opens, with a null help data
      // provider.
      Debug.println ("Exception getting help data provider: " + e);
      e.printStackTrace();
    }

    notebook.setHelpDataProvider(helpDataProvider);

    // Launch the notebook action using the activation manager
    McrID id = new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "FulWebPropertyNotebookAction");
    McrPropertyName name = new McrPropertyName("notebook", "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook", true);
    FmkTransientMap fmkMap = new FmkTransientMap();
    // The notebook is handed to the action as a transient under the property name "notebook".
    fmkMap.put(new FmkTransient(name, notebook));
    amService.performAction(context, id, true, null, fmkMap);

    // The Frame Unit command completion value is reported as 0.
    command.setCompletionValue(0);

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"void processFUCommand(IFmkFUCommand,IFmkContext)");}

  } // end method processFUCommand(IFmkFUCommand,IFmkContext)

} // end class ReportNotebookFU
