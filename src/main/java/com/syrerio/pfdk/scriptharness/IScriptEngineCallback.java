/*
 * Host callback a script engine uses to reach Java objects. Besides object creation, it gives
 * member access by numeric dispatch id: getDispId turns a name on an object into an id, which the
 * method-return-type, invoke, field-type, get-field and put-field calls then take. It also looks
 * up error and message text.
 */
package com.syrerio.pfdk.scriptharness;

public interface IScriptEngineCallback extends IScriptObjectFactory 
{
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
									"Example Presentation Services\n" +
									"Release 2.2\n" +
									"(C) Copyright Example Corp. 2001. All rights reserved." +
									"\n\nUS Government Users Restricted Rights - Use, duplication, or" +
									"\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
									"\n\n";

	
	public int getDispId(Object obj_,
                             String name_);

	public Class getMethodReturnType
	( Object obj_, 
          int dispId_, 
          Class[] parms_) throws ScriptExecutionException;

	public Object invokeMethod
		(
		Object obj_,
		int dispId_,
		Object[] parms_) throws ScriptExecutionException;
	
	public Class getFieldType(Object obj_, int dispId_);

	public Object getField(Object obj_, int dispId_);

	/**
	 * Reports its outcome as an int status, whereas invokeMethod declares
	 * ScriptExecutionException.
	 */
	public int putField(Object obj_,
                            int dispId_,
                            Object value_);

	public String getMessageForError(int errorCode_);

	public String getMessageForKey(String key_);
    public String getMessageForKey(String key_, Object[] args_);

}
