package com.syrerio.pf.fmk.external;

 //************************************************
 // Class: FmkWorkStateMementoSerializationException  *
 //************************************************
/** *This exception indicates that the work state of an FU implementation or FU GUI could not be
   * serialized into a memento.
*/
public class FmkWorkStateMementoSerializationException extends Exception {

/** *Constructor
   *@param component the component prefix of the failing part, e.g. "FWP".
   *@param displayName the display name of the FU GUI whose state was being saved.
   *@param objectName the (localized) name of the object that failed to serialize.
*/
	public FmkWorkStateMementoSerializationException ( String component, String displayName, String objectName ) {
		this (component, displayName, objectName, null);
  	}

/** *Constructor
   *@param component the component prefix of the failing part, e.g. "FWP".
   *@param displayName the display name of the FU GUI whose state was being saved.
   *@param objectName the (localized) name of the object that failed to serialize.
   *@param traceText the supplemental (not translated) message text.
*/
	public FmkWorkStateMementoSerializationException ( String component, String displayName, String objectName, String traceText ) {
		super (component + ": " + displayName + " (" + objectName + ")" + (traceText == null ? "" : ": " + traceText));
  	}
}
