package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class holds only static helpers; the private constructor blocks instances.
 */
public final class NsAssociationUtil implements IPfRASConstants {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Inc.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"
			+ "\n";

	private static final String CLASS_NAME = "NsAssociationUtil";

	/**
	 * Method labels passed to the tracer.
	 */
	private static final String getAssociations2 = "getAssociations(Set, Name)";

	private static final String getAssociations3 = "getAssociations(Set, Endpoint)";

	private static final String getAssociations4 = "getAssociations(Set, Name, Endpoint, Direction)";

	private static final String getChildAssociations = "getChildAssociations(Set, Endpoint)";

	private static final String getParentAssociations = "getParentAssociations(Set, Endpoint)";

	/**
	 * Private constructor prevents general instantiation.
	 */
	private NsAssociationUtil() {
		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						10368L))) {
			NsExternalRAS.Tracer.entry(10368L, CLASS_NAME, "NsAssociationUtil");
		}
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						10496L))) {
			NsExternalRAS.Tracer.exit(10496L, CLASS_NAME, "NsAssociationUtil");
		}
	}

	/**
	 * Searches the provided <code>Set</code>, returning a new <code>Set</code>
	 * containing all <code>NsAssociation</code>s which are associated to the
	 * provided endpoint.
	 * 
	 * @param associations
	 *            A <code>Set</code> of <code>NsAssociation</code>s to search.
	 * 
	 * @param endpoint
	 *            The endpoint of interest
	 * 
	 * @return The new <code>Set</code>; an empty <code>Set</code> if no match
	 *         was found.
	 */
	public static Set getAssociations(Set associations, Object endpoint) {
		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16512L))) {
			NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, getAssociations3,
					endpoint);
		}
		Set newSet = new HashSet();
		// A null endpoint returns an empty set before the collection is touched, so a null
		// collection is not dereferenced in this case.
		if (endpoint == null)
			return newSet;
		// The search holds the collection's own monitor while iterating. Code that modifies the
		// collection concurrently must lock the same object, or the iterator can throw
		// ConcurrentModificationException.
		synchronized (associations) {
			Iterator iter = associations.iterator();
			while (iter.hasNext()) {
				Object next = iter.next();
				// Elements that are not NsAssociation are skipped silently.
				if (next instanceof NsAssociation) {
					NsAssociation a = (NsAssociation) next;
					// Direction is ignored here. A match on either endpoint includes the
					// association, and the result set never holds it twice.
					if (endpoint.equals(a.getEndPt1())) {
						newSet.add(a);
					} else if (endpoint.equals(a.getEndPt2())) {
						newSet.add(a);
					}
				}
			}
		}

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16640L))) {
			NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, getAssociations3,
					newSet);
		}
		return newSet;
	}

	/**
	 * Searches the provided <code>Set</code>, returning a new <code>Set</code>
	 * containing all <code>NsAssociation</code>s whose name matches the
	 * specified <em>name</em>.
	 * 
	 * @param associations
	 *            The <code>Set</code> of <code>NsAssociation</code>s to
	 *            search.
	 * 
	 * @param name
	 *            The association name.
	 * 
	 * @return The new <code>Set</code>; an empty <code>Set</code> if no match
	 *         was found.
	 */
	public static Set getAssociations(Set associations, String name) {
		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16512L))) {
			NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, getAssociations2,
					name);
		}
		Set newSet = new HashSet();
		synchronized (associations) {
			Iterator iter = associations.iterator();
			while (iter.hasNext()) {
				Object next = iter.next();
				if (next instanceof NsAssociation) {
					NsAssociation a = (NsAssociation) next;
					// A null name argument matches nothing here, not even associations whose name
					// is null.
					if (a.getName() != null && a.getName().equals(name)) {
						newSet.add(a);
					}
				}
			}
		}

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16640L))) {
			NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, getAssociations2,
					newSet);
		}
		return newSet;
	}

	/**
	 * Searches the provided <code>Set</code>, returning a new
	 * <code>Set</code> of the <code>NsAssociation</code>s that have the
	 * specified name and endpoint for the specified direction.
	 * 
	 * @param associations
	 *            The <code>Set</code> to search
	 * 
	 * @param name
	 *            Name of the target <code>NsAssociation</code>
	 * 
	 * @param endpoint
	 *            Endpoint of the target <code>NsAssociation</code>
	 * 
	 * @param direction
	 *            Direction of the target <code>NsAssociation</code>
	 * 
	 * @return The new <code>Set</code>; an empty <code>Set</code> if no
	 *         match was found.
	 */
	public static Set getAssociations(Set associations, String name,
			Object endpoint, int direction) {
		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16512L))) {
			// Only the name is traced on entry, not the endpoint or direction.
			NsExternalRAS.Tracer.entry(16512L, CLASS_NAME,
					getAssociations4, name);
		}
		Set newSet = new HashSet();
		synchronized (associations) {
			Iterator iter = associations.iterator();
			while (iter.hasNext()) {
				Object next = iter.next();
				if (next instanceof NsAssociation) {
					NsAssociation a = (NsAssociation) next;
					// Name matching goes through hasEndpoint, so here a null name does match
					// associations whose name is null.
					if (a.hasEndpoint(endpoint, name, direction)) {
						newSet.add(a);
					}
				}
			}
		}

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16640L))) {
			NsExternalRAS.Tracer.exit(16640L, CLASS_NAME,
					getAssociations4, newSet);
		}
		return newSet;
	}

	/**
	 * Returns a <code>Set</code> of the <code>NsAssociation</code>s named
	 * <code>NsAssociation.CONTAINS</code> in which the endpoint is the
	 * destination, or named <code>NsAssociation.ROOT</code> and
	 * non-directional with the endpoint as endpoint 2.
	 * 
	 * @param associations
	 *            The <code>Set</code> to search
	 * 
	 * @param endpoint
	 *            The endpoint of interest
	 * 
	 * @return The new <code>Set</code>; an empty <code>Set</code> if no match
	 *         was found.
	 */
	public static Set getChildAssociations(Set associations, Object endpoint) {
		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16512L))) {
			NsExternalRAS.Tracer.entry(16512L, CLASS_NAME,
					getChildAssociations, endpoint);
		}
		Set newSet = new HashSet();
		synchronized (associations) {
			Iterator iter = associations.iterator();
			while (iter.hasNext()) {
				Object next = iter.next();
				if (next instanceof NsAssociation) {
					NsAssociation a = (NsAssociation) next;
					// For a CONTAINS association with direction ORIGIN, the endpoint must be
					// endpoint 2. For example, (P, C, ORIGIN) is returned for C. For direction
					// DESTINATION the endpoint must be endpoint 1.
					if (a.hasEndpoint2(endpoint, NsAssociation.CONTAINS, NsAssociation.ORIGIN)) {
						newSet.add(a);
					} else if (a.hasEndpoint2(endpoint, NsAssociation.ROOT, NsAssociation.NONE)) {
						newSet.add(a);
					}
				}
			}
		}

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16640L))) {
			NsExternalRAS.Tracer.exit(16640L, CLASS_NAME,
					getChildAssociations, newSet);
		}
		return newSet;
	}

	/**
	 * Returns a <code>Set</code> of the <code>NsAssociation</code>s named
	 * <code>NsAssociation.CONTAINS</code> in which the endpoint is the
	 * origin.
	 * 
	 * @param associations
	 *            The <code>Set</code> to search.
	 * 
	 * @param endpoint
	 *            The endpoint of interest
	 * 
	 * @return The new <code>Set</code>; an empty <code>Set</code> if no match
	 *         was found.
	 */
	public static Set getParentAssociations(Set associations, Object endpoint) {
		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16512L))) {
			NsExternalRAS.Tracer.entry(16512L, CLASS_NAME,
					getParentAssociations, endpoint);
		}
		Set newSet = new HashSet();
		synchronized (associations) {
			Iterator iter = associations.iterator();
			while (iter.hasNext()) {
				Object next = iter.next();
				if (next instanceof NsAssociation) {
					NsAssociation a = (NsAssociation) next;
					// This is the converse of getChildAssociations: (P, C, ORIGIN) and (C, P,
					// DESTINATION) are both returned for P.
					if (a.hasEndpoint(endpoint, NsAssociation.CONTAINS, NsAssociation.ORIGIN)) {
						newSet.add(a);
					} 
				}
			}
		}

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						16640L))) {
			NsExternalRAS.Tracer.exit(16640L, CLASS_NAME,
					getParentAssociations, newSet);
		}
		return newSet;
	}

}
