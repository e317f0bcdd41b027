package com.syrerio.pf.fmk.fu.fuse;

import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.mcr.external.McrPropertyMap;

/**
 * Entry of the property table: a state name with its persistent and transient maps.
 */
public class FmkFusePropertyTableElement {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n" +
            "5698-TKS\n(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * All three fields start as null and the no-argument constructor leaves them so; getters
     * return null until the matching setter has run.
     */
    private String stateName_ = null;
    private McrPropertyMap rMap_ = null;
    private FmkTransientMap tMap_ = null;

    /**
     * Default Constructor: Creates an empty object.
     */
    public FmkFusePropertyTableElement() {
        super();
    }

    /**
     * Constructor: Creates an initalized object.
     *
     * stateName     String name of current state
     * rMap          McrPropertyMap containing the current set of persistent properties
     *               associated with the fuse
     * tMap          FmkTransientMap containing the current transient properties
     */
    public FmkFusePropertyTableElement(String stateName, McrPropertyMap rMap, FmkTransientMap tMap) {
        super();

        // Each setter stores the given reference as it is, with no null check; the maps are shared
        // with the caller, not copied.
        setStateName(stateName);
        setPersistentMap(rMap);
        setTransientMap(tMap);
    }

    /**
     * Returns the currently referenced persistent property map.
     *
     * @return McrPropertyMap   persistent property map
     */
    public McrPropertyMap getPersistentMap() {
        // Changes made through the returned map are seen by every holder of this element, since
        // only the reference is kept.
        return (rMap_);
    }

    /**
     * Returns the currently referenced state.
     *
     * @return String   state name
     */
    public String getStateName() {
        return (stateName_);
    }

    /**
     * Returns the currently referenced transient property map.
     *
     * @return FmkTransientMap   transient property map
     */
    public FmkTransientMap getTransientMap() {
        return (tMap_);
    }

    /**
     * Sets the currently referenced persistent property map.
     */
    public void setPersistentMap(McrPropertyMap rMap) {
        rMap_ = rMap;
    }

    /**
     * Sets the currently referenced state.
     */
    public void setStateName(String stateName) {
        stateName_ = stateName;
    }

    /**
     * Sets the currently referenced transient property map.
     */
    public void setTransientMap(FmkTransientMap tMap) {
        tMap_ = tMap;
    }

}
