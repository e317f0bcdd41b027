/*
 * Framework function unit that opens a report view in a loaded GUI and then blocks until that GUI
 * is closed. processFUCommand takes one of two inputs. The first is a list of presentation
 * objects, whose first element supplies a view ID used to load the view from the database. The
 * second is a ready view object that is passed through DBHandler.processView. The view, a close
 * listener and a flag saying whether the view came from the ID lookup are handed to the GUI
 * loader, and the command thread then waits on the listener until guiClosed() is called. Handled
 * outcomes are reported through the command's completion value, and trace records are gated by a
 * flag read once during static initialization.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.util.ArrayList;

/**
 * Keeps no instance fields, so all per-command state lives in locals of processFUCommand. Neither
 * init nor destroy prepares or releases anything.
 */
public final class ViewOpenFU
    implements IFmkFUImpl, ITwhRpiConstants
{

    /**
     * Has no setup work; when tracing is on, it only writes an entry record and an exit record.
     */
    public void init(IFmkContext context)
    {
        if(_isLogging)
        {
            _logTrace.entry(128L, "ViewOpenFU", "void init(IFmkContext)", context);
        }
        if(_isLogging)
        {
            _logTrace.exit(256L, "ViewOpenFU", "void init(IFmkContext)");
        }
    }

    /**
     * Runs on the command thread and does not return on the normal path until the GUI is closed.
     * The "POList" transient is checked first, so when both it and "View" are present, "View" is
     * ignored.
     */
    public void processFUCommand(IFmkFUCommand command, IFmkContext context)
    {
        // Stays null unless one of the two input paths yields a view; the single null check after
        // both branches turns that into FAILED_ and an exception.
        View View_ = null;
        // Becomes true only after the ID lookup returns without throwing; the GUI receives it as
        // the third argument.
        boolean View_from_DB = false;
        if(_isLogging)
        {
            _logTrace.entry(128L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)", command, context);
        }
        // Logged on every call, unlike the trace records, which depend on _isLogging.
        _logMsg.msg(1L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)", "iVOFUStarted", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);
        FmkTransient inputTransient = command.getInputTransient("POList");
        if(null != inputTransient)
        {
            // A value of another type raises ClassCastException here, which nothing in this method
            // catches, so the completion value is left unset.
            PfTypeSafeList poList = (PfTypeSafeList)inputTransient.getValue();
            // A present transient with a null list counts as a failure: completion FAILED_ and an
            // unchecked exception, with no trace exit record.
            if(null == poList)
            {
                command.setCompletionValue(FAILED_);
                throw new UnsupportedOperationException();
            }
            // Only the first element is read; any further presentation objects in the list are
            // ignored.
            INsPresentationObject presentationObject = (INsPresentationObject)poList.get(0);
            // The view ID is the "ViewID_Hidden" attribute, read through the current context and
            // cast to String.
            String id = (String)presentationObject.getAttributeValue(context, "ViewID_Hidden");
            Debug.println((new StringBuffer()).append("View ID=").append(id).toString());
            try
            {
                // The flag is set only after getView returns, so an exception from getView leaves
                // it false.
                View_ = DBHandlerNav.getView(id, AppPropHandler.getTopDir(context));
                View_from_DB = true;
            }
            catch(BackendDisplException backendException)
            {
                // No completion value is set and no return is made here. View_ is still null, so
                // control falls through to the null check below, which sets FAILED_ and throws
                // after the message has been shown.
                String key = BackendException.getKey();
                _logMsg.msg(4L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)", key, "com.syrerio.twh.rpi.nls.ReportBackendMsgs");
                IFmkMessageService messageService = (IFmkMessageService)context.getService(IFmkMessageService.class);
                // When no message service is registered, the backend error is only logged, not
                // shown.
                if(messageService != null)
                {
                    messageService.showMessage(context, key, "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true);
                }
            }
            catch(Exception exception)
            {
                // Handles every other failure of the lookup; BackendDisplException is taken by the
                // handler above first. The exception message is added to both the log entry and
                // the user message.
                Debug.println((new StringBuffer()).append("Exception during view object creation: ").append(exception.getMessage()).toString());
                _logMsg.msg(4L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)", "eRRGUICannotGetView", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, exception.getMessage());
                // The completion value is set before the message is shown so it is already FAILED_ on
                // the early return below.
                command.setCompletionValue(FAILED_);
                IFmkMessageService messageService = (IFmkMessageService)context.getService(IFmkMessageService.class);
                if(messageService != null)
                {
                    messageService.showMessage(context, "eRRGUICannotGetView", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, exception.getMessage());
                }
                if(_isLogging)
                {
                    // Uses the same error exit record as the GUI-load failure path, so that traces
                    // of failed commands still close their entry.
                    _logTrace.exit(512L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)");
                }
                return;
            }
        } else
        {
            // Reached only when there is no "POList" transient; if "View" is also absent, View_
            // stays null and the later null check fails the command.
            inputTransient = command.getInputTransient("View");
            if(null != inputTransient)
            {
                // The transient value must already be a View; any other type throws
                // ClassCastException, which is not caught.
                View_ = (View)inputTransient.getValue();
            }
            Debug.println((new StringBuffer()).append("View=").append(View_).toString());
            // A new view (from the time page of Run Report) gets its output from the data mart.
            if(null != View_)
            {
                try
                {
                    // The processed result replaces the input view, and View_from_DB stays false
                    // on this path. A null result is caught by the null check below.
                    View_ = DBHandler.processView(View_, AppPropHandler.getTopDir(context));
                }
                catch(Exception exception)
                {
                    // Unlike the lookup failure handler, this path returns without writing a trace
                    // exit record.
                    _logMsg.msg(4L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)", "eRRGUICannotGetView", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, exception.getMessage());
                    command.setCompletionValue(FAILED_);
                    IFmkMessageService messageService = (IFmkMessageService)context.getService(IFmkMessageService.class);
                    if(messageService != null)
                    {
                        messageService.showMessage(context, "eRRGUICannotGetView", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, exception.getMessage());
                    }
                    return;
                }
            }
        }
        // Reached with null when neither transient is given, when the backend handler ran, or when
        // getView or processView returned null. FAILED_ is set before the throw, and no trace exit
        // is written.
        if(null == View_)
        {
            Debug.println("VIEW is NULL! Something unexpected has happened");
            command.setCompletionValue(FAILED_);
            throw new UnsupportedOperationException();
        }
        // A fresh listener is made for each command, so commands that run at the same time never
        // share a lock or a closed flag.
        FUGUICloseListener closeListener = new FUGUICloseListener();
        // The list is filled by explicit index, so position 0 holds the close listener, position 1
        // the view and position 2 the from-database flag.
        ArrayList guiArgs = new ArrayList();
        guiArgs.add(0, closeListener);
        guiArgs.add(1, View_);
        guiArgs.add(2, new Boolean(View_from_DB));
        // Fetched outside the try block, so a missing service makes load throw
        // NullPointerException inside the try, and that is handled as a GUI load failure.
        IFmkFUGUILoaderService guiLoaderService = (IFmkFUGUILoaderService)context.getService(IFmkFUGUILoaderService.class);
        // Identifies the GUI to load by component name, version string and GUI name.
        McrID guiId = new McrID("com.syrerio.twh.rpi.impl", "1.1.0", "ViewOpenGUI");
        try
        {
            // Passes this FU together with the argument list; the result must be an IScFUGUI,
            // otherwise the ClassCastException is handled as a load failure.
            IScFUGUI gui = (IScFUGUI)guiLoaderService.load(context, guiId, this, guiArgs);
            // present() runs before the wait, so if the GUI is closed at once, the listener's flag
            // is already true and the wait below returns immediately.
            gui.present();
        }
        catch(Exception loadException)
        {
            // A load failure is printed and logged but not shown through the message service. The
            // command returns FAILED_ without waiting.
            Debug.println((new StringBuffer()).append("Exception loading View Open GUI: ").append(loadException).toString());
            Debug.println((new StringBuffer()).append("Message: ").append(loadException.getMessage()).toString());
            if(true == Debug.DEBUG)
            {
                // The stack trace is printed only when Debug.DEBUG is true; the log entry carries
                // just the exception message.
                loadException.printStackTrace();
            }
            _logMsg.msg(4L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)", "eRRGUILoadFailed", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, loadException.getMessage());
            command.setCompletionValue(FAILED_);
            if(_isLogging)
            {
                _logTrace.exit(512L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)");
            }
            return;
        }
        // Blocks the command thread until the GUI calls guiClosed(). SUCCESS_ is set only
        // after that, so callers see success only once the view has been closed.
        closeListener.waitForGUIClose();
        command.setCompletionValue(SUCCESS_);
        if(_isLogging)
        {
            _logTrace.exit(256L, "ViewOpenFU", "void processFUCommand(IFmkFUCommand,IFmkContext)");
        }
    }

    /**
     * Like init, it frees nothing and only writes trace records when tracing is on.
     */
    public void destroy()
    {
        if(_isLogging)
        {
            _logTrace.entry(128L, "ViewOpenFU", "void destroy()");
        }
        if(_isLogging)
        {
            _logTrace.exit(256L, "ViewOpenFU", "void destroy()");
        }
    }

    /**
     * Builds a fixed chart document in the JCChartData format as one string. It uses the same code
     * every time and reads no state or arguments.
     */
    private String getGraphXML()
    {
        String newline = "\n";
        StringBuffer buf = new StringBuffer();
        // Each fragment ends with "\n", so the result has one XML construct per line.
        buf.append("<?xml version=\"1.0\"?>" + newline);
        // The internal DTD subset defines entities for the point labels and series labels, and the
        // body refers to them as &pnt1; to &pnt4; and &ser1; and &ser2;.
        buf.append("<!DOCTYPE JCChartData SYSTEM \"JCChartData.dtd\" [" + newline);
        buf.append("  <!ENTITY pnt1 \"Monday\">" + newline);
        buf.append("  <!ENTITY pnt2 \"Tuesday\">" + newline);
        buf.append("  <!ENTITY pnt3 \"Wednesday\">" + newline);
        buf.append("  <!ENTITY pnt4 \"Thursday\">" + newline);
        buf.append("  <!ENTITY ser1 \"Cache hit ratio\">" + newline);
        buf.append("  <!ENTITY ser2 \"CPU busy\">" + newline);
        buf.append("]>" + newline);
        buf.append("<JCChartData Name=\"My Chart\">" + newline);
        buf.append("  <PointLabel> &pnt1; </PointLabel>" + newline);
        buf.append("  <PointLabel> &pnt2; </PointLabel>" + newline);
        buf.append("  <PointLabel> &pnt3; </PointLabel>" + newline);
        buf.append("  <PointLabel> &pnt4; </PointLabel>" + newline);
        // The first series lists four XData and four YData values, paired by position.
        buf.append("  <Series>" + newline);
        buf.append("    <SeriesLabel> &ser1; </SeriesLabel>" + newline);
        buf.append("    <XData>1</XData>" + newline);
        buf.append("    <XData>2</XData>" + newline);
        buf.append("    <XData>3</XData>" + newline);
        buf.append("    <XData>4</XData>" + newline);
        buf.append("    <YData>1</YData>" + newline);
        buf.append("    <YData>2</YData>" + newline);
        buf.append("    <YData>3</YData>" + newline);
        buf.append("    <YData>4</YData>" + newline);
        buf.append("  </Series>" + newline);
        // The second series gives only four YData values and no XData.
        buf.append("  <Series>" + newline);
        buf.append("    <SeriesLabel> &ser2; </SeriesLabel>" + newline);
        buf.append("    <YData>1</YData>" + newline);
        buf.append("    <YData>4</YData>" + newline);
        buf.append("    <YData>9</YData>" + newline);
        buf.append("    <YData>16</YData>" + newline);
        buf.append("  </Series>" + newline);
        buf.append("</JCChartData>" + newline);
        // The whole document is printed to the debug output before it is returned, so toString
        // runs twice on the same buffer.
        Debug.println((new StringBuffer()).append("XML is\n").append(buf.toString()).toString());
        return buf.toString();
    }

    /**
     * Builds a fixed summary report document in the TWHReportOutput format as one string. Its
     * nesting serves as a sample of the layout the embedded XML comments describe.
     */
    private String getSummaryXML()
    {
        String newline = "\n";
        StringBuffer buf = new StringBuffer();
        buf.append("<?xml version=\"1.0\"?>" + newline);
        // The entity set splits into labels that every report uses, such as avg and max, and
        // labels that belong to this report, such as location and cpu_busy.
        buf.append("<!DOCTYPE TWHReportOutput [" + newline);
        buf.append("  <!-- Following entities must be included for all reports. -->" + newline);
        buf.append("  <!ENTITY avg_values \"Average values\">" + newline);
        buf.append("  <!ENTITY avg \"average\">" + newline);
        buf.append("  <!ENTITY max \"maximum\">" + newline);
        buf.append("  <!ENTITY min \"minimum\">" + newline);
        buf.append("  <!ENTITY ttl \"total\">" + newline);
        buf.append("  <!-- Following entities are report specific. -->" + newline);
        buf.append("  <!ENTITY location \"Location\">" + newline);
        buf.append("  <!ENTITY os_type \"OS type\">" + newline);
        buf.append("  <!ENTITY cpu_busy \"CPU busy\">" + newline);
        buf.append("  <!ENTITY disk_busy \"Disk busy\">" + newline);
        buf.append("]>" + newline);
        // The root element marks the output type as "summary" and carries its own version
        // attribute.
        buf.append("<TWHReportOutput type=\"summary\" version=\"1.1.0\">" + newline);
        buf.append("  <!-- Following values are extracted from DB. -->" + newline);
        // Nesting goes from location (Austin, Raleigh) to os_type (Windows, UNIX) to a metric
        // (cpu_busy, disk_busy) to avg and max aggregations. That gives 2 × 2 × 2 × 2 = 16 value
        // elements, and each leaf repeats the same four values.
        buf.append("  <measurements>" + newline);
        buf.append("    <!-- One attribute exists for each 'group by' selection. -->" + newline);
        buf.append("    <attribute name=\"&location;\">" + newline);
        buf.append("      <!-- One attrValue exists for unique value of attribute. -->" + newline);
        buf.append("      <attrValue value=\"Austin\">" + newline);
        buf.append("        <attribute name=\"&os_type;\">" + newline);
        buf.append("          <attrValue value=\"Windows\">" + newline);
        buf.append("            <metric name=\"&cpu_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>50.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>90.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("            <metric name=\"&disk_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>60.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>75.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("          </attrValue>" + newline);
        buf.append("          <attrValue value=\"UNIX\">" + newline);
        buf.append("            <metric name=\"&cpu_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>50.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>90.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("            <metric name=\"&disk_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>60.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>75.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("          </attrValue>" + newline);
        buf.append("        </attribute>" + newline);
        buf.append("      </attrValue>" + newline);
        // The Raleigh branch has the same structure and values as the Austin branch above.
        buf.append("      <attrValue value=\"Raleigh\">" + newline);
        buf.append("        <attribute name=\"&os_type;\">" + newline);
        buf.append("          <attrValue value=\"Windows\">" + newline);
        buf.append("            <metric name=\"&cpu_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>50.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>90.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("            <metric name=\"&disk_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>60.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>75.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("          </attrValue>" + newline);
        buf.append("          <attrValue value=\"UNIX\">" + newline);
        buf.append("            <metric name=\"&cpu_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>50.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>90.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("            <metric name=\"&disk_busy;\">" + newline);
        buf.append("              <aggregation type=\"&avg;\">" + newline);
        buf.append("                <value>60.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("              <aggregation type=\"&max;\">" + newline);
        buf.append("                <value>75.5</value>" + newline);
        buf.append("              </aggregation>" + newline);
        buf.append("            </metric>" + newline);
        buf.append("          </attrValue>" + newline);
        buf.append("        </attribute>" + newline);
        buf.append("      </attrValue>" + newline);
        buf.append("    </attribute>" + newline);
        buf.append("  </measurements>" + newline);
        buf.append("  <!-- Following values are calculated. -->" + newline);
        // After the measurements there is one attrAvg per grouping attribute. Each holds overall
        // metrics followed by one attrValueAvg for each value of that attribute.
        buf.append("  <averages name=\"&avg_values;\">" + newline);
        buf.append("    <!-- One attrAvg exists for each attribute. " + newline);
        buf.append("         It also contains averages for each unique attrValue. -->" + newline);
        buf.append("    <attrAvg name=\"&location;\">" + newline);
        buf.append("      <metric name=\"&cpu_busy;\">" + newline);
        buf.append("        <aggregation type=\"&avg;\">" + newline);
        buf.append("          <value>50.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("        <aggregation type=\"&max;\">" + newline);
        buf.append("          <value>90.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("      </metric>" + newline);
        buf.append("      <metric name=\"&disk_busy;\">" + newline);
        buf.append("        <aggregation type=\"&avg;\">" + newline);
        buf.append("          <value>60.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("        <aggregation type=\"&max;\">" + newline);
        buf.append("          <value>75.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("      </metric>" + newline);
        buf.append("      <attrValueAvg value=\"Austin\">" + newline);
        buf.append("        <metric name=\"&cpu_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>50.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>90.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("        <metric name=\"&disk_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>60.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>75.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("      </attrValueAvg>" + newline);
        buf.append("      <attrValueAvg value=\"Raleigh\">" + newline);
        buf.append("        <metric name=\"&cpu_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>50.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>90.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("        <metric name=\"&disk_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>60.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>75.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("      </attrValueAvg>" + newline);
        buf.append("    </attrAvg>" + newline);
        // The os_type block mirrors the location block, but its attrValueAvg entries are Windows
        // and UNIX instead of the two locations.
        buf.append("    <attrAvg name=\"&os_type;\">" + newline);
        buf.append("      <metric name=\"&cpu_busy;\">" + newline);
        buf.append("        <aggregation type=\"&avg;\">" + newline);
        buf.append("          <value>50.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("        <aggregation type=\"&max;\">" + newline);
        buf.append("          <value>90.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("      </metric>" + newline);
        buf.append("      <metric name=\"&disk_busy;\">" + newline);
        buf.append("        <aggregation type=\"&avg;\">" + newline);
        buf.append("          <value>60.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("        <aggregation type=\"&max;\">" + newline);
        buf.append("          <value>75.5</value>" + newline);
        buf.append("        </aggregation>" + newline);
        buf.append("      </metric>" + newline);
        buf.append("      <attrValueAvg value=\"Windows\">" + newline);
        buf.append("        <metric name=\"&cpu_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>50.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>90.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("        <metric name=\"&disk_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>60.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>75.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("      </attrValueAvg>" + newline);
        buf.append("      <attrValueAvg value=\"UNIX\">" + newline);
        buf.append("        <metric name=\"&cpu_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>50.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>90.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("        <metric name=\"&disk_busy;\">" + newline);
        buf.append("          <aggregation type=\"&avg;\">" + newline);
        buf.append("            <value>60.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("          <aggregation type=\"&max;\">" + newline);
        buf.append("            <value>75.5</value>" + newline);
        buf.append("          </aggregation>" + newline);
        buf.append("        </metric>" + newline);
        buf.append("      </attrValueAvg>" + newline);
        buf.append("    </attrAvg>" + newline);
        buf.append("  </averages>" + newline);
        buf.append("</TWHReportOutput>" + newline);
        // As in getGraphXML, the finished document goes to the debug output before it is returned.
        Debug.println((new StringBuffer()).append("XML is\n").append(buf.toString()).toString());
        return buf.toString();
    }

    /**
     * No-argument constructor with nothing to set up; logging state comes from the static
     * initializer.
     */
    public ViewOpenFU()
    {
    }

    private static final String sClassRevision = "$Revision: @(#) 96 1.12.1.2 src/com/syrerio/twh/rpi/ViewOpenFU.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:35 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
    /**
     * Completion values set on the command.
     */
    private static final int SUCCESS_ = 0;
    /**
     * Set on each handled failure before the method returns or throws.
     */
    private static final int FAILED_ = 1;
    private static final String RAS_CLASSNAME = "ViewOpenFU";
    private static final ILogger _logTrace;
    private static final ILogger _logMsg;
    /**
     * Not final, and written only once by the static initializer, so later changes to the trace
     * gate are never seen by this class.
     */
    private static boolean _isLogging = false;

    static 
    {
        // Both loggers are assigned before _isLogging is computed, because the gate check casts
        // _logTrace.
        _logTrace = TWHRPILogger.Trace;
        _logMsg = TWHRPILogger.Msg;
        // The trace logger must also implement IGate; otherwise class initialization fails with
        // ClassCastException.
        _isLogging = ((IGate)_logTrace).isLogging();
    }

    // Lets the command thread block until the loaded GUI reports that it was closed.
    private class FUGUICloseListener
        implements ICloseListener
    {

        /**
         * Blocks the calling thread until guiClosed() has set the flag, or until wait() throws.
         */
        public void waitForGUIClose()
        {
            // An unlocked pre-check skips taking the monitor when the GUI has already been closed.
            if(false == guiClosed_)
            {
                synchronized(lockObject_)
                {
                    // Rechecks the flag after every wake-up, so a wake-up that comes without a
                    // close call puts the thread back to waiting.
                    while(false == guiClosed_) 
                    {
                        try
                        {
                            lockObject_.wait();
                        }
                        catch(Exception e)
                        {
                            // Any exception from wait(), such as an interrupt, is treated as a
                            // close, so the command goes on and reports SUCCESS_.
                            guiClosed_ = true;
                        }
                    }
                }
            }
        }

        /**
         * Called from the GUI side. It may run before or after the command thread starts waiting.
         */
        public void guiClosed()
        {
            synchronized(lockObject_)
            {
                // The flag is set under the same lock the waiter holds while checking it, so a
                // close cannot be missed between that check and the wait().
                guiClosed_ = true;
                // notifyAll wakes every thread waiting on this listener, and each then exits its
                // loop after seeing the flag.
                lockObject_.notifyAll();
            }
        }

        /**
         * Starts false and only ever turns true, either in guiClosed() or when wait() throws.
         */
        private boolean guiClosed_;
        /**
         * Private monitor used only by this listener, so outside code cannot wake or block its
         * waiters.
         */
        private Object lockObject_;

        /**
         * Sets up an open (not closed) state with a fresh monitor object for each listener.
         */
        private FUGUICloseListener()
        {
            guiClosed_ = false;
            lockObject_ = new Object();
        }

    }


}
