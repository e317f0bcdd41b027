/*
 * Holds the per-user state of a Web Console login: a name/value table seeded by the constructor
 * with the framework object under "fmk", its context under "fmkContext" and that context's session
 * under "fmksess", plus one descriptor of the attached HTTP session. addSession snapshots selected
 * HTTP session attributes into an ESessionDescriptor and also stores that descriptor in the HTTP
 * session under its own id. The outer methods are synchronized on the instance. After invalidate,
 * isValid and isValidHttpSession still answer (both false), while the other WcUserSession methods
 * throw IllegalStateException, including a second invalidate and toString through getValue.
 */
package com.syrerio.pf.wc;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;

import java.util.Date;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Each user session is represented by an instance of this class.
 *
 */

 
public final class WcUserSession implements IWcUserSession, IWcInternalConstants
{
   private final static String COPYRIGHT = "\n" +
                                           "\n" +
                                           "Licensed Materials - Property of Acme Software\n" +
                                           "5698-TKS\n" +
                                           "(C) Copyright Acme Software 2000. All rights reserved.\n" + 
                                           "\n" +
                                           "US Government Users Restricted Rights - Use, duplication, or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n" +
                                           "\n";

   /**
    * Hashtable rejects null keys and values with NullPointerException, so putValue needs both
    * non-null; the constructor asserts its values first.
    */
   private final Hashtable valueTable_ = new Hashtable();
   /**
    * Starts true; only invalidate sets it to false and nothing sets it back.
    */
   private boolean         isValid_ = true;
   /**
    * Only one descriptor is held at a time: addSession replaces it and invalidate sets it to null.
    */
   private ESessionDescriptor              sessionDescriptor_ = null;


   /**
    * putValue needs isValid_ to be true, which the field initializer guarantees here; addSession
    * runs last so the value table is filled before the HTTP session is touched.
    */
   public WcUserSession(Fmk fmk, IFmkContext fmkContext, HttpSession httpSession)
   {
      FmkSession  fmkSession;

      PfAssert.notNull(fmk);
      PfAssert.notNull(fmkContext);
      PfAssert.notNull(httpSession);

      this.putValue("fmk",        fmk);
      this.putValue("fmkContext", fmkContext);

      fmkSession = fmkContext.getSession();
      PfAssert.notNull(fmkSession);
      this.putValue("fmksess", fmkSession);

      this.addSession(httpSession);
   }
   /**
   ** Add a http session to the user session.  The session descriptor is stored
   **    in the http session under the session id.
   **/
   public synchronized void addSession(HttpSession httpSession)
   {
      String   userName;
      PfAssert.notNull(httpSession);

      if(this.isValid_ == true)
      {
         userName = (String)httpSession.getAttribute("username");

         // The descriptor copies the attributes as they are now; later changes to the HTTP
         // session's attributes are not reflected in it.
         ESessionDescriptor sessionDesc = new ESessionDescriptor(httpSession);
         // Stored under its own session id as the attribute name; because the descriptor is an
         // HttpSessionBindingListener, the container calls its valueBound and valueUnbound, which
         // do nothing.
         httpSession.setAttribute(sessionDesc.getId(), sessionDesc);
         // Replaces any earlier descriptor, so after a second HTTP session is added
         // isValidHttpSession matches only the newest one.
         sessionDescriptor_ = sessionDesc;

      }
      else
         throw(new IllegalStateException());
   }

   /**
    * Returns the single held descriptor; the id is only asserted non-null and is not used for a
    * lookup.
    */
   public synchronized IWcSessionDescriptor getSession(String id)
   {
      PfAssert.notNull(id);

      if(this.isValid_ == true)
         return(sessionDescriptor_);
      else
         throw(new IllegalStateException());
   }

   /**
    * Delegates with the HTTP session's id, so the result is the same held descriptor.
    */
   public synchronized IWcSessionDescriptor getSession(HttpSession httpSession)
   {
      PfAssert.notNull(httpSession);

      if(this.isValid_ == true)
         return(this.getSession(httpSession.getId()));
      else
         throw(new IllegalStateException());
   }

   /**
    * Reads the login name from the stored "fmksess" value, or returns null if that value was
    * removed with removeValue.
    */
   public synchronized String getUserName()
   {
      FmkSession fmkSession;

      if(this.isValid_ == true)
      {
         fmkSession = (FmkSession)this.getValue("fmksess");
         if(fmkSession != null)
            return(fmkSession.getLoginName());
         else
            return(null);
      }
      else
         throw(new IllegalStateException());
   }

   public synchronized Object getValue(String token)
   {
      if(this.isValid_ == true)
         return(this.valueTable_.get(token));
      else
         throw(new IllegalStateException());
   }

   /**
    * Drops the descriptor and clears the flag; the value table keeps its entries, but getValue and
    * the other accessors now throw.
    */
   public synchronized boolean invalidate()
   {
      boolean        success;


      success = false;
      if(this.isValid_ == true)
      {
         sessionDescriptor_ = null;
         this.isValid_ = false;
      }
      else
         throw(new IllegalStateException());
      return(success);
   }

      /**
      * Returns whether or not this user session is still valid.
      *
      * @return  whether or not this user session is still valid.
      */
   public synchronized boolean isValid()
   {
      return(this.isValid_);
   }

   /**
    * False for a null session or when no descriptor is held. Otherwise the session's id is
    * compared with the held descriptor's id.
    */
   public synchronized boolean isValidHttpSession(HttpSession httpSession)
   {
      boolean         found;

      found = false;

      if (httpSession!=null && sessionDescriptor_!=null)
      {
         String httpSessionId = httpSession.getId();
         if (httpSessionId.equals(sessionDescriptor_.getId()))
         {
            found = true;
         }
      }
      return(found);
   }

   /**
    * A null token or value makes Hashtable throw NullPointerException.
    */
   public synchronized void putValue(String token, Object value)
   {
      if(this.isValid_ == true)
      {
         this.valueTable_.remove(token);
         this.valueTable_.put(token, value);
      }
      else
         throw(new IllegalStateException());
   }

   public synchronized Object removeValue(String token)
   {
      if(this.isValid_ == true)
         return(this.valueTable_.remove(token));
      else
         throw(new IllegalStateException());
   }

   /**
    * Sections are appended with no separators between them; the "fmksess" value and the descriptor
    * are dereferenced directly.
    */
   public synchronized String toString()
   {
      StringBuffer         sb;
      FmkSession           fmkSession;
      String               userName;

      fmkSession = (FmkSession)this.getValue("fmksess");
      sb = new StringBuffer();

      sb.append(         "----- Start of WcUserSession -----");

      userName = fmkSession.getLoginName();
      sb.append(new StringBuffer().append("----- ").append(userName).append(" -----").toString());

      sb.append(new StringBuffer().append("isValid   : ")
                                  .append(this.isValid_)
                                  .toString());

      sb.append(new StringBuffer().append("FmkSession: ").append(fmkSession.toString()).toString());

      sb.append(new StringBuffer().append("ESessionDescriptors:").toString());
      {
         sb.append(sessionDescriptor_.toString());
      }

      sb.append(         "----- End of WcUserSession -----");


      return(new String(sb));
   }

   //***********************
   // ESessionDescriptor *
   //***********************

   /**
    * This class is used to contain a Web Console HttpSession.
    */
   public final class ESessionDescriptor implements HttpSessionBindingListener, IWcSessionDescriptor
   {
      /**
       * Filled once in the constructor and read by getAttribute; it has package access, unlike the
       * other fields.
       */
      Hashtable         attributeTable_   = new Hashtable();
      private String    sessionId_        = null;
      /**
       * Milliseconds since the epoch, as returned by HttpSession.getCreationTime.
       */
      private long      creation_         = 0;

      ESessionDescriptor(HttpSession httpSession)
      {
         sessionId_  = httpSession.getId();
         creation_   = httpSession.getCreationTime();

         // Hashtable rejects null values, so each of these thirteen attributes must already be set
         // in the HTTP session, or the constructor throws NullPointerException.
         attributeTable_.put("username",          httpSession.getAttribute("username"));

         attributeTable_.put("serverName",        httpSession.getAttribute("serverName"));

         attributeTable_.put("remoteAddress",     httpSession.getAttribute("remoteAddress"));

         attributeTable_.put("screenWidth",       httpSession.getAttribute("screenWidth"));

         attributeTable_.put("screenHeight",      httpSession.getAttribute("screenHeight"));

         attributeTable_.put("screenResolution",  httpSession.getAttribute("screenResolution"));

         attributeTable_.put("numAvailColors",    httpSession.getAttribute("numAvailColors"));

         attributeTable_.put("userAgent",         httpSession.getAttribute("userAgent"));

         attributeTable_.put("userLanguage",      httpSession.getAttribute("userLanguage"));

         attributeTable_.put("browserVendor",     httpSession.getAttribute("browserVendor"));

         attributeTable_.put("browserVersion",    httpSession.getAttribute("browserVersion"));

         attributeTable_.put("innerWindowWidth",  httpSession.getAttribute("innerWindowWidth"));

         attributeTable_.put("innerWindowHeight", httpSession.getAttribute("innerWindowHeight"));
      }

      /**
      * The Attribute stored in the HttpSession.
      *
      * @param attribute String to identify the desired attribute.
      *
      * @return String the attribute identified by the input String.
      */
      public String getAttribute(String attribute)
      {
         String retval= null;
         // An unknown name gives null; a stored value that is not a String throws
         // ClassCastException at this cast.
         retval= (String)attributeTable_.get(attribute);
         return(retval);
      }

      /**
      * The HTTP Session's creation time.
      *
      * @return String containing date and time of creation.
      */
      public String getCreationTime()
      {
         // Formats the stored milliseconds with Date.toString, which uses the default time zone.
         return(new Date(creation_).toString());
      }

      /**
      * The HTTP Session's ID.
      *
      * @return String containing HTTP Session ID.
      */
      public String getId()
      {
         return(sessionId_);
      }

      /**
      * The WcSessionDescriptor as a String.
      *
      * @return String containing WcSessionDescriptor Information.
      */
      public String toString()
      {
         StringBuffer sb;
         String userName = (String)attributeTable_.get("username");
         sb = new StringBuffer();

         // No separator follows "sessionId", so user "u1" with id "X1" gives "username:
         // u1sessionIdX1".
         sb.append(new StringBuffer().append("username: ")
                                     .append(userName)
                                     .append("sessionId")
                                     .append(sessionId_)
                                     .toString());

         return(new String(sb));
      }

      /**
       * Both binding callbacks are empty, so binding or unbinding the descriptor in the HTTP
       * session has no side effects.
       */
      public void valueBound(HttpSessionBindingEvent event)
      {
      }

      public void valueUnbound(HttpSessionBindingEvent event)
      {
      }

   }
}
