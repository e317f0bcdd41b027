/*
 * Property that is persisted to the FMK_ENV_PROPS table through the RDB layer. Each constructor
 * passes its arguments to FmkPersistableProperty and then writes trace entry and exit records.
 * registerSchema builds an RdbSchema for this class and table, using the inherited key components
 * as the primary key. Each trace call runs only when the shared trace logger is both enabled and
 * loggable for that call's mask.
 */
package com.syrerio.pf.fmk.properties;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrProperty;

/**
 * FmkEnvironmentProperty
 */
public class FmkEnvironmentProperty extends FmkPersistableProperty implements IRdbPersistable, IPfRASConstants {
	
	/**
	 * Class Copyright
	 */
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Systems\n"+
		"5698-TKS\n"+
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

	private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";
	/**
	 * Used as both the class name and the method name in the constructor trace records.
	 */
	private static final String RAS_CLASS_NAME = "FmkEnvironmentProperty";
	private static final String RAS_METHOD_REGISTER_SCHEMA = "registerSchema";

	public FmkEnvironmentProperty() {
		super();
		// The entry record is written only after super() has returned, so work done by the
		// superclass constructor happens before any trace appears; the cast requires
		// FmkPropertyLoggers.Trace to implement IGate.
		if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
			FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME);
		}
		
		if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
			FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
		}
		
	}

	public FmkEnvironmentProperty(String objectName, McrProperty property) {
		super(objectName,property);
		if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
			// This entry record also carries objectName and property as its arguments.
			FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME,objectName,property);
		}
		
		if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
			FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
		}
		
	}

	public FmkEnvironmentProperty(String objectName, String value) {
		super(objectName,value);
		if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
			// Here the entry record carries objectName and the string value.
			FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME,objectName,value);
		}
		
		if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
			FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
		}
		
	}

	/**
	 * Registers the schema mapping this class to the FMK_ENV_PROPS table.
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException {
		if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
			FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_SCHEMA);
		}
		
	    // The schema is keyed by this class's fully qualified name, so that string must be updated
	    // if the class is moved or renamed. getKeyComponents is inherited from
	    // FmkPersistableProperty.
	    RdbSchema schema = new RdbSchema(db, "com.syrerio.pf.fmk.properties.FmkEnvironmentProperty", "FMK_ENV_PROPS");
	    schema.addPrimaryKey(this.getKeyComponents());
	    schema.buildMapping();
	    
	    // Any RdbErrorException thrown while building the schema propagates to the caller, and in
	    // that case this exit record is not written.
	    if (((IGate) FmkPropertyLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
			FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_SCHEMA);
		}
		
	}
}
