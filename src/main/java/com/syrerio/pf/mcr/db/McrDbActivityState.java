/*
 * Holds one persistable activity state: a name, an optional screen position, a set of resource
 * maps and at most one action reference. The resource maps and the action reference are kept in
 * vectors so the schema can map them as aggregates. Setters turn maps and single values into these
 * vectors, and getters rebuild them. Two states are equal when their names match.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class McrDbActivityState implements IRdbPersistable
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Width of the NAME column that registerSchema maps name_ to.
    */
   public static final int NAME_LEN = 32;

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbActivityState";
   public static final String TABLE_NAME = "MCR_ACTIVSTATE";

   private RdbObjectID rdbObjectID_;

   private String name_;
   /**
    * Records whether positionX_ and positionY_ hold a position, since int fields cannot be null.
    * It is stored as POS_INIT.
    */
   private boolean positionInitialized_ = false;
   private int positionX_, positionY_;
   private Vector resourceMapVector_;
   /**
    * Holds zero or one McrDbActionRef.
    */
   private Vector actionRef_;

	/**
	 * equals
	 * @see java.lang.Object#equals(Object)
	*/
	public boolean equals(Object object) 
	{
		boolean ret = false;
		
		// Only the name is compared, so states that differ in position, resource maps or action
		// are still equal.
		if (object != null && object instanceof McrDbActivityState)
		{
			McrDbActivityState activityState = (McrDbActivityState)object;
			if (name_.equals(activityState.getName()))
				ret = true;
		}
		
		return ret;
	}

	/**
	 * hashCode
	 * @see java.lang.Object#hashCode()
	*/
	public int hashCode()
	{
		// Consistent with equals, which depends only on the name.
		return (name_ == null ? 0 : name_.hashCode());
	}

   public McrDbReference getActionRef()
   {
      // Returns the reference only when the vector holds exactly one element. A null or cleared
      // vector gives null.
      if (actionRef_ != null && actionRef_.size() == 1)
         return ((McrDbReference)actionRef_.get(0));
      return (null);
   }

   public String getName()
   {
      return (name_);
   }

   public RdbObjectID getOID()
   {
      return rdbObjectID_;
   }

   public McrDbPosition getPosition()
   {
      // Builds a new McrDbPosition on each call. Changing the returned object does not change this
      // state.
      if (positionInitialized_)
         return (new McrDbPosition(positionX_, positionY_));
      return (null);
   }

   public McrDbResourceMap getResourceMap(String anId)
   {
      // Rebuilds the whole map on each call. An id that matches no resource map name gives null.
      return ((McrDbResourceMap)getResourceMapList().get(anId));
   }

   public HashMap getResourceMapList()
   {
      HashMap returnMap = null;

      if (resourceMapVector_ != null)
      {
         // Keyed by each resource map's getName(). If two share a name, the later one in the
         // vector wins.
         returnMap = new HashMap(resourceMapVector_.size());
         Enumeration serviceMapEnum = resourceMapVector_.elements();
         while (serviceMapEnum.hasMoreElements())
         {
            McrDbResourceMap resourceMap = (McrDbResourceMap)serviceMapEnum.nextElement();
            returnMap.put(resourceMap.getName(), resourceMap);
         }
      }
      else
         returnMap = new HashMap();
      return (returnMap);
   }

   public void registerSchema(RdbDatabase database) throws RdbErrorException
   {
      RdbSchema schema = new RdbSchema(database, "com.syrerio.pf.mcr.db.McrDbActivityState",
                                       "MCR_ACTIVSTATE");

      schema.addString("name_", "NAME", NAME_LEN);
      schema.addBoolean("positionInitialized_", "POS_INIT");
      schema.addInteger("positionX_", "POSITION_X");
      schema.addInteger("positionY_", "POSITION_Y");
      schema.addAggregate("resourceMapVector_", "com.syrerio.pf.mcr.db.McrDbResourceMap");
      schema.addAggregate("actionRef_", "com.syrerio.pf.mcr.db.McrDbActionRef");
      schema.buildMapping();
   }

   public void setActionRef(McrDbReference actionRef)
   {
      // Replaces any earlier reference, so the vector never holds more than one. Null only clears
      // it.
      if (actionRef != null)
      {
         // check if it is initialized
         if (actionRef_ == null)
            actionRef_ = new Vector(1);
         else
            actionRef_.clear();
         actionRef_.add(actionRef);
      }
      else
      {
         // since it is null clear the vector
         if (actionRef_ != null)
            actionRef_.clear();
      }
   }

   public void setName(String id)
   {
      name_ = id;
   }

   public void setPosition(McrDbPosition aPosition)
   {
      // Null only clears the flag and leaves the old coordinates, which getPosition then ignores.
      if (aPosition == null)
         positionInitialized_ = false;
      else
      {
         positionInitialized_ = true;
         positionX_ = aPosition.getX();
         positionY_ = aPosition.getY();
      }
   }

   public void setResourceMapList(HashMap anResourceList)
   {
      // if it is not null then set up all of the resource map list
      if ((anResourceList != null) && (anResourceList.size() != 0))
      {
         // check if it is initialized
         if (resourceMapVector_ == null)
            resourceMapVector_ = new Vector(anResourceList.size());
         else
            resourceMapVector_.clear();
         // Only the values are kept; keys are rebuilt from getName() on read. For example, a map
         // from "a" to a resource map named "b" is then found by getResourceMap("b"), not "a".
         Collection resColl = anResourceList.values();
         Iterator resIter = resColl.iterator();
         while (resIter.hasNext())
            resourceMapVector_.add(resIter.next());
      }
      else
      {
         // nothing to store, so drop the vector
         resourceMapVector_ = null;
      }
   }

   public String toString()
   {
      StringBuffer returnString = new StringBuffer();
      // Shows only the class base name, not the state's name.
      returnString.append("[").append(McrDbManagedComponent.getClassBaseName(this)).append("]");
      return (returnString.toString());
   }
}
