package com.syrerio.pfdk.uil.web;

import javax.servlet.http.Cookie;

/**
 * One frame of a frameset: written as a frame tag whose source is an action URL of its frame
 * user; requested, that URL renders the frame's own head and container contribution.
 */
public class UilFrameContribution extends AUilHTMLContribution implements IUilWebUI
{
   private String name_;
   private IUilFrameUser frameUser_;
   private UilHeadContribution head_;
   private IUilContainerContribution container_;
   private IUilActionURL sourceURL_;

   public UilFrameContribution()
   {
      this(null, null);
   }

   public UilFrameContribution(String name, IUilFrameUser frameUser)
   {
      this(name, frameUser, null, null);
   }

   public UilFrameContribution(String name, IUilFrameUser frameUser, UilHeadContribution head,
                               IUilContainerContribution container)
   {
      name_ = name;
      frameUser_ = frameUser;
      head_ = head;
      container_ = container;
   }

   public String getName()
   {
      return name_;
   }

   public IUilFrameUser getFrameUser()
   {
      return frameUser_;
   }

   public void setFrameTitle(String title)
   {
      setAttribute("title", title);
   }

   public String getFrameTitle()
   {
      return getAttribute("title");
   }

   public UilHeadContribution getHeadContribution(IUilServletContext context)
   {
      return head_;
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext context)
   {
      return container_;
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

   /** The action URL that renders this frame, made by the frame user on first use. */
   public synchronized IUilActionURL getSourceActionURL()
   {
      if (sourceURL_ == null && frameUser_ != null)
         sourceURL_ = frameUser_.createFrameSourceActionURL(this);
      return sourceURL_;
   }

   /** The frame tag. */
   public String toString(IUilServletContext context)
   {
      IUilActionURL src = getSourceActionURL();
      return "<frame name=\"" + name_ + "\"" + getAttributesString()
         + (src == null ? "" : " src=\"" + src.toString(context) + "\"") + ">\n";
   }

   public synchronized void destroy()
   {
      if (sourceURL_ != null && frameUser_ != null)
         frameUser_.destroyFrameSourceActionURL(sourceURL_);
      sourceURL_ = null;
   }
}
