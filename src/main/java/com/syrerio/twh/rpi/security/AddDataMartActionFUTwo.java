package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

/**
 * This class takes a user group and a vector of already assigned data marts as arguments and
 * prompt the user for more data marts to add to this user group.
 */
public class AddDataMartActionFUTwo extends AddDataMartActionFU {

  // the logging constants
  private static String className = "AddDataMartActionFUTwo";
  /**
   * These static loggers hide the base class's. Inherited helpers such as fillInDataMarts still
   * trace under the base class name.
   */
  private static ILogger logger = null;
  private static ILogger trace = null;

  static {
    // initialize the logging for this class
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }

  public AddDataMartActionFUTwo() {
    // check the tracing flag
    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "AddDataMartActinoFUTwo");
    if (tracing) trace.exit(256L, className, "AddDataMartActinoFUTwo");
  }

  // Method from the interface implementation

  public void processFUCommand(IFmkFUCommand command, IFmkContext myContext) {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "processFUCommand");
    // The inherited field is set so the base-class helpers connect and read properties with this
    // context.
    super.myContext = myContext;

    // use transients for input & output
    FmkTransientMap transBeans = command.getInputTransients();

    // we need to find out who called this and get the name of the user group
    McrPropertyName inUserGroupPropName = new McrPropertyName("INUSERGROUP", "java.lang.String", true);
    FmkTransient nameUserGroupFT = transBeans.get(inUserGroupPropName);
    String inUserGroup = null;

    // get the user group name
    if (nameUserGroupFT != null) {
      inUserGroup = (String) (nameUserGroupFT.getValue());
    } // if

    // get the list of already assigned data marts from the input transient
    McrPropertyName alreadyAssignedPropName =
      new McrPropertyName("ALREADYASSIGNEDDATAMARTSLIST", "java.util.Vector", true);
    FmkTransient alreadyAssignedFT = transBeans.get(alreadyAssignedPropName);
    Vector alreadyAssignedDataMarts = null;

    // get the vector
    if (alreadyAssignedFT != null) {
      // A missing transient leaves the vector null. removeDataMartsAlreadyAssigned and
      // addDataMartsBack both treat null as "nothing to do".
      alreadyAssignedDataMarts = (Vector) (alreadyAssignedFT.getValue());
    } // if

    // get the list of already removed data marts from the input transient
    McrPropertyName alreadyRemovedPropName =
      new McrPropertyName("ALREADYREMOVEDDATAMARTSLIST", "java.util.Vector", true);
    FmkTransient alreadyRemovedFT = transBeans.get(alreadyRemovedPropName);
    Vector alreadyRemovedDataMarts = null;

    // get the vector
    if (alreadyRemovedFT != null) {
      alreadyRemovedDataMarts = (Vector) (alreadyRemovedFT.getValue());
    } // if

    if (tracing) {
      String msg = "THE ONE WHO CALLED ME WAS: " + inUserGroup;
      trace.text(1024L, className, "processFUCommand", msg);
    } // TRACING

    transBeans = command.getInputTransients();

    IFmkFUGUILoaderService helper =
      (IFmkFUGUILoaderService) super.myContext.getService(
        IFmkFUGUILoaderService.class);

    Vector dataMarts = new Vector();

    try {
      super.addDataMartTableModel = new AddDataMartTableModel(super.myContext);
      fillInDataMarts();

      // remove the ones already assigned to the inUserGroup and put the removed ones back
      removeDataMartsAlreadyAssigned(inUserGroup, alreadyAssignedDataMarts);
      addDataMartsBack(alreadyRemovedDataMarts);

      McrID fugID = new McrID("com.syrerio.twh.rpi.security.impl",
                              "1.1.0",
                              "AddDataMartFUGUI");
      IScFUGUI dataMartFUGUI = (IScFUGUI) helper.load(super.myContext, fugID, this, super.addDataMartTableModel);
      dataMartFUGUI.present();

      // iterate through the model table and find out which data marts need to belong to
      // this user group
      for (int i = 0; i < super.addDataMartTableModel.getRowCount(); i++) {
        DataMartColumns row = (DataMartColumns) super.addDataMartTableModel.getRow(i);
        if (tracing) {
          trace.text(1024L,
                     className,
                     "processFUCommand",
                     "AddDataMartActionFUTwo DEBUG INFO ON ADDDATAMARTTABLEMODEL: " + row.getName());
        } // TRACING
        dataMarts.addElement(row);
      } // for

    } // try for load & present
    catch (Exception exc) {
      if (tracing) {
        trace.exception(1024L, className, "processFUCommand", exc);
      } // TRACING
      // nothing is added when loading or presenting did not complete
      dataMarts.removeAllElements();
    } // catch

    // put the new list of data marts as output
    FmkTransientMap outputTransients = new FmkTransientMap();
    // The output transient is always written, even when an exception occurred above.
    McrPropertyName dataMartsPropName = new McrPropertyName("ADDEDDATAMARTSLIST", "java.util.Vector", true);
    outputTransients.put(new FmkTransient(dataMartsPropName, dataMarts));

    command.putAllOutputTransients(outputTransients);

    if (tracing) trace.exit(256L, className, "processFUCommand");

  } // processFUCommand

}
