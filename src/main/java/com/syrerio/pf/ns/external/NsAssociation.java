package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.io.Serializable;

/**
 * 
 * This class models the available information associated with a Resource
 * association. One endpoint may be null when the middle-ware provides only
 * one endpoint of a particular association; both may not be null.
 * 
 **/

public class NsAssociation implements IPfRASConstants, Serializable {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Inc.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"
			+ "\n";

	/**
	 * Class label passed to every tracer entry and exit call in this class.
	 */
	private static final String CLASS_NAME = "NsAssociation";

	/**
	 * The constructor guarantees that at least one of the two endpoints is non-null; either one
	 * alone may be null.
	 */
	private Object endPt1_; // endpoint 1 directed to direction in direction_

	private Object endPt2_; // endpoint 2 directed to direction in direction_

	public static final int NONE = 0; // association is non-directional

	public static final int BI_DIRECTIONAL = 1; // association is

	// bi-directional ( endpoint1
	// <– – – > endpoint2 )

	public static final int ORIGIN = 2; // endpoint1 is the origin and endpoint2

	// is the destination

	public static final int DESTINATION = 3; // endpoint1 is the
	// destination and endpoint2 is the origin

	private int direction_;  // this is a bit tricky - a direction of 0 means non-directional
													 // a direction of 1 means bi-directional
													 // a direction of 2 means endpoint1 is origin
													 // a direction of 3 means endpoint1 is dest.

	private String name_ = null; // name of the association

	/**
	 * These names are the ones NsAssociationUtil uses to find parent and child associations.
	 */
	public static final String ROOT = "Root"; // indicates root resource

	public static final String CONTAINS = "Contains";

	/**
	 * Two null names count as equal. A null name never equals a non-null one.
	 */
	private boolean compareName(String n) {
		boolean comparison = true;
		if (n != null && name_ != null) {
			if (!n.equals(name_)) {
				comparison = false;
			}
		} else if (n != null || name_ != null) {
			comparison = false;
		}
		return comparison;
	}

	/**
	 * Construct a non-directional NsAssociation.
	 * 
	 * @param endpoint1
	 *            The first endpoint
	 * 
	 * @param endpoint2
	 *            the second endpoint
	 * 
	 * @param name
	 *            the name of the association
	 * 
	 */
	public NsAssociation(Object endpoint1, Object endpoint2, String name) {
		// Delegates with direction NONE, so the same rule applies: the two endpoints may not both
		// be null.
		this(endpoint1, endpoint2, name, NONE);
	}

	/**
	 * Construct a directional NsAssociation.
	 * 
	 * @param endpoint1
	 *            The first endpoint; network resource which is the association
	 *            source when the direction is ORIGIN or vice versa when the
	 *            direction is DESTINATION
	 * 
	 * @param endpoint2
	 *            The second endpoint; network resource which is the association
	 *            destination when the direction is ORIGIN or vice versa when
	 *            the direction is DESTINATION
	 * 
	 * @param name
	 *            the name of the association
	 * 
	 * @param direction
	 *            The association direction
	 */
	public NsAssociation(Object endpoint1, Object endpoint2, String name,
			int direction) {

		// Reads the logging flag once so the entry and exit tracing use the same decision.
		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing) && 
			(PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18560L))){
			NsExternalRAS.Tracer.entry(18560L, CLASS_NAME, "NsAssociation");
		}

		// Rejects only the case where both endpoints are null. The direction is not range-checked,
		// so any int is stored. A value outside 0..3 then matches only an equal value.
		if (endpoint1 == null && endpoint2 == null) {
			throw new IllegalArgumentException();
		}

		endPt1_ = endpoint1;
		endPt2_ = endpoint2;
		name_ = name;
		direction_ = direction;

		if ((tracing) && 
			(PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18688L))){
			NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, "NsAssociation");
		}
	}

	/**
	 * ORIGIN and DESTINATION associations with swapped endpoints are equal. For example, (A, B,
	 * ORIGIN) equals (B, A, DESTINATION) when the names match. The names and both endpoints must
	 * match in every case.
	 */
	public boolean equals(Object o) {
		boolean success = true;
		Object compareFirst, compareSecond;
		if (o instanceof NsAssociation) {
			int oDirection = ((NsAssociation) o).direction_;
			Object oEndpoint1 = ((NsAssociation) o).endPt1_;
			Object oEndpoint2 = ((NsAssociation) o).endPt2_;
			String oName = ((NsAssociation) o).name_;
			success = compareName(oName);

			compareFirst = oEndpoint1;
			compareSecond = oEndpoint2;

			// different directions only match when one is ORIGIN and the other DESTINATION
			if (oDirection != direction_) {

				// one specifies endpoint1 is origin and one specifies endpoint1 is destination, so reverse
				if ((oDirection == ORIGIN && direction_ == DESTINATION) ||
					(oDirection == DESTINATION && direction_ == ORIGIN)) {
					compareFirst = oEndpoint2;
					compareSecond = oEndpoint1;
				} else {
					// Any other pair of differing directions is never equal, for example NONE
					// against BI_DIRECTIONAL.
					success = false;
				}

			}

			if (success) {

				// A null endpoint matches only a null endpoint in the same position.
				if (compareFirst != null && endPt1_ != null) {
					if (!compareFirst.equals(endPt1_)) {
						success = false;
					}
				} else if (compareFirst != null || endPt1_ != null) {
					success = false;
				}

				if (compareSecond != null && endPt2_ != null) {
					if (!compareSecond.equals(endPt2_)) {
						success = false;
					}
				} else if (compareSecond != null || endPt2_ != null) {
					success = false;
				}
			}


		} else {
			success = false;
		}
		return success;
	}

	/**
	 * Returns the direction
	 * 
	 * @return The direction
	 */
	public int getDirection() {
		return direction_;
	}

	/**
	 * Returns the value of the first endpoint.
	 * 
	 * @return Endpoint1
	 */
	public Object getEndPt1() {
		return endPt1_;
	}

	/**
	 * Returns the value of the second endpoint.
	 * 
	 * @return Endpoint2
	 */
	public Object getEndPt2() {
		return endPt2_;
	}

	/**
	 * Returns the name of the association.
	 * 
	 * @return The name
	 */
	public String getName() {
		return name_;
	}

	private static final String hasEndpoint = "hasEndpoint";

	/**
	 * Answers whether or not this NsAssociation has the given name and the
	 * given endpoint as its first endpoint for the given direction. When the
	 * given direction is the opposite of this association's direction
	 * (ORIGIN versus DESTINATION), the endpoint is compared to endpoint 2.
	 * 
	 * @param endpoint
	 *            The endpoint value
	 * 
	 * @param name
	 *            The name of the association
	 * 
	 * @param direction
	 *            The direction the endpoint is seen from
	 * 
	 */
	public boolean hasEndpoint(Object endpoint, String name, int direction) {

		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing) && 
			(PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L))){
			NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, hasEndpoint, new Object[] { endpoint,
					name, new Integer(direction) });
		}

		boolean match = false;
		// A name mismatch decides the result; the endpoints are then not examined.
		match = compareName(name);

		if (match) {
			// With the same direction the argument is compared to endpoint 1. With the opposite
			// ORIGIN/DESTINATION direction it is compared to endpoint 2. For example, (A, B,
			// DESTINATION) answers true for (B, name, ORIGIN). Any other direction mismatch
			// answers false.
			if (direction != direction_) {
				// flip endpoints
				if ((direction == ORIGIN && direction_ == DESTINATION) ||
					(direction == DESTINATION && direction_ == ORIGIN)) {
					// A null argument matches only a null stored endpoint.
					if (endpoint != null && endPt2_ != null) {
						if (!endpoint.equals(endPt2_)) {
							match = false;
						}
					} else if (endpoint != null || endPt2_ != null) {
						match = false;
					}
				} else {
					match = false;
				}
			} else { // directions are equal
				if (endpoint != null && endPt1_ != null) {
					if (!endpoint.equals(endPt1_)) {
						match = false;
					}
				} else if (endpoint != null || endPt1_ != null) {
					match = false;
				}
			}
		}

		if ((tracing) && 
			(PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L))){
			NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, hasEndpoint, new Boolean(match));
		}

		return match;
	}

	private static final String hasEndpoint2 = "hasEndpoint2";

	/**
	 * @see hasEndpoint
	 * 
	 * Differs with respect to which endpoints get compared - with equal
	 * directions the endpoint from the caller is compared to endpoint2 of
	 * this association, with opposite directions to endpoint1.
	 */

	public boolean hasEndpoint2(Object endpoint, String name, int point) {

		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing) && 
			(PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L))){
			NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, hasEndpoint2, new Object[] { endpoint,
					name, new Integer(point) });
		}

		boolean match = false;
		match = compareName(name);

		if (match) {

			// This is the mirror of hasEndpoint. With an equal direction the argument is compared
			// to endpoint 2, and with the opposite direction to endpoint 1. For example, (P, C,
			// ORIGIN) answers true for (C, name, ORIGIN).
			if (point != direction_) {
				// flip endpoints
				if ((point == ORIGIN && direction_ == DESTINATION) ||
					(point == DESTINATION && direction_ == ORIGIN)) {
					if (endpoint != null && endPt1_ != null) {
						if (!endpoint.equals(endPt1_)) {
							match = false;
						}
					} else if (endpoint != null || endPt1_ != null) {
						match = false;
					}
				} else {
					match = false;
				}
			} else { // parameter point is same as this direction
				if (endpoint != null && endPt2_ != null) {
					if (!endpoint.equals(endPt2_)) {
						match = false;
					}
				} else if (endpoint != null || endPt2_ != null) {
					match = false;
				}
			}

		}

		if ((tracing) && 
			(PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L))){
			NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, hasEndpoint2, new Boolean(match));
		}

		return match;
	}

	/**
	 * Returns a hash code.
	 */
	public int hashCode() {
		// OR is order-independent, so associations that are equal with swapped endpoints hash
		// alike: hash(A)|hash(B) equals hash(B)|hash(A). Name and direction are left out, which
		// keeps the hash consistent with equals.
		int hash = 0;
		if (null != endPt1_)
			hash |= endPt1_.hashCode();
		if (null != endPt2_)
			hash |= endPt2_.hashCode();
		return hash;
	}

	/**
	 * Provides a String describing this <code>NsAssociation</code>.
	 */
	public String toString() {
		// The output starts with a newline, so each field prints on its own line.
		return new StringBuffer("\nNsAssociation: ").append(name_).append(
				"\ndirection = ").append(direction_).append("\nendpoint 1: ")
				.append(endPt1_).append("\nendpoint 2: ").append(endPt2_)
				.toString();
	}

}
