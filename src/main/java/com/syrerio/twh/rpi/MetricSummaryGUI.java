/*
 * Renders the metric summary as HTML inside the web work area. init unpacks the list built by
 * MetricSummaryFU and creates an action URL that points back to this component;
 * getContainerContribution emits one table for each metric, followed by a form that posts the
 * Close button to that URL. handle asks the work area manager to close the component when that
 * button arrives, and notifyClosed destroys the URL and releases the listener, ending the
 * command's wait. Every label is looked up through the internationalization service in the
 * CR_RESOURCE_CLASS_NAME bundle.
 */
package com.syrerio.twh.rpi;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

/**
 * GUI of the MetricSummaryAction, loaded by MetricSummaryFU with [ICloseListener, metrics, star
 * schema ids]: one table a metric with its name, database aggregation, description, aggregation,
 * units and category, and a Close button.
 */
public final class MetricSummaryGUI extends WcUIContextAdapter
  implements IFmkFUGUILoadable, IScFUGUI, ITwhRpiConstants,
             IUilWebComponentUser, IUilWebComponentActionURLCallback
{
  private static final String FORM_SUMMARY = "formMetricSummary";
  private static final String BTN_CLOSE = "buttonClose";

  private ICloseListener _closeListener = null;
  private Vector _metrics = null;
  private Vector _ssIds = null;
  private IUilActionURL _url = null;
  private IFmkIntlService _intl = null;

  public MetricSummaryGUI()
  {
  }

  public void init(IFmkContext context, IFmkFUImpl impl, Object data, IFmkFUGUIInitializer initializer)
  {
    // Only the outer type is checked; the list must hold three elements, and its elements are cast
    // unchecked in the order MetricSummaryFU adds them.
    if (null == data || false == (data instanceof ArrayList))
      throw new IllegalArgumentException();
    setActionContext(context);
    setGuiInitializer(initializer);
    _closeListener = (ICloseListener) ((ArrayList) data).get(0);
    _metrics = (Vector) ((ArrayList) data).get(1);
    _ssIds = (Vector) ((ArrayList) data).get(2);
    _intl = (IFmkIntlService) context.getService(IFmkIntlService.class);
    // This has to run after setActionContext, because createActionURL reads the action context to
    // find the URL service.
    _url = createActionURL(this, null);
  }

  private String label(String key)
  {
    return _intl.getString(getActionContext(), CR_RESOURCE_CLASS_NAME, key);
  }

  /**
   * Replaces each of the five HTML-special characters with its entity, so metric text cannot break
   * the generated markup; for example "a<b" becomes "a&lt;b". A null input returns null, and the
   * table then shows it as "&nbsp;".
   */
  private static String esc(String v)
  {
    if (null == v)
      return null;
    StringBuffer b = new StringBuffer(v.length());
    for (int i = 0; i < v.length(); i++)
    {
      char c = v.charAt(i);
      switch (c)
      {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  public void present()
  {
    ((IWcWorkAreaManager) getActionContext().getService(IWcWorkAreaManager.class)).present(this);
  }

  public void close()
  {
  }

  /**
   * The URL is destroyed before the listener is released, so the waiting command resumes only
   * after this component's URL is gone.
   */
  public boolean notifyClosed()
  {
    destroyActionURL(_url);
    _closeListener.guiClosed();
    return true;
  }

  public String getText()
  {
    return label("SM_ShowSummaryPanel");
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

  public IUilContainerContribution getContainerContribution(IUilServletContext context)
  {
    // Indexed by the metric's aggregation_ value, so 0 maps to total through to 4 for none.
    String[] aggr = {"CR_AggrTotal", "CR_AggrAvg", "CR_AggrMin", "CR_AggrMax", "CR_AggrNone"};
    StringBuffer html = new StringBuffer(1024);
    for (int i = 0; i < _metrics.size(); i++)
    {
      Metric m = (Metric) _metrics.elementAt(i);
      // the database aggregation is the part of the name after the short name (avg, min, ...)
      String dbAggr = m.metricName_.substring(m.metricShortName_.length()).trim();
      String[][] rows = {
        {"SM_MetricName", esc(m.metricShortName_)},
        {"SM_MetricDBAggr", 0 == dbAggr.length() ? "" : label(dbAggr)},
        {"SM_MetricDescr", esc(m.metricDesc_)},
        {"SM_MetricAggr", label(aggr[Math.min(Math.max(m.aggregation_, 0), 4)])},
        {"SM_MetricUnits", esc(m.metricUnits_)},
        {"SM_MetricCateg", esc(m.metricCategory_)}};
      html.append("<TABLE border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n");
      // The id at the same index is used, so _ssIds must be at least as long as _metrics.
      html.append("<CAPTION>" + esc(m.metricName_) + " (" + esc(String.valueOf(_ssIds.elementAt(i))) + ")</CAPTION>\n");
      html.append("<TR><TH>" + label("SM_Parameter") + "</TH><TH>" + label("SM_Value") + "</TH></TR>\n");
      for (int r = 0; r < rows.length; r++)
        html.append("<TR><TD>" + label(rows[r][0]) + "</TD><TD>" + (null == rows[r][1] ? "&nbsp;" : rows[r][1]) + "</TD></TR>\n");
      html.append("</TABLE><br>\n");
    }
    html.append("<FORM name=\"" + FORM_SUMMARY + "\" method=\"post\" action=\"" + _url.toString(context) + "\">\n");
    html.append("<INPUT type=\"submit\" name=\"" + BTN_CLOSE + "\" value=\"" + label("SM_ButtonClose") + "\">\n");
    html.append("</FORM>\n");
    return new UilBodyContribution(html.toString());
  }

  public void handle(IUilServletContext context)
  {
    // Only the presence of the button's parameter is tested; its value is ignored.
    if (null != context.getParameter(BTN_CLOSE))
      ((IWcWorkAreaManager) getActionContext().getService(IWcWorkAreaManager.class)).close(this);
  }

  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties props)
  {
    IWcActionURLService service = (IWcActionURLService) getActionContext().getService(IWcActionURLService.class);
    // When the URL service is absent, no URL is created and null is returned.
    if (null == service)
      return null;
    return service.createUIContextActionURL(getActionContext(), this,
      WcWebUtils.getUIContextActionURLCallback(callback), props);
  }

  public void destroyActionURL(IUilActionURL url)
  {
    IWcActionURLService service = (IWcActionURLService) getActionContext().getService(IWcActionURLService.class);
    // When the service is missing or the URL is null, nothing is destroyed.
    if (null != service && null != url)
      service.destroyActionURL(getActionContext(), url.getIdentifier());
  }

  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource source)
  {
  }

  public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource source)
  {
  }
}
