package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.AUilHTMLContribution;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A class whose instances capture HTML tag attributes and their values. If a
 * delegate AUilHTMLContribution is given, attributes are kept there instead.
 */

public class FulSfcTagAttributes {

  /**
   * Adapts the delegate's Iterator to the Enumeration that getAttributeNames returns.
   */
  private class EnumIterator implements Enumeration {
    public EnumIterator(Iterator it) {
      it_ = it;
    }
    public boolean hasMoreElements() {
      return it_.hasNext();
    }
    public Object nextElement() {
      return it_.next();
    }
    private Iterator it_ = null;
  }


  public FulSfcTagAttributes() {
  }

  public FulSfcTagAttributes(AUilHTMLContribution delegate) {
    delegate_ = delegate;
  }

  // Attributes for this tag
  private Hashtable attributes_ = new Hashtable();
  private AUilHTMLContribution delegate_ = null;

  public void setAttribute(String attrName, String attrValue) {
    // A null name is ignored in every method.
    if (attrName != null) {
      if (delegate_ != null) {
        delegate_.setAttribute(attrName,attrValue);
      } else {
        // Get the standardized attribute name
        String attrKey = attrName.toUpperCase();

        // Null attribute value means to remove it from the tag
        if (attrValue != null) {
          attributes_.put(attrKey, attrValue);
        } else {
          attributes_.remove(attrKey);
        }
      }
    }
  }

  public String getAttribute(String name) {
    String retrn = null;
    if (name != null) {
      if (delegate_ != null) {
        retrn = delegate_.getAttribute(name);
      } else {
        retrn = (String) attributes_.get(name.toUpperCase());
      }
    }
    return retrn;
  }

  // Removes all tag attributes
  public void clearAttributes() {
    if (delegate_ != null) {
      delegate_.clearAttributes();
    } else {
      attributes_.clear();
    }
  }

  public boolean hasAttributes() {
    boolean rc = false;
    if (delegate_ != null) {
      rc = delegate_.hasAttributes();
    } else {
      rc = !attributes_.isEmpty();
    }
    return rc;
  }

  public Enumeration getAttributeNames() {
    Enumeration retval = null;
    if (delegate_ != null) {
      retval = new EnumIterator(delegate_.getAttributeNames());
    } else {
      // Without a delegate, the returned names are the upper-cased keys.
      retval = attributes_.keys();
    }
    return retval;
  }

}
