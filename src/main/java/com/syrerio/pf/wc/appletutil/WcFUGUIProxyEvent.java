/*
 * Holds an array of objects and a source string, both fixed at construction and returned as given
 * through the IWcFUGUIProxyEvent methods.
 */
package com.syrerio.pf.wc.appletutil;

import com.syrerio.pf.wc.external.appletutil.IWcFUGUIProxyEvent;

public class WcFUGUIProxyEvent implements IWcFUGUIProxyEvent
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private Object[] objects_ = null;
   private String   src_     = null;

   public WcFUGUIProxyEvent(Object[] objects, String src)
   {
      // Both values are stored by reference and may be null; the array is not copied, so changes
      // the caller makes to it stay visible.
      objects_ = objects;
      src_     = src;
   }

   public Object[] getObjects()
   {
      return objects_;
   }

   public String getSrc()
   {
      return src_;
   }
}
