package com.syrerio.pf.mcr.external;

/**
 * An McrRegistryChange event instance is passed to callback method
 * registered listeners of this event.
 */
public class McrRegistryChangeEvent extends java.util.EventObject {

  //----------------------------------------------------
   private static final String COPYRIGHT =
     "\n\n"+"Licensed Materials - Property of Examplesoft\n"+
     "5698-TKS\n"+
     "(C) Copyright Examplesoft Inc. 2000. All rights reserved.\n"+
     "\n"+
     "US Government Users Restricted Rights - Use, duplication, or\n"+
     "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"+
     "\n";
   //----------------------------------------------------

   //-----------------------------------------------------------------------------
   // Public constants
   //-----------------------------------------------------------------------------
   /**
    * A component has been added.
    */
   public static final int COMPONENT_ADDED = 0;
   /**
    * A component has been removed.
    */
   public static final int COMPONENT_REMOVED = 1;
   /**
    * A component has been modified.
    */
   public static final int COMPONENT_MODIFIED = 2;


   //-----------------------------------------------------------------------------
   // Constructor
   //-----------------------------------------------------------------------------
   /**
    * Constructs an McrRegistryChangeEvent object for the named package.
    * @param packageName The name of the package that initiated the change in the registry.
    * @param version The package version that initiated the change in the registry.
    * @param operation The operation that initiated the change in the registry.
    *        (COMPONENT_ADDED, COMPONENT_REMOVED or COMPONENT_MODIFIED)
    */
   public McrRegistryChangeEvent(Object source, String packageName, String version, int operation)
   {
      // EventObject rejects a null source with IllegalArgumentException. This form leaves the
      // component name and type null.
      super(source);
      packageName_ = packageName;
      version_ = version;
      // The operation is stored as given and is not checked against the three constants.
      operation_ = operation;
   }

   public McrRegistryChangeEvent(Object source, String packageName, String version, String componentName, String componentType, int operation)
   {
      super(source);
      packageName_ = packageName;
      version_ = version;
      name_ = componentName;
      type_ = componentType;
      operation_ = operation;
   }


   //-----------------------------------------------------------------------------
   // Instance methods
   //-----------------------------------------------------------------------------
   public McrID getID() {
      // A new McrID is built on each call. For an event made with the four-argument constructor,
      // the name passed in is null.
      return new McrID(getPackageName(), getVersion(), getName());
   }

   /**
    * Gets the name of the component that initiated the change in the registry.
    */
   public String getName() {
      return name_;
   }

   /**
    * Gets the operation that initiated the change in the registry.
    * @see #COMPONENT_ADDED
    * @see #COMPONENT_REMOVED
    * @see #COMPONENT_MODIFIED
    */
   public int getOperation() {
      return operation_;
   }

   /**
    * Gets the name of the package that initiated the change in the registry.
    */
   public String getPackageName() {
      return packageName_;
   }

   /**
    * Gets the type of the component that initiated the change in the registry.
    */
   public String getType() {
      return type_;
   }

   /**
    * Gets the version of the package that initiated the change in the registry.
    */
   public String getVersion() {
      return version_;
   }

   /**
    * Returns a string representation of this object.
    */
   public String toString() {
      // Name and type are left out when null. An operation other than 0, 1 or 2 prints as
      // "unknown".
      StringBuffer sb = new StringBuffer();

      sb.append("Package Name: ");
      sb.append(this.getPackageName());
      sb.append(", Version: ");
      sb.append(this.getVersion());
      if (this.getName() != null)
      {
         sb.append(", Name: ");
         sb.append(this.getName());
      }
      if (this.getType() != null)
      {
         sb.append(", Type: ");
         sb.append(this.getType());
      }
      sb.append(", Operation: ");
      if (this.getOperation() == COMPONENT_ADDED)
         sb.append("added");
      else if (this.getOperation() == COMPONENT_REMOVED)
         sb.append("removed");
      else if (this.getOperation() == COMPONENT_MODIFIED)
         sb.append("modified");
      else
         sb.append("unknown");

      return sb.toString();
   }


   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private String packageName_;
   private String version_;
   private String name_;
   private String type_;
   private int operation_;

}
