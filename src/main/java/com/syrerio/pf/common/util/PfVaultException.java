package com.syrerio.pf.common.util;

/**
 * Thrown when the vault cannot be opened.
 */
public final class PfVaultException extends Exception {

   private static final String CLASS_NAME = "PfVaultException";
   /**
    * The exception.
    */
   private Throwable exception_;

   /**
    * Default constructor.
    */
   public PfVaultException() {
      super();
   }

   /**
    * Constructs an exception containing a message.
    *
    * @param msg String
    * @param e Throwable
    */
   public PfVaultException(String msg, Throwable e) {
      // The cause is kept only in exception_ and not passed to super, so getCause() returns null;
      // use getException() instead.
      super(msg);
      exception_ = e;
   }

   /**
    * Constructs an exception wrapping a throwable.
    *
    * @param e Throwable
    */
   public PfVaultException(Throwable e) {
      // The message is null with this constructor.
      exception_ = e;
   }

   /**
    * Returns the throwable or null.
    *
    * @return Throwable
    */
   public Throwable getException() {
      return exception_;
   }
}
