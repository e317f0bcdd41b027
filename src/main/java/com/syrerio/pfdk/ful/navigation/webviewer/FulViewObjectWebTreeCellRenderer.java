package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScViewerUtils.EScPictureText;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.tree.UilDefaultWebTreeCellRenderer;
import com.syrerio.pfdk.uil.web.tree.UilWebTree;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

//--------------------------------------------------------------------------------
/**
 * The default cell renderer for the web tree. This renderer renders a String,
 * just like the swing tree cell renderer renders the string instead
 * of the object. This has to be done since the toString method will not do,
 * the string has to have the extra '&l;A&g;' tag surrounding it.
 * This class does all the mapping for the string and sends the proper string
 * to the servlet.
 *
 *
 */
class FulViewObjectWebTreeCellRenderer extends UilDefaultWebTreeCellRenderer
{
// ------------------------------ PRIVATE FIELDS ------------------------------

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final String            CLASSNAME  = "FulViewObjectWebTreeCellRenderer";
  private static final String            CTOR       = CLASSNAME + "()";
  private static final String            GET_WEB_CELL  = "getWebTreeCellRendererString(UilWebTree, " +
                                               "TreeNode, boolean, boolean, IUilServletContext)";

  /**
   * The parent fmk context
   */
  private   IFmkContext               fmkContext_         = null;

  /**
   * The viewer to which this tree cell belongs
   */
  private   AFulWebViewer             webViewer_          = null;

  /**
   * The global view cells context
   */
  private   IScGlobalViewerContext          globalVC_           = null;

  /**
   * The tree specific view cells context. This object can be null if there are
   * no view cell for this tree.
   */
  private   IScViewerContext          treeVC_             = null;

  /**
   * The map which holds the voKey, and the picturetext object for the voKey.
   *
   */
  private   HashMap                   voPtMap_            = new HashMap();

  // The trace and message logger
  private static final ILogger TRACELOG = FulWebViewerLogger.TraceLog;
  private static final ILogger MSGLOG = FulWebViewerLogger.MsgLog;

// ------------------------------ PUBLIC CONSTRUCTORS ------------------------------

  /**
   * FulViewObjectWebTreeCellRenderer
   *
   * Creates this web tree renderer.
   */
  public FulViewObjectWebTreeCellRenderer(IFmkContext           fmkContext_,
                                          AFulWebViewer         webViewer_,
                                          IScGlobalViewerContext  globalVC_,
                                          IScViewerContext        treeVC_)
  {
    super(); // invoke the default web cell renderer constructor

    // Only fmkContext_ and webViewer_ are checked here. globalVC_ is dereferenced for every
    // rendered node, so it must be non-null as well. treeVC_ may be null.
    PfCheck.notNull(fmkContext_, "Null IFmkContext reference passed to the " +
                    "class: FulViewObjectWebTreeCellRenderer");
    PfCheck.notNull(webViewer_, "Null AFulWebViewer reference passed to " +
                    "the class: FulViewObjectWebTreeCellRenderer");

    // Set the member objects
    this.fmkContext_ = fmkContext_;
    this.webViewer_  = webViewer_;
    this.globalVC_   = globalVC_;
    this.treeVC_     = treeVC_;

  } // end public FulViewObjectWebTreeCellRenderer()

// ------------------------------ PUBLIC METHODS ------------------------------

  /**
   * Overrides method in superclass to return the web tree cell renderer string
   * for the web tree.
   *
   * @param webTree_ - The tree.
   * @param node_ - The object for which the string is being created.
   * @param isSelected_ - Tells whether this cell is selected or not.
   * @param isLeaf_ - Tells if the node is a leaf or not.
   * @param ctxt_ - The servlet context used for making the web cell renderer string for the
   *              cell.
   * @return - The string from the renderer.
   */
  public String getWebTreeCellRendererString(UilWebTree webTree_,
                                             TreeNode node_,
                                             boolean isSelected_,
                                             boolean isLeaf_,
                                             IUilServletContext ctxt_)
  {
    // The argument array, with its boxed values, is built only when this trace level is enabled.
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
    {
      Object[] args = new Object[] {webTree_, node_, new Boolean(isSelected_), new Boolean(isLeaf_), ctxt_};
      TRACELOG.entry(16512L, this, GET_WEB_CELL, args);
    }

    // An empty buffer at the end means this class rendered nothing, and the superclass string is
    // used instead.
    StringBuffer cellstr = new StringBuffer(100);

    if (node_ != null)
    {
      // Only DefaultMutableTreeNode instances are rendered here. A user object that is not an
      // INsViewObject makes the cast below throw ClassCastException.
      if (node_ instanceof DefaultMutableTreeNode)
      {
        DefaultMutableTreeNode defNode = (DefaultMutableTreeNode)node_;
        INsViewObject vo = (INsViewObject)defNode.getUserObject();
        if (vo != null)
        {
          // voKey also keys the picture text cache, as well as the navigation and context menu
          // lookups.
          String voKey = webViewer_.getViewObjectKey(vo);

          // The image tag is not defaulted here. A null tag is handled when the text is assembled.
          String imageTag = this.getImageTag(ctxt_, vo, voKey, webTree_, node_, isSelected_, isLeaf_);
          String tagStyle = getTagStyle(ctxt_, vo, voKey, webTree_, node_, isSelected_, isLeaf_);
          String text;  // The text for the string.

          // Get the text for this cell. First check if we have a view cell for this
          // cell
          if (treeVC_ != null)
          {
            // A display name from the tree context takes precedence over the picture text. It is
            // escaped before use.
            text = escapeHtml(treeVC_.getDisplayName(fmkContext_, vo));
          }
          else
          {
            text = null;
          }
          // If there is no view cell for this in the tree, then use the
          // text of the picture text object.
          if (text == null)
          {
            // getText is reached only when there is no tree context, or when that context gives no
            // name for this object.
            text = this.getText(ctxt_, vo, voKey, webTree_, node_, isSelected_, isLeaf_);
          }

          // With the default getURL, branch nodes get "#", so only leaves become links.
          String url = getURL(ctxt_, vo, voKey, webTree_, node_, isSelected_, isLeaf_);
          if (url == null)
          {
            url = "#";
          }

          String textStr;
          // A null image tag adds nothing. If text is null, concatenation below renders the word
          // null.
          textStr = ((imageTag != null) ? imageTag : "");
          // Branch nodes are shown in bold and leaves in plain text.
          if (isLeaf_)
          {
            textStr = textStr + text;
          }
          else
          {
            textStr = textStr + "<B>"+text+"</B>";
          }

          // The finished markup looks like <SPAN STYLE="s" NOWRAP><A HREF="u">image text</A>
          // menu</SPAN>. Here the style carries the background color, not the component.
          cellstr.append("<SPAN");
          if (tagStyle != null)
          {
            cellstr.append(" STYLE=\"" + tagStyle + "\"");
          }
          cellstr.append(" NOWRAP"+">");

          if (url.equals("#"))
          {
            cellstr.append(textStr);
          }
          else
          {
            cellstr.append("<A HREF=\"" + url + "\">"+textStr+"</A>");
          }

          String cellActionURL = getContextMenuLink(ctxt_, vo, voKey, webTree_, node_, isSelected_, isLeaf_);

          // The context menu link goes after the anchor, inside the SPAN, separated by one space.
          if(cellActionURL != null)
            cellstr.append(" " + cellActionURL);

          cellstr.append("</SPAN>");
        }
        else
        {
          if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17408L))
          {
            TRACELOG.text(1024L, this, GET_WEB_CELL, "TreeNode has Null VO!");
          }
        }
      }
      else
      {
        if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17408L))
        {
          TRACELOG.text(1024L, this, GET_WEB_CELL, "TreeNode not a DefaultMutableTreeNode: " + node_);
        }
      }
    }
    else
    {
      if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17408L))
      {
        TRACELOG.text(1024L, this, GET_WEB_CELL, "TreeNode is Null!");
      }
    }

    // This is reached for a null node, a node that is not a DefaultMutableTreeNode, or a null user
    // object.
    if (cellstr.length() <= 0)
    {
      cellstr.append(super.getWebTreeCellRendererString(webTree_, node_, isSelected_, isLeaf_, ctxt_));

      if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17408L))
      {
        TRACELOG.text(1024L, this, GET_WEB_CELL, "Could not render the cell with node = " + node_ + ".   Delegating to super class.");
      }
    }

    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
    {
      TRACELOG.exit(16640L, this, GET_WEB_CELL, cellstr);
    }

    return cellstr.toString();
  } // getWebTreeCellRendererString()



  /**
   * Provides a hook into the rendering process to retrieve a given image's url and to
   * build the 'img src' attribute. This default implementation uses the icon of the
   * global viewer context or else the resource type image of the viewer, but
   * clients can override this behaviour for their own needs.
   *
   */
  protected String getImageTag(IUilServletContext ctxt_, INsViewObject vo_,
      String voKey_, UilWebTree webTree_, TreeNode node_, boolean isSelected_, boolean isLeaf_)
  {
    // The picture text is fetched before the icon check because both branches use it: once for the
    // ALT text and once for the resource type tag.
    EScPictureText sdtData = getPictureTextObject(vo_, voKey_);

    String imgTag = "";
    ImageIcon icon = globalVC_.getIcon(vo_);
    if( icon != null )
    {
      // The icon size comes from the icon itself, so a 16 by 16 icon gives WIDTH=16 HEIGHT=16.
      imgTag = "<IMG SRC=\"" + ctxt_.buildURL(icon) + "\" ALT=\"" + escapeHtml(sdtData.getResourceTypeText())+ " \" BORDER=0 WIDTH="+ icon.getIconWidth() + " HEIGHT="+ icon.getIconHeight() + " ALIGN=\"BASELINE\">";
    }
    else
    {
      // This may return null. The caller treats a null tag as no image.
      imgTag = webViewer_.buildResourceTypeImageTag( ctxt_, sdtData );
    }

    return imgTag;
  } // end protected String getImageTag()

  /**
   * Returns the value of the 'style' attribute specified on the anchor tag. This default
   * implementation sets the background color of the global viewer context, if any, but
   * clients can override this behaviour for their own needs.
   */
  protected String getTagStyle(IUilServletContext ctxt_, INsViewObject vo_,
      String voKey_, UilWebTree webTree_, TreeNode node_, boolean isSelected_, boolean isLeaf_)
  {
    String tagStyle = null;
    // The color goes into the markup and applies whether or not the node is selected. For example,
    // a color of (255, 128, 0) gives "background-color: rgb(255,128,0)".
    Color backColor = globalVC_.getBackgroundColor(vo_);

    if( backColor != null  )
    {
      tagStyle = "background-color: rgb(" + backColor.getRed() + "," + backColor.getGreen() + "," + backColor.getBlue() + ")";
    }
    return tagStyle;
  } // end protected String getTagStyle()

  /**
   * Returns the url for the anchor tag. By default, this implementation returns a string for the default
   * navigation action of this viewer object for leaf nodes. Clients can override this method to affect
   * the clickable nature of text in the cell.
   */
  protected String getURL(IUilServletContext ctxt_, INsViewObject vo_,
                           String voKey_, UilWebTree webTree_, TreeNode node_,
                           boolean isSelected_, boolean isLeaf_)
  {
    String url = "#";
    // Branch nodes always get "#", which the caller treats as no link.
    if(isLeaf_)
    {
      IUilActionURL goURL = webViewer_.getDefaultNavActionURLFor( vo_, voKey_);
      if (goURL != null)
      {
        url = goURL.toString(ctxt_);
      }
    }
    return url;
  } // end protected String getURL()

  /**
   * Returns the text for the node to be displayed in the tree. Default implementation is
   * to return the text from getPictureTextObject(vo_, voKey_). Clients can override this
   * behaviour for their own needs.
   */
  protected String getText(IUilServletContext ctxt_, INsViewObject vo_,
      String voKey_, UilWebTree webTree_, TreeNode node_, boolean isSelected_, boolean isLeaf_)
  {
    // The text comes from the cached picture text for voKey. Null text stays null after escaping.
    return escapeHtml(getPictureTextObject(vo_, voKey_).getText());
  } // end protected String getText()

  /**
   * Encodes the HTML special characters of a plain text value.
   */
  private static String escapeHtml(String s)
  {
    // Null passes through, so the caller can still fall back to getText.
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
      String voKey_, UilWebTree webTree_, TreeNode node_, boolean isSelected_, boolean isLeaf_)
  {
    String ctxtMenuLinkElm = null;
    // Only objects the viewer reports a context menu for get a link. Otherwise the result is null
    // and nothing is appended.
    if(webViewer_.isContextMenuAvailable(voKey_))
      ctxtMenuLinkElm =  webViewer_.buildContextMenuLink(ctxt_, vo_, voKey_);
    return ctxtMenuLinkElm;
  } // end protected String getContextMenuLink()


  /**
   * Returns the PictureText object for the view object.
   *
   * @param vo_ - The viewer object for which the ScPictureText is required.
   * @param voKey_ - The key for the viewer object.
   * @return  The EScPictureText for the view object.
   */
  protected EScPictureText getPictureTextObject(INsViewObject vo_, String voKey_)
  {
    EScPictureText ptObj;

    // The cache is keyed by voKey alone. A later call with the same key returns the first object,
    // even for a different vo_. This class never removes entries.
    ptObj = (EScPictureText)voPtMap_.get(voKey_);

    if (ptObj == null)
    {
      // The picture text is built once per key with the framework context and reused for the
      // image, the ALT text and the node text.
      ptObj = new EScPictureText(fmkContext_, vo_);

      voPtMap_.put(voKey_, ptObj);
    }

    return ptObj;
  } // end protected EScPictureText getPictureTextObject()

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

} // end class FulViewObjectWebTreeCellRenderer
