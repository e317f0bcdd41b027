package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: FulSfcGridLayoutWeb</p>
 * <p>Description: Web grid layout that writes its child components as an HTML table.</p>
 */


public class FulSfcGridLayoutWeb extends FulSfcGridLayout implements ISfcWebComponent, ISfcLabelableComponentWeb {
  //~ Constructors
  // ---------------------------------------------------------------------------------------------------------------------------

  /**
   * Construct a FulSfcGridLayoutWeb contained by given gui. The
   * horizontal gap is set to 0.
   * @param gui The gui that contains this layout.
   */
  public FulSfcGridLayoutWeb(ISfcGui gui) {
    super(gui);
    // The horizontal gap is written as the table's cellspacing in writeComponentHTML, so by
    // default cells have no spacing between them.
    setHorizontalGap(0);
  }

  /**
   * Construct a FulSfcGridLayoutWeb contained by given gui with the
   * specified name. The horizontal gap is set to 0.
   * @param gui The gui that contains this layout.
   * @param name The name of this layout.
   */
  public FulSfcGridLayoutWeb(ISfcGui gui, String name) {
    super(gui, name);
    setHorizontalGap(0);
  }
  //~ Methods
  // ----------------------------------------------------------------------------------------------------------------------------

  /**
   * Uses the component factory of the parent gui.
   */
  protected ISfcFactory getSfcFactory() {
    return getParentGui().getComponentFactory();
  }

  /**
   * Indicates whether component needs to be contained within a form. If a any of the child
   * components require a form then this will return true.
   * @return <code>boolean</code> value determining whether the component requires a form.
   * @see ISfcWebComponent#needsForm
   */
  public boolean needsForm() {
    // Every child must be an ISfcWebComponent, or the cast below throws ClassCastException.
    boolean rc = false;
    Vector children = getComponents();

    // The loop stops at the first child that needs a form. An empty layout returns false.
    for (int i = 0; !rc && (i < children.size()); i++) {
      ISfcWebComponent comp = (ISfcWebComponent) children.elementAt(i);
      rc = comp.needsForm();
    }

    return rc;
  }

  /**
   * Writes one table cell. A null comp gives a centered, empty cell with no valign, and the width
   * is a percentage only when layout sizing is enabled.
   */
  public void writeCell(IUilServletContext context, PrintWriter writer, FulSfcComponent comp,
                        int width) {
    writer.print("<td align=\"");

    if (comp == null) {
      writer.print("center");
    }
    else {
      writer.print(FulScriptFuUtil.getHTMLTableAlignValue(comp.getAlignment()));
      writer.print("\" valign=\"");
      writer.print(FulScriptFuUtil.getHTMLTableValignValue(comp.getAlignment()));
    } // end ifelse

    if (layoutSizingEnabled()) {
      writer.println("\" width=\"" + width + "%\">");
    } else {
      writer.println("\" >");
    } // end if

    // A child that is not an ISfcWebComponent still takes its slot but is written as a blank cell.
    if ((comp != null) && (comp instanceof ISfcWebComponent)) {
      ISfcWebComponent webComp = (ISfcWebComponent) comp;
      webComp.writeHTML(context, writer);
    }
    else {
      writer.println("&nbsp;");
    } // end ifelse

    writer.println("</td>");
  }

  /**
   * Write the inner part of the HTML representation of the component excluding the label.
   * @param context
   * @param writer
   * @see ISfcWebComponent#writeComponentHTML
   */
  public void writeComponentHTML(IUilServletContext context, PrintWriter writer) {
    int rows = getRows();
    int cols = getColumns();
    Vector children = getComponents();
    int width = 100;
    int numChildren = children.size();
    int i;
    int j;

    // With neither rows nor columns set, all children are laid out in a single row.
    if ((rows == 0) && (cols == 0)) {
      rows = 1;
    }

    // With no children, nothing is written at all, not even an empty table.
    if (numChildren > 0) {
      writer.print("<table border=\"0\" ");

      if (layoutSizingEnabled()) {
        writer.print("width=\"100%\" ");
      } // end if

      writer.println("cellpadding=\"0\" cellspacing=\"" + getHorizontalGap() + "\">");

      // Only one dimension is taken from the settings; the other is recomputed from the child
      // count. A configured column count is therefore ignored whenever rows is nonzero.
      if (rows == 0) {
        rows = ceiling(numChildren, cols);
      }
      else {
        cols = ceiling(numChildren, rows);
      } // end ifelse

      // This is integer division. For example, 3 columns give width 33 on each cell, so the row
      // totals 99%.
      width = 100 / cols;

      // Children fill the grid row by row in vector order. Slots after the last child, and
      // children that are not displayable, are written as empty cells so that each row keeps cols
      // cells.
      Enumeration comps = children.elements();

      for (i = 0; i < rows; i++) {
        writer.println("<tr>");

        for (j = 0; j < cols; j++) {
          if (comps.hasMoreElements()) {
            FulSfcComponent comp = (FulSfcComponent) comps.nextElement();

            if (isDisplayable(comp)) {
              writeCell(context, writer, comp, width);
            }
            else {
              writeCell(context, writer, null, width);
            } // end ifelse
          }
          else {
            writeCell(context, writer, null, width);
          } // end ifelse
        }

        writer.println("</tr>");
      }

      writer.println("</table>");
    }
  }

  /**
   * Writes HTML for contained components.
   * @param context
   * @param writer
   */
  public void writeHTML(IUilServletContext context, PrintWriter writer) {
    boolean updateStyle = false;

    // The DIV wrapper is written only when at least one inset is positive. Its class comes from
    // the gui's global web contributions.
    if ((getLeftInset() > 0) || (getRightInset() > 0) || (getTopInset() > 0)
         || (getBottomInset() > 0)) {
      updateStyle = true;
    } // end if

    if (updateStyle) {
      // This needs the parent gui to be a FulSfcGuiWeb; the cast throws otherwise.
      FulSfcGuiWeb guiWeb = (FulSfcGuiWeb) getParentGui();
      FulScriptGlobalWebContributions contrib = guiWeb.getGlobalWebContributions();
      String currStyle = contrib.getInsetStyle(getLeftInset(), getRightInset(), getTopInset(),
                                               getBottomInset());
      writer.print("<DIV CLASS=\"" + currStyle + "\">");
    } // end if

    // Any nonzero label type renders the label in bold.
    boolean embolden = (getLabelType() == 0) ? false : true;

    if (labelEnabled()) {
      // With a label, the layout is passed to FulSfcTitledComponentWeb instead of writing the
      // table here.
      FulSfcTitledComponentWeb.writeHTML(getParentGui(), context, writer, this, getLabel(),
                                         embolden ? 1 : 0);
    }
    else {
      writeComponentHTML(context, writer);
    } // end ifelse

    if (updateStyle) {
      writer.println("</DIV>");
    } // end if
  }

  /**
   * Not supported.
   * @see ISfcWebComponent#getUilWebComponent
   */
  public com.syrerio.pfdk.uil.web.IUilWebComponent getUilWebComponent() {
    return null;
  }

  /**
   * @param context
   * @see ISfcWebComponent#updateValue
   */
  public void updateValue(IUilServletContext context) {
    Vector children = getComponents();

    // Unlike callHandler, every child is updated; there is no early exit.
    for (int i = 0; i < children.size(); i++) {
      ISfcWebComponent webComp = (ISfcWebComponent) children.elementAt(i);
      webComp.updateValue(context);
    }
  }

  /**
   * @param context
   * @return status
   * @see ISfcWebComponent#callHandler
   */
  public boolean callHandler(IUilServletContext context) {
    boolean rc = false;
    Vector children = getComponents();

    // Only children up to the first one whose handler returns true are called. Later children are
    // skipped.
    for (int i = 0; !rc && (i < children.size()); i++) {
      ISfcWebComponent webComp = (ISfcWebComponent) children.elementAt(i);
      rc = webComp.callHandler(context);
    }

    return rc;
  }

  /**
   * Always null.
   * @see ISfcWebComponent#getScriptName
   */
  public String getScriptName() {
    return null;
  }

  /**
   * Always null.
   * @see ISfcWebComponent#getHtmlName
   */
  public String getHtmlName() {
    return null;
  }

  /**
   * Does nothing.
   * @param name
   * @param value
   * @see ISfcWebComponent#setAttribute
   */
  public void setAttribute(String name, String value) {
  }

  /**
   * @see ISfcWebComponent#getAttribute
   */
  public String getAttribute(String name) {
    return null;
  }

  /**
   * No attributes.
   * @see ISfcWebComponent#getAttributes
   */
  public String getAttributes() {
    return null;
  }

  /**
   * Sets the left inset.
   * @param val The new left inset.
   */
  public void setLeftInset(int val) {
    super.setLeftInset(val);

    // The parent gui must be a FulSfcGuiWeb, as in writeHTML.
    FulSfcGuiWeb guiWeb = (FulSfcGuiWeb) getParentGui();
    FulScriptGlobalWebContributions contrib = guiWeb.getGlobalWebContributions();
    String currStyle = contrib.getInsetStyle(val, getRightInset(), getTopInset(), getBottomInset());
  }

  /**
   * Sets the right inset.
   * @param val The new right inset.
   */
  public void setRightInset(int val) {
    super.setRightInset(val);

    FulSfcGuiWeb guiWeb = (FulSfcGuiWeb) getParentGui();
    FulScriptGlobalWebContributions contrib = guiWeb.getGlobalWebContributions();
    String currStyle = contrib.getInsetStyle(getLeftInset(), val, getTopInset(), getBottomInset());
  }

  /**
   * Sets the bottom inset.
   * @param val The new bottom inset.
   */
  public void setBottomInset(int val) {
    super.setBottomInset(val);

    FulSfcGuiWeb guiWeb = (FulSfcGuiWeb) getParentGui();
    FulScriptGlobalWebContributions contrib = guiWeb.getGlobalWebContributions();
    String currStyle = contrib.getInsetStyle(getLeftInset(), getRightInset(), getTopInset(), val);
  }

  /**
   * Sets the top inset.
   * @param val The new top inset.
   */
  public void setTopInset(int val) {
    super.setTopInset(val);

    FulSfcGuiWeb guiWeb = (FulSfcGuiWeb) getParentGui();
    FulScriptGlobalWebContributions contrib = guiWeb.getGlobalWebContributions();
    String currStyle = contrib.getInsetStyle(getLeftInset(), getRightInset(), val, getBottomInset());
  }

  public void enableLabel(boolean enable, int labelType) {
    super.enableLabel(enable, labelType);

    if (enable) {
      // Label styles are initialized only when the label is turned on. This needs the parent gui
      // to be a FulSfcGuiWeb.
      FulSfcTitledComponentWeb.initializeStyles((FulSfcGuiWeb) getParentGui());
    }
  }
}
