package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

/** This is not a FulSfcComponent - this is just a holding area for web-specific
 * stuff that doesn't have a direct place into an existing UIL/SFC/SFL component.
 */

public class FulSfcWebContributions {

  /**
   * returns an http header.
   */
  public String getHTTPHeader(String header) {
    // The header contribution is created on first use, whether that is a get or a set.
    return getHTTPHeaderContribution().getHTTPHeader(header);
  }

  /**
   * Sets an http header.
   */
  public void setHTTPHeader(String header, String values) {
    getHTTPHeaderContribution().setHTTPHeader(header, values);
  }
   
  /**
   * Sets an attribute for the html body that will be written out
   * 
   * @param attName The name of the attribute.
   * @param attValue The value of the attribute.
   **/
  public void setBodyAttribute(String attName, String attValue) {
    getBodyContribution().setAttribute(attName, attValue);
  }
  
  /**
   * Retrieves an attribute from the html body
   * 
   * @param attName The attribute name whose value is sought.
   * @return The value of the html body attribute.
   **/ 
  public String getBodyAttribute (String attName) {
    return getBodyContribution().getAttribute(attName);
  }
  
  /**
   * Sets the document type of the HTML document.
   */
  public void setDocType(String docType) {
    // Only stored here; this class never writes it out.
    docTypeTag_ = docType;
  }
  
  /**
   * Returns the document type of the HTML document.
   */
  public String getDocType() {
    return docTypeTag_;
  }
  
  /**
   * Sets the content that will appear between the 
   * &lt;HEAD&gt; and &lt;/HEAD&gt; tags.
   * Note: method replaces any existing content.
   *  
   * @param headContent The content for the html header tag area.
   */
  public void setHeadContent(String headContent) {
    getHeadContribution().setHeadContent(headContent);    
  }
  
  /**
   * Gets  the content of the html head area.  
   *  
   * @return The content of the html head area.
   */
  public String getHeadContent() {
    return getHeadContribution().getHeadContent();
  }
  
  /**
   * Sets an attribute for the html HEAD tag that will be written out
   * 
   * @param attName The name of the attribute.
   * @param attValue The value of the attribute.
   **/
  public void setHeadAttribute(String attName, String attValue) {
    getHeadContribution().setAttribute(attName, attValue);
  }
  
  /**
   * Retrieves an attribute from the html HEAD tag.
   * 
   * @param attName The attribute name whose value is sought.
   * @return The value of the html HEAD attribute.
   **/ 
  public String getHeadAttribute (String attName) {
    return getHeadContribution().getAttribute(attName);
  }

  /**
   * Gives access to the
   * <head></head> section of the document.
   */
  protected UilHeadContribution getHeadContribution() {
    if (headContribution_ == null) {
      // Created once with a null argument. Head content and head attributes share this instance,
      // so setting one keeps the other.
      headContribution_ = new UilHeadContribution(null);
    }
    return headContribution_;
  }
  
  /**
   * Gives access to direct
   * http header tags
   */
  protected UilHTTPHeaderContribution getHTTPHeaderContribution() {
    if (httpContribution_ == null) {
      // Created on first use; all header gets and sets go to this one instance.
      httpContribution_ = new UilHTTPHeaderContribution();
    }
    return httpContribution_;
  }

  /**
   * Gives access to the
   * <body></body> section of the document.
   */
  protected UilBodyContribution getBodyContribution() {
    if (bodyContribution_ == null) {
      // Created on first use; body attributes share this one instance.
      bodyContribution_ = new UilBodyContribution();
    }
    return bodyContribution_;
  }
  
  // UIL contribution for the body tags
  private UilBodyContribution bodyContribution_ = null;
  private UilHeadContribution headContribution_ = null;
  private UilHTTPHeaderContribution httpContribution_ = null;
  /**
   * Stays null until setDocType is called.
   */
  private String docTypeTag_ = null;
}
