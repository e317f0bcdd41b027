package com.syrerio.pfdk.uil.web.propnotebook;

/** Thrown by a web property notebook that refuses to close. */
public class UilWebPropertyNotebookCloseVetoException extends Exception
{
   public UilWebPropertyNotebookCloseVetoException()
   {
      super();
   }

   public UilWebPropertyNotebookCloseVetoException(String message)
   {
      super(message);
   }
}
