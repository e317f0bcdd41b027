package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;

import java.io.PrintWriter;

/** Titled component enhancing a labelled component for the Web-based
  * interface.
  */
public class FulSfcTitledComponentWeb
{
	/** Standard copyright.
	  *
	  *
	  *
	  */
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /** Specify that this component be rendered as a title
    */
  public static final int TITLE = 0;

  /** Specify that this component be rendered as a sub-title
    */
  public static final int SUBTITLE = 1;

  /** Create and build a labelled titled component.
    * @param gui_ parent GUI
    * @param webComponent_ component to have a label
    * @param label_ label that goes next to it
    * @param type_ type of field
    */
  public FulSfcTitledComponentWeb(ISfcGui gui_, ISfcLabelableComponentWeb webComponent_, String label_, int type_)
  {
    this.webComponent_ = webComponent_;        
    this.label_        = label_;                
    this.type_         = type_; 
    parentGui_         = gui_;
    
    // Registers the shared styles each time a titled component is constructed.
    initializeStyles((FulSfcGuiWeb)gui_);
  }

  /** Initialize the styles for this part.
    * @param parentGui_ parent of this script
    */
  public static void initializeStyles(FulSfcGuiWeb parentGui_)
  {
    FulScriptGlobalWebContributions webContributions = parentGui_.getGlobalWebContributions();

    // Add style for first level of headings
    webContributions.setStyle("heading", "font-size", "120%");
    webContributions.setStyle("heading", "color", "#454589");

    // Add style for first level of sub-headings
    webContributions.setStyle("subHeading", "color", "#454589");
    webContributions.setStyle("subHeading", "font-weight", "bold");

    // Add style for default text and divider line
    webContributions.setStyle("normal", "color", "#000000");
    webContributions.setStyle("dividerLine", "background-color", "#454589");

    // The result is not used here. It is called with the same insets that writeHTML uses.
    webContributions.getInsetStyle(leftInset_, 0, topInset_, bottomInset_);    
  }

  /** Write the labelled titled component to the display.
    * @param parentGui_ parent gui
    * @param uilServletContext_ UIL servlet context
    * @param out_ output stream
    * @param webComponent_ component to have a label
    * @param label_ label that goes next to it
    * @param type_ type of field (i.e. title vs subtitle)
    */
  public static void writeHTML(ISfcGui parentGui_, IUilServletContext uilServletContext_, 
    PrintWriter out_, ISfcLabelableComponentWeb webComponent_, String label_, int type_)
  {
    // Determine the level for this (style)
    String applicableStyle = "heading";
    // Any type other than TITLE, including values out of range, is drawn as a sub-heading.
    if (type_ != TITLE)
      applicableStyle = "subHeading";
      
    FulScriptGlobalWebContributions webContributions = ((FulSfcGuiWeb)parentGui_).getGlobalWebContributions();

    // Use a table to do the disply of the label and its component. The reason
    // for this is to allow the divider line to be seen no matter the lengths
    // of the various labels. Also, to get the indent a DIV with the indent_ class
    // must be used
    out_.println("<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">");
    out_.println("<tr>");
    out_.print("<td class=\"");
    out_.print(applicableStyle);
    out_.println("\">");
    // The label is written without escaping, so it may carry markup.
    out_.println(label_);
    out_.println("</td>");
    out_.println("</tr>");
    out_.println("<tr>");
    // Row holding the divider line, 2 pixels high and styled by the dividerLine class, with a
    // 1-by-1 filler image in the cell.
    out_.print("<td height=\"2\" class=\"dividerLine\"><img src=\"");
    out_.print(uilServletContext_.buildURL("com/syrerio/pf/wc/images/fillerPixel.gif"));
    out_.println("\" width=\"1\" height=\"1\" alt=\"\"></td>");
    out_.println("</tr>");
    out_.println("<tr>");

    // IE gets the inset class on the cell itself. Other browsers get it on a DIV inside the cell.
    if (uilServletContext_.isIECompatible()) // is IE
    {
      out_.println("<td align=\"left\" width=\"100%\" CLASS=\"");
      out_.print(webContributions.getInsetStyle(leftInset_, 0, topInset_, bottomInset_));
      out_.println("\">");
      // Html for the webComponent_
      webComponent_.writeComponentHTML(uilServletContext_, out_);
      }
    else {
      out_.println("<td align=\"left\" width=\"100%\">");
      out_.print("<DIV CLASS=\"");
      out_.print(webContributions.getInsetStyle(leftInset_, 0, topInset_, bottomInset_));      
      out_.println("\">");
      // Html for the webComponent_
      webComponent_.writeComponentHTML(uilServletContext_, out_);
      out_.println("</DIV>");      
    }
    
    out_.println("</td>");
    out_.println("</tr>");
    out_.println("</table>");
  }

  /** Write the labelled titled component to the display.
    * @param uilServletContext_ UIL servlet context
    * @param out_ output stream
    */
    public void writeHTML(IUilServletContext uilServletContext_, PrintWriter out_)
    {
       // Uses the component, label and type stored at construction.
       writeHTML(parentGui_, uilServletContext_, out_, webComponent_, label_, type_);
    }
    
  /** Get the component.
    * @return component
    */
  public ISfcLabelableComponentWeb getComponent()
  {
    return webComponent_;
  }
  /** Set the component.
    * @param webComponent_ component
    */
  public void getComponent(ISfcLabelableComponentWeb webComponent_)
  {
      // Replaces the stored component.
      this.webComponent_ = webComponent_;
  }

  /** Get the label for the component.
    * @return label for component
    */
  public String getLabel()
  {
    return label_;
  }

  /** Set the label for the component.
    * @param label_ label for component
    */
  public void setLabel(String label_)
  {
    this.label_ = label_;
  }

  /** Set the type of this component.
    * @param type_ TITLE or SUBTITLE
    */
  public void setType(int type_)
  {
    this.type_ = type_;
  }

  /** Get the type of this component.
    * @return TITLE or SUBTITLE
    */
  public int getType()
  {
    return type_;
  }
    
  /** Configuration */
  private static int leftInset_   = 10;
  /**
   * These insets are static, so they are shared by every titled component.
   */
  private static int topInset_    = 10;
  private static int bottomInset_ = 10;

  /** The component that we render on the Web GUI. */
  private ISfcLabelableComponentWeb webComponent_;
  /** Label for the component. */
  private String label_;
  /** TITLE or SUBTITLE. */
  private int type_;
  /** parent gui of this component. */
  private ISfcGui parentGui_;
}
