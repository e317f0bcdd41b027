package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrImplClass;

import java.io.Serializable;

/**
 * Contains either a String or the information needed to reference an
 * internationalized String, which can be displayed to a user.
 * <p>
 * The text is resolved through the calling context.
 * 
 * 
 **/

public class NsDisplayableText implements IPfRASConstants, Serializable {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Inc.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"
			+ "\n";

	private static final String CLASS_NAME = "NsDisplayableText";

	/**
	 * <code>resourceBundleURL_</code> is the URL for the resource bundle
	 * (properties file) that contains the data for
	 * <code>resourceName_</code>
	 */
	private String resourceBundleURL_ = null;

	/**
	 * <code>resourceName_</code> is the property name for the internationalized
	 * String that may be displayed.
	 */
	private String resourceName_ = null;

	/**
	 * <code>stringData_</code> is the default String when the bundle
	 * information, above, is not present.
	 */
	private String stringData_ = null;

	/**
	 * Constructs an NsDisplayableText from the specified information, using
	 * the class name of the specified <code>McrImplClass</code> as the
	 * resource bundle URL.
	 */
	public NsDisplayableText(McrImplClass mic, String resourceName,
			String stringData) {

		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						18560L))) {
			NsExternalRAS.Tracer.entry(18560L, CLASS_NAME, "NsDisplayableText", new Object[] {
				mic, resourceName, stringData });
		}

		// A null McrImplClass leaves the bundle URL null. The object then acts as plain text, and
		// resourceName only affects equals and hashCode.
		if (mic != null) {
			this.resourceBundleURL_ = mic.getClassName();
		}

		this.resourceName_ = resourceName;
		this.stringData_ = stringData;

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						18688L))) {
			NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, "NsDisplayableText");
		}
	}

	/**
	 * Constructs an NsDisplayableText from the specified string.
	 */
	public NsDisplayableText(String stringData) {

		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						18560L))) {
			NsExternalRAS.Tracer.entry(18560L, CLASS_NAME, "NsDisplayableText",
					stringData);
		}

		this.stringData_ = stringData;

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						18688L))) {
			NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, "NsDisplayableText");
		}
	}

	/**
	 * Constructs an NsDisplayableText from the specified information.
	 */
	public NsDisplayableText(String bundleURL, String resourceName,
			String stringData) {

		boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						18560L))) {
			NsExternalRAS.Tracer.entry(18560L, CLASS_NAME, "NsDisplayableText", new Object[] {
				bundleURL, resourceName, stringData });
		}

		this.resourceBundleURL_ = bundleURL;
		this.resourceName_ = resourceName;
		this.stringData_ = stringData;

		if ((tracing)
				&& (PfisLoggable.isLoggable(NsExternalRAS.Tracer,
						18688L))) {
			NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, "NsDisplayableText");
		}
	}

	/**
	 * Answers whether or not this object is equal to the specified object.
	 */
	public boolean equals(Object object) {
		boolean result = false;
		if (object != null && object instanceof NsDisplayableText) {
			NsDisplayableText entry = (NsDisplayableText) object;
			String bURL = this.resourceBundleURL_;
			String oBURL = entry.resourceBundleURL_;
			String rName = this.resourceName_;
			String oRName = entry.resourceName_;
			String str = this.stringData_;
			String oStr = entry.stringData_;
			// Each of the three fields is compared null-safely; two nulls count as equal.
			result = (bURL != null) ? bURL.equals(oBURL) : oBURL == null;
			result = result
					&& ((rName != null) ? rName.equals(oRName)
							: oRName == null);
			result = result && ((str != null) ? str.equals(oStr) : oStr == null);
		}
		return result;
	}

	/**
	 * Returns the value of <code>stringData_</code> if this object is
	 * bound to a resource; otherwise, returns <code>null</code>.
	 */
	public String getDefaultText() {
		// Exactly one of getDefaultText and getWrappedText returns stringData_, depending on
		// whether a bundle URL is set.
		if (resourceBundleURL_ != null)
			return stringData_;
		return null;
	}

	/**
	 * Returns the value of <code>resourceBundleURL_</code>.
	 */
	public String getResourceBundleURL() {
		return resourceBundleURL_;
	}

	/**
	 * Returns the value of <code>resourceName_</code>.
	 */
	public String getResourceName() {
		return resourceName_;
	}

	/**
	 * Returns the value of <code>stringData_</code> if this object is not
	 * bound to a resource; otherwise, returns <code>null</code>.
	 */
	public String getWrappedText() {
		if (resourceBundleURL_ == null)
			return stringData_;
		return null;
	}

	/**
	 * Provides a hash code for this <code>NsDisplayableText</code>.
	 */
	public int hashCode() {
		// The hash ORs the same three fields that equals compares, so equal objects get equal
		// hashes.
		int hash = 0;
		if (null != resourceBundleURL_)
			hash |= resourceBundleURL_.hashCode();
		if (null != resourceName_)
			hash |= resourceName_.hashCode();
		if (null != stringData_)
			hash |= stringData_.hashCode();
		return hash;
	}

	/**
	 * Answers whether or not this object is bound to a resource.
	 */
	public boolean isBundleBased() {
		return resourceBundleURL_ != null;
	}

	/**
	 * Resolves this display specification to its String form.
	 * <p>
	 * Internationalization is aided by using the specified calling context.
	 */
	public String resolveText(IFmkContext ctx) {
		// Presume that resolution is not possible.
		String text = null;
		// Without a bundle URL or a context, lookup is skipped and the fallback below applies. The
		// service class is resolved once and cached in intlServiceClass.
		if (resourceBundleURL_ != null && ctx != null) {
			// Resolution may be possible so ask the internationalization
			// service for the text.
			text = ((IFmkIntlService) 
						ctx.getService((intlServiceClass != null)
									   ? intlServiceClass
									   : (intlServiceClass = classForName("com.syrerio.pf.fmk.external.IFmkIntlService")))).getString(
							ctx, resourceBundleURL_, resourceName_);
			// If the text is the same as the key, we couldn't resolve it.
			if (text != null && text.equals(resourceName_)) {
				// A service that returns the key itself is treated as unresolved. For example, if
				// the key "title" comes back as "title", stringData_ is used instead.
				text = null;
			}
		}
		if (text == null) {
			// Either text resolution wasn't possible or the probe failed.
			// In this case, just use the string, if any. If no string,
			// return "" rather than null.
			text = (stringData_ != null) ? stringData_ : "";
		}
		return text;
	}

	/**
	 * Provides a human-readable text representation of this object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// String.valueOf renders null fields as "null" inside the brackets.
		sb.append("string=[").append(String.valueOf(stringData_));
		sb.append("] bundleURL=[").append(String.valueOf(resourceBundleURL_));
		sb.append("] bundleKey=[").append(String.valueOf(resourceName_));
		sb.append("]");
		return sb.toString();
	}
	
	// cached class of the internationalization service
	static Class intlServiceClass;
	
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			// Turns the checked exception into an Error, so callers need no try/catch and a
			// missing class propagates unchecked.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}
