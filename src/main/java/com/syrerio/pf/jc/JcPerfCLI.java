/*
 * Adds no commands or behaviour of its own: it takes everything from PsPerfCLI and marks itself as
 * an ICliBundle. Being final, it cannot be subclassed further.
 */
package com.syrerio.pf.jc;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.pf.common.perf.PsPerfCLI;

/**
 * CLI bundle for the JC performance commands, inherited from
 * <code>PsPerfCLI</code>.
 */
public final class JcPerfCLI extends PsPerfCLI implements ICliBundle {

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Northwind Labs\n5698-TKS\n(C) Copyright Northwind Labs 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Labs\n\n";

}
