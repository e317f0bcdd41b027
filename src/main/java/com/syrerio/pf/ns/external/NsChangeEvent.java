package com.syrerio.pf.ns.external;

import java.io.Serializable;

/**
 * 
 * A <code>NsChangeEvent</code> indicates that a dynamic change has occurred
 * to an object.
 **/
public class NsChangeEvent implements INsEventConstants, Serializable {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Inc.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"
			+ "\n";

	private static final String CLASS_NAME = "NsChangeEvent";

	/**
	 * The object can be replaced through setObject; the event type is fixed at construction.
	 * Serializing the event fails unless the held object is serializable too.
	 */
	private Object obj_ = null; // object affected by this change

	private String eventType_ = null; // type of event

	/**
	 * Constructs a <code>NsChangeEvent</code>.
	 * 
	 * @param obj
	 *            The object that is changing.
	 * 
	 * @param type
	 *            The type of event.
	 */
	public NsChangeEvent(Object obj, String type) {
		obj_ = obj;
		eventType_ = type;
	}

	/**
	 * Returns the type of event.
	 * 
	 * @return The type of event.
	 */
	public String getEventType() {
		return eventType_;
	}

	/**
	 * Returns the object affected by this change.
	 * 
	 * @return The object affected by this change.
	 */
	public Object getObject() {
		return obj_;
	}

	/**
	 * Sets the object affected by this change.
	 * 
	 * @param obj
	 *            The object affected by this change.
	 */
	public void setObject(Object obj) {
		obj_ = obj;
	}

	/**
	 * Returns a <code>String</code> that represents this
	 * <code>NsChangeEvent</code>.
	 */
	public String toString() {
		// Null fields print as "null".
		return (new StringBuffer("NsChangeEvent: ").append("type=").append(
				eventType_).append(", object=").append(obj_).toString());
	}
}
