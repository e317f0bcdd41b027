package com.syrerio.pf.fmk.fu.fuse;

import com.syrerio.pf.mcr.external.AMcrState;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActivityBranch;
import com.syrerio.pf.mcr.external.McrResourceMap;

/**
 * Entry of the state table: a transition from a current state to a next state.
 */
public class FmkFuseStateTableElement {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n" +
            "5698-TKS\n(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * All fields start as null and no setter rejects null; printStateTable allows for a null
     * branch, action and resource map.
     */
    private AMcrState currentState_ = null;
    private McrActivityBranch branch_ = null;
    private AMcrState nextState_ = null;
    private McrAction  action_  = null;
    private McrResourceMap rMap_ = null;

    /**
     * Default Constructor: Creates an empty object.
     */
    public FmkFuseStateTableElement() {
        super();
    }

    /**
     * Constructor: Creates an initalized object.
     * 
     * currentState  AMcrState being used as key
     * branch        McrActivityBranch  current from currentState. Allows us to find 
     *                                  nextState and get transition's resource map.
     * nextState     AMcrState to transition to from the key
     * action        McrAction  action to perform on the transition
     * rMap          McrResourceMap to place on the Recall Stack upon next state entry. May be the 
     *               same as currentState's exit state's resource map.
     */
    public FmkFuseStateTableElement(AMcrState currentState, McrActivityBranch branch, AMcrState nextState, McrAction  action, McrResourceMap rMap) {
        super();

        // Each setter only stores the reference, so the states, branch, action and map are shared
        // with the caller, not copied.
        setCurrentState( currentState );
        setBranch( branch );
        setNextState(nextState);
        setAction(action);
        setResourceMap(rMap);
    }

    /**
     * Returns the action associated with the state.
     * 
     * @return McrAction   action to perform
     */
    public McrAction getAction() {
        // Returns the stored reference, or null when no action was ever set.
        return (action_);
    }

    /**
     * Returns the branch associated with the state.
     * 
     * @return McrActivityBranch   activity branch
     */
    public McrActivityBranch getBranch() {
        // May be null; printStateTable then reports both the branch value and the resource map as
        // null.
        return (branch_);
    }

    /**
     * Returns the currently referenced state.
     * 
     * @return AMcrState   state to use as the "current" state
     */
    public AMcrState getCurrentState() {
        return (currentState_);
    }

    /**
     * Returns the next state to transition to.
     * 
     * @return AMcrState   next state to transition to
     */
    public AMcrState getNextState() {
        return (nextState_);
    }

    /**
     * Returns the recall stack's resource map used by the state.
     * 
     * @return McrResourceMap   recall stack resource map 
     */
    public McrResourceMap getResourceMap() {
        // Holds only what setResourceMap stored; nothing here keeps it in step with the branch's
        // next resource map.
        return (rMap_);
    }

    /**
     * Sets the action referenced by the state.
     */
    public void setAction(McrAction  action) {
        action_ = action;
    }

    /**
     * Sets the activity brnach referenced by the state.
     */
    public void setBranch(McrActivityBranch  branch) {
        branch_ = branch;
    }

    /**
     * Sets the currently referenced state.
     */
    public void setCurrentState(AMcrState currentState) {
        currentState_ = currentState;
    }

    /**
     * Sets the next state to transition to.
     */
    public void setNextState(AMcrState nextState) {
        nextState_ = nextState;
    }

    /**
     * Sets the currently referenced resource map.
     */
    public void setResourceMap(McrResourceMap rMap) {
        rMap_ = rMap;
    }

}
