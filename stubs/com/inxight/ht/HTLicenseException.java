// Stand-in for the licensed hyperbolic tree library (com.inxight.ht): the refusal of its licence
// check.
package com.inxight.ht;

public class HTLicenseException extends Exception
{
   public HTLicenseException(String message)
   {
      super(message);
   }
}
