/*
 * Holds one view's UI context together with a presented flag and a waiting-for-response flag.
 * Identity comes from a Guid generated when the element is constructed: equals, hashCode and
 * toString all derive from guid_. Two elements therefore compare equal only when their guid_
 * values are equal, whatever their UI context or flags.
 */
package com.syrerio.pf.wc;

import com.syrerio.das.guid.Guid;
import com.syrerio.das.guid.GuidFactory;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.wc.external.IWcUIContext;

public class WcViewElement implements IPfConstants
{
   private static final String RAS_CLASSNAME="WcViewElement";
   private static final String RAS_EQUALS1="equals(Object)";
   private static final String RAS_EQUALS2="equals(WcViewElement)";
   private static final String CLASSNAME;
   
   private IWcUIContext ui_=null;
   private boolean isPresented_=false;
   private boolean isWaitingForResponse_=false;
   /**
    * Generated once per instance from CLASSNAME, which the static block has already set.
    */
   private final Guid guid_ = GuidFactory.generateGuid(WcViewElement.CLASSNAME);
   

   /**
    * Sets CLASSNAME to "com.syrerio.pf.wc.WcViewElement" before any instance exists, because the
    * guid_ initializer reads it.
    */
   static  
   {
      CLASSNAME=WcViewElement.class.getName();
   }

   public WcViewElement(IWcUIContext ui)
   {
      // The context is checked with PfAssert.notNull before it is stored.
      PfAssert.notNull(ui);
      ui_=ui;
   }
   
   public final boolean equals(WcViewElement obj)
   {
      return this == obj || (obj!=null && guid_.equals(obj.guid_));
   }

   public final boolean equals(Object obj)
   {
      return this == obj || (obj!=null && (obj instanceof WcViewElement && equals((WcViewElement)obj)));
   }

   public final IWcUIContext getUIContext()
   {
      return(ui_);
   }
   public final int hashCode()
   {
      return guid_.hashCode();
   }

   public boolean isPresented()
   {
      return isPresented_;
   }

   public boolean isWaitingForResponse()
   {
      return isWaitingForResponse_;
   }

   public void setPresented(boolean b)
   {
      isPresented_=b;
      
   }

   public void setWaitingForResponse(boolean b)
   {
      isWaitingForResponse_=b;
      
   }
   
   public final String toString(){
      // Hex form of the Guid's hash code; for example, a hash of 255 prints "ff".
      return Integer.toHexString(this.hashCode());
   }
}
