/*
 * Static helpers that treat a Vector as a row of numbered slots: reads give null instead of
 * failing on a null vector or bad index, and writes build a vector of the requested size when
 * given null. store and recall use slot 0 of a one-slot vector.
 */
package com.syrerio.pf.mcr.db;

import java.util.Vector;

/**
	This class is simply a collection of methods which can be used to
	access data stored in a vector.
 */

public class McrDbAggregate
{
	private static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of Acme Ltd\n5698-TKS\n(C) Copyright Acme Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	public static Object get(Vector aVector,int aIndex)
	{
		Object rc = null;
		try
		{
			// A missing vector or out-of-range index leaves rc null, the same result as a slot
			// that holds null.
			rc = aVector.get(aIndex);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
		}
		catch (NullPointerException e)
		{
		}
		return rc;
	}

	public static Object recall(Vector aVector)
	{
		return get(aVector,0);
	}

	public static Vector set(Vector aVector,int aIndex,Object aObject,int aSize)
	{
		if (aVector == null)
		{
			aVector = new Vector(aSize);
			// The constructor only reserves capacity, leaving size 0, so without setSize the set
			// below would throw for any index.
			aVector.setSize(aSize);
		}
		// An existing vector is not grown, so an index at or past its size throws here.
		aVector.set(aIndex,aObject);
		return aVector;
	}

	public static Vector store(Vector aVector,Object aObject)
	{
		return set(aVector,0,aObject,1);
	}
}
