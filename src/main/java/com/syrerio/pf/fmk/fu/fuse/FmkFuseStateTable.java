/*
 * Holds the fuse's state transitions as FmkFuseStateTableElement values and dumps them to standard
 * out for inspection. printStateTable walks every value and prints, for each one, its current
 * state, its branch's last value, its next state, its action, and the resource map taken from the
 * branch, followed by a separator line. The keys are never read here; only the values are printed.
 */
package com.syrerio.pf.fmk.fu.fuse;

import com.syrerio.pf.mcr.external.AMcrState;
import com.syrerio.pf.mcr.external.McrActivityBranch;
import com.syrerio.pf.mcr.external.McrActivityState;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrEntryState;
import com.syrerio.pf.mcr.external.McrExitState;
import com.syrerio.pf.mcr.external.McrResourceMap;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Table of state table elements describing the fuse's state transitions.
 */
public class FmkFuseStateTable extends Hashtable {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n" +
            "5698-TKS\n(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * Default Constructor: Creates an initalized object.
     */
    public FmkFuseStateTable() {
        super();
    }

    /**
     * Display the values contained within the state table to standard out.
     */
    @SuppressWarnings("deprecation")
	public void printStateTable() {
        // elements() enumerates values, not keys, and Hashtable gives no insertion order, so
        // entries can print in any order; any value that is not a FmkFuseStateTableElement throws
        // ClassCastException on the cast below.
        Enumeration ste = elements();

        while (ste.hasMoreElements()) {
            FmkFuseStateTableElement stEntry = (FmkFuseStateTableElement) ste.nextElement();
            AMcrState currentState = stEntry.getCurrentState();
            // A current state that is null or of none of the three checked types prints no
            // "Current State" line, so that entry's block then starts at the branch line.
            if (currentState instanceof McrActivityState) {
                System.out.println("Current State  " + ((McrActivityState) currentState).getName());
            } else if (currentState instanceof McrEntryState) {
                System.out.println("Current State  *entry*");
            } else if (currentState instanceof McrExitState) {
                System.out.println("Current State  *exit*");
            }

            
            McrActivityBranch branch = stEntry.getBranch();
            // A missing branch and a branch with no last value both print "null"; the branch is
            // tested first so that getLastValue is never called on null.
            if ( branch == null )
            {
            	System.out.println("Branch Value   null");            		
            }
            else if ( branch.getLastValue() == null )
            {
            	System.out.println("Branch Value   null");            		
            }
            else
            {
            	System.out.println("Branch Value   "   + branch.getLastValue().getValue() );            		
            }

            AMcrState nextState = stEntry.getNextState();
            if (nextState instanceof McrActivityState) {
                System.out.println("Next State     " + ((McrActivityState) nextState).getName());
            } else if (nextState instanceof McrEntryState) {
                System.out.println("Next State     *entry*");
            } else if (nextState instanceof McrExitState) {
                System.out.println("Next State     *exit*");
            }
            McrComponent action = stEntry.getAction();
            // A null action prints "null" instead of calling getName on it.
            if (action == null) {
                System.out.println("Action         null");            
            } else {
                System.out.println("Action         " + action.getName());
            }

            // The resource map shown is the branch's next resource map, not the map stored in the
            // element; with no branch this prints "null" and skips the call.
            if ( branch == null )
            {
                System.out.println("ResourceMap    null");
            }
            else
            {
                McrResourceMap rMap = branch.getNextResourceMap();
                if (rMap == null) {
                    System.out.println("ResourceMap    null");
                } else {
                    System.out.println("ResourceMap    " + rMap.getName());
                }
            }

            // Marks the end of one entry's block in the output.
            System.out.println("------------------------");
        }
    }
}
