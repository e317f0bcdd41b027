/*
 * Holds the licence notice text that classes in this package keep in a private constant.
 */
package com.syrerio.twh.rpi;

public final class Copyright
{
	static private final String sClassRevision =
		"$Revision: @(#) 81 1.1 src/com/syrerio/twh/rpi/Copyright.java, twh_rpi, twh_1.1_ode 02/02/14 10:56:55 $";
	/**
	 * All pieces are literals, so the joined text is a compile-time constant with blank lines
	 * around it.
	 */
	public static final String IBM_COPYRIGHT_2002 =
		"\n" + "\n" + "Licensed Materials - Property of IBM\n" + 
	"Tivoli Enterprise Data Warehouse, v " + "1.1.0" + 
	"\n(C) Co" + "pyright IBM Corp. 2002.  All Rights Reserved." + 
	"\n" + "\n" + "US Government Users Restricted Rights - " + 
	"Use, duplication or" + "\ndisclosure restricted by GSA" + 
	" ADP Schedule Contract with" + "\nIBM Corp." + "\n\n";
}
