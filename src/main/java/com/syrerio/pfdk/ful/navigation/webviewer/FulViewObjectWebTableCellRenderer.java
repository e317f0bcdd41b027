package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.ScViewerUtils.EScPictureText;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.sftable.UilDefaultWebTableCellRenderer;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.pfdk.uil.web.sftable.UilWebTableCellComponent;

import java.awt.Color;

import javax.swing.ImageIcon;

//--------------------------------------------------------------------------------
/**
 * This is the base class for all the renderers on the different columns of the
 * tables in the web viewer.
 *
 *
 */
class FulViewObjectWebTableCellRenderer extends UilDefaultWebTableCellRenderer
{
// ------------------------------ PRIVATE FIELDS ------------------------------

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /**
   * These names appear in the trace entry, exit and text records written by the methods below.
   */
  private static final String           CLASSNAME     = "FulViewObjectWebTableCellRenderer";
  private static final String           CTOR          = CLASSNAME + "()";
  private static final String           GET_WEB_CELL  = "getWebTableCellRendererString(UilWebSFTable, IUilServletContext, " +
                                              "Object, boolean, int, int)";

  /**
   * The parent fmk context
   */
  private   IFmkContext               fmkContext_         = null;

  /**
   * The viewer to which this table cell belongs
   */
  private   AFulWebViewer             webViewer_          = null;

  /**
   * The global view cells context
   */
  private   IScGlobalViewerContext          globalVC_           = null;

  /**
   * The table specific view cells context. This object can be null if there are
   * no view cell for this table.
   */
  private   IFulDefaultTableViewerContext  tableVC_            = null;

  /**
   * The component object for this cell.
   */
  private   UilWebTableCellComponent      tableCell_          = new UilWebTableCellComponent();

  // The trace and message logger
  private static final ILogger TRACELOG = FulWebViewerLogger.TraceLog;
  private static final ILogger MSGLOG = FulWebViewerLogger.MsgLog;

// ------------------------------ PUBLIC CONSTRUCTORS ------------------------------

  /**
   * FulViewObjectWebTableCellRenderer
   *
   * Creates this web table renderer.
   */
  public FulViewObjectWebTableCellRenderer(IFmkContext          fmkContext_,
                                           AFulWebViewer        webViewer_,
                                           IScGlobalViewerContext globalVC_,
                                           IFulDefaultTableViewerContext tableVC_)
  {
    super(); // invoke the default web cell renderer constructor

    // Only fmkContext_ and webViewer_ are checked here. globalVC_ is not checked, yet every
    // rendered EScPictureText cell dereferences it, so callers must pass a non-null global
    // context. tableVC_ may be null.
    PfCheck.notNull(fmkContext_, "Null IFmkContext reference passed to the " +
                    "class: FulViewObjectWebTableCellRenderer");
    PfCheck.notNull(webViewer_, "Null AFulWebViewer reference passed to " +
                    "the class: FulViewObjectWebTableCellRenderer");

    // Set the member objects
    this.fmkContext_ = fmkContext_;
    this.webViewer_  = webViewer_;
    this.globalVC_   = globalVC_;
    this.tableVC_ = tableVC_;

  } // end public FulViewObjectWebTableCellRenderer()

// ------------------------------ PUBLIC METHODS ------------------------------

  /**
   * Returns the web table cell renderer for the table.
   *
   * @param webTable_ - The table.
   * @param ctxt_ - The servlet context used for making the web cell renderer string for the
   *              cell.
   * @param cellObject_ - The object for which the string is being created.
   * @param isSelected_ - Tells whether this cell is selected or not.
   * @param row_ - The row number of the cell in the table
   * @param col_ =  The column number of the cell in the table.
   * @return - The web table cell object.
   */
  public UilWebTableCellComponent getWebTableCellRendererComponent(UilWebSFTable webTable_,
                                                                  Object cellObject_,
                                                                  boolean isSelected_,
                                                                  int row_,
                                                                  int col_,
                                                                  IUilServletContext ctxt_)
  {
    // The argument array, with its boxed values, is built only when this trace level is enabled.
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
    {
      Object[] args = new Object[] {webTable_, ctxt_, cellObject_, new Boolean(isSelected_), new Integer(row_), new Integer(col_)};
      TRACELOG.entry(16512L, this, GET_WEB_CELL, args);
    }

    // backColor stays null unless the cell holds an EScPictureText. A null color leaves the
    // superclass background untouched.
    Color backColor = null;
    // An empty buffer after the block below means this class rendered nothing, and the value set
    // by the superclass is kept.
    StringBuffer cellstr = new StringBuffer(100);

    // Any other cell object, including null, is left entirely to the superclass rendering.
    if ((cellObject_ != null) && (cellObject_ instanceof EScPictureText))
    {
      // Get the view object information.
      EScPictureText cellData = (EScPictureText) cellObject_;
      INsViewObject vo = cellData.getViewObject();
      // The viewer looks up the default navigation action and the context menu for this object by
      // voKey.
      String voKey = webViewer_.getViewObjectKey(vo);

      // Get the text for this cell. First check if we have a view cell for this
      // cell
      String viewCellText = null; // The text based on the view cells information.

      // A display name from the table context takes precedence over the picture text. It is
      // escaped before use.
      if (tableVC_ != null)
      {
        viewCellText = escapeHtml(tableVC_.getDisplayName(fmkContext_, vo));
      }
      // If there is no view cell for this in the table, then use the text of the cell object.
      if (viewCellText == null)
      {
        // getText is consulted only when there is no table context, or when that context gives no
        // name for this object.
        viewCellText = this.getText(ctxt_, vo, voKey, webTable_, (EScPictureText)cellObject_,
                                    isSelected_, row_, col_);
      }

      String imageTag = this.getImageTag(ctxt_, vo, voKey, webTable_, (EScPictureText)cellObject_,
                                         isSelected_, row_, col_);
      // Overrides and buildResourceTypeImageTag may return null. An empty tag keeps the word null
      // out of the markup.
      if (imageTag == null)
      {
        imageTag = "";
      }

      // The image comes before the text. If getText also returned null, string concatenation
      // renders the word null here.
      String textStr = ((imageTag != null) ? imageTag : "") + viewCellText;

      // This color is not written into the markup. It is applied to the component after the
      // superclass has built it.
      backColor = globalVC_.getBackgroundColor(vo);

      String tagStyle = getTagStyle(ctxt_, vo, voKey, webTable_, (EScPictureText)cellObject_,
                                    isSelected_, row_, col_);
      String url = getURL(ctxt_, vo, voKey, webTable_, (EScPictureText)cellObject_,
                          isSelected_, row_, col_);

      // Null and "#" both mean no link, so an override can return either one to render plain text.
      if (url == null)
      {
        url = "#";
      }

      // The finished markup looks like <DIV ALIGN="LEFT" STYLE="s"><A HREF="u">image text</A>
      // menu</DIV>. The STYLE attribute, the anchor and the menu link each appear only when
      // present.
      cellstr.append("<DIV ALIGN=\"LEFT\"" );

      if (tagStyle != null)
      {
        cellstr.append(" STYLE=\"" + tagStyle + "\"");
      }

      cellstr.append(">");

      if (url.equals("#"))
      {
        cellstr.append(textStr);
      }
      else
      {
        cellstr.append("<A HREF=\"" + url + "\">"+textStr+"</A>");
      }

      // The context menu link goes after the anchor, inside the DIV, separated by one space.
      String cellActionURL = getContextMenuLink(ctxt_, vo, voKey, webTable_, (EScPictureText)cellObject_,
                                                isSelected_, row_, col_);

      if (cellActionURL != null)
      {
        cellstr.append(" " + cellActionURL);
      }

      cellstr.append("</DIV>");
    }

    // The superclass must run before setValue below, otherwise its value would replace the markup
    // built here. The component it returns is kept in tableCell_.
    tableCell_ = super.getWebTableCellRendererComponent(webTable_, cellObject_, isSelected_,
                                                       row_, col_, ctxt_);

    if (cellstr.length() > 0)
    {
      tableCell_.setValue(cellstr.toString());
    }
    else
    {
      if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17408L))
      {
        TRACELOG.text(1024L, this, GET_WEB_CELL, "Could not render the cellstr with value = " + cellObject_ + ".   Delegating to super class.");
      }
    }

    // Selected cells keep whatever background the superclass set. The object's color applies only
    // to unselected cells.
    if ((backColor != null) && (isSelected_ != true ))
    {
      tableCell_.setBackground(backColor);
    }

    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
    {
      TRACELOG.exit(16640L, this, GET_WEB_CELL, cellstr);
    }

    return tableCell_;
  } // getWebTableCellRendererComponent()

// ------------------------------ PROTECTED METHODS ------------------------------

  /**
   * Provides a hook into the rendering process to retrieve a given image's url and to
   * build the 'img src' attribute. This default implementation uses the icon of the
   * global viewer context or else the resource type image of the viewer, but
   * clients can override this behaviour for their own needs.
   *
   */
  protected String getImageTag(IUilServletContext ctxt_, INsViewObject vo_,
      String voKey_, UilWebSFTable webTable_, EScPictureText sdtData_, boolean isSelected_, int row_, int col_)
  {
    // The global context icon is preferred. Its size comes from the icon itself, so a 16 by 16
    // icon gives WIDTH=16 HEIGHT=16.
    String imgTag = "";
    ImageIcon icon = globalVC_.getIcon(vo_);
    if( icon != null )
    {
      imgTag = "<IMG SRC=\"" + ctxt_.buildURL(icon) + "\" ALT=\"" + escapeHtml(sdtData_.getResourceTypeText())+ " \" BORDER=0 WIDTH="+ icon.getIconWidth() + " HEIGHT="+ icon.getIconHeight() + " ALIGN=\"BASELINE\">";
    }
    else
    {
      // This may return null. The caller replaces a null tag with an empty string.
      imgTag = webViewer_.buildResourceTypeImageTag( ctxt_, sdtData_ );
    }
    return imgTag;

  } // end protected String getImageTag()

  /**
   * Returns the value of the 'style' attribute specified on the anchor tag. Does nothing
   * for this default implementation but clients can override this behaviour for their own needs.
   */
  protected String getTagStyle(IUilServletContext ctxt_, INsViewObject vo_,
      String voKey_, UilWebSFTable webTable_, EScPictureText sdtData_, boolean isSelected_, int row_, int col_)
  {
    // Null means no STYLE attribute is written on the DIV.
    return null;
  } // end protected String getTagStyle()

  /**
   *
   * Returns the url for the anchor tag. By default, this implementation returns a string for the default
   * navigation action of this viewer object. Clients can override this method to affect the clickable nature
   * of text in the cell.
   */
  protected String getURL(IUilServletContext ctxt_, INsViewObject vo_,
                           String voKey_, UilWebSFTable webTable_, EScPictureText sdtData_,
                           boolean isSelected_, int row_, int col_)
  {
    // "#" is the no-link value the caller tests for, so without a default action the text is not
    // wrapped in an anchor.
    String url = "#";

    IUilActionURL defaultActionURL = webViewer_.getDefaultNavActionURLFor( vo_, voKey_ );
    if (defaultActionURL != null)
    {
      url = defaultActionURL.toString(ctxt_);
    }

    return url;

  } // end protected String getURL()

  /**
   * Returns the text to be displayed in the cell. Default implementation is to return
   * the text in sdtData_. Clients can override this behaviour for their own needs.
   */
  protected String getText(IUilServletContext ctxt_, INsViewObject vo_,
      String voKey_, UilWebSFTable webTable_, EScPictureText sdtData_, boolean isSelected_, int row_, int col_)
  {
    // If the picture text has no text, the null passes through escaping unchanged.
    return escapeHtml(sdtData_.getText());
  } // end getText();

  /**
   * Encodes the HTML special characters of a plain text value.
   */
  private static String escapeHtml(String s)
  {
    // Null passes through, so callers can still tell a missing name from an empty one and fall
    // back to other text.
    if (s == null)
    {
      return null;
    }
    // The 16 spare characters absorb a few entity expansions before the buffer grows. For example,
    // each '&' adds 4 characters.
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        // Single quotes are encoded too, so the result also fits inside a single-quoted attribute.
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  
  /**
   * Returns the hyperlink element string to render the action link to show
   * the context menu, or null if no context menu is available for the view object.
   * Clients can override this behaviour for their own needs.
   */
  protected String getContextMenuLink(IUilServletContext ctxt_, INsViewObject vo_,
      String voKey_, UilWebSFTable webTable_, EScPictureText sdtData_, boolean isSelected_, int row_, int col_)
  {
    String ctxtMenuLinkElm = null;
    // Only objects the viewer reports a context menu for get a link. Otherwise the result is null
    // and nothing is appended.
    if(webViewer_.isContextMenuAvailable(voKey_))
      ctxtMenuLinkElm = webViewer_.buildContextMenuLink(ctxt_, vo_, voKey_);
    return ctxtMenuLinkElm;
  } // end protected String getContextMenuLink()

  /**
   * Returns the AFulWebViewer object.
   *
   * @return  The AFulWebViewer object.
   */
  protected AFulWebViewer getViewer()
  {
    return webViewer_;
  } // end protected AFulWebViewer getViewer()

  /**
   * Returns the IScGlobalViewerContext object.
   *
   * @return  The IScGlobalViewerContext object.
   */
  protected IScGlobalViewerContext getGlobalViewerContext()
  {
    return globalVC_;
  } // end protected IScGlobalViewerContext getGlobalViewerContext()


  /**
   * Returns the parent fmk context
   *
   */
  protected IFmkContext getContext()
  {
    return fmkContext_;
  } // end protected IFmkContext getContext()

} // end class FulViewObjectWebTableCellRenderer
