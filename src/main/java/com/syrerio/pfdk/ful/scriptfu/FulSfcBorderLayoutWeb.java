package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

/**
 * A border layout for a web-based script-based form.
 */
public class FulSfcBorderLayoutWeb extends FulSfcBorderLayout
                                   implements ISfcWebComponent,
                                              ISfcLabelableComponentWeb
{
  
  /**
   * A zero horizontal gap is one of the conditions useTableLayout needs before it will emit a
   * region without a table.
   */
  public FulSfcBorderLayoutWeb(ISfcGui parentGui)
  {
    super(parentGui);
    setHorizontalGap(0);
  }
  
  /**
   * Same zero gap as the one-argument constructor, so regions can be written without tables.
   */
  public FulSfcBorderLayoutWeb(ISfcGui parentGui, String id)
  {
    super(parentGui, id);
    setHorizontalGap(0);
  }
  
  protected ISfcFactory getSfcFactory()
  {
    return getParentGui().getComponentFactory();
  }
  
  /**
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcWebComponent#needsForm()
   */
  public boolean needsForm()
  {
    // Regions are asked in the order north, south, east, west, center, and asking stops at the
    // first one that needs a form. Null regions are skipped. Every non-null region must implement
    // ISfcWebComponent, or the cast throws ClassCastException.
    boolean found = false;
    if (!found && getNorth() != null)
      found = ((ISfcWebComponent)getNorth()).needsForm();
    if (!found && getSouth() != null)
      found = ((ISfcWebComponent)getSouth()).needsForm();
    if (!found && getEast() != null)
      found = ((ISfcWebComponent)getEast()).needsForm();
    if (!found && getWest() != null)
      found = ((ISfcWebComponent)getWest()).needsForm();
    if (!found && getCenter() != null)
      found = ((ISfcWebComponent)getCenter()).needsForm();
    return found;
  }
  
  /**
   * Writes the north region, the west/center/east row and the south region.
   */
  public void writeComponentHTML(IUilServletContext context, PrintWriter out)
  {
    // Output order is the north region, then a single row holding west, center and east, then the
    // south region.
    writeSingle(context, out, getNorth());
    writeMulti(context, out, getWest(), getCenter(), getEast());
    writeSingle(context, out, getSouth());
  }
  
  private void printSpaces(PrintWriter out, int width)
  {
    int count = ceiling(width, 5);
    for (int i=0; i<count; i++)
      out.print("&nbsp;");
  }
  
  /**
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcWebComponent#writeHTML(IUilServletContext, java.io.PrintWriter)
   */
  public void writeHTML(IUilServletContext context, PrintWriter out)
  {
    boolean inset = false;

    // Any positive inset wraps the output in a DIV styled for all four insets. The matching close
    // is written at the end of this method.
    if (getLeftInset() > 0 || getRightInset() > 0 ||
        getTopInset() > 0 || getBottomInset() > 0)
      inset = true;

    if (inset) {
      String inset_style = ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions()
                               .getInsetStyle(getLeftInset(), getRightInset(),
                                              getTopInset(), getBottomInset());
      out.print("<DIV CLASS=\""+inset_style+"\">");
    }

    boolean subtitle = false;

    // Any non-zero label type is passed on as 1, the subtitle style. Zero is passed on as 0.
    if (getLabelType() != 0)
      subtitle = true;

    if (labelEnabled()) {
      FulSfcTitledComponentWeb.writeHTML(getParentGui(), context, out, this, getLabel(), subtitle?1:0);
    }
    else
      writeComponentHTML(context, out);

    if (inset)
      out.println("</DIV>");
  }

  /**
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcWebComponent#updateValue(IUilServletContext)
   */
  public void updateValue(IUilServletContext context)
  {
    // Unlike needsForm and callHandler, every non-null region is updated. The order is the same:
    // north, south, east, west, center.
    if (getNorth() != null)
      ((ISfcWebComponent)getNorth()).updateValue(context);
    if (getSouth() != null)
      ((ISfcWebComponent)getSouth()).updateValue(context);
    if (getEast() != null)
      ((ISfcWebComponent)getEast()).updateValue(context);
    if (getWest() != null)
      ((ISfcWebComponent)getWest()).updateValue(context);
    if (getCenter() != null)
      ((ISfcWebComponent)getCenter()).updateValue(context);
  }

  /**
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcWebComponent#callHandler(IUilServletContext)
   */
  public boolean callHandler(IUilServletContext context)
  {
    // Stops at the first region whose handler returns true, so later regions are not called for
    // this request.
    boolean found = false;
    if (!found && getNorth() != null)
      found = ((ISfcWebComponent)getNorth()).callHandler(context);
    if (!found && getSouth() != null)
      found = ((ISfcWebComponent)getSouth()).callHandler(context);
    if (!found && getEast() != null)
      found = ((ISfcWebComponent)getEast()).callHandler(context);
    if (!found && getWest() != null)
      found = ((ISfcWebComponent)getWest()).callHandler(context);
    if (!found && getCenter() != null)
      found = ((ISfcWebComponent)getCenter()).callHandler(context);   
    return found;
  }

  /**
   * Not supported
   * @return null
   */
  public String getHtmlName()
  {
    return null;
  }
  
  /**
   * Not supported
   * @return null
   */
  public String getScriptName()
  {
    return null;
  }

  /**
   * This component does not have an associated <code>IUilWebComponent</code>.
   */
  public IUilWebComponent getUilWebComponent()
  {
    return null;
  }

  /**
   * A table is used unless the optimization flag is on, the gap is 0, and the component either has
   * an alignment ending in "left" or is a layout with sizing enabled. A wrapper is judged by the
   * component it wraps, checked recursively.
   */
  private boolean useTableLayout(FulSfcComponent comp)
  {
    boolean use_table = true;

    if (optimizeNoTable_ && getHorizontalGap() == 0) {
      if (comp.getAlignment().endsWith("left"))
        use_table = false;
      else if (comp instanceof FulSfcLayout) {
        if (((FulSfcLayout)comp).layoutSizingEnabled())
          use_table = false;
      }
      else if (comp instanceof FulSfcWrapper) {
        use_table = useTableLayout(((FulSfcWrapper)comp).unWrap());
      }
    }

    return use_table;
  }

  private void writeSingle(IUilServletContext context, PrintWriter out, FulSfcComponent region)
  {
    if (isDisplayable(region)) {
      if (region instanceof ISfcWebComponent) {
        ISfcWebComponent regionWeb = (ISfcWebComponent)region;
        // Produces a one-cell table with cellspacing equal to the gap. The table spans the full
        // width only when layout sizing is enabled.
        if (useTableLayout(region)) {
          out.print("<table border=\"0\" ");
          if (layoutSizingEnabled())
            out.print("width=\"100%\" ");
          out.println("cellpadding=\"0\" cellspacing=\""+getHorizontalGap()+"\">");
          out.println("<tr>");
          out.print("<td align=\"");
          out.print(FulScriptFuUtil.getHTMLTableAlignValue(region.getAlignment()));
          out.print("\" valign=\"");
          out.print(FulScriptFuUtil.getHTMLTableValignValue(region.getAlignment()));
          out.println("\">");
          regionWeb.writeHTML(context, out);
          out.println("</td>");
          out.println("</tr>");
          out.println("</table>");
        }
        else {
          out.println("<DIV>");
          regionWeb.writeHTML(context, out);
          out.println("</DIV>");
        }
      }
    }
  }

  private void writeMulti(IUilServletContext context, PrintWriter out, FulSfcComponent west, FulSfcComponent center, FulSfcComponent east)
  {
    // The row is written only if at least one of west, center or east is displayable.
    if (isDisplayable(west) || isDisplayable(center) || isDisplayable(east))
    {
      // When only the center is shown and it needs no table, it goes out in a DIV. Here the center
      // must implement ISfcWebComponent.
      if (!isDisplayable(west) && isDisplayable(center) && !isDisplayable(east) && !useTableLayout(center))
      {   
        out.println("<DIV>");
        ((ISfcWebComponent)center).writeHTML(context, out);
        out.println("</DIV>");
      }
      else
      {
        // Each column starts at 33%, and a missing side gives its share to the center. With west
        // missing: 0/66/33. With both sides missing: 99, which is rounded to 100. With no center,
        // all three stay at 33.
        int wp = 33;
        int cp = 33;
        int ep = 33;

        if (isDisplayable(center))
        {
          if (!isDisplayable(west))
          {
            cp += wp;
            wp = 0;
          }
          if (!isDisplayable(east))
          {
            cp += ep;
            ep = 0;
          }
          if (cp == 99) cp = 100;
        }

        out.print("<table border=\"0\" ");
        if (layoutSizingEnabled())
          out.print("width=\"100%\" ");
        out.println("cellpadding=\"0\" cellspacing=\""+getHorizontalGap()+"\">");
        out.println("<tr>");
        // A side cell is written if it is displayable, or if the center is not. With no center,
        // all three cells appear and empty ones hold &nbsp;, which keeps west and east on their
        // own sides.
        if (isDisplayable(west) || !isDisplayable(center)) {
          writeWCE(context, out, west, wp);
        }
        writeWCE(context, out, center, cp);
        if (isDisplayable(east) || !isDisplayable(center)) {
          writeWCE(context, out, east, ep);
        }
        out.println("</tr>");
        out.println("</table>");
      }
    }
  }

  /**
   * A non-displayable slot gets align="center", no valign, and &nbsp; as content. The percent
   * width is written only when layout sizing is enabled.
   */
  private void writeWCE(IUilServletContext context, PrintWriter out, FulSfcComponent comp, int size)
  {
    out.print("<td align=\"");
    if (!isDisplayable(comp))
      out.print("center");
    else {
      out.print(FulScriptFuUtil.getHTMLTableAlignValue(comp.getAlignment()));
      out.print("\" valign=\"");
      out.print(FulScriptFuUtil.getHTMLTableValignValue(comp.getAlignment()));
    }
    if (layoutSizingEnabled())
      out.println("\" width=\""+size+"%\">");
    else
      out.println("\" >");
    if (isDisplayable(comp) && comp instanceof ISfcWebComponent)
      ((ISfcWebComponent)comp).writeHTML(context, out);
    else
      out.println("&nbsp;");
    out.println("</td>");
  }

  /**
   * This form of this call is not applicable
   * @param name the pass in attribute name
   * @param value the corresponding value
   */
  public void setAttribute(String name, String value)
  {
  }

  /**
   * This component does not have an associated <code>IUilWebComponent</code>.
   * @return null
   */
  public String getAttribute(String name)
  {
    return null;
  }

  /**
   * This component does not have an associated <code>IUilWebComponent</code>.
   * @return null
   */
  public String getAttributes()
  {
    return null;
  }

  /**
   * The style for the new inset combination is requested as soon as it changes, and the returned
   * name is not kept; writeHTML asks for it again. The parent gui must be a FulSfcGuiWeb. The same
   * applies to the other three inset setters.
   */
  public void setLeftInset(int inset)
  {
    super.setLeftInset(inset);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions()
        .getInsetStyle(inset, getRightInset(), getTopInset(), getBottomInset());
  }
  
  public void setRightInset(int inset)
  {
    super.setRightInset(inset);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions()
        .getInsetStyle(getLeftInset(), inset, getTopInset(), getBottomInset());
  }
  
  public void setBottomInset(int inset)
  {
    super.setBottomInset(inset);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions()
        .getInsetStyle(getLeftInset(), getRightInset(), getTopInset(), inset);
  }
  
  public void setTopInset(int inset)
  {
    super.setTopInset(inset);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions()
        .getInsetStyle(getLeftInset(), getRightInset(), inset, getBottomInset());
  }

  /**
   * Title styles are set up only when the label is turned on. Turning it off leaves them as they
   * are.
   */
  public void enableLabel(boolean enable, int labelType)
  {
    super.enableLabel(enable, labelType);
    if (enable)
        FulSfcTitledComponentWeb.initializeStyles((FulSfcGuiWeb)getParentGui());
  }

  /**
   * Sets whether the generated layout should utilitze tables
   * or not.  Tables may be turned off only under certain
   * circumstances.  When in doubt, do NOT call this method!!
   * This protected and provided only for limited purposes.
   */
  protected void enableTableOptimization(boolean optimize)
  {
    // False forces a table around every region, whatever the gap or alignment.
    optimizeNoTable_ = optimize;
  }

  //flag indicates whether we should try to optimize layout
  //generation to avoid tables when the horizontal gap is 0.
  //Should not be turned off under normal circumstances!!!!!!.
  private boolean optimizeNoTable_ = true;

}
