/*
 * Carries a resource bundle name, a message key, substitution data, an optional nested throwable
 * and the HTTP session the error belongs to. Every constructor ends in the five-argument one,
 * which stores these fields and then calls logString. logString snapshots the exception's own
 * stack trace as text, resolves the message, adds any nested exception's details and writes the
 * result to WC_LOGGER. Logging therefore happens once for each instance, when it is built, whether
 * or not it is ever thrown. The no-argument printStackTrace prints the stored snapshot rather than
 * a fresh trace.
 */
package com.syrerio.pf.wc.util;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.wc.IWcInternalConstants;
import com.syrerio.pf.wc.WcInternalServerException;
import com.syrerio.pf.wc.external.WcRASUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.servlet.http.HttpSession;

public class WcException extends Exception implements IPfRASConstants, IWcInternalConstants
{
	/**
	 * Class name passed to the entry and exit trace calls.
	 */
	private static final String CLASS_NAME = "WcException";
	/**
	 * Package prefix: only bundle names starting with it are looked up through FmkIntlService.
	 */
	private static final String WC_PATH = "com.syrerio.pf.wc";

	protected String bundle_ = null;
	protected String key_ = null;
	/**
	 * Filled once by logString during construction and printed by the no-argument printStackTrace.
	 */
	protected String myStackTrace_ = null;
	protected Object[] data_ = null;
	private Throwable originalException_ = null;
	protected HttpSession httpSession_ = null;

	public WcException(HttpSession session)
	{
		// Uses the default WC message bundle with the fixed key "FWP2003" and no data or cause.
		this(session, "com.syrerio.pf.wc.nls.WcMessageResources", "FWP2003", null, null);
	}

	public WcException(HttpSession session, String bundleKey)
	{
		this(session, "com.syrerio.pf.wc.nls.WcMessageResources", bundleKey, null, null);
	}

	public WcException(HttpSession session, String bundleName, String bundleKey)
	{
		this(session, bundleName, bundleKey, null, null);
	}

	public WcException(HttpSession session, String bundleName, String bundleKey, Throwable originalThrowable)
	{
		this(session, bundleName, bundleKey, null, originalThrowable);
	}

	public WcException(HttpSession session, String bundleName, String bundleKey, Object[] data)
	{
		this(session, bundleName, bundleKey, data, null);
	}

	public WcException(HttpSession session, String bundleName, String bundleKey, Object[] data, Throwable originalThrowable)
	{
		final String METHOD_NAME = "WcException";

		// Entry is traced only when WC_LOGGER is logging and the external logger accepts level
		// 19072.
		if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_EXTERNAL_LOGGER, 19072L))
		{
			WcRASUtil.entry(WC_LOGGER, session, 19072L, CLASS_NAME, METHOD_NAME);
		}
		// All fields must be assigned before logString runs, because it reads every one of them.
		this.httpSession_ = session;
		this.bundle_ = bundleName;
		this.key_ = bundleKey;
		this.data_ = data;
		this.originalException_ = originalThrowable;
		logString();

		if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_EXTERNAL_LOGGER, 19200L))
		{
			WcRASUtil.exit(WC_LOGGER, session, 19200L, CLASS_NAME, METHOD_NAME);
		}
	}

	public WcException(HttpSession session, String bundleKey, Throwable originalThrowable)
	{
		this(session, "com.syrerio.pf.wc.nls.WcMessageResources", bundleKey, null, originalThrowable);
	}

	public WcException(HttpSession session, String bundleKey, Object[] data)
	{
		this(session, "com.syrerio.pf.wc.nls.WcMessageResources", bundleKey, data, null);
	}

	public WcException(HttpSession session, String bundleKey, Object[] data, Throwable originalThrowable)
	{
		this(session, "com.syrerio.pf.wc.nls.WcMessageResources", bundleKey, data, originalThrowable);
	}

	public String getBundle()
	{
		return this.bundle_;
	}

	public String getKey()
	{
		return this.key_;
	}

	public Throwable getNestedException()
	{
		return this.originalException_;
	}

	private void logString()
	{
		final String METHOD_NAME = "logString";

		if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_EXTERNAL_LOGGER, 8320L))
		{
			WcRASUtil.entry(WC_LOGGER, this.httpSession_, 8320L, CLASS_NAME, METHOD_NAME);
		}

		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(byteStream, true);
		// This resolves to Throwable.printStackTrace(PrintWriter), not the no-argument override
		// below, so the real trace is captured; the writer's autoflush on println pushes the text
		// into byteStream before it is read.
		this.printStackTrace(writer);
		this.myStackTrace_ = byteStream.toString();

		String msgText = null;

		// Only bundles under com.syrerio.pf.wc are looked up; others fall through to the raw
		// bundle-and-key text. A null bundle name throws NullPointerException here.
		if (this.bundle_.startsWith(WC_PATH))
		{
			msgText = FmkIntlService.getString(this.bundle_, this.key_, this.data_);
		}
		// A null result comes from a bundle outside WC_PATH or from a lookup that found nothing.
		// The raw pair is then used, for example bundle "a.B" and key "K" give "\n   resource
		// bundle: a.B\n   key: K".
		if (msgText == null)
		{
			msgText = new StringBuffer("\n   resource bundle: ").append(this.bundle_).append("\n   key: ").append(key_).toString();
		}

		String exceptionText = new StringBuffer("\n   Message: ").append(msgText).append("\n   Stack trace: \n").append(this.myStackTrace_).toString();

		if (this.originalException_ != null)
		{
			if (this.originalException_ instanceof WcInternalServerException)
			{
				// The reason code of a WcInternalServerException cause is appended before that
				// cause's own stack trace.
				exceptionText = new StringBuffer(String.valueOf(exceptionText)).append("\nWcInternalServerException Reason Code: ").append(((WcInternalServerException) this.originalException_).getReasonCode()).append("\n").toString();
			}
			byteStream = new ByteArrayOutputStream();
			this.originalException_.printStackTrace(new PrintStream(byteStream));
			exceptionText = new StringBuffer(String.valueOf(exceptionText)).append("\n\nOriginal stack trace:\n").append(byteStream.toString()).toString();
		}
		// The exception object is logged first, then the assembled text at level 512, always and
		// not gated on isLoggable.
		WcRASUtil.exception(WC_LOGGER, this.httpSession_, this, METHOD_NAME, this);
		WcRASUtil.text(WC_LOGGER, this.httpSession_, 512L, this, METHOD_NAME, exceptionText);

		if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_EXTERNAL_LOGGER, 8448L))
		{
			WcRASUtil.exit(WC_LOGGER, this.httpSession_, 8448L, CLASS_NAME, METHOD_NAME);
		}
	}

	public void printStackTrace()
	{
		// Prints only this exception's captured trace; the message and the nested trace go only to
		// the log.
		System.err.println(this.myStackTrace_);
	}
}
