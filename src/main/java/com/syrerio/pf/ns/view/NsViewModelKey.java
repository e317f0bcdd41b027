/*
 * Identifies a view model by three parts: a resource set key, a presentation space key and a view
 * model mapper definition ID. The constructor asserts that each part is non-null and stores it,
 * and no method shown reassigns the fields afterwards. equals and hashCode both use all three
 * parts, so keys built from equal parts match as hash-map keys. Several getters read from the
 * resource set key rather than from fields of their own.
 */
package com.syrerio.pf.ns.view;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.external.NsResourceSetKey;

import java.io.Serializable;

public class NsViewModelKey implements Serializable, IPfRASConstants, INsViewModelKey {

	private final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Fabrikam Inc.\n" +
		"5698-TKS\n" +
		"(C) Copyright Fabrikam Inc. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Fabrikam Inc.\n\n";
	private final static String CLASS_NAME = "NsViewModelKey";
	
	// DATA
	private final static boolean DEBUG = false;

private NsResourceSetKey resourceSetKey_ = null;
private NsPresentationSpaceKey presentationSpaceKey_ = null;
private McrID viewModelMapperDefID_ = null;
	
/**
 * This is the public constructor
 * @param resourceSetKey NsResourceSetKey
 * @param presentationSpaceKey NsPresentationSpaceKey
 * @param viewModelMapperDefID McrID
 */
public NsViewModelKey(NsResourceSetKey resourceSetKey, NsPresentationSpaceKey presentationSpaceKey, McrID viewModelMapperDefID) {
	// Log constructor entry.
	boolean bLogging = ((IGate) NsViewRAS.Tracer).isLogging();
	// bLogging is read once and reused for the exit trace, and the argument array is built only
	// when entry tracing is on.
	if (bLogging && PfisLoggable.isLoggable(NsViewRAS.Tracer, 18560L)) {
		Object data[];
		data = new Object[3];
		data[0] = resourceSetKey;
		data[1] = presentationSpaceKey;
		data[2] = viewModelMapperDefID;
		NsViewRAS.Tracer.entry(18560L, NsViewModelKey.CLASS_NAME, "NsViewModelKey", data);
	} // endif

	// Checked before assignment because equals, hashCode and the pass-through getters call methods
	// on these fields without null checks.
	PfAssert.notNull(resourceSetKey);
	PfAssert.notNull(presentationSpaceKey);
	PfAssert.notNull(viewModelMapperDefID);
	
	resourceSetKey_ = resourceSetKey;
	presentationSpaceKey_ = presentationSpaceKey;
	viewModelMapperDefID_ = viewModelMapperDefID;
	if (bLogging && PfisLoggable.isLoggable(NsViewRAS.Tracer, 18688L)) {
		NsViewRAS.Tracer.exit(18688L, NsViewModelKey.CLASS_NAME, "NsViewModelKey");
	} // endif
} // NsViewModelKey

/**
 * This method is implemented so as to compare one viewModel key with another for equality.
 * @param obj to compare
 * @return boolean
 */
public boolean equals(Object obj) {
	// Locals
	NsViewModelKey viewModelKey = null;
	boolean retVal = false;

	// A null or non-NsViewModelKey argument leaves retVal false; otherwise all three parts must be
	// equal, compared in this order and stopping at the first mismatch.
	if (obj != null)
		if (obj instanceof NsViewModelKey) {
			viewModelKey = (NsViewModelKey)obj;
			retVal = this.resourceSetKey_.equals(viewModelKey.resourceSetKey_)
						&& this.presentationSpaceKey_.equals(viewModelKey.presentationSpaceKey_)
						&& this.viewModelMapperDefID_.equals(viewModelKey.viewModelMapperDefID_);
		} // endif
	return(retVal);
}

public NsPresentationSpaceKey getPresentationSpaceKey() {
	return(this.presentationSpaceKey_);
} 

/**
 * getRelationship, getResourceTypeID, getSelectionCriteria and getStartingPointResource return
 * whatever the resource set key reports.
 */
public String getRelationship() {
	return this.resourceSetKey_.getRelationship();
	}

public NsResourceSetKey getResourceSetKey() {
	return(this.resourceSetKey_);
}

public com.syrerio.pf.mcr.external.McrID getResourceTypeID() {
	return this.resourceSetKey_.getResourceTypeID();
	}

public com.syrerio.pf.ns.external.INsSelectionCriteria getSelectionCriteria() {
	return this.resourceSetKey_.getSelectionCriteria();
	}

public com.syrerio.pf.ns.external.INsResource getStartingPointResource() {
	return this.resourceSetKey_.getResource();
	}

public McrID getViewModelMapperDefID() {
	return(this.viewModelMapperDefID_);
}

/**
 * Returns the same field as getViewModelMapperDefID under a second spelling.
 */
public McrID getViewModelMapperDefId() {
	return(this.viewModelMapperDefID_);
}

/**
 * This method is implemented so as to increase the efficiency of storing viewModel keys
 * in a hash table.  By ensuring that equal viewModel keys will always return the same hashCode,
 * viewerModel keys will reside in the same hash bucket.
 * @return int
 */
public int hashCode() {
	// Bitwise OR of the three part hashes, so equal keys give equal results whatever the order;
	// for example, hashes 5, 3 and 8 give 5|3|8 = 15.
	return this.resourceSetKey_.hashCode() | this.presentationSpaceKey_.hashCode() | this.viewModelMapperDefID_.hashCode();
}

public String toShortString() {
	// Shows only the resource, relationship and resource type ID from the resource set key,
	// separated by a semicolon and a space; the presentation space key and mapper ID are left out.
	StringBuffer tempString = new StringBuffer(this.resourceSetKey_.getResource() + "; " + this.resourceSetKey_.getRelationship() + "; " + this.resourceSetKey_.getResourceTypeID());
	return(tempString.toString());
}

public String toString() {
	StringBuffer sb = new StringBuffer(200);

	sb.append("NsViewModelKey=[");
	// Each part goes on its own line: mapper ID first, then the presentation space key, then the
	// resource set key.
	sb.append(new StringBuffer("\n").append(this.viewModelMapperDefID_).toString());
	sb.append(new StringBuffer("\n").append(this.presentationSpaceKey_).toString());
	sb.append(new StringBuffer("\n").append(this.resourceSetKey_).toString());
	sb.append("\n ]");
	return(sb.toString());
}
}
