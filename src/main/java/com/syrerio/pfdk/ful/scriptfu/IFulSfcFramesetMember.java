package com.syrerio.pfdk.ful.scriptfu;

/**
 * This interface defines those methods that must be implemented by any
 * component that is designated as a member of a SFC frameset component.
 */

public interface IFulSfcFramesetMember
{
	/**
	 * Retrieve the name of the frame. This is the same name that is used
	 * within HTML to designate the frame. Frame names must be unique within
	 * a SFC GUI and cannot contain any imbedded whitespace.
	 */
	public String getName();

	/** 
	 * Currently-supported COPYRIGHT.
	 */
	public static final String COPYRIGHT=
	"\n" +
	"\n" +
	"Licensed Materials - Property of IBM" + "\n" +
	"Tivoli Presentation Services"          + "\n" +
	"Release 2.2"                           + "\n" +
	"(C) Copyright IBM Corp. 2001. All rights reserved."  + "\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication, or"  + "\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" +
	"\n";
}
