/*
 * Renders a form row as a two-row table. The top row holds the label text, escaped and preceded by
 * getMarks; the bottom row holds the wrapped component's body content. The label's for attribute
 * names the component's id, or its name when it has no id. The head contribution comes from the
 * wrapped component.
 */
package com.syrerio.pfdk.uil.web.component;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

/** A form row: a label and the component it names, the label above the component. */
public class UilWcLabelledComponent extends UilWcComponent
{
   private String labelText_;
   private IUilWcComponent component_;

   public UilWcLabelledComponent()
   {
      // Both values are null here: the label renders empty, and no component is written.
      this(null, null);
   }

   public UilWcLabelledComponent(String labelText, IUilWcComponent component)
   {
      labelText_ = labelText;
      component_ = component;
   }

   public String getLabelText()
   {
      return labelText_;
   }

   public void setLabelText(String labelText)
   {
      labelText_ = labelText;
   }

   public IUilWcComponent getComponent()
   {
      return component_;
   }

   public void setComponent(IUilWcComponent component)
   {
      component_ = component;
   }

   /** The marks written before the label text (none here). */
   protected String getMarks()
   {
      return "";
   }

   public UilHeadContribution getHeadContribution(IUilServletContext context)
   {
      // Passed on, so any head content the wrapped component needs still reaches the page.
      return (component_ == null) ? null : component_.getHeadContribution(context);
   }

   protected String getHTML(IUilServletContext context)
   {
      // Prefers the id and falls back to the name. For example, a component with only name="user"
      // gives <label for="user">; with neither, or with no component, the label gets no for
      // attribute.
      String id = (component_ == null) ? null : component_.getAttribute("id");
      if (id == null && component_ != null)
         id = component_.getAttribute("name");
      // This row's own attributes go on the table tag, not on the label or the component.
      StringBuffer b = new StringBuffer("<table" + getAttributes() + " border=0 cellspacing=0 cellpadding=2>\n");
      // getMarks is a hook that subclasses use to put status marks before the label text.
      b.append("<tr><td class=normal>").append(getMarks());
      b.append(id == null ? "<label>" : "<label for=\"" + id + "\">").append(escape(labelText_)).append("</label></td></tr>\n");
      b.append("<tr><td>");
      if (component_ != null)
         b.append(WcWebUtils.getBodyContent(component_, context));
      return b.append("</td></tr>\n</table>\n").toString();
   }
}
