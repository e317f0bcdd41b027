/*
 * Handles the delete-user-group action. init keeps the framework context, builds two message
 * catalogs and looks up the message service. processFUCommand then takes the first selected
 * presentation object from the "POList" input, reads its "Name" attribute, and asks the user to
 * confirm with a Delete/Cancel decision message. If Delete is chosen, it connects SecManage when
 * needed and deletes the group. init must run before processFUCommand, because the prompt and the
 * property reads use the stored context and message service, while the attribute read uses the
 * context passed to processFUCommand.
 */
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

public class DeleteUserGroupActionFU implements IFmkFUImpl
{
  private static final String sClassRevision = "$Revision: @(#) 40 1.16 src/com/syrerio/twh/rpi/security/DeleteUserGroupActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:58 $";
  private static final String COPYRIGHT  =
  "\n\nLicensed Materials - Property of Example\n" +
  "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
  "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

  /**
   * Set by init. processFUCommand uses it for the decision message and the property reads, not the
   * context passed to it.
   */
  private IFmkContext            myContext;
  private IFmkFUCommand          command;
  private SecMessageCatalog           msgCatalog    = null;
  private SecMessageCatalog           msgCatalog2   = null;

  /**
   * Stays null until init runs. If the service lookup returns null, processFUCommand logs
   * MSGSRVMISSING instead of prompting, and nothing is deleted.
   */
  protected  IFmkMessageService msgSrv = null;

  private static String className      = "DeleteUserGroupActionFU";

  private static ILogger logger        = null;
  private static ILogger trace         = null;
  static
  {
     logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
     ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
     trace  = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }

  public DeleteUserGroupActionFU()
  {
    boolean iameTrcOn = ((IGate) trace).isLogging();
    if (iameTrcOn) trace.entry(128L, className, "DeleteUserGroupActionFU");
    if (iameTrcOn) trace.exit(256L, className, "DeleteUserGroupActionFU");
  }

/*
 *  Method : init
 */

  public void init(IFmkContext context)
  {
    boolean iameTrcOn = ((IGate) trace).isLogging();
    if (iameTrcOn) trace.entry(128L, className, "init");
    // A null context is rejected before any field is assigned, so a failed init leaves every field
    // unset.
    if (context == null)
    {
      if (iameTrcOn) trace.text(1024L, className, "init", "context was null");
      throw new IllegalStateException();
    }

    myContext = context;

    msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);
    if (msgCatalog == null)
    {
      throw new IllegalStateException();
    }
    msgCatalog2 = new SecMessageCatalog(SecNavigatorConstants.TMSMESSAGEFILE, myContext);
    if ( msgCatalog2 == null )
    {
      throw new IllegalStateException();
    }
    // get pointer to message service
    msgSrv = (IFmkMessageService) myContext.getService(IFmkMessageService.class);

    if (iameTrcOn) trace.exit(256L, className, "init");
  }

/*
 *  Method : processFUCommand
 */

  public void processFUCommand(IFmkFUCommand command, IFmkContext context)
  {
    boolean iameTrcOn = ((IGate) trace).isLogging();
    if (iameTrcOn) trace.entry(128L, className, "processFUCommand");

    // Every exception in this block is caught, logged and traced, including a bad cast or an empty
    // list.
    try
    {
      String userGroupName = null;
      INsPresentationObject thePO = null;

      // Only element 0 of the list is used, so any further selected objects are ignored. If the
      // transient or its value is missing, userGroupName stays null, and the prompt and the delete
      // still go ahead with null.
      FmkTransient ft = command.getInputTransient("POList");

      if (ft!=null)
      {
        Object rawTran = ft.getValue();

        if (rawTran != null)
        {
          PfTypeSafeList list = (PfTypeSafeList)rawTran;
          // An empty list throws here. The exception is caught by the handler below, so nothing is
          // prompted or deleted.
          Object rawElement = list.get(0);

          thePO = (INsPresentationObject)rawElement;
          userGroupName = (String) thePO.getAttributeValue(context, "Name");
        }
      }

      if (iameTrcOn) trace.text(1024L, className, "processFUCommand", "The usergroup to be deleted is: " + userGroupName);

    if (msgSrv != null)
      {
         // The returned selection is compared with the id string "DELETE_BUTTON_TEXT" below, so
         // the first button's id must stay equal to that literal.
         FmkMessageServiceButtonInfo buttonInfo0 = new FmkMessageServiceButtonInfo("DELETE_BUTTON_TEXT", null, false);
         FmkMessageServiceButtonInfo buttonInfo1 = new FmkMessageServiceButtonInfo("CANCEL_BUTTON_TEXT", null, true);

         FmkMessageServiceButtonInfo[] buttonInfo = new FmkMessageServiceButtonInfo[2];
         buttonInfo[0] = buttonInfo0;
         buttonInfo[1] = buttonInfo1;

            String selectedButton = msgSrv.showDecisionMessage(myContext, "DELETEAREYOUSUREUSERGROUP", SecNavigatorConstants.TMSMESSAGEFILE, buttonInfo, userGroupName);

            if (iameTrcOn) trace.text(1024L, className, "processFUCommand", "Button pressed is: " + selectedButton);

            // Any result other than the Delete id, including Cancel, deletes nothing. A null
            // result throws NullPointerException here, which the handler below logs.
            if ( selectedButton.equals("DELETE_BUTTON_TEXT") )
            {
              // When checkDir returns null, the top directory and time zone offset are first read
              // from the "com.syrerio.twh" properties and passed to connect, so DeleteUserGroup
              // always runs after that set-up.
              if (SecManage.checkDir() == null)
              {
                String topdir = SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext); //topdir
                String tzoffs = SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext); //tzoffset
                SecManage.connect(topdir, tzoffs);
              }
              SecManage.DeleteUserGroup(userGroupName);
            }
      }
      else
      {
        logger.message (4L, className, "processFUCommand", "MSGSRVMISSING");
      }


    }
    catch(Exception ex)
    {
       // The failure is logged and traced, and the method then returns normally, so the caller
       // never sees the exception.
       logger.exception(4L, className, "processFUCommand", ex);
       if (iameTrcOn) trace.exception(1024L, className, "processFUCommand", ex);
    }
    if (iameTrcOn) trace.exit(256L, className, "processFUCommand");
  }


/*
 *  Method : destroy
 */

  public void destroy()
  {
    // No resources are held, so destroy only traces.
    boolean iameTrcOn = ((IGate) trace).isLogging();
    if (iameTrcOn) trace.entry(128L, className, "destroy");
    if (iameTrcOn) trace.exit(256L, className, "destroy");
  }



}
