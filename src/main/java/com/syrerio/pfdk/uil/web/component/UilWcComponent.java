/*
 * Serves as the base of the web form components. Attributes are stored in an anonymous
 * AUilHTMLContribution, and each change to them is fired to the PropertyChangeSupport listeners.
 * The page body is whatever getHTML returns, wrapped in a new UilBodyContribution. Subclasses
 * override getHTML and may use escape for text; head, header, cookie and doctype contributions are
 * null here.
 */
package com.syrerio.pfdk.uil.web.component;

import com.syrerio.pfdk.uil.web.AUilHTMLContribution;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.servlet.http.Cookie;

/**
 * Base of the web form components: keeps the element's attributes and property change
 * listeners; a subclass writes its element in getHTML.
 */
public class UilWcComponent implements IUilWcComponent
{
   /**
    * An empty anonymous subclass is needed because the base class is abstract. It is used only to
    * store and format the attributes.
    */
   private final AUilHTMLContribution attributes_ = new AUilHTMLContribution() { };
   /**
    * Protected, so subclasses fire their own properties, such as text, to the same listeners.
    */
   protected final PropertyChangeSupport changeSupport_ = new PropertyChangeSupport(this);
   /**
    * Stays null with the no-argument constructor, in which case getWebComponentUser returns null.
    */
   private IUilWebComponentUser user_ = null;

   public UilWcComponent()
   {
   }

   public UilWcComponent(IUilWebComponentUser user)
   {
      user_ = user;
   }

   public String getAttributes()
   {
      return attributes_.getAttributesString();
   }

   public String getAttribute(String name)
   {
      return attributes_.getAttribute(name);
   }

   public void setAttribute(String name, String value)
   {
      // The old value is read first so the event can carry it. PropertyChangeSupport skips the
      // event when the old and new values are equal and non-null, so setting the same value twice
      // fires only once.
      String old = attributes_.getAttribute(name);
      attributes_.setAttribute(name, value);
      changeSupport_.firePropertyChange(name, old, value);
   }

   /** The component's HTML; none here. */
   protected String getHTML(IUilServletContext context)
   {
      return "";
   }

   public UilHeadContribution getHeadContribution(IUilServletContext context)
   {
      return null;
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext context)
   {
      // Builds a new body on every call, so the HTML reflects the attributes as they stand at that
      // moment.
      return new UilBodyContribution(getHTML(context));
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

   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      changeSupport_.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener)
   {
      changeSupport_.removePropertyChangeListener(listener);
   }

   public void destroy()
   {
   }

   /** The text with the characters HTML gives a meaning escaped. */
   public static String escape(String text)
   {
      // Null text gives an empty string, so callers can escape fields that were never set.
      if (text == null)
         return "";
      StringBuffer b = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         // Only these four characters are replaced. For example, a<b & "c" becomes a&lt;b &amp;
         // &quot;c&quot;.
         switch (c)
         {
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '&': b.append("&amp;"); break;
            case '"': b.append("&quot;"); break;
            default: b.append(c);
         }
      }
      return b.toString();
   }
}
