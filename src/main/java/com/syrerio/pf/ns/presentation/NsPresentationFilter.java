/*
 * Decides whether a presentation object should be shown by comparing a fixed pattern with the
 * object's resolved display name. The pattern is given once to the constructor and must not be
 * null. filter accepts every object when the pattern is "*", and otherwise accepts an object whose
 * DisplayName text contains the pattern. When the package tracer is logging, both methods trace
 * their entry and exit.
 */
package com.syrerio.pf.ns.presentation;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsDisplayableText;

/**
 * Implements filter function.
 */
public class NsPresentationFilter implements IPfRASConstants
{
private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5698-TKS\n(C) Copyright Northwind Systems 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
private static final String CLASS_NAME = "NsPresentationFilter";
/**
 * The pattern is set once in the constructor and is non-null after it.
 */
String filter_ = null;
private static final String FILTER = "filter";



/**
 * Construct a filter.
 * @param filter A simple string to look for among the display names
 * (NsDisplayableText attribute) of PO's.
 */
public NsPresentationFilter(String filter)
{
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer,
                                             18560L))
        NsPresentationRAS.Tracer.entry(18560L,
                                    CLASS_NAME,
                                    "NsPresentationFilter");

	// A null pattern is rejected here, so filter can call filter_.equals without a null check.
	PfAssert.notNull(filter);
	this.filter_ = filter;

    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer,
                                             18688L))
        NsPresentationRAS.Tracer.exit(18688L,
                                    CLASS_NAME,
                                    "NsPresentationFilter");
}
/**
 * Determine whether the supplied po matches this filter.
 * @param po A PO to apply the filter.
 * @returns TRUE if the filter matches the PO. FALSE otherwise
 */
protected boolean filter(INsPresentationObject po)
{
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer,
                                             16512L))
        NsPresentationRAS.Tracer.entry(16512L,
                                    CLASS_NAME,
                                    FILTER);
    boolean accepted = false;
		// "*" is compared literally and matches any PO without reading its display name. No other
		// wildcard syntax exists: a pattern such as "a*" is searched for as the plain text "a*".
		if (filter_.equals("*")) {
			accepted = true;
		}
		else {
			IFmkIntlService fis = (IFmkIntlService)NsService.getFmkContext().getService(
				IFmkIntlService.class);
														   
			// The PO's "DisplayName" attribute is cast to NsDisplayableText and then resolved
			// against the framework context to get plain text.
			NsDisplayableText dt  = (NsDisplayableText)po.getAttributeValue(NsService.getFmkContext(),
			                                                                "DisplayName");

			String dtext = dt.resolveText(NsService.getFmkContext());
			// The match is a case-sensitive substring test. For example, the pattern "rout"
			// accepts "router-1" but rejects "Router-1".
			if (-1 != dtext.indexOf(filter_))
			{
				accepted = true;
			}
		}
    if (isTracing 
        && PfisLoggable.isLoggable(NsPresentationRAS.Tracer,
                                   16640L))
	    NsPresentationRAS.Tracer.exit(16640L,
				                    CLASS_NAME,
				                    FILTER,
				                    accepted);

	return accepted;
}
/**
 * This gives "PF: " followed by the pattern, for example "PF: rout".
 */
public String toString()
{
	return new StringBuffer("PF: ").append(filter_).toString();
}
}
