package com.syrerio.pf.wc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

import com.syrerio.pfdk.uil.web.AUilHTMLContribution;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;

/**
 * An adapter class for the <code>IWcUIContext</code> interface.
 *
 */
public class
  WcUIContextAdapter
    implements
    IWcUIContext {
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  private final String[] httpHeaderContributions_;
  private final Cookie[] cookieContributions_;
  private final String doctypeContribution_;
  private final WcHeadContribution headContribution_;
  private final WcTitleContribution titleContribution_;
  private final String framesetContribution_;
  private final WcBodyContribution bodyContribution_;
  private final WcHelpContribution helpContribution_;
  private final WcActionURL[] actionURLs_;
  private final WcTaskButtonContribution taskButtonContribution_;

  private IFmkContext actionContext_;
  private IFmkFUGUIInitializer guiInitializer_;
  
  /**
   * Constructs a new instance of <code>WcUIContextAdapter</code> that is a title contribution.
   */
  public WcUIContextAdapter() {
    this("unknown", null, null);
  }

  /**
   * Constructs a new instance of <code>WcUIContextAdapter</code> that is a title contribution.
   * @param title the <code>String</code>-based title for the instance of  <code>WcUIContextAdapter</code>.
   */
  public WcUIContextAdapter(String title) {
    this(title, null, null);
  }
  
  /**
   * Constructs a new instance of <code>WcUIContextAdapter</code> that is a title contribution.
   * <p>
   * The <code>title</code> value can be an empty string and cause no harm. A value of <code>null</code>
   * indicates that the <code>WcUIContextAdapter</code> is not a title contribution.
   * <p>
   * The <code>actionContext</code> value can be <code>null</code>.
   * <p>
   * The <code>guiInitializer</code> value can be <code>null</code>.
   *
   * @param title the <code>String</code>-based title for the instance of  <code>WcUIContextAdapter</code>.
   * @param actionContext the user-supplied context.
   * @param guiInitializer the initializer specific to the user-supplied context.
   */
  public WcUIContextAdapter(String title, IFmkContext actionContext, IFmkFUGUIInitializer guiInitializer) {
    this(title, actionContext, guiInitializer, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Constructs a new instance of <code>WcUIContextAdapter</code> without a taskbar button contribution.
   *
   * @param title the <code>String</code>-based title for the instance of  <code>WcUIContextAdapter</code>.
   * @param actionContext the user-supplied context.
   * @param guiInitializer the initializer specific to the user-supplied context.
   * @param httpHeaders user-supplied HTTP header contributions.
   * @param cookies user-supplied cookie contributions.
   * @param doctype user-supplied document type contribution.
   * @param head user-supplied document head contribution.
   * @param titleContribution the title associated with the portal page.
   * @param frameset user-supplied Web page content contribution.
   * @param body user-supplied Web page content contribution.
   * @param actionURLs user-supplied tab action contribution.
   * @param help user-supplied help contribution.
   */
  public WcUIContextAdapter(String title, IFmkContext actionContext, IFmkFUGUIInitializer guiInitializer, String[] httpHeaders, Cookie[] cookies, String doctype, WcHeadContribution head, WcTitleContribution titleContribution, String frameset, WcBodyContribution body, WcActionURL[] actionURLs, WcHelpContribution help) {
    this(title, actionContext, guiInitializer, httpHeaders, cookies, doctype, head, titleContribution, frameset, body, actionURLs, help, null);
  }
  
  /**
   * Constructs a new instance of <code>WcUIContextAdapter</code> that is a title contribution.
   * <p>
   * The <code>title</code> value can be an empty string and cause no harm. A value of <code>null</code>
   * indicates that the <code>WcUIContextAdapter</code> is not a title contribution.
   * <p>
   * If no title contribution is given, a new title contribution will be created from the title provided.
   * <p>
   * The <code>httpHeaders</code>, <code>cookies</code>, <code>doctype</code>, <code>head</code>, <code>titleContribution</code> and
   * <code>frameset</code> are used by the portal server.
   *
   * @param title the <code>String</code>-based title for the instance of  <code>WcUIContextAdapter</code>.
   * @param httpHeaders user-supplied HTTP header contributions.
   * @param cookies user-supplied cookie contributions.
   * @param doctype user-supplied document type contribution.
   * @param head user-supplied document head contribution.
   * @param titleContribution the title associated with the portal page.
   * @param frameset user-supplied Web page content contribution.
   * @param body user-supplied Web page content contribution.
   * @param actionURLs user-supplied tab action contribution.
   * @param help user-supplied help contribution.
   * @param taskButton user-supplied taskbar button contribution.
   */
  public WcUIContextAdapter(String title, String[] httpHeaders, Cookie[] cookies, String doctype, WcHeadContribution head, WcTitleContribution titleContribution, String frameset, WcBodyContribution body, WcActionURL[] actionURLs, WcHelpContribution help, WcTaskButtonContribution taskButton) {
    this(title, null, null, httpHeaders, cookies, doctype, head, titleContribution, frameset, body, actionURLs, help, taskButton);
  }
  
  /**
   * Constructs a new instance of <code>WcUIContextAdapter</code> that is a title contribution.
   * <p>
   * The <code>title</code> value can be an empty string and cause no harm. A value of <code>null</code>
   * indicates that the <code>WcUIContextAdapter</code> is not a title contribution.
   * <p>
   * The <code>actionContext</code> value can be <code>null</code>. If no title contribution is given, a
   * new title contribution will be created from the title provided.
   * <p>
   * The <code>guiInitializer</code> value can be <code>null</code>.
   * <p>
   * The <code>httpHeaders</code>, <code>cookies</code>, <code>doctype</code>, <code>head</code>, <code>titleContribution</code> and
   * <code>frameset</code> are used by the portal server.
   * <p>
   * 
   * @param title the <code>String</code>-based title for the instance of  <code>WcUIContextAdapter</code>.
   * @param actionContext the user-supplied context.
   * @param guiInitializer the initializer specific to the user-supplied context.
   * @param httpHeaders user-supplied HTTP header contributions.
   * @param cookies user-supplied cookie contributions.
   * @param doctype user-supplied document type contribution.
   * @param head user-supplied document head contribution.
   * @param titleContribution the title associated with the portal page.
   * @param frameset user-supplied Web page content contribution.
   * @param body user-supplied Web page content contribution.
   * @param actionURLs user-supplied tab action contribution.
   * @param help user-supplied help contribution.
   * @param taskButton user-supplied taskbar button contribution.
   */
  public WcUIContextAdapter(String title, IFmkContext actionContext, IFmkFUGUIInitializer guiInitializer, String[] httpHeaders, Cookie[] cookies, String doctype, WcHeadContribution head, WcTitleContribution titleContribution, String frameset, WcBodyContribution body, WcActionURL[] actionURLs, WcHelpContribution help, WcTaskButtonContribution taskButton) {

    actionContext_ = actionContext;
    guiInitializer_ = guiInitializer;
    httpHeaderContributions_ = httpHeaders;
    cookieContributions_ = cookies;
    doctypeContribution_ = doctype;
    headContribution_ = head;
    framesetContribution_ = frameset;
    bodyContribution_ = body;
    actionURLs_ = actionURLs;
    helpContribution_ = help;
    taskButtonContribution_ = taskButton;
    
    if (title != null && titleContribution == null) {
      titleContribution_ = new WcTitleContribution(title);
    }
    else {
      titleContribution_ = titleContribution;
    }

  }

  /**
   * Retrieves the context associated with this contribution.
   *
   * @return the context associated with this contribution.
   */
  public IFmkContext getActionContext() {
    return actionContext_;
  }

  /**
   * Retrieves the action URL contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the action URL contribution.
   */
  public WcActionURL[] getActionURLs(IWcServletContext context) {
    return actionURLs_;
  }

  /**
   * Retrieves the body contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the body contribution.
   */
  public WcBodyContribution getBodyContribution(IWcServletContext context) {
    return bodyContribution_;
  }

  /**
   * Retrieves the cookie contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the cookie contribution.
   */
  public Cookie[] getCookieContributions(IWcServletContext context) {
    return cookieContributions_;
  }

  /**
   * Retrieves the DOCTYPE contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the DOCTYPE contribution.
   */
  public String getDoctypeContribution(IWcServletContext context) {
    return doctypeContribution_;
  }

  /**
   * Retrieves the frameset contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the frameset contribution.
   */
  public String getFramesetContribution(IWcServletContext context) {
    return framesetContribution_;
  }

  /**
   * Retrieves the separate initializer instance responsible for managing
   * context-specific content in transient views.
   *
   * @return the context-specific initializer instance.
   */
  public IFmkFUGUIInitializer getGuiInitializer() {
    return guiInitializer_;
  }

  /**
   * Retrieves the head contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the head contribution.
   */
  public WcHeadContribution getHeadContribution(IWcServletContext context) {
    return headContribution_;
  }

  /**
   * Retrieves the help contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the help contribution.
   */
  public WcHelpContribution getHelpContribution(IWcServletContext context) {
    return helpContribution_;
  }

  /**
   * Retrieves the HTTP header contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the HTTP header contribution.
   */
  public String[] getHttpHeaderContributions(IWcServletContext context) {
    return httpHeaderContributions_;
  }

  /**
   * Retrieves the taskbar button contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the taskbar button contribution.
   */
  public WcTaskButtonContribution getTaskButtonContribution(IWcServletContext context) {
    return taskButtonContribution_;
  }

  /**
   * Retrieves the text description, if any, associated with this contribution.
   *
   * @return the text description, or <code>null</code> if a description does not exist.
   */
  public String getText() {
    return (titleContribution_ == null) ? null : titleContribution_.getTitle();
  }

  /**
   * Retrieves the title contribution.
   * @param context the <code>IWcServletContext</code> provided
   * to <code>WcUIDirector</code>.
   * @return the title contribution.
   */
  public WcTitleContribution getTitleContribution(IWcServletContext context){
	  return titleContribution_;
  }

  /**
   * Notifies the presentation that the <code>WcUIContextAdapter</code> was closed.
   * This is the default implementation -- in other words, allow closing.
   *
   * @return <code>true</code>, which tells the container to complete the closing.
   */
  public boolean notifyClosed() {
    return true;
  }

  /**
   * Notifies the presentation that the <code>WcUIContextAdapter</code> is about to close.
   * This is the default implementation -- in other words, do nothing.
   *
   * @throws WcCloseVetoException to abort the close action.
   */
  public void notifyClosing() throws WcCloseVetoException {
    // by default, we allow close to occur
  }

  /**
   * Associates the provided context instance with this contribution.
   *
   * @param actionContext the context instance.
   */
  public void setActionContext(IFmkContext actionContext) {
    actionContext_ = actionContext;
  }

  /**
   * Associates the provided entry initialization instance with this contribution.
   *
   * @param guiInitializer the portable entry service instance.
   */
  public void setGuiInitializer(IFmkFUGUIInitializer guiInitializer) {
    guiInitializer_ = guiInitializer;
  }

  // ---------------- the contributions as the work area manager asks for them ----------------
  // They are made from the contributions given to the constructor, or from the older
  // getters when a subclass overrides those (the request's context is the console's
  // WcServletContext, which is both kinds).

  private static final Pattern ATTRIBUTE =
    Pattern.compile("([\\w-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

  private static IWcServletContext older(IUilServletContext context) {
    return (context instanceof IWcServletContext) ? (IWcServletContext) context : null;
  }

  private static void setAttributes(AUilHTMLContribution contribution, String attributes) {
    if (attributes == null)
      return;
    Matcher m = ATTRIBUTE.matcher(attributes);
    while (m.find()) {
      String value = m.group(3) != null ? m.group(3) : (m.group(4) != null ? m.group(4) : m.group(5));
      contribution.setAttribute(m.group(1), value);
    }
  }

  public Cookie[] getCookieContributions(IUilServletContext context) {
    return getCookieContributions(older(context));
  }

  public String getDoctypeContribution(IUilServletContext context) {
    return getDoctypeContribution(older(context));
  }

  public UilHeadContribution getHeadContribution(IUilServletContext context) {
    WcHeadContribution head = getHeadContribution(older(context));
    if (head == null)
      return null;
    UilHeadContribution result = new UilHeadContribution(head.getHeadContent());
    setAttributes(result, head.getHeadAttributes());
    return result;
  }

  public IUilContainerContribution getContainerContribution(IUilServletContext context) {
    WcBodyContribution body = getBodyContribution(older(context));
    if (body == null)
      return null;
    UilBodyContribution result = new UilBodyContribution(body.getBodyContent());
    setAttributes(result, body.getBodyAttributes());
    return result;
  }

  public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context) {
    String[] headers = getHttpHeaderContributions(older(context));
    if (headers == null)
      return null;
    UilHTTPHeaderContribution result = new UilHTTPHeaderContribution();
    for (int i = 0; i < headers.length; i++) {
      int colon = (headers[i] == null) ? -1 : headers[i].indexOf(':');
      if (colon > 0)
        result.setHTTPHeader(headers[i].substring(0, colon).trim(), headers[i].substring(colon + 1).trim());
    }
    return result;
  }

  public WcHelpContribution getHelpContribution(IUilServletContext context) {
    return getHelpContribution(older(context));
  }

  public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext context) {
    return getTaskButtonContribution(older(context));
  }

  public WcTitleContribution getTitleContribution(IUilServletContext context) {
    return getTitleContribution(older(context));
  }

}
