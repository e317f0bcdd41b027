package com.syrerio.pfdk.uil.web;

import java.util.Vector;

/** A frameset: its frames (or nested framesets) in order, written as one frameset element. */
public class UilFramesetContribution extends UilFrameContribution implements IUilContainerContribution
{
   private final Vector frames_ = new Vector();

   public UilFramesetContribution(String name, IUilFrameUser frameUser)
   {
      super(name, frameUser);
   }

   public synchronized void addFrame(UilFrameContribution frame)
   {
      frames_.addElement(frame);
   }

   public synchronized void clearFrames()
   {
      frames_.removeAllElements();
   }

   public synchronized UilFrameContribution getFrame(int index)
   {
      return (UilFrameContribution) frames_.elementAt(index);
   }

   public synchronized int getFrameCount()
   {
      return frames_.size();
   }

   /**
    * The script path from the window holding this frameset to the frame, such as
    * ".frames['name']" (the frames of nested framesets belong to the same window); null when the
    * frame is not in this frameset.
    */
   public synchronized String getFramePath(UilFrameContribution frame)
   {
      for (int i = 0; i < frames_.size(); i++)
      {
         UilFrameContribution f = (UilFrameContribution) frames_.elementAt(i);
         if (f == frame)
            return ".frames['" + frame.getName() + "']";
         if (f instanceof UilFramesetContribution)
         {
            String path = ((UilFramesetContribution) f).getFramePath(frame);
            if (path != null)
               return path;
         }
      }
      return null;
   }

   /** The frameset element with its frames. */
   public synchronized String toString(IUilServletContext context)
   {
      StringBuffer b = new StringBuffer("<frameset" + getAttributesString() + ">\n");
      for (int i = 0; i < frames_.size(); i++)
         b.append(((UilFrameContribution) frames_.elementAt(i)).toString(context));
      return b.append("</frameset>\n").toString();
   }

   public synchronized void destroy()
   {
      for (int i = 0; i < frames_.size(); i++)
         ((UilFrameContribution) frames_.elementAt(i)).destroy();
      super.destroy();
   }
}
