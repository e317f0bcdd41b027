/*
 * Lets the user pick metrics from candidate star-schema iterations and choose component attributes
 * to group by, then hands the picks back through a shared vector. init takes the close listener,
 * the candidate vector and the picked vector from the argument list, then builds a metrics table
 * over the candidates and an action URL for the form. handle reads which submit button was
 * pressed. On OK it gathers the selected metric rows into one iteration per star schema in the
 * picked vector and ranks the checked group-by attributes. OK with a selection, and Cancel, both
 * ask the work-area manager to close, and notifyClosed then wakes the close listener.
 */
package com.syrerio.twh.rpi;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;
import javax.swing.table.AbstractTableModel;

/**
 * GUI of the AddMetric action, loaded by AddMetricFU with [ICloseListener, candidate iterations,
 * picked iterations]. It lists the metrics of the candidate star schemas for selection and their
 * component attributes to group by. OK fills one new iteration per star schema with picked
 * metrics into the picked vector; OK and Cancel close the GUI.
 */
public final class AddMetricGUI extends WcUIContextAdapter
  implements IFmkFUGUILoadable, IScFUGUI, ITwhRpiConstants,
             IUilWebComponentUser, IUilWebComponentActionURLCallback
{
  private static final String FORM_ADDMETRIC = "formAddMetric";
  private static final String SUBMIT_FORM = "submitForm";
  private static final String GROUP_BY = "groupBy";

  /**
   * Placeholder labels, replaced by localized strings in loadLabels during init.
   */
  private String _lblTitle = "_add_metrics_";
  private String _lblMetrics = "_available_metrics_";
  private String _lblAttrs = "_specify_attributes_";
  private String _lblAttr = "_attribute_";
  private String _lblGroupBy = "_group_by_";
  private String _lblOK = "_ok_";
  private String _lblCancel = "_cancel_";

  private ICloseListener _closeListener = null;
  private Vector _candidates = null;
  private Vector _picked = null;
  private MetricTableModel _tblmdlMetrics = null;
  private UilWebSFTable _tblMetrics = null;
  private IUilActionURL _url = null;

  public AddMetricGUI()
  {
  }

  public void init(IFmkContext context, IFmkFUImpl impl, Object data, IFmkFUGUIInitializer initializer)
  {
    // The data must hold the close listener, the candidate Vector and the picked Vector at indexes
    // 0, 1 and 2.
    if (null == data || false == (data instanceof ArrayList))
      throw new IllegalArgumentException();
    setActionContext(context);
    setGuiInitializer(initializer);
    _closeListener = (ICloseListener) ((ArrayList) data).get(0);
    _candidates = (Vector) ((ArrayList) data).get(1);
    _picked = (Vector) ((ArrayList) data).get(2);
    loadLabels();
    _tblmdlMetrics = new MetricTableModel(_candidates);
    _tblMetrics = new UilWebSFTable(_tblmdlMetrics, this,
      ((IFmkIntlService) context.getService(IFmkIntlService.class)).getIntlPreferences(context));
    // The GUI is its own callback, so the form posts to handle.
    _url = createActionURL(this, null);
  }

  private void loadLabels()
  {
    IFmkIntlService intl = (IFmkIntlService) getActionContext().getService(IFmkIntlService.class);
    IFmkContext c = getActionContext();
    _lblTitle = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_AddMetricsPanel");
    _lblMetrics = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_AvlblMetrics");
    _lblAttrs = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_SpecAttrsPanel");
    _lblAttr = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_FiltPanel_Attr");
    _lblGroupBy = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_FiltPanel_GroupBy");
    _lblOK = intl.getString(c, CR_RESOURCE_CLASS_NAME, "CR_OK");
    _lblCancel = intl.getString(c, CR_RESOURCE_CLASS_NAME, "CR_Cancel");
    // Fills the column-name array that MetricTableModel's getColumnName reads.
    _tblmdlColumns[0] = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_AvlblSSchemas");
    _tblmdlColumns[1] = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_MetTable_Name");
    _tblmdlColumns[2] = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_MetTable_Descr");
    _tblmdlColumns[3] = intl.getString(c, CR_RESOURCE_CLASS_NAME, "AM_MetTable_Units");
  }

  public void present()
  {
    ((IWcWorkAreaManager) getActionContext().getService(IWcWorkAreaManager.class)).present(this);
  }

  public void close()
  {
  }

  public boolean notifyClosed()
  {
    // By this point handle has already filled the picked vector, since it does so before asking to
    // close.
    _closeListener.guiClosed();
    return true;
  }

  public String getText()
  {
    return _lblTitle;
  }

  public WcTitleContribution getTitleContribution(IUilServletContext context)
  {
    return new WcTitleContribution(getText());
  }

  public WcHelpContribution getHelpContribution(IUilServletContext context)
  {
    return new WcHelpContribution("cdw_rep_dlg_createreport");
  }

  public UilHeadContribution getHeadContribution(IUilServletContext context)
  {
    return new UilHeadContribution("");
  }

  /** The metrics table, the component attributes with a group-by box each, OK and Cancel. */
  public IUilContainerContribution getContainerContribution(IUilServletContext context)
  {
    StringBuffer html = new StringBuffer(1024);
    html.append("<b>" + _lblMetrics + "</b><br>\n");
    // The metrics table is written outside the form. Its check boxes report each click through the
    // table's own action URL, so the selection is already on the server when OK posts.
    html.append(WcWebUtils.getBodyContent(_tblMetrics, context));
    html.append("<FORM name=\"" + FORM_ADDMETRIC + "\" method=\"post\" action=\"" + _url.toString(context) + "\">\n");
    html.append("<b>" + _lblAttrs + "</b><br>\n<TABLE border=\"1\" cellspacing=\"0\" cellpadding=\"2\">\n");
    html.append("<TR><TH>" + _lblAttr + "</TH><TH>" + _lblGroupBy + "</TH></TR>\n");
    Vector names = attributeNames();
    for (int i = 0; i < names.size(); i++)
    {
      // The boxes are numbered by their position in attributeNames; handle recomputes the same
      // list in the same order to map groupBy0, groupBy1 and so on back to names.
      html.append("<TR><TD>" + names.elementAt(i) + "</TD><TD><INPUT type=\"checkbox\" name=\"" + GROUP_BY + i
               + "\" value=\"on\"></TD></TR>\n");
    }
    html.append("</TABLE><br>\n");
    // Both buttons share one name, so the posted value, the localized label, tells which one was
    // pressed.
    html.append("<INPUT type=\"submit\" name=\"" + SUBMIT_FORM + "\" value=\"" + _lblOK + "\">\n");
    html.append("<INPUT type=\"submit\" name=\"" + SUBMIT_FORM + "\" value=\"" + _lblCancel + "\">\n");
    html.append("</FORM>\n");
    return new UilBodyContribution(html.toString());
  }

  /** The names of the component attributes of all candidate star schemas, each once. */
  private Vector attributeNames()
  {
    // Order follows the candidates, then their attributes; a name found in several star schemas
    // appears once.
    Vector names = new Vector();
    for (int i = 0; i < _candidates.size(); i++)
    {
      Vector attrs = ((Iteration) _candidates.elementAt(i))._compAttributes;
      for (int j = 0; j < attrs.size(); j++)
      {
        String name = ((ComponentAttribute) attrs.elementAt(j)).compAttName_;
        if (false == names.contains(name))
          names.addElement(name);
      }
    }
    return names;
  }

  public void handle(IUilServletContext context)
  {
    String str = context.getParameter(SUBMIT_FORM);
    if (null == str)
      return;
    str = str.trim();
    if (true == str.equals(_lblOK))
    {
      // These are model rows, so sorting the view does not change which metric a row index means.
      int[] rows = ((UilMCSFTable) _tblMetrics).getSelectedModelRows();
      // With no metric selected, a message is shown and the page stays open.
      if (null == rows || 0 == rows.length)
      {
        IFmkMessageService msgService = (IFmkMessageService) getActionContext().getService(IFmkMessageService.class);
        if (null != msgService)
          msgService.showMessage(getActionContext(), "eAMGUIMetrNotSelected", CR_MESSAGE_CLASS_NAME, true);
        return;
      }
      // the attributes checked to group by, numbered in the order shown
      Vector names = attributeNames();
      Vector groupBy = new Vector();
      for (int i = 0; i < names.size(); i++)
        if (null != context.getParameter(GROUP_BY + i))
          groupBy.addElement(names.elementAt(i));
      for (int r = 0; r < rows.length; r++)
      {
        Iteration candidate = _tblmdlMetrics.iterationAt(rows[r]);
        Iteration it = null;
        // Reuses an iteration already picked for the same star schema object, compared by
        // identity, so the metrics of one schema collect in one iteration; if several match, the
        // last one wins.
        for (int i = 0; i < _picked.size(); i++)
          if (((Iteration) _picked.elementAt(i))._starschema == candidate._starschema)
            it = (Iteration) _picked.elementAt(i);
        if (null == it)
        {
          it = new Iteration(candidate._starschema, new Vector(), candidate._compAttributes);
          for (int k = 0; k < it._compAttributes.size(); k++)
          {
            ComponentAttribute ca = (ComponentAttribute) it._compAttributes.elementAt(k);
            // The group-by rank is 1-based in the order the boxes are shown, and an unchecked
            // attribute gets 0 because indexOf returns -1. Example: with boxes 0 and 2 checked,
            // the attribute at position 2 gets rank 2.
            ca.setGroupBy(groupBy.indexOf(ca.compAttName_) + 1);
          }
          _picked.addElement(it);
        }
        it._metrics.addElement(_tblmdlMetrics.metricAt(rows[r]));
      }
    }
    else if (false == str.equals(_lblCancel))
    {
      // Any other button value leaves the page open.
      return;
    }
    ((IWcWorkAreaManager) getActionContext().getService(IWcWorkAreaManager.class)).close(this);
  }

  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties props)
  {
    IWcActionURLService service = (IWcActionURLService) getActionContext().getService(IWcActionURLService.class);
    if (null == service)
      return null;
    return service.createUIContextActionURL(getActionContext(), this,
      WcWebUtils.getUIContextActionURLCallback(callback), props);
  }

  public void destroyActionURL(IUilActionURL url)
  {
    IWcActionURLService service = (IWcActionURLService) getActionContext().getService(IWcActionURLService.class);
    // Deletes the URL by its identifier; a null URL or a missing service is ignored.
    if (null != service && null != url)
      service.destroyActionURL(getActionContext(), url.getIdentifier());
  }

  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource source)
  {
  }

  public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource source)
  {
  }

  /**
   * Column labels used by MetricTableModel; loadLabels overwrites the placeholders in place.
   */
  private final String[] _tblmdlColumns = {"_star_schema_", "_name_", "_description_", "_units_"};

  /** One row a metric of a candidate star schema: star schema, name, description, units. */
  private final class MetricTableModel extends AbstractTableModel
  {
    /**
     * Each row is a pair of candidate iteration and metric, listing the metrics of all candidates
     * in order.
     */
    private final Vector _rows = new Vector();

    MetricTableModel(Vector candidates)
    {
      for (int i = 0; i < candidates.size(); i++)
      {
        Iteration it = (Iteration) candidates.elementAt(i);
        for (int j = 0; j < it._metrics.size(); j++)
          _rows.addElement(new Object[] {it, it._metrics.elementAt(j)});
      }
    }

    Iteration iterationAt(int row)
    {
      return (Iteration) ((Object[]) _rows.elementAt(row))[0];
    }

    Metric metricAt(int row)
    {
      return (Metric) ((Object[]) _rows.elementAt(row))[1];
    }

    public int getRowCount()
    {
      return _rows.size();
    }

    public int getColumnCount()
    {
      return _tblmdlColumns.length;
    }

    public String getColumnName(int column)
    {
      return _tblmdlColumns[column];
    }

    /**
     * Column 3, and any higher index, falls to the default branch and shows the units.
     */
    public Object getValueAt(int row, int column)
    {
      Metric m = metricAt(row);
      switch (column)
      {
        case 0:  return iterationAt(row)._starschema.ssName_;
        case 1:  return m.metricName_;
        case 2:  return m.getDescription();
        default: return m.getUnits();
      }
    }
  }
}
