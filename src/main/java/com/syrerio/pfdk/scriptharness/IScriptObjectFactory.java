package com.syrerio.pfdk.scriptharness;

/**
An interface implemented by a script harness user (not the harness itself).
This interface is implemented by the harness user to provide the
prototype registration and object factory for the scripting engine.<br><br>
 */
public interface IScriptObjectFactory
{
   /** Copyright */
   static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "Sample Presentation Services\n" +
      "Release 2.2\n" +
      "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
     Instantiate an instance of a class based on
     class's name.<br><br>
     @param className The name of the class to instantiate.</p>
     @param args The args to pass to the constructor for the object as an
        array of objects.</p>
     @returns The new instance, as an object.</p>
     @throws ScriptExecutionException Thrown when the call fails. The harness
        will return the same information provided with this exception to the
        scripting engine.
     */
   public Object makeNewObject(String className, Object[] args) throws ScriptExecutionException;
}
