package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * McrDbResourceMapElement represents a ResourceMapElement object.
 */
public class McrDbResourceMapElement implements IRdbPersistable {

//  -------------------
//  Private Variables
//  -------------------

   private static final String COPYRIGHT =
      "\n\n" +
      "Licensed Materials - Property of IBM\n" +
      "5698-TKS\n" +
      "(C) Copyright IBM Corp. 2000. All rights reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
      "\n";


//  -------------------
//  Constant Values
//  -------------------

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbResourceMapElement";
   public static final String TABLE_NAME = "MCR_RESOURCEMAPELM";

   private RdbObjectID rdbObjectID_;

   public RdbObjectID getOID()
   {
     return rdbObjectID_;
   }

   
//  -------------------
//  Class Variables
//  -------------------

   /**
    * sourceState_ is the name of the activity state whose output
    * property is being mapped to the target property.
    */
   private String sourceState_;

   /**
    * sourceProperty_ is the name of one output property of the activity
    * state that determines how the state of the associated managed resource
    * changes when the process layer detects changes at the process level.
    */
   private String sourceProperty_;

   /**
    * targetProperty_ is the name of the Property of the associated
    * resource whose state changes.
    */
   private String targetProperty_;


   /**
    * sourceActivityState_ is the activity state resolved from the state
    * name.
    */
   private McrDbActivityState sourceActivityState_ = null;

   /**
    * sourcePropertyObj_ is the output property resolved from the
    * property name.
    */
   private McrDbProperty sourcePropertyObj_ = null;

   /**
    * targetPropertyObj_ is the target property resolved from its
    * property name.
    */
   private McrDbProperty targetPropertyObj_ = null;

//  -------------------
//  Constructors
//  -------------------

   /**
   * Creates a new McrDbResourceMapElement instance.
   */
   public McrDbResourceMapElement(){}


   /**
   * Creates a new McrDbResourceMapElement instance with specified data for the
   * <code>McrDbResourceMapElement</code> object. <p>
   *
   * @param sourceState The source state for the
   * <code>McrDbResourceMapElement</code>.
   * @param sourceProperty The source property for the
   * <code>McrDbResourceMapElement</code>.
   * @param targetProperty The target property for the
   * <code>McrDbResourceMapElement</code>.
   */
   public McrDbResourceMapElement(String sourceState,
                                  String sourceProperty,
                                  String targetProperty)
   {
      // The arguments arrive as state, source property, target property but are assigned in
      // another order. Each value goes to its own field by name, so the order of these assignments
      // does not matter.
      sourceState_ = sourceState;
      targetProperty_ = targetProperty;
      sourceProperty_ = sourceProperty;
   }


   //  -------------------
   //  Other Public Methods
   //  -------------------

   /**
   * Determines whether the object argument is equal to this
   * <code>McrDbResourceMapElement</code> object.
   *
   * @param objResourceMapElement The object to compare against.
   *
   * @return <code>true</code> if the target property, source property and
   * source state names of <code>objResourceMapElement</code> are the same
   * as those of this <code>McrDbResourceMapElement</code>; <code>false</code>
   * otherwise.
   */
   public boolean equals(Object objResourceMapElement) {
      boolean isIt = false;
      if (objResourceMapElement != null &&
          objResourceMapElement instanceof McrDbResourceMapElement)
      {
         McrDbResourceMapElement objMrme =
            (McrDbResourceMapElement) objResourceMapElement;
         // targetProperty_ must be non-null on this object, or a NullPointerException is thrown.
         // The source property and source state may be null, and a null matches only another null.
         // The resolved McrDbProperty and McrDbActivityState objects are not compared.
         if (targetProperty_.equals(objMrme.getTargetPropertyName()) &&
             (sourceProperty_ == null ? objMrme.getSourcePropertyName() == null
                                      : sourceProperty_.equals(objMrme.getSourcePropertyName())) &&
             (sourceState_ == null ? objMrme.getSourceStateName() == null
                                   : sourceState_.equals(objMrme.getSourceStateName())))
         {
            isIt = true;
         }
      }
      return isIt;
   }


   /**
   * Gets the source property of the
   * <code>McrDbResourceMapElement</code> object.
   *
   * @return The <code>McrDbProperty</code> object that is the source
   * property of this <code>McrDbResourceMapElement</code>, or <code>null</code>
   * if not set.
   */
   public McrDbProperty getSourceProperty() {
      // Returns the resolved object set through setSourceProperty. It is independent of
      // sourceProperty_ and stays null until that setter is called.
      return sourcePropertyObj_;
   }

   /**
   * Gets the source property name of the
   * <code>McrDbResourceMapElement</code> object.
   *
   * @return The name of the source property of this <code>McrDbResourceMapElement</code>.
   */
   public String getSourcePropertyName() {
      return sourceProperty_;
   }


   /**
   * Gets the source state of the
   * <code>McrDbResourceMapElement</code> object.
   *
   * @return The <code>McrDbActivityState</code> object that is the source
   * state of this <code>McrDbResourceMapElement</code> object.
   * @see com.syrerio.pf.mcr.db.McrDbActivityState
   */
   public McrDbActivityState getSourceState() {
      // Returns the resolved state only. It stays null until setSourceState is called and is
      // independent of sourceState_.
      return sourceActivityState_;
   }

   /**
   * Gets the source state name of the
   * <code>McrDbResourceMapElement</code> object.
   *
   * @return The name of the source state of this <code>McrDbResourceMapElement</code> object.
   * @see com.syrerio.pf.mcr.db.McrDbActivityState
   */
   public String getSourceStateName() {
      return sourceState_;
   }


   /**
   * Gets the target property of the
   * <code>McrDbResourceMapElement</code> object.
   *
   * @return The <code>McrDbProperty</code> object that is the target
   * property of this <code>McrDbResourceMapElement</code>, or <code>null</code>
   * if not set.
   */
   public McrDbProperty getTargetProperty() {
      // Returns the resolved object only. It stays null until setTargetProperty is called and is
      // independent of targetProperty_.
      return targetPropertyObj_;
   }


   /**
   * Gets the target property name of the
   * <code>McrDbResourceMapElement</code> object.
   *
   * @return The name of the target property of this <code>McrDbResourceMapElement</code>.
   */
   public String getTargetPropertyName() {
      return targetProperty_;
   }


   /**
    * Generated implementation of hashcode from targetProperty_,
    * sourceProperty_, and sourceState_.
    *
    * @return The hash code for this <code>McrDbResourceMapElement</code>.
    */
   public int hashCode() {
      // Hashes the three names that equals compares, in the order target, source property, source
      // state; a null appends "null". For example, target "in", source property "out" and state
      // "S" hash "inoutS". A null source property and the literal name "null" hash alike but are
      // not equal, which hashing permits.
      StringBuffer sb = new StringBuffer();
      sb.append(targetProperty_);
      sb.append(sourceProperty_);
      sb.append(sourceState_);

      return sb.toString().hashCode();
   }

   /**
    * Register this object with RdbDatabase.
    * <P>
    * @param db RdbDatabase to register the object with.
    * @exception RdbErrorException thrown if an unexpected error occurs registering the schema.
    */
   
   public void registerSchema(RdbDatabase db)
   throws RdbErrorException
   {
     // Only the three names are mapped. The resolved McrDbActivityState and McrDbProperty
     // references are not part of the schema, so they are not written to MCR_RESOURCEMAPELM.
     RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
     schema.addString("sourceState_", "SRC_STATE", 32);
     // targetProperty_ goes to the IN_PROP column and sourceProperty_ to OUT_PROP. Each of the
     // three columns holds up to 32 characters.
     schema.addString("targetProperty_", "IN_PROP", 32);
     schema.addString("sourceProperty_", "OUT_PROP", 32);

     schema.buildMapping();
   }

   /**
   * Sets the source property of the <code>McrDbResourceMapElement</code> object
   * from the <code>McrDbProperty</code> object.
   * 
   * @param sourceProperty The <code>McrDbProperty</code> object that is the source
   * property of a <code>McrDbResourceMapElement</code>.
   */
   public void setSourceProperty(McrDbProperty sourceProperty) {
      // Setting the object does not update sourceProperty_, and setSourcePropertyName does not
      // update the object. Callers keep the two in step.
      sourcePropertyObj_ = sourceProperty;
   }


   /**
   * Sets the source property name of the <code>McrDbResourceMapElement</code> 
   * from the <code>String</code> object.
   * 
   * @param sourceProperty The name of the source property 
   * of a <code>McrDbResourceMapElement</code>.
   */
   public void setSourcePropertyName(String sourceProperty) {
      sourceProperty_ = sourceProperty;
   }



   /**
   * Sets the source state of the <code>McrDbResourceMapElement</code> object
   * from the <code>McrDbActivityState</code> object.
   * 
   * @param sourceActivityState The <code>McrDbActivityState</code> object that 
   * is the source state of a <code>McrDbResourceMapElement</code> object.
   * @see com.syrerio.pf.mcr.db.McrDbActivityState
   * @see com.syrerio.pf.mcr.db.McrDbResourceMapElement
   */
   public void setSourceState(McrDbActivityState sourceActivityState) {
      // Does not touch sourceState_; the name and the resolved state are set separately.
      sourceActivityState_ = sourceActivityState;
   }


   /**
   * Sets the source state name of the <code>McrDbResourceMapElement</code> object
   * from the <code>String</code> object
   * 
   * @param sourceState The name of the source state of a <code>McrDbResourceMapElement</code> object.
   * @see com.syrerio.pf.mcr.db.McrDbActivityState
   * @see com.syrerio.pf.mcr.db.McrDbResourceMapElement
   */
   public void setSourceStateName(String sourceState) {
      sourceState_ = sourceState;
   }



   /**
    * Sets the target property of the <code>McrDbResourceMapElement</code> object
    * from the <code>McrDbProperty</code> object.
    * 
    * @param targetProperty The <code>McrDbProperty</code> object that is the target property
    * of a <code>McrDbResourceMapElement</code> object.
    */
   public void setTargetProperty(McrDbProperty targetProperty) {
      // Does not touch targetProperty_; the name and the resolved property are set separately.
      targetPropertyObj_ = targetProperty;
   }


   /**
    * Sets the target property name of the <code>McrDbResourceMapElement</code> object
    * from the <code>String</code> object.
    * 
    * @param targetProperty The name of the target property
    * of a <code>McrDbResourceMapElement</code> object.
    */
   public void setTargetPropertyName(String targetProperty) {
      targetProperty_ = targetProperty;
   }


   /**
   * Returns the string representation of this <code>McrDbResourceMapElement</code>.
   *
   * @return A <code>String</code> that represents a <code>McrDbResourceMapElement</code>.
   */
   public String toString() {
      StringBuffer out = new StringBuffer();

      // Prints only the class base name, not the state or property names.
      out.append("[" + McrDbManagedComponent.getClassBaseName(this) + "]");
      return out.toString();
   }
}
