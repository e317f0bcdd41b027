/*
 * Renders a sortable, filterable table as HTML one page of rows at a time, and reacts to clicks on
 * that HTML through one action URL that it creates when first needed. getContainerContribution
 * writes the sort links in the header row, the rows from getFirstVisibleRow to getLastVisibleRow,
 * and the previous and next links. Each link adds sftSort, sftFirst or sftRow/sftOn to the action
 * URL, and handleRequest reads those same parameters to change firstRow_, the sort or the
 * selection before the next render. Paging state lives in firstRow_ and rowsPerPage_ between
 * requests; destroy releases the URL.
 */
package com.syrerio.pfdk.uil.web.sftable;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.component.UilWcComponent;

import java.util.Properties;

import javax.servlet.http.Cookie;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The sortable, filterable table of the Swing library written as an HTML table, one page of
 * rows at a time. Column headings sort; the page links page; with a selection column each row has
 * a check box (a radio button in single selection) whose click tells the server at once.
 */
public class UilWebSFTable extends UilMCSFTable implements IUilWebComponent
{
   /**
    * May be null; then no action URL is made and every link is written as "#".
    */
   private final IUilWebComponentUser user_;
   private int rowsPerPage_ = 20;
   /**
    * First row of the current page, counted in view rows; it is not clamped to the row count here,
    * only when read through getFirstVisibleRow.
    */
   private int firstRow_ = 0;
   private String parentFormName_ = null;
   private String title_ = null;
   private IUilActionURL actionURL_ = null;

   public UilWebSFTable(TableModel model, IUilWebComponentUser user, IntlPreferences intlPreferences)
   {
      this(model, user, intlPreferences, true);
   }

   public UilWebSFTable(TableModel model, IUilWebComponentUser user, IntlPreferences intlPreferences,
                        boolean selectionColumn)
   {
      super(model, intlPreferences, selectionColumn);
      user_ = user;
   }

   public void setNumRowsPerPage(int rows)
   {
      // A zero or negative count falls back to 20, so the next link always moves forward.
      rowsPerPage_ = (rows > 0) ? rows : 20;
   }

   public int getNumRowsPerPage()
   {
      return rowsPerPage_;
   }

   /** Shows the page of that number (0 is the first). */
   public void setCurrentPage(int page)
   {
      // Example: page 2 with 20 rows per page starts at row 40; a negative page counts as page 0.
      firstRow_ = Math.max(0, page) * rowsPerPage_;
   }

   public int getFirstVisibleRow()
   {
      // Guards against a firstRow_ left over after rows disappear: with 5 rows and firstRow_ 40
      // this returns 4, and with no rows it returns 0.
      return Math.min(firstRow_, Math.max(0, getRowCount() - 1));
   }

   public int getLastVisibleRow()
   {
      // Inclusive end. With 45 rows, firstRow_ 40 and 20 per page, min(60, 45) - 1 gives 44. With
      // no rows it gives -1, so the render loop runs zero times.
      return Math.min(firstRow_ + rowsPerPage_, getRowCount()) - 1;
   }

   public void setParentFormName(String name)
   {
      parentFormName_ = name;
   }

   public String getParentFormName()
   {
      return parentFormName_;
   }

   public void setTitle(String title)
   {
      title_ = title;
   }

   public String getTitle()
   {
      return title_;
   }

   /** The one action URL of the table: page, sort or select, by its parameters. */
   private synchronized IUilActionURL getActionURL()
   {
      // Every link of every render shares this one URL, whose callback routes to handleRequest;
      // synchronized so two concurrent renders cannot each create one.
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

   /**
    * Handles paging, then sort, then selection; each group is optional and one request may carry
    * several.
    */
   void handleRequest(IUilServletContext context)
   {
      String first = context.getParameter("sftFirst");
      if (first != null)
      {
         try
         {
            // A negative value becomes 0; an unparsable value leaves the page unchanged.
            firstRow_ = Math.max(0, Integer.parseInt(first));
         }
         catch (NumberFormatException e)
         {
            // not a number: the page stays as it is
         }
      }
      String sort = context.getParameter("sftSort");
      if (sort != null)
      {
         try
         {
            int column = Integer.parseInt(sort);
            clearSortedColumns();
            // The header links never send sftAscending, so a click on a heading sorts ascending;
            // only the exact value "false" sorts descending.
            addSortedColumn(column, !"false".equals(context.getParameter("sftAscending")));
         }
         catch (IllegalArgumentException e)
         {
            // not a usable column: the value is ignored; the sort is cleared, so no key is left for it
            clearSortedColumns();
         }
      }
      String row = context.getParameter("sftRow");
      if (row != null)
      {
         try
         {
            // NumberFormatException is an IllegalArgumentException, so a non-numeric row falls
            // into the same catch as a row the selection calls reject.
            int r = Integer.parseInt(row);
            boolean on = "true".equals(context.getParameter("sftOn"));
            // In single selection a click replaces the previous choice; otherwise rows toggle one
            // at a time.
            if (getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
               clearSelection();
            if (on)
               addRowSelectionInterval(r, r);
            else
               removeRowSelectionInterval(r, r);
         }
         catch (IllegalArgumentException e)
         {
            // not a row of the table: the value is ignored
         }
      }
   }

   private String link(IUilServletContext context, String parameters)
   {
      IUilActionURL url = getActionURL();
      if (url == null)
         return "#";
      String s = url.toString(context);
      // Adds "?" or "&" depending on whether the URL already has a query; for example, "x?id=1"
      // with "sftFirst=20" gives "x?id=1&sftFirst=20".
      return s + (s.indexOf('?') < 0 ? "?" : "&") + parameters;
   }

   public UilHeadContribution getHeadContribution(IUilServletContext context)
   {
      return null;
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext context)
   {
      // the layout its users adjust: a full-width frame whose left-aligned cell holds the title
      // and the table, and the full-width bar of the page links below (third width="100%")
      StringBuffer b = new StringBuffer("<table width=\"100%\" cellspacing=0 cellpadding=0><tr><td align=\"left\">\n");
      if (title_ != null)
         b.append("<b class=normal>").append(UilWcComponent.escape(title_)).append("</b><br>\n");
      b.append("<table border=1 cellspacing=0 cellpadding=2 width=\"100%\">\n<tr>");
      if (isStickyColumnShown())
         b.append("<th>&nbsp;</th>");
      for (int c = 0; c < getColumnCount(); c++)
      {
         // The sort parameter carries the model column index, so the link still names the right
         // column after view columns are moved.
         b.append("<th class=normal><a href=\"").append(link(context, "sftSort=" + convertColumnIndexToModel(c)))
          .append("\">").append(UilWcComponent.escape(getColumnName(c))).append("</a></th>");
      }
      b.append("</tr>\n");
      boolean single = getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;
      // The input name is unique per table instance, so the radio buttons of two tables in one
      // page do not join one group.
      String name = (parentFormName_ == null ? "sft" : parentFormName_) + "_" + System.identityHashCode(this);
      for (int r = getFirstVisibleRow(); r <= getLastVisibleRow(); r++)
      {
         boolean selected = isRowSelected(r);
         b.append("<tr>");
         if (isStickyColumnShown())
         {
            // The link ends in "sftOn=", and the onclick adds the box's checked state, sending
            // sftOn=true or false; loading it as an image sends the request without leaving the
            // page.
            String base = link(context, "sftRow=" + r + "&sftOn=");
            b.append("<td><input type=\"").append(single ? "radio" : "checkbox").append("\" name=\"").append(name)
             .append("\" value=\"").append(r).append("\"").append(selected ? " checked" : "")
             .append(" onclick=\"new Image().src='").append(base).append("'+this.checked;\"></td>");
         }
         for (int c = 0; c < getColumnCount(); c++)
         {
            Object value = getValueAt(r, c);
            TableCellRenderer renderer = getCellRenderer(r, c);
            // A renderer that is not a web renderer is replaced, for that cell, by a new default
            // web renderer.
            IUilWebTableCellRenderer web = (renderer instanceof IUilWebTableCellRenderer)
               ? (IUilWebTableCellRenderer) renderer : new UilDefaultWebTableCellRenderer();
            UilWebTableCellComponent cell = web.getWebTableCellRendererComponent(this, value, selected, r, c, context);
            // A null cell still gets an empty td, so the columns stay aligned.
            b.append(cell == null ? "<td>&nbsp;</td>" : cell.toHTML());
         }
         b.append("</tr>\n");
      }
      b.append("</table>\n</td></tr></table>\n<table width=\"100%\"><tr><td>");
      // The previous link goes back one page but not below row 0, and the next link appears only
      // while rows remain past this page. Example: 45 rows, 20 per page and firstRow_ 20 show both
      // links, pointing at 0 and 40.
      if (firstRow_ > 0)
         b.append("<a href=\"").append(link(context, "sftFirst=" + Math.max(0, firstRow_ - rowsPerPage_))).append("\">&lt;&lt;</a> ");
      if (firstRow_ + rowsPerPage_ < getRowCount())
         b.append("<a href=\"").append(link(context, "sftFirst=" + (firstRow_ + rowsPerPage_))).append("\">&gt;&gt;</a>");
      b.append("</td></tr></table>\n");
      return new UilBodyContribution(b.toString());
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
