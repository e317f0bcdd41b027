/*
 * Renders a vertical stack of child components as nested HTML DIV elements and passes web request
 * handling on to each child. writeHTML may wrap its output in an inset-style DIV, then either
 * hands this layout to the titled-component writer or writes the children itself through
 * writeComponentHTML. Each child gets its own DIV, which carries a bottom-inset class when its gap
 * is positive. The inset and gap setters ask the parent GUI's global web contributions for the
 * matching style when a value is set. Every such call casts the parent GUI to FulSfcGuiWeb.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.util.Vector;

public class FulSfcVBoxLayoutWeb extends FulSfcBoxLayout implements ISfcWebComponent, ISfcLabelableComponentWeb {
  public FulSfcVBoxLayoutWeb(ISfcGui parentGui) {
    super(parentGui);
  }

  public FulSfcVBoxLayoutWeb(ISfcGui parentGui, String ID) {
    super(parentGui, ID);
  }

  /**
   * Returns an appropriate factory for use with this layout.
   */
  protected ISfcFactory getSfcFactory() {
    return getParentGui().getComponentFactory();
  }

  /**
   * Stops at the first child that needs a form, so an empty layout returns false. Every child must
   * implement ISfcWebComponent or the cast fails.
   */
  public boolean needsForm() {
    boolean retVal = false;
    Vector comps = getComponents();
    int idx = 0;
    while (!retVal && (idx < comps.size())) {
      retVal = ((ISfcWebComponent)comps.elementAt(idx)).needsForm();
      idx++;
    }
    return retVal;
  }

  public void writeComponentHTML(IUilServletContext req, PrintWriter pw) {
    pw.print("<DIV>");
    Vector comps = getComponents();
    Vector gaps = getGaps();
    // With three components and gaps 5, 0, 8, the first gets a gap-5 DIV, the second a plain DIV,
    // and the third's 8 is ignored because it is last.
    for (int i = 0; i < comps.size(); i++) {
      FulSfcComponent component = (FulSfcComponent)comps.elementAt(i);
      int gap = 0;
      // get the gap for this component, if any
      if (gaps.size() > i) {
        if (i < comps.size() - 1) { // the last component gets no gap
          gap = ((Integer)gaps.elementAt(i)).intValue();
        }
      }

      // A child that is null, not displayable, or not a web component produces no DIV at all.
      if (    (component != null) && 
              isDisplayable(component) && 
              (component instanceof ISfcWebComponent)) {
        if (gap > 0) {
          //
          // Add the div / style for this piece of the grid
          //
          String GAPSTYLE = ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(0, 0, 0, gap);
          pw.print("<DIV CLASS=\"" + GAPSTYLE + "\">");
        } else {
          pw.print("<DIV>");
        }
        ((ISfcWebComponent)component).writeHTML(req, pw);
        pw.print("</DIV>");
      }      
    }
    pw.print("</DIV>");
  }

  public void writeHTML(IUilServletContext req, PrintWriter pw) {
    boolean hasInset = false;
    //
    // Gather styles - only write if we have something set here
    //
    if (    (getLeftInset() > 0) ||
      (getRightInset() > 0) ||
      (getTopInset() > 0) ||
      (getBottomInset() > 0)) {
      hasInset = true;
    }

    // The same flag guards the closing DIV below, so the opening and closing tags always pair up.
    if (hasInset) {
      //
      // Add the div / style for this piece of the grid
      //
      String INSETSTYLE = ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(getLeftInset(), getRightInset(), getTopInset(), getBottomInset());
      pw.print("<DIV CLASS=\"" + INSETSTYLE + "\">");
    }

    int labelStyle;
    // Any label type other than 0 is written with the raised style.
    if (getLabelType() == 0) { // LABEL_STYLE_ETCHED
  	labelStyle = 0;
    } else {
      labelStyle = 1; // LABEL_STYLE_RAISED
    }
    if (labelEnabled()) {
      // we have a label enabled for this component
      FulSfcTitledComponentWeb.writeHTML(getParentGui(), req, pw, this, getLabel(), labelStyle);
    } else {
      writeComponentHTML(req, pw);
    }

    if (hasInset) {
      pw.println("</DIV>");
    }
  }

  public void updateValue(IUilServletContext req) {
    Vector comps = getComponents();
    // Each child is updated, with no early exit, unlike callHandler.
    for (int i = 0; i < comps.size(); i++) {
      ((ISfcWebComponent)comps.elementAt(i)).updateValue(req);
    }
  }

  public boolean callHandler(IUilServletContext req) {
    boolean retVal = false;
    Vector comps = getComponents();
    int idx = 0;
    // Stops at the first child whose handler returns true, so later children's handlers are not
    // called for this request.
    while (!retVal && (idx < comps.size())) {
      retVal = ((ISfcWebComponent)comps.elementAt(idx)).callHandler(req);
      idx++;
    }
    return retVal;
  }

  public String getScriptName() {
    return null;
  }
  
  public String getHtmlName() {
    return null;
  }
  
  public IUilWebComponent getUilWebComponent() {
    return null;
  }

  public void setAttribute(String name, String value) {}
  public String getAttribute(String name) { return null; }
  public String getAttributes() { return null; }

  public boolean layoutSizingEnabled() {
      return true;
  }
  
  // The inset style setters request the style up front; the returned
  // class name is not needed here.
  public void setVerticalGap(int verticalGap) {
    super.setVerticalGap(verticalGap);
	  ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(0, 0, 0, verticalGap);
  }

  public boolean setGapAfter(FulSfcComponent component, int gapAfter) {
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(0, 0, 0, gapAfter);
    return super.setGapAfter(component, gapAfter);
  }

  public void setLeftInset(int left) {
    super.setLeftInset(left);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(left, getRightInset(), getTopInset(), getBottomInset());
  }

  public void setRightInset(int right) {
    super.setRightInset(right);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(getLeftInset(), right, getTopInset(), getBottomInset());
  }

  public void setBottomInset(int bottom) {
    super.setBottomInset(bottom);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(getLeftInset(), getRightInset(), getTopInset(), bottom);
  }

  public void setTopInset(int top) {
    super.setTopInset(top);
    ((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getInsetStyle(getLeftInset(), getRightInset(), top, getBottomInset());
  }
  public void enableLabel(boolean enable, int labelType) {
    super.enableLabel(enable, labelType);
    if (enable) {
      // init the label styles if needed
      FulSfcTitledComponentWeb.initializeStyles((FulSfcGuiWeb)getParentGui());
    }
  }
}
