package com.syrerio.pf.mcr.external;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
  * This class is used to provide a factory for the creation of states and branches as well
  * as store states and branches together.
  */
public final class McrActivityFUDefinition extends McrFUDefinition 
{
	private static final String COPYRIGHT = _copyright.COPYRIGHT;
	
	/**
	 * States are keyed by name, so names are unique within one definition.
	 */
	private HashMap states_ = new HashMap();
	private HashSet branches_ = new HashSet();	
	/**
	 * Entry and exit states belong to this instance, and the branch factories accept only these
	 * exact objects.
	 */
	private McrEntryState entry_ = new McrEntryState();
	private McrExitState exit_ = new McrExitState();	
	/**
	 * Written as the GUIPlatform attribute when no platform has been set.
	 */
	private String guiPlatform_ = "none";	
	
	/**
	  * Used to create an instance of a Activity FUDefinition.
	  *
	  */
	public McrActivityFUDefinition(McrID ID)
	{
		// No replaced FUT is recorded for this form.
		super(ID, null);
	}
	
	/**
	  * Used to create an instance of a Activity FUDefinition.
	  *
	  * @param replaces	the ID of the FUT that the created FUT is intended to replace.
	  */	
	public McrActivityFUDefinition(McrID ID, McrID replaces)
	{
		super(ID, replaces);	
	}		
	
	/**
	  * Used to add a new activity state.
	  *
	  * @return   The activity state created and added.
	  *
	  * @exception McrIllegalStateException thrown when an activity state with the same name 
	  *			already exists.
	  */
	public McrActivityState addNewActivityState(String name, McrID replaces) throws McrIllegalStateException
	{
		// A duplicate name throws and leaves the existing state untouched.
		if (states_.containsKey(name))
		{
			throw new McrIllegalStateException("Activity state name already exist");
		} 
		else 
		{
			McrActivityState activityState = new McrActivityState(name, replaces);
			states_.put(name, activityState);
			return activityState;
		}
	}	
	
	/**
	  * Used to add a new branch.
	  *  
	  * @param lastValue	the last completion value used to take the branch.
	  * @param lastState	the last activity state used to take the branch.
	  * @param nextState	the next activity state used to take the branch.
	  *
	  * @return   The activity branch created and added.
	  *
	  * @exception McrIllegalBranchException thrown if last or next state not in the activity FUT.
	  */
	public McrActivityBranch addNewBranch(McrCompletionValue lastValue, McrActivityState lastState, McrActivityState nextState) throws McrIllegalBranchException
	{
		return addNewBranch(lastValue, lastState, nextState, null);		
	}
	
	
	/**
	  * Used to add a new branch.
	  *  
	  * @param lastValue	the last completion value used to take the branch.
	  * @param lastState	the last activity state used to take the branch.
	  * @param nextState	the next activity state used to take the branch.
	  * @param nextMap		the resource map to execute when taking this branch. A value of 
	  *				null indicates no resource map.
	  *
	  * @return   The activity branch created and added.
	  *
	  * @exception McrIllegalBranchException thrown if last or next state not in the activity FUT.
	  */
	public McrActivityBranch addNewBranch(	McrCompletionValue 	lastValue, 
											McrActivityState 	lastState, 
											McrActivityState 	nextState,
											McrResourceMap		nextMap) throws McrIllegalBranchException
	{
		// Membership is checked with containsValue, a linear scan of the states by equals.
		if (!states_.containsValue(lastState))
		{
			throw new McrIllegalBranchException("Last state not contained in activity FU");
		}
		
		if (!states_.containsValue(nextState))
		{
			throw new McrIllegalBranchException("Next state not contained in activity FU");
		}
		
		// The map must belong to the branch's next state, compared by identity.
		if ((nextMap != null) && (nextMap.getState() != nextState))
		{
			throw new McrIllegalBranchException("Resource map does not belong to next state");
		}
	
		// The branch is registered in branches_ and on both states, so removeBranch can later
		// detach it from each end.
		McrActivityBranch ab = new McrActivityBranch(lastValue, lastState, nextState, nextMap);
		branches_.add(ab);
		lastState.addExitBranch(ab);
		nextState.addEntryBranch(ab);
		return ab;
	}		
	
	/**
	  * Used to add a new branch.
	  *  
	  * @param lastValue	the last completion value used to take the branch.
	  * @param lastState	the last activity state used to take the branch.
	  * @param nextState	the next activity state used to take the branch.
	  *
	  * @return   The activity branch created and added.
	  *
	  * @exception McrIllegalBranchException thrown if last state not in the activity FUT or next state not same mcr exit state.
	  */
	public McrActivityBranch addNewBranch(McrCompletionValue lastValue, McrActivityState lastState, McrExitState nextState) throws McrIllegalBranchException
	{
		return addNewBranch(lastValue, lastState, nextState, null);		
	}		
	
	/**
	  * Used to add a new branch.
	  *  
	  * @param lastValue	the last completion value used to take the branch.
	  * @param lastState	the last activity state used to take the branch.
	  * @param nextState	the next activity state used to take the branch.
	  * @param nextMap		the resource map to execute when taking this branch. A value of 
	  *				null indicates no resource map.
	  *
	  * @return   The activity branch created and added.
	  *
	  * @exception McrIllegalBranchException thrown if last state not in the activity FUT or next state not same mcr exit state.
	  */
	public McrActivityBranch addNewBranch(	McrCompletionValue 	lastValue, 
											McrActivityState	lastState, 
	                                        McrExitState 	nextState,
	                                        McrResourceMap	nextMap) throws McrIllegalBranchException
	{
		if (!states_.containsValue(lastState))
		{
			throw new McrIllegalBranchException("Last state not contained in activity FU");
		}
		
		// Compared by identity, so an exit state from another definition is rejected.
		if (nextState != exit_)
		{
			throw new McrIllegalBranchException("Next state not contained in activity FU");
		}
		
		if ((nextMap != null) && (nextMap.getState() != nextState))
		{
			throw new McrIllegalBranchException("Resource map does not belong to next state");
		}
	
		McrActivityBranch ab = new McrActivityBranch(lastValue, lastState, nextState, nextMap);
		branches_.add(ab);
		lastState.addExitBranch(ab);
		nextState.addEntryBranch(ab);
		return ab;
	}
	
	/**
	  * Used to add a new branch.
	  *  
	  * @param lastState	the last activity state used to take the branch.
	  * @param nextState	the next activity state used to take the branch.
	  *
	  * @return   The activity branch created and added.
	  *
	  * @exception McrIllegalBranchException thrown if last state not same entry state or next state not in the activity FUT.
	  */	
	public McrActivityBranch addNewBranch(McrEntryState lastState, McrActivityState nextState) throws McrIllegalBranchException
	{
		return addNewBranch(lastState, nextState, null);		
	}	
	
	/**
	  * Used to add a new branch.
	  *  
	  * @param lastState	the last activity state used to take the branch.
	  * @param nextState	the next activity state used to take the branch.
	  * @param nextMap		the resource map to execute when taking this branch. A value of 
	  *				null indicates no resource map.
	  *
	  * @return   The activity branch created and added.
	  *
	  * @exception McrIllegalBranchException thrown if last state not same mcr entry state, next state not in the activity FUT
	  *				or the entry state already has a branch.
	  */
	public McrActivityBranch addNewBranch(McrEntryState lastState, McrActivityState nextState, McrResourceMap nextMap) throws McrIllegalBranchException
	{
		// Compared by identity, so an entry state from another definition is rejected.
		if (lastState != entry_)
		{
			throw new McrIllegalBranchException("Last state not contained in activity FU");
		}
		else if (!states_.containsValue(nextState))
		{
			throw new McrIllegalBranchException("Next state not contained in activity FU");
		}
        else if (lastState.getExitBranch() != null)   
        {
            // only one entry branch is allowed
            throw new McrIllegalBranchException("Only one branch allowed from McrEntryState");
        }
        else 
		{
		    // Entry branches get a null completion value, and McrActivityBranch.generateDOM skips
		    // them before reading it. setExitBranch holds the single branch allowed from the entry
		    // state.
		    McrActivityBranch ab = new McrActivityBranch(null, lastState, nextState, nextMap);
			branches_.add(ab);
			lastState.setExitBranch(ab);
			nextState.addEntryBranch(ab);
			return ab;
        }
	}	
	
	
	protected void generateDOM(Document doc, Element parent) 
	{
		Element XMLelement = doc.createElement("ActivityFUDefinition");		
		
		generateDOMInfo(doc, XMLelement);	
		
		XMLelement.setAttribute("GUIPlatform", getGUIPlatform());
		
		// Entry and exit states are written before activity states and branches.
		getEntryState().generateDOM(doc, XMLelement); 

		getExitState().generateDOM(doc, XMLelement); 
		
		// States and branches come from a HashMap and a HashSet, so their output order is not
		// guaranteed to follow insertion order.
		Iterator stateIterator = getActivityStates(); 
		while (stateIterator.hasNext())
		{
			McrActivityState state = (McrActivityState) stateIterator.next();
			state.generateDOM(doc, XMLelement);
		}
		
		Iterator branchIterator = getActivityBranches();	
		while (branchIterator.hasNext())
		{
			McrActivityBranch branch = (McrActivityBranch) branchIterator.next();
			branch.generateDOM(doc, XMLelement);
		}
				
		if (!(getInputProperties().isEmpty()))
		{
			Element inputPropListElement;
			inputPropListElement = doc.createElement("InputPropertyList");
		
			// Written as the literal strings "yes" or "no".
			inputPropListElement.setAttribute("resolveFromPublishedValues", resolveInputsFromPublishedValues() ? "yes" : "no");
			 
			// Only inputs are written with default values; outputs pass null.
			getInputProperties().generateDOM(doc, inputPropListElement, getDefaultProperties());
			
			XMLelement.appendChild(inputPropListElement);
		}		
		
		if (!(getOutputProperties().isEmpty()))
		{

			Element outputPropListElement;		
			outputPropListElement = doc.createElement("OutputPropertyList");		
			
			getOutputProperties().generateDOM(doc, outputPropListElement, null);		
			
			XMLelement.appendChild(outputPropListElement);
		}
				
		getCompletionValues().generateDOM(doc, XMLelement);
		
		if (getDisplayInfo() != null)
		{			
			getDisplayInfo().generateDOM(doc, XMLelement);			
		}
		
		generateDOMReplacesList(doc, XMLelement);		
		
		parent.appendChild(XMLelement);		
	}		
	
		
    /**
      * Used to get an iterator to list of activity branches.
      */  
    public Iterator getActivityBranches()  
    {
        return branches_.iterator();
    }

    /**
      * Used to get an activity state from given name.
      */
    public McrActivityState getActivityState(String stateName) 
    {
        // Returns null for a name with no state.
        return (McrActivityState) states_.get(stateName);
    }  
    
    /**
      * Used to get an iterator to list of activity states.
      */   
    public Iterator getActivityStates() 
    {
    	return states_.values().iterator();
    }
    
    /**
      * Used to get the entry state for this FUT.
      */
    public McrEntryState getEntryState() 
    {
    	return entry_;
    }
    
    /**
      * Used to get the exit state for this FUT.
      */    
    public McrExitState getExitState()
    {
    	return exit_;
    }
    
    /**
      * Used to get the platform that activity executes on.
      */
    public String getGUIPlatform()
    {
    	return guiPlatform_;
    }    
    
	/**
	  * Used to remove state from activity FU. 
	  */
	public void removeActivityState(McrActivityState state)
	{
	    // A state not in this definition is ignored. References from other states and from the
	    // exit completion map are cleared first, then the branches, then the name entry.
	    if (states_.containsValue(state)) 
	    {
	        // remove references from all other activity states to state
            Iterator stateIter = getActivityStates(); 
            while (stateIter.hasNext()) 
            {
                ((McrActivityState)stateIter.next()).removeStateReferences(state);
            }
            
            // remove references from exit states as well
            getExitState().getCompletionMap().removeStateReferences(state);
            
            // remove branches
            HashSet branches = new HashSet();
            
            // Branches are copied into a separate set before removeBranch runs, so the state's own
            // branch collections are not changed while being iterated. A branch from the state to
            // itself is in both lists but is removed once.
            Iterator entryIter = state.getEntryBranches();
            while (entryIter.hasNext())
            {
                branches.add(entryIter.next());
            }
            Iterator exitIter = state.getExitBranches();
            while (exitIter.hasNext())
            {
                branches.add(exitIter.next());
            }
            Iterator branchIter = branches.iterator();
            while (branchIter.hasNext())
            {
                removeBranch((McrActivityBranch)branchIter.next());
            }
            
            // remove state
            states_.remove(state.getName());
	    }
	}
	
	/**
	  * Used to remove activity branch from an activity FU
	  * 	
	  * @param branch	the branch to be removed from the FU definition.
	  */
	public void removeBranch(McrActivityBranch branch)
	{
		// An unknown branch is ignored. A known branch is detached from both of its states before
		// it is dropped from branches_.
		if (branches_.contains(branch))
		{
			AMcrState lastState = branch.getLastState();
			if (lastState instanceof McrActivityState)
			{
				((McrActivityState)lastState).removeExitBranch(branch);
			}
			else if (lastState instanceof McrEntryState)
			{
				((McrEntryState)lastState).removeExitBranch(branch);				
			}
						
			AMcrState nextState = branch.getNextState();
			if (nextState instanceof McrActivityState)
			{
				((McrActivityState)nextState).removeEntryBranch(branch);
			}
			else if (nextState instanceof McrExitState)
			{
				((McrExitState)nextState).removeEntryBranch(branch);
			}
			
			branches_.remove(branch);
		}
	}

    /**
      * Used to set the platform that activity executes on.
      */
    public void setGUIPlatform(String platformIn) 
    {
        guiPlatform_ = platformIn;
    }
}
