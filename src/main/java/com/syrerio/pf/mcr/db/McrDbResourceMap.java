package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

import java.util.HashSet;
import java.util.Vector;

/**
 * McrDbResourceMap represents a ResourceMap object.
 */
public class McrDbResourceMap implements IRdbPersistable {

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

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbResourceMap";
   public static final String TABLE_NAME = "MCR_RESOURCEMAP";
   public static final int NAME_LEN = 32;



//  -------------------
//  Class Variables
//  -------------------

   /**
   * rdbObjectID_ is the RdbObjectID associated with this object in the
   * database.  It helps the persistence manager identify and locate
   * this object.
   */
   private RdbObjectID rdbObjectID_;


//  -------------------
//  Persistent Instance Variables
//  -------------------

   /**
    * Identifying name for this McrDbResourceMap.
    */
   private String name_;

   /**
    * <code>Vector</code> of <code>McrDbResourceMapElement</code> objects.
    */
   private Vector resourceMapElementVector_;


//  -------------------
//  Constructors
//  -------------------

   /**
   * Creates a new ResourceMap instance.
   */
   public McrDbResourceMap(){}


   /**
   * Creates a new ResourceMap instance with a specified name. <p>
   *
   * @param resourceMapName The identifying name for the
   * ResourceMap.
   */
   public McrDbResourceMap(String resourceMapName) {
      name_ = resourceMapName;
   }


//  -------------------
//  Other Public Methods
//  -------------------

   /**
   * Determines whether the obj argument is equal to the
   * <code>McrDbResourceMap</code> object.
   *
   * @param obj The object to compare against.
   *
   * @return <code>true</code> if the name of <code>obj</code> is the
   * same as the name of this <code>McrDbResourceMap</code>;
   * <code>false</code> otherwise.
   */
   public boolean equals(Object obj) {
      boolean isIt = false;
      if (obj != null &&
          obj instanceof McrDbResourceMap) {
         McrDbResourceMap resourceMap = (McrDbResourceMap) obj;
         // Compares names only; the element lists are not compared. This object's name_ must be
         // non-null, or a NullPointerException is thrown.
         if (name_.equals(resourceMap.getName())) {
            isIt = true;
         }
      }
      return isIt;
   }


   /**
   * Returns a hash code based on the name, consistent with <code>equals</code>.
   */
   public int hashCode() {
      return (name_ == null) ? 0 : name_.hashCode();
   }


   /**
   * Gets the name of the <code>McrDbResourceMap</code>.
   *
   * @return The <code>String</code> containing the name of this
   * <code>McrDbResourceMap</code>.
   */
   public String getName() {
      return name_;
   }


    /**
     * Gets the RDB object ID for this object.
     *
     * @return <code>RdbObjectID</code> The Rdb object id.
     */
   
   public RdbObjectID getOID()
   {
	  return rdbObjectID_;
   }

   
   /**
   * Gets all the resource map elements.
   *
   * @return <code>HashSet</code> A grouped set of all the
   * <code>McrDbResourceMapElement</code> objects of this
   * <code>McrDbResourceMap</code>.
   */
   public HashSet getResourceMapElementList() {
      // The elements come back as a HashSet, so their stored order is lost. Elements that are
      // equal under McrDbResourceMapElement.equals cannot both appear.
      return McrDbManagedComponent.vectorToHashSet(resourceMapElementVector_);
   }


  /**
   * Register this object with the RdbDatabase.
   * <P>
   * @param db RdbDatabase to register the object with.
   * @exception RdbErrorException thrown if an unexpected error occurs registering the schema.
   */
   public void registerSchema(RdbDatabase db)
   throws RdbErrorException
   {
     RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
     schema.addString("name_", "NAME", NAME_LEN);
     // The element vector is mapped as an aggregate typed by McrDbResourceMapElement.CLASS_NAME,
     // so its entries have to be of that class.
     schema.addAggregate("resourceMapElementVector_", McrDbResourceMapElement.CLASS_NAME);
     schema.buildMapping();
   }


   /**
   * Sets the name of the <code>McrDbResourceMap</code>.
   *
   * @param resourceMapName The <code>String</code> that represents the
   * name of the <code>McrDbResourceMap</code>.
   */
   public void setName(String resourceMapName) {
      name_ = resourceMapName;
   }


   /**
   * Sets all the resource map elements.
   *
   * @param resourceMapElementSet The resource map elements.
   */
   public void setResourceMapElementList(HashSet resourceMapElementSet) {
      // Replaces the whole element vector; previously set elements are not merged in.
      resourceMapElementVector_ =
         McrDbManagedComponent.hashSetToVector(resourceMapElementSet);
   }


   /**
   * Returns the string representation of this
   * <code>McrDbResourceMap</code>.
   */
   public String toString() {
      StringBuffer out = new StringBuffer();

      // Prints only the class base name, not the map name or its elements.
      out.append("[" + McrDbManagedComponent.getClassBaseName(this) + "]");
      return out.toString();
   }
}
