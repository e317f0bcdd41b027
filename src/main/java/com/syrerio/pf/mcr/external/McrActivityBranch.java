package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * Represents the transition between two states of an activity FUT.
 */
public final class McrActivityBranch implements Serializable, Cloneable 
{
	private static final String COPYRIGHT = _copyright.COPYRIGHT;

	// relationship attributes
	private McrCompletionValue lastValue_;
	private AMcrState lastState_;
	private AMcrState nextState_;
		
	// member attributes
	private McrResourceMap nextResourceMap_;

	/**
	 * The constructor is protected, so branches are created within this package, for example by
	 * the addNewBranch factories, which check that both states belong to the definition.
	 */
	protected McrActivityBranch(McrCompletionValue lastValue, AMcrState lastState, AMcrState nextState, McrResourceMap nextMap)
	{
		lastValue_ = lastValue;
		lastState_ = lastState;
		nextState_ = nextState;
		nextResourceMap_ = nextMap;
	}
	
	protected void generateDOM(Document doc, Element parent)
	{
		Element XMLelement;
		AMcrState lastState;
		AMcrState nextState;
		
		lastState = getLastState();
		// Entry branches carry a null last value, so they must be skipped before the lastValue
		// attribute is read below.
		if (lastState instanceof McrEntryState)
		{
			return; // entry branches are not written
		}
		
		XMLelement = doc.createElement("Branch");

		// With entry branches excluded, the last state is expected to be an activity state; any
		// other state type fails this cast.
		XMLelement.setAttribute("lastState", ((McrActivityState)lastState).getName());

		nextState = getNextState();	
		// A branch to the exit state is written by leaving out the nextState attribute.
		if (!(nextState instanceof McrExitState))
		{
			XMLelement.setAttribute("nextState", ((McrActivityState)nextState).getName());
		}
		
		XMLelement.setAttribute("lastValue", String.valueOf(getLastValue().getValue()));
		
		if (getNextResourceMap() != null)
		{
			XMLelement.setAttribute("nextResourceMap", getNextResourceMap().getName());
		}
			
		parent.appendChild(XMLelement);
	}		
	
	/**
	  * Used to get the last activity/entry state field. 
	  */
	public AMcrState getLastState()
	{
		return lastState_;
	}
	
	/**
	  * Used to get the last completion value.
	  */ 
	public McrCompletionValue getLastValue()
	{
		return lastValue_;	
	}

	/**
	  * Used to get the next resource map field. 
	  */
	public McrResourceMap getNextResourceMap()
	{
		return nextResourceMap_;
	}	

	/**
	  * Used to get the next activity/exit state field. 
	  */
	public AMcrState getNextState()
	{
		return nextState_;
	}

	/**
	  * Used to remove the next resource map field.
	  */
	public void removeNextResourceMap()
	{
		nextResourceMap_ = null;
	}

	/**
	  * Used to set the next resource map field. 
	  *
	  * @param map	the resource map to be set. A value of null indicates to remove 
	  *		the resource map.
	  *
	  * @exception McrIllegalBranchException thrown if next resource map not in the next state. 
	  */
	public void setNextResourceMap(McrResourceMap map) throws McrIllegalBranchException
	{
		// The map must belong to this branch's next state, compared by identity. Null clears the
		// map, as removeNextResourceMap does.
		if ((map != null) && (map.getState() != nextState_))
		{
			throw new McrIllegalBranchException("Resource map does not belong to next state");
		}
		
		nextResourceMap_ = map;
	}			
}
