package com.syrerio.pf.wc.external;

/**
 * This class implements a page title contribution.
 *
 */
import com.syrerio.pf.fmk.external.IFmkContext;

public class
  WcTitleContribution
    implements
    IWcTitleContribution {

  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  /**
   * Provides a unique id to be associated with a page title.
   */
  static public int titleId = 0;

  private String title_ = null;
  private String id_ = null;
  private IWcTitleContributionBinding tc_ = null;

  /**
   * Constructs a new instance of <code>WcTitleContribution</code>.
   * @param title the page title.
   */
  public WcTitleContribution(String title) {
    super();
    synchronized (WcTitleContribution.class) {
      id_ = String.valueOf(titleId++);
    }
    title_ = title;
  }

  /**
   * Retrieve the page title.
   * @return the page title.
   */
  public String getTitle() {
    return title_;
  }
  
  /**
   * Retrieve the page title id.
   * @return the page title id.
   */
  public String getTitleID() {
    return id_;
  }

  /**
   * Associates itself with the binding instance, and initializes
   * the binding instance with an initial page title.
   * @param tc the TitleEntry binding instance responsible for applying this page title.
   */
  public void register(IWcTitleContributionBinding tc) {
    tc_ = tc;
    tc_.updateTitle(id_, title_);
  }

  /**
   * Allows for the update of the page title.
   * @param title the new value for the page title.
   */
  public void updateTitle(String title) {
    title_ = title;
    if (tc_ != null) {
      tc_.updateTitle(id_, title_);
    }
  }

  /**
   * Updates the page title of the view of that action context.
   * @param context the view's action context
   * @param title the new value for the page title.
   */
  public void updateTitle(IFmkContext context, String title) {
    updateTitle(title);
  }
}
