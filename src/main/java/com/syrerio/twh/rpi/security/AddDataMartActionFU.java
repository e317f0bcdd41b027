package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class takes the user group of the selected presentation object, lets the user pick
 * data marts not yet assigned to it and adds the access to those data marts to the user group.
 */
public class AddDataMartActionFU implements IFmkFUImpl {

  protected IFmkContext myContext;
  protected IFmkFUCommand command;
  protected AddDataMartTableModel addDataMartTableModel = null;
  // the logging constants
  private static String className = "AddDataMartActionFU";
  private static ILogger logger = null;
  private static ILogger trace = null;

  static {
    // initialize the logging for this class
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }

  public AddDataMartActionFU() {
    // check the tracing flag
    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "AddDataMartActionFU");
    if (tracing) trace.exit(256L, className, "AddDataMartActionFU");
  }

  // Method from the interface implementation

  public void init(IFmkContext myContext) {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "init");

    this.myContext = myContext;

    if (tracing) trace.exit(256L, className, "init");

  } // init

  /**
   * Reads the user group from the selected presentation object, offers every data mart not yet
   * assigned to it, then writes whatever rows remain in the model to that group. If the group
   * cannot be found, inUserGroup stays null and nothing is filtered out.
   */
  public void processFUCommand(IFmkFUCommand command, IFmkContext myContext) {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "processFUCommand");
    this.myContext = myContext;

    // POs only ---------------------

    // we need to find out who called this and get the name of the user group
    String inUserGroup = null;

    // go get the prop we need from the POL PO
    PfTypeSafeList uiTypeList = null;
    Object po = null;

    FmkTransient polTransient = command.getInputTransient("POList");
    if (polTransient != null) {
      Object uiType = polTransient.getValue();
      if (uiType != null) {
        uiTypeList = (PfTypeSafeList) uiType;
        // Only the first selected object supplies the user group. This runs before the try block,
        // so a failure here is not caught by the handler below.
        po = uiTypeList.get(0);
        INsPresentationObject myPO = (INsPresentationObject) po;

        // Listing the attribute names costs an extra call, so it happens only when tracing is on.
        if (tracing) {
          Iterator names = myPO.getAttributeNames(myContext).iterator();
          while (names.hasNext()) {
            String msg = "attribute name: " + names.next();
            trace.text(1024L, className, "processFUCommand", msg);
          } // while
        } // TRACING

        inUserGroup = (String) myPO.getAttributeValue(myContext, "INUSERGROUP");

      } // uiType not null
    } // polTransient not null

    if (tracing) {
      String msg = "THE ONE WHO CALLED ME WAS: " + inUserGroup;
      trace.text(1024L, className, "processFUCommand", msg);
    } // TRACING

    // A missing class raises NoClassDefFoundError, an Error that the catch (Exception) below
    // does not handle.
    IFmkFUGUILoaderService helper =
      (IFmkFUGUILoaderService) myContext.getService(
        IFmkFUGUILoaderService.class);

    Vector dataMarts = new Vector();

    try {
      // A fresh model is built for each command, so rows from an earlier invocation never carry
      // over. It must be filled before removeDataMartsAlreadyAssigned, which only deletes rows
      // already present.
      addDataMartTableModel = new AddDataMartTableModel(myContext);
      fillInDataMarts();

      // remove the ones already assigned to the inUserGroup
      removeDataMartsAlreadyAssigned(inUserGroup, null);

      McrID fugID = new McrID("com.syrerio.twh.rpi.security.impl",
                              "1.1.0",
                              "AddDataMartFUGUI");
      // The model is passed as the GUI's FU model. AddDataMartFUGUI.init casts it back to
      // AddDataMartTableModel and shares it with the work area.
      IScFUGUI dataMartFUGUI = (IScFUGUI) helper.load(myContext, fugID, this, addDataMartTableModel);
      // present() blocks in presentAndWait, so the loop below sees the model as the dialog left
      // it.
      dataMartFUGUI.present();

      // iterate through the table and find out the data marts that must be added to the user group
      for (int i = 0; i < addDataMartTableModel.getRowCount(); i++) {
        DataMartColumns row = (DataMartColumns) addDataMartTableModel.getRow(i);
        if (tracing) {
          trace.text(1024L, className, "processFUCommand", "AddDataMartActionFU DEBUG INFO ON ADDDATAMARTTABLEMODEL: " + row.getName());
        } // TRACING
        dataMarts.addElement(row);
      } // for

      // Connect lazily only when checkDir returns null. The same check is repeated before every
      // SecManage call in this class.
      if (SecManage.checkDir() == null) {
        SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                             "twh.topdir",
                                                             myContext),
                          SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                             "twh.tzoffset",
                                                             myContext));
      } // if
      SecManage.ugAddDataMarts(inUserGroup, dataMarts);

    } // try for load & present
    catch (Exception exc) {
      if (tracing) {
        String msg = "Something failed while loading, displaying or processing datamart information";
        trace.text(1024L, className, "processFUCommand", msg);
        trace.exception(1024L, className, "processFUCommand", exc);
      } // TRACING
      logger.exception(4L, className, "processFUCommand", exc);
    } // catch

    if (tracing) trace.exit(256L, className, "processFUCommand");

  } // processFUCommand

  // fills the table model with all the data marts
  protected void fillInDataMarts() {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "fillInDataMarts");

    // go get all data marts
    AbstractList listOfDataMarts = null;
    try {

      if (SecManage.checkDir() == null) {
        SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                             "twh.topdir",
                                                             myContext),
                          SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                             "twh.tzoffset",
                                                             myContext));
      } // if
      // Returns the full list of data marts, which is copied row by row into the model below.
      listOfDataMarts = SecManage.GetDataMarts();
    } // try
    catch (Throwable c) {
      if (tracing) {
        trace.text(1024L, className, "fillInDataMarts", "Something failed in SecManage.GetDataMarts");
        trace.exception(1024L, className, "fillInDataMarts", c);
      } // TRACING
    } // catch

    Iterator myIterator = listOfDataMarts.iterator();
    while (myIterator.hasNext()) {
      DataMartColumns row = (DataMartColumns) myIterator.next();
      addDataMartTableModel.insertRow(row);
    } // while

    if (tracing) trace.exit(256L, className, "fillInDataMarts");

  } // fillInDataMarts


  // remove the data marts from the table model that are already assigned to the user group
  protected void removeDataMartsAlreadyAssigned(String inUserGroup, Vector alreadyAssigned) {

    boolean tracing = ((IGate) trace).isLogging();
    // User-group and caller-supplied removals both go through indexOf first, so a data mart absent
    // from the model is skipped rather than deleted.
    if (tracing) trace.entry(128L, className, "removeDataMartsAlreadyAssigned");

    // remove the data marts already assigned to the search user group
    if (inUserGroup != null) {
      Vector vectorOfDataMarts = null;

      if (SecManage.checkDir() == null) {
        SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                             "twh.topdir",
                                                             myContext),
                          SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                             "twh.tzoffset",
                                                             myContext));
      } // if
      vectorOfDataMarts = SecManage.ugGetDataMarts(inUserGroup);

      Iterator myIterator = vectorOfDataMarts.iterator();
      while (myIterator.hasNext()) {

        DataMartColumns dataMart = (DataMartColumns) myIterator.next();
        if (addDataMartTableModel.indexOf(dataMart) > -1) {
          addDataMartTableModel.deleteRow(dataMart);
        } // if

      } // while
    } // remove user group data marts

    // The base processFUCommand passes null here; AddDataMartActionFUTwo passes its pending
    // assignments.
    if (alreadyAssigned != null) {
      Iterator myIterator = alreadyAssigned.iterator();
      while (myIterator.hasNext()) {

        DataMartColumns dataMart = (DataMartColumns) myIterator.next();
        if (addDataMartTableModel.indexOf(dataMart) > -1) {
          addDataMartTableModel.deleteRow(dataMart);
        } // if

      } // while
    } // if

    if (tracing) trace.exit(256L, className, "removeDataMartsAlreadyAssigned");

  } // removeDataMartsAlreadyAssigned


  // add the given data marts back into the table model if they are not there yet
  protected void addDataMartsBack(Vector alreadyAssigned) {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "addDataMartsBack");

    if (alreadyAssigned != null) {
      Iterator myIterator = alreadyAssigned.iterator();
      while (myIterator.hasNext()) {

        DataMartColumns dataMart = (DataMartColumns) myIterator.next();
        // Inserts only missing rows, so a data mart never appears twice in the model.
        if (addDataMartTableModel.indexOf(dataMart) < 0) {
          addDataMartTableModel.insertRow(dataMart);
        } // if

      } // while
    } // if

    if (tracing) trace.exit(256L, className, "addDataMartsBack");

  } // addDataMartsBack


  /**
   * No resources are held, so there is nothing to release.
   */
  public void destroy() {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "destroy");

    if (tracing) trace.exit(256L, className, "destroy");

  } // destroy

}
