package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Provides a class to hold the information that is needed to describe a 
 * completion map element.
 */

public class McrDbCompletionMapElement 
	implements IRdbPersistable
{
  private static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of Acme Ltd\n5698-TKS\n(C) Copyright Acme Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/** The class name */
	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbCompletionMapElement";

	/** The table name */
	public static final String TABLE_NAME = "MCR_COMPMAPELM";

	/** The Relational Database object identifier */
	private RdbObjectID rdbObjectID_;

	/** The final activity state name */
	private String finalStateName_;

	/** The final value of the activity state */
	private int finalValue_;

	/** The result value of the activity state */
	private int resultValue_;

	/** The final completion value of the activity state */
	private McrDbCompletionValue finalCompletionValue_ = null;
	
	/** The result completion value of the activity state */
	private McrDbCompletionValue resultCompletionValue_ = null;
	
	/** The final activity state of the map element */
	private McrDbActivityState finalState_ = null;

	/**
	 * Constructs a completion map element with nothing set.
	 */

	public McrDbCompletionMapElement()
	{
		super();
	}

	/**
	 * Constructs a completion map element with the given state and values.
	 *
	 * @param aState The state name to map completion value.
	 * @param aValue The completion value mapped to the state.
	 * @param aResultValue The completion value that the aValue 
	 * will map to.
	 */

	public McrDbCompletionMapElement(
		String aState,
		int aValue,
		int aResultValue)
	{
		// Only the name and two values are set; the completion value objects and final state stay
		// null until their setters run.
		super();

		finalStateName_ = aState;
		finalValue_ = aValue;
		resultValue_ = aResultValue;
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
		McrDbCompletionMapElement completionMapElement;

		bReturn = false;
		// Matches on final state name, final value and result value, where null names equal only
		// each other. The identifier and linked objects are ignored.
		if ((anObject != null) &&
			(anObject instanceof McrDbCompletionMapElement))
		{
			completionMapElement =
				(McrDbCompletionMapElement) anObject;
			if (((finalStateName_ == null &&
				completionMapElement.getFinalStateName() == null) ||
				(finalStateName_ != null &&
				finalStateName_.equals(
					completionMapElement.getFinalStateName()))) &&
				(finalValue_ == completionMapElement.getFinalValue()) &&
				(resultValue_ == completionMapElement.getResultValue()))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * Gets the final completion value object for this map element.
	 *
	 * @return   The final completion value.
	 */
	
	public McrDbCompletionValue getFinalCompletionValue()
	{
		return finalCompletionValue_;
	} 
	
	/**
	 * Gets the final activity state object for this map element.
	 *
	 * @return   The final state.
	 */
	
	public McrDbActivityState getFinalState()
	{
		return finalState_;
	} 
	
	/**
	 * Gets the final activity state name for this map element.
	 *
	 * @return   The final state name.
	 */
	
	public String getFinalStateName()
	{
		return finalStateName_;
	} 

	/**
	 * Gets the final completion value for this map element.
	 *
	 * @return   The completion value.
	 */
	
	public int getFinalValue()
	{
		return finalValue_;
	} 

	/**
	 * Gets the object identifier for the completion value.
	 *
	 * @return   The object id.
	 */
	
	public RdbObjectID getOID()
	{
		return rdbObjectID_;
	} 
	
	/**
	 * Gets the result completion value object for this map element.
	 *
	 * @return   The result completion value.
	 */
	
	public McrDbCompletionValue getResultCompletionValue()
	{
		return resultCompletionValue_;
	} 
	
	/**
	 * Gets the result completion value for this map element.
	 *
	 * @return   The result value.
	 */
	
	public int getResultValue()
	{
		return resultValue_;
	} 

	/**
	 * Gets a hash code for the Completion Map Element object.
	 *
	 * @return   A hash code for the Completion Map Element object.
	 */
	
	public int hashCode()
	{
		StringBuffer sb;

		// Uses the same three fields as equals, so equal elements hash alike. Name "S", final 2,
		// result 5 gives "S25"; a null name gives "null25". Without separators, 2 and 15 give the
		// same text as 21 and 5; equals still tells them apart.
		sb =
			new StringBuffer();

		sb.append(finalStateName_);
		sb.append(finalValue_);
		sb.append(resultValue_);

		return sb.toString().hashCode();
	}

	/**
	 * Register or update a schema with the relational database management system 
	 * for persisting a completion map element.
	 *
	 * @param   anRdbDatabase   The database in which to register the schema.
	 *
	 * @exception   RdbErrorException   If an error occurs while registering the schema.
	 */

	public void registerSchema(
		RdbDatabase anRdbDatabase)
		throws RdbErrorException
	{
		RdbSchema rdbSchema;

		// Only the state name, up to 32 characters, and the two int values become columns; the
		// completion value objects and final state are not stored.
		rdbSchema =
			new RdbSchema(
				anRdbDatabase,
				CLASS_NAME,
				TABLE_NAME);
		rdbSchema.addString(
			"finalStateName_",
			"FIN_STATE",
			32);
		rdbSchema.addInteger(
			"finalValue_",
			"FIN_VAL");
		rdbSchema.addInteger(
			"resultValue_",
			"RES_VAL");
		rdbSchema.buildMapping();
	}

	/**
	 * Sets the final completion value object for this map element.
	 *
	 * @param aCompletionValue  The completion value.
	 */
	
	public void setFinalCompletionValue(McrDbCompletionValue aCompletionValue)
	{
		// Keeps the reference given; McrDbBranch.setLastCompletionValue stores a clone instead.
		finalCompletionValue_ = aCompletionValue;
	} 
	
	/**
	 * Sets the final activity state object for this map element.
	 *
	 * @param aFinalState  The activity state.
	 */
	
	public void setFinalState(McrDbActivityState aFinalState)
	{
		finalState_ = aFinalState;
	} 
	
	/**
	 * Sets the final activity state name for this map element.
	 *
	 * @param aStateName   The state name.
	 */
	
	public void setFinalStateName(String aStateName)
	{
		finalStateName_ =
			aStateName;
	} 
	
	/**
	 * Sets the final completion value for this map element.
	 *
	 * @param aValue   The completion value.
	 */
	
	public void setFinalValue(int aValue)
	{
		finalValue_ =
			aValue;
	} 

	/**
	 * Sets the result completion value object for this map element.
	 *
	 * @param aCompletionValue  The completion value.
	 */
	
	public void setResultCompletionValue(McrDbCompletionValue aCompletionValue)
	{
		// Also keeps the reference given, so changes made through the caller's object show here.
		resultCompletionValue_ = aCompletionValue;
	} 
	
	/**
	 * Sets the result completion value for this map element.
	 *
	 * @param aValue   The completion value.
	 */
	
	public void setResultValue(int aValue)
	{
		resultValue_ =
			aValue;
	}

	/**
	 * Returns the string representation of this object.
	 *
	 * @return The string representation of this object.
	 */

	public String toString()
	{
		StringBuffer sb;
	
		sb =
			new StringBuffer();

		// Yields only the bracketed name from getClassBaseName; no field values are shown.
		sb.append(
			new StringBuffer().
				append("["). 
				append(McrDbManagedComponent.getClassBaseName(this)).
				append("]").toString());
	
		return sb.toString();
	}
}
