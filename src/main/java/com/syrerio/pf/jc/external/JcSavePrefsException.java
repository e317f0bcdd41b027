/*
 * Signals a failure while saving UI preferences and carries one flag telling the catcher whether a
 * message about it has already been shown. The flag is set at construction or later, and the
 * no-argument constructor starts it as false.
 */
package com.syrerio.pf.jc.external;

/**
 * This class represents an exception that occurs during the saving of UI
 * preferences.
 */
public class JcSavePrefsException extends Exception
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   
   public JcSavePrefsException()
   {
      this(false);
   }


   public JcSavePrefsException(boolean argIsMessageAlreadyDisplayed)
   {
      isMessageAlreadyDisplayed_ = argIsMessageAlreadyDisplayed;
   }


   public boolean isMessageAlreadyDisplayed()
   {
      return isMessageAlreadyDisplayed_;
   }


   public void setMessageAlreadyDisplayed(boolean argIsMessageAlreadyDisplayed)
   {
      isMessageAlreadyDisplayed_ = argIsMessageAlreadyDisplayed;
   }


   /**
    * The field initializer runs before the constructor body, so the value passed to the
    * constructor is the one kept.
    */
   private boolean isMessageAlreadyDisplayed_ = false;
}
