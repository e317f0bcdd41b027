package com.syrerio.pf.wc;

import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Views are kept in a Vector in insertion order and keyed by their toString() value. Lookups scan
 * linearly, and the synchronized methods keep list_ from changing during a scan.
 */
public class WcViewList
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private final Vector list_ = new Vector();

   /**
    * WcViewList() default constructor - empty.
    */
   public WcViewList() {
      super();
   }

   /**
    * Add a view to the list.
    *
    * @param view
    */
   public synchronized void add(WcViewElement view)
   {
      // If a view with the same key is already present, the new one goes just before it, so the
      // older one stays and find(key) returns the newer one. Otherwise the view is appended.
      int insertBefore = locate( view.toString() );
      if( insertBefore != -1) {
         list_.insertElementAt(view, insertBefore);
      }
      else {
         list_.add(view);
      }
   }

   /**
    *  Build the IMG tag for the state icon of the given task button contribution.
    *  @param context
    *  @param taskButtonContribution
    */
   private String buildImageTag(WcServletContext context, WcTaskButtonContribution taskButtonContribution) {
      // A null contribution counts as DEFAULT_STATE and gets the default icon. For example,
      // WARNING_STATE gives TK_warning_12.gif, and any state other than ERROR_STATE,
      // WARNING_STATE and WORKING_STATE gives TK_default_12.gif.
      int state = WcTaskButtonContribution.DEFAULT_STATE;
      if (taskButtonContribution != null)
         state = taskButtonContribution.getCurrentState();

      String imageFileName;
      switch (state) {
         case WcTaskButtonContribution.ERROR_STATE:
            imageFileName = "TK_error_12.gif";
            break;
         case WcTaskButtonContribution.WARNING_STATE:
            imageFileName = "TK_warning_12.gif";
            break;
         case WcTaskButtonContribution.WORKING_STATE:
            imageFileName = "TK_working_12.gif";
            break;
         default:
            imageFileName = "TK_default_12.gif";
      }
      return new StringBuffer()
         .append("<IMG SRC=\"")
         .append(context.buildURL("/com/syrerio/pf/wc/images/" + imageFileName))
         .append("\" BORDER=0 ALIGN=\"middle\">&nbsp;\n")
         .toString();
   }

   /**
    * Return the view with the same key as the given view
    * in the current list or <code>null</code>.
    *
    * @param view
    */
   public synchronized WcViewElement find(WcViewElement view)
   {
      // Matches by toString() key, not identity, so a different object with the same key can be
      // returned.
      return find( view.toString() );
   }

   /**
    * Find the ViewElement associated with the passed UIContext
    * @param uiContext
    * @return the found ViewElement, or null if none found
    */
   public synchronized WcViewElement find(IWcUIContext uiContext)
   {
      WcViewElement viewElement = null;
      int          pos          = locate(uiContext);
      if (pos != -1)
      {
         // Only WcViewElement objects are ever added to list_, so the cast holds.
         viewElement = (WcViewElement)list_.elementAt(pos);
      }
      return viewElement;
   }

   /**
    * Return the view with the given key
    * in the current list or <code>null</code>.
    *
    * @param key
    */
   public synchronized WcViewElement find(String key)
   {
      WcViewElement viewElement = null;
      int           pos         = locate(key);
      if ( pos != -1 )
      {
         viewElement = (WcViewElement)list_.elementAt(pos);
      }
      return viewElement;
   }

   /**
    * Find last ViewElement on the view list
    * @return WcViewElement
    */
   public synchronized WcViewElement getLastElement()
   {
      // Vector.lastElement throws NoSuchElementException on an empty list, so check isEmpty first.
      return (WcViewElement)list_.lastElement();
   }

   /**
    * Get list of view links.
    *
    * @param userSession
    * @param servletContext
    * @param selectedViewID
    */
   public synchronized ArrayList getViewLinks( WcUserSession userSession, WcServletContext servletContext, String selectedViewID )
   {
      // Returns null, not an empty list, when there are no views, so callers must check for null.
      ArrayList viewLinkList = null;
      int count = list_.size();
      if ( count != 0 )
      {
         // The selected tab is chosen by identity with the session's "active_view" value. The
         // selectedViewID argument is not read.
         WcViewElement selectedViewElement = (WcViewElement)userSession.getValue("active_view");
         viewLinkList = new ArrayList();
         for ( int I=0; I<count; I++ )
         {
            String viewLink = null;
            WcViewElement viewElement = (WcViewElement)list_.elementAt(I);
            IWcUIContext uiContext = viewElement.getUIContext();
            WcTitleContribution titleContribution = uiContext.getTitleContribution( servletContext );

            WcTaskButtonContribution taskButtonContribution = uiContext.getTaskButtonContribution( servletContext );
            // The selected tab shows its title as plain text. Only unselected tabs get a showView
            // link carrying the view's key.
            if ( viewElement == selectedViewElement)
            {
               // Build a "selected" viewBarTab link.
               viewLink = new StringBuffer()
                  .append("<TD><img src=\"")
                  .append( servletContext.buildURL("/com/syrerio/pf/wc/images/selected_view_left.gif"))
                  .append("\" width=9 height=25></TD>\n")
                  .append("<TD NOWRAP class=activeViewBarTab background=\"")
                  .append( servletContext.buildURL("/com/syrerio/pf/wc/images/selected_view_spacer.gif"))
                  .append("\">")
                  .append( buildImageTag(servletContext, taskButtonContribution) )
                  .append("&nbsp;")
                  .append(titleContribution.getTitle())
                  .append("&nbsp;</TD>\n")
                  .append("<TD><img src=\"")
                  .append( servletContext.buildURL("/com/syrerio/pf/wc/images/selected_view_right.gif"))
                  .append("\" width=7 height=25></TD>\n")
                  .toString();
            } else
            {
               // Build an "unselected" viewBarTab link.
               viewLink = new StringBuffer()
               .append("<TD><img src=\"")
               .append( servletContext.buildURL("/com/syrerio/pf/wc/images/unselected_view_left.gif"))
               .append("\" width=9 height=25></TD>\n")
               .append("<TD NOWRAP class=viewBarTab background=\"")
               .append( servletContext.buildURL("/com/syrerio/pf/wc/images/unselected_view_spacer.gif"))
               .append("\">\n")
               .append( buildImageTag(servletContext, taskButtonContribution) )
               .append("<A class=viewBarTab HREF=\"#\" onClick='showView(\"")
               .append(viewElement.toString())
               .append("\"); return false'>")
               .append(titleContribution.getTitle())
               .append("</A>&nbsp;</TD>\n")
               .append("<TD><img src=\"")
               .append( servletContext.buildURL("/com/syrerio/pf/wc/images/unselected_view_right.gif"))
               .append("\" width=7 height=25></TD>\n")
               .toString();
            }
            // One string per view, in list order, so entry i describes list_ element i.
            viewLinkList.add( viewLink );
         }
      }
      return viewLinkList;
   }

   /**
    * Return whether the list is empty.
    *
    * @return <code>true</code> if list is empty
    *         else <code>false</code>.
    */
   public boolean isEmpty()
   {
     return list_.isEmpty();
   }

   /**
    * Locate the ViewElement associated with the passed UIContext
    * @param uiContext
    * @return index if the view was located or -1.
    */
   private int locate(IWcUIContext uiContext)
   {
      int     i     = 0;
      int     pos   = -1;
      int     count = list_.size();
      boolean found = false;

      while ( (found == false) && (i < count) )
      {
         WcViewElement viewElement = (WcViewElement)list_.elementAt(i);
         // Compares references, so only the exact context object held by a view matches.
         if (viewElement.getUIContext() == uiContext)
         {
            found = true;
            pos   = i;
         } else
         {
            i++;
         }
      }
      return pos;
   }

   /**
    * Locate a view in the list and return
    * the location.
    * @param key
    * @return index if the view was located or -1.
    */
   private int locate(String key)
   {
      int     i     = 0;
      int     pos   = -1;
      int     count = list_.size();
      boolean found = false;

      while ( (found == false) && (i < count) )
      {
         WcViewElement view = (WcViewElement)list_.elementAt(i);
         // A null key throws NullPointerException here. Views are compared by their toString()
         // value.
         if ( key.equals( view.toString()) )
         {
            found = true;
            pos   = i;
         } else
         {
            i++;
         }
      }
      return pos;
   }

   /**
    * Remove a view from the list.
    *
    * @param view
    */
   public synchronized void remove(WcViewElement view)
   {
      // Removes the first element with this key, which is the most recently added view under that
      // key.
      int pos = locate( view.toString() );
      if (pos != -1)
      {
         list_.removeElementAt(pos);
      }
   }
}
