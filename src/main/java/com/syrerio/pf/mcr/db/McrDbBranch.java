package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Provides a class to hold the information that is needed to describe a 
 * branch.
 */

public class McrDbBranch 
	implements IRdbPersistable
{
  private static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of Acme Ltd\n5698-TKS\n(C) Copyright Acme Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/** The class name */
	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbBranch";

	/** The table name */
	public static final String TABLE_NAME = "MCR_BRANCH";

	/** The Relational Database object identifier */
	private RdbObjectID rdbObjectID_;

	/** The last activity state name */
	private String lastState_;

	/** The last value of the activity state */
	private int lastValue_;

	/** The last completion value of the activity state */
	private McrDbCompletionValue lastCompletionValue_ = null;
	
	/** The activity state name */
	private String nextState_;

	/** The resourceMap of the next state */
	private String nextResourceMap_;
	
	/** The navigation for the last activity state */
	private McrDbActivityState lastActivityStateNav_ = null;

	/** The navigation for the activity state */
	private McrDbActivityState nextActivityStateNav_ = null;

	/**
	 * Constructs a branch with nothing set.
	 */

	public McrDbBranch()
	{
		super();
	}

	/**
	 * Constructs a branch with the given states, value and resource map.
	 *
	 * @param aState The state name for computing the next state.
	 * @param anotherState The potential next state of the branch.
	 * @param aValue The last value of the activity state.
	 * @param aNextResourceMap The resourceMap of the next state.
	 */

	public McrDbBranch(
		String aState,
		String anotherState,
		int aValue,
		String aNextResourceMap)
	{
		// Only the names, value and map name are set; the activity state links and completion
		// value stay null until their setters run.
		super();

		lastState_ = aState;
		nextState_ = anotherState;
		lastValue_ = aValue;
		nextResourceMap_ = aNextResourceMap;
	}

	/**
	 * Tells if the supplied object is equal to the current object.
	 * <p>
	 * <I>Note: Equal does not consider the contents of the class.  Two objects 
	 * can be the "same" if all of their elements have the same values.</I>
	 *
	 * @param anObject The object to compare.
	 *
	 * @return A <code>true</code> value if the objects are equal, a 
	 * <code>false</code> value if they are not.
	 */

	public boolean equals(Object anObject)
	{
		boolean bReturn;
		McrDbBranch branch;

		bReturn = false;
		// Matches on last value, last state name and next state name; the map name, identifier and
		// linked objects are ignored. lastState_ must be non-null here, while a null nextState_
		// equals only another null.
		if ((anObject != null) &&
			(anObject instanceof McrDbBranch))
		{
			branch =
				(McrDbBranch) anObject;
			if ((lastValue_ == branch.getLastValue()) &&
				(lastState_.equals(
					branch.getLastStateName())) &&
				(nextState_ == null
					? branch.getNextStateName() == null
					: nextState_.equals(branch.getNextStateName())))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}
	
	/**
	 * Gets the last activity state object for the branch.
	 *
	 * @return   The last activity state.
	 */
	
	public McrDbActivityState getLastActivityState()
	{
		return lastActivityStateNav_;
	} 
	
	/**
	 * Gets the last completion value for the branch.
	 *
	 * @return   An instance of a completion value.
	 */
	
	public McrDbCompletionValue getLastCompletionValue()
	{
		return lastCompletionValue_;
	} 
	
	/**
	 * Gets the last activity state name for the branch.
	 *
	 * @return   A string representing the lastState_.
	 */
	
	public String getLastStateName()
	{
		return lastState_;
	} 

	/**
	 * Gets the last value for the branch.
	 *
	 * @return   An integer representing the lastValue_.
	 */
	
	public int getLastValue()
	{
		return lastValue_;
	} 

	/**
	 * Gets the next activity state object for the branch.
	 *
	 * @return   The next activity state.
	 */
	
	public McrDbActivityState getNextActivityState()
	{
		return nextActivityStateNav_;
	} 

	/**
	 * Gets the resourceMap for the next state.
	 *
	 * @return   A McrDbResourceMap representing the resourceMap of the next state.
	 */
	
	public McrDbResourceMap getNextResourceMap()
	{
		McrDbResourceMap resourceMap = null;
		// Null until a next activity state is linked; the map is then looked up by
		// nextResourceMap_ in that state.
		if(null != nextActivityStateNav_)
			resourceMap = nextActivityStateNav_.getResourceMap(nextResourceMap_);

		return resourceMap;
	} 

	/**
	 * Gets the resourceMap name for the next state.
	 *
	 * @return   A String representing the resourceMap name of the next state.
	 */
	
	public String getNextResourceMapName()
	{
		return nextResourceMap_;
	} 
	
	/**
	 * Gets the next activity state object for the branch; same as
	 * getNextActivityState().
	 *
	 * @return   The next activity state.
	 */
	
	public McrDbActivityState getNextState()
	{
		// Returns the same field as getNextActivityState.
		return nextActivityStateNav_;
	} 
	
	/**
	 * Gets the next activity state name for the branch.
	 *
	 * @return   A string representing the nextState_.
	 */
	
	public String getNextStateName()
	{
		return nextState_;
	} 
	
	/**
	 * Gets the object id for the branch.
	 *
	 * @return   The object id.
	 */
	
	public RdbObjectID getOID()
	{
		return rdbObjectID_;
	} 
	
	/**
	 * Gets a hash code for the Branch object.
	 *
	 * @return   A hash code for the Branch object.
	 */
	
	public int hashCode()
	{
		StringBuffer sb;

		// Built from the three fields equals compares, so equal branches hash alike. Values join
		// with no separator and null appears as "null": lastValue 12 with lastState "A" gives
		// "12A", as does 1 with "2A"; equals still tells those apart.
		sb =
			new StringBuffer();

		sb.append(lastValue_);
		sb.append(lastState_);
		sb.append(nextState_);

		return sb.toString().hashCode();
	}

	/**
	 * Register or update a schema with the relational database management system 
	 * for persisting a branch.
	 *
	 * @param   anRdbDatabase     The database in which to register the schema.
	 *
	 * @exception   RdbErrorException   If an error occurs while registering the schema.
	 */

	public void registerSchema(
		RdbDatabase anRdbDatabase)
		throws RdbErrorException
	{
		RdbSchema rdbSchema;

		// Only the names, last value and map name become columns, and names take up to 32
		// characters. The completion value and linked activity states are not stored.
		rdbSchema =
			new RdbSchema(
				anRdbDatabase,
				CLASS_NAME,
				TABLE_NAME);
		rdbSchema.addString(
			"lastState_",
			"LAST_STATE",
			32);
		rdbSchema.addInteger(
			"lastValue_",
			"LAST_VALUE");
		rdbSchema.addString(
			"nextState_",
			"NEXT_STATE",
			32);
		rdbSchema.addString(
			"nextResourceMap_",
			"NEXT_RES_MAP",
			32);
		rdbSchema.buildMapping();
	}

	/**
	 * Sets the last activity state object for this branch.
	 *
	 * @param aMcrDbActivityState   The activity state.
	 */
	
	public void setLastActivityState(McrDbActivityState aMcrDbActivityState)
	{
		// Keeps the reference given, unlike setLastCompletionValue, which clones.
		lastActivityStateNav_ = aMcrDbActivityState;
	} 
	
	/**
	 * Sets the last completion value for this branch.
	 *
	 * @param aMcrDbCompletionValue   The completion value.
	 */
	
	public void setLastCompletionValue(McrDbCompletionValue aMcrDbCompletionValue)
	{
		// Keeps a clone, so later changes to the caller's object do not reach this branch; a null
		// argument throws. The getter returns the stored clone itself.
		lastCompletionValue_ = (McrDbCompletionValue)aMcrDbCompletionValue.clone();
	} 
	
	/**
	 * Sets the last activity state name for this branch.
	 *
	 * @param aLastStateName   The activity state name.
	 */
	
	public void setLastStateName(String aLastStateName)
	{
		lastState_ =
			aLastStateName;
	} 

	/**
	 * Sets the last value for this branch.
	 *
	 * @param aValue   The state value.
	 */
	
	public void setLastValue(int aValue)
	{
		lastValue_ =
			aValue;
	} 

	/**
	 * Sets the next activity state object for this branch.
	 *
	 * @param aMcrDbActivityState   The activity state.
	 */
	
	public void setNextActivityState(McrDbActivityState aMcrDbActivityState)
	{
		nextActivityStateNav_ = aMcrDbActivityState;
	} 
	
	/**
	 * Sets the resource map name for the next state of this branch.
	 *
	 * @param nextResourceMapName   The resource map name.
	 */
	
	public void setNextResourceMapName(String nextResourceMapName)
	{
		nextResourceMap_ =
			nextResourceMapName;
	} 

	/**
	 * Sets the next state name for this branch.
	 *
	 * @param aNextStateName   The activity state name.
	 */
	
	public void setNextStateName(String aNextStateName)
	{
		nextState_ =
			aNextStateName;
	} 

}
