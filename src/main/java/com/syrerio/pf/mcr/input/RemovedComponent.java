package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbReference;

/**
 * Holds the reference and the type of a removed component.
 */
class RemovedComponent {
    private McrDbReference ref_;
    private String type_;
    
    public RemovedComponent(McrDbReference ref, String type) {
     ref_ = ref;
     type_ = type;
    }
     
    public McrDbReference getReference() {
        return ref_;
    }

    public String getType() {
        return type_;
    }
}
