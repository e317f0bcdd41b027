/*
 * Renders the tree's currently shown rows as HTML table lines and handles clicks through one
 * action URL that it creates when first needed. Each line gets an indent from its path depth, a
 * +/- toggle link unless the node is a leaf, and a select link around the text from the web
 * renderer. Both links carry treeRow and treeAction, which handleRequest reads to expand, collapse
 * or select. Row numbers are positions among the rows shown, so a link acts on whichever row holds
 * that number when the request arrives. destroy releases the URL.
 */
package com.syrerio.pfdk.uil.web.tree;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The Swing tree written as an HTML tree: one line per visible node, indented by its depth, with
 * a +/- link that expands or collapses it and a link on its text that selects it.
 */
public class UilWebTree extends JTree implements IUilWebComponent
{
   private final IUilWebComponentUser user_;
   private final IntlPreferences intlPreferences_;
   /**
    * Never null: the setter swaps a null argument for the default renderer.
    */
   private IUilWebTreeCellRenderer webRenderer_ = new UilDefaultWebTreeCellRenderer();
   private IUilActionURL actionURL_ = null;

   public UilWebTree(TreeModel model, IUilWebComponentUser user, IntlPreferences intlPreferences)
   {
      super(model);
      user_ = user;
      intlPreferences_ = intlPreferences;
   }

   public void setWebCellRenderer(IUilWebTreeCellRenderer renderer)
   {
      webRenderer_ = (renderer == null) ? new UilDefaultWebTreeCellRenderer() : renderer;
   }

   public IUilWebTreeCellRenderer getWebCellRenderer()
   {
      return webRenderer_;
   }

   public IntlPreferences getIntlPreferences()
   {
      return intlPreferences_;
   }

   /** The paths of the rows shown, top to bottom. */
   public Vector getVisiblePaths()
   {
      Vector paths = new Vector();
      // Covers only the rows the tree shows now, so nodes under collapsed parents are left out.
      for (int row = 0; row < getRowCount(); row++)
         paths.addElement(getPathForRow(row));
      return paths;
   }

   private synchronized IUilActionURL getActionURL()
   {
      if (actionURL_ == null && user_ != null)
      {
         actionURL_ = user_.createActionURL(new IUilWebComponentActionURLCallback() {
            public void handle(IUilServletContext context)
            {
               handleRequest(context);
            }
         }, null);
      }
      return actionURL_;
   }

   void handleRequest(IUilServletContext context)
   {
      String row = context.getParameter("treeRow");
      if (row == null)
         return;
      // The row comes from a link written at an earlier render; if no row has that number any
      // more, the path is null and the request is ignored.
      TreePath path = getPathForRow(Integer.parseInt(row));
      if (path == null)
         return;
      String what = context.getParameter("treeAction");
      // Any action other than "toggle", a missing one included, selects the row.
      if ("toggle".equals(what))
      {
         if (isExpanded(path))
            collapsePath(path);
         else
            expandPath(path);
      }
      else
      {
         setSelectionPath(path);
      }
   }

   private String link(IUilServletContext context, int row, String action)
   {
      IUilActionURL url = getActionURL();
      if (url == null)
         return "#";
      String s = url.toString(context);
      return s + (s.indexOf('?') < 0 ? "?" : "&") + "treeRow=" + row + "&treeAction=" + action;
   }

   public UilHeadContribution getHeadContribution(IUilServletContext context)
   {
      return null;
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext context)
   {
      StringBuffer b = new StringBuffer("<table border=0 cellspacing=0 cellpadding=1>\n");
      // The depth at which indenting starts. With the root shown, a path of 3 components gets two
      // indents. With it hidden, its children (path count 2) get none.
      int rootDepth = isRootVisible() ? 1 : 2;
      for (int row = 0; row < getRowCount(); row++)
      {
         TreePath path = getPathForRow(row);
         Object last = path.getLastPathComponent();
         boolean leaf = getModel().isLeaf(last);
         b.append("<tr><td nowrap class=normal>");
         for (int i = rootDepth; i < path.getPathCount(); i++)
            b.append("&nbsp;&nbsp;&nbsp;");
         // A leaf gets blank space where other nodes have the +/- sign.
         if (leaf)
            b.append("&nbsp;&nbsp;");
         else
            b.append("<a href=\"").append(link(context, row, "toggle")).append("\">")
             .append(isExpanded(path) ? "-" : "+").append("</a>");
         b.append("&nbsp;<a href=\"").append(link(context, row, "select")).append("\">");
         // The web renderer takes a TreeNode, so a node of any other type is written as its
         // escaped string.
         if (last instanceof TreeNode)
            b.append(webRenderer_.getWebTreeCellRendererString(this, (TreeNode) last, isPathSelected(path), leaf, context));
         else
            b.append(com.syrerio.pfdk.uil.web.component.UilWcComponent.escape(String.valueOf(last)));
         b.append("</a></td></tr>\n");
      }
      return new UilBodyContribution(b.append("</table>\n").toString());
   }

   public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context)
   {
      return null;
   }

   public Cookie[] getCookieContributions(IUilServletContext context)
   {
      return null;
   }

   public String getDoctypeContribution(IUilServletContext context)
   {
      return null;
   }

   public IUilWebComponentUser getWebComponentUser()
   {
      return user_;
   }

   public synchronized void destroy()
   {
      // Nulling the field lets a later getActionURL create a new URL.
      if (actionURL_ != null && user_ != null)
         user_.destroyActionURL(actionURL_);
      actionURL_ = null;
   }
}
