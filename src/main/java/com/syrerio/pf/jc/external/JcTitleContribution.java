/*
 * Holds one title string and tells registered listeners when it is replaced. The text is set by
 * the constructor and afterwards only by setText, which swaps the value and then fires an event
 * through a UilSafePropertyChangeSupportForAWT created with this object. Listeners are added to
 * and removed from that same support object. The support object is created in the constructor, so
 * every other method relies on construction having finished. Each method except getText is wrapped
 * in trace entry and exit records, written only when the trace logger is logging and the given
 * level passes isLoggable.
 */
package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pfdk.uil.util.threadsafe.IUilSimplePropertyChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeListener;

public class JcTitleContribution


	implements  IUilSimplePropertyChangeSource

		,IPfConstants
		,IPfRASConstants
{



	private static final String COPYRIGHT =
	"\n" +
	"\n" +
	"Licensed Materials - Property of Example Corp." +
	"\n" +
	"5698-TKS" +
	"\n" +
	"(C) Copyright Example Corp. 2000. All rights reserved." +
	"\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication, or" +
	"\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
	"\n" +
	"\n";


	private static final String RAS_CLASS_NAME = "JcTitleContribution";
	private static final String RAS_CTOR_NAME = "JcTitleContribution()";
	private static final String RAS_CTOR_WITH_ARGS_NAME = "JcTitleContribution(initText)";
	private static final String RAS_SETTEXT = "setText(text)";
	private static final String RAS_ADDPROPERTYCHANGELISTENER = "addPropertyChangeListener(listener)";
	private static final String RAS_REMOVEPROPERTYCHANGELISTENER = "removePropertyChangeListener(listener)";

	/**
	 * The property name carried by every event that setText fires.
	 */
	public static final String PROP_TEXT_CHANGED = "Text changed";
	private static final ILogger TRACELOG = JcServicesLogger.TraceLog;
	private static final ILogger MESSAGELOG = JcServicesLogger.MsgLog;
	private UilSafePropertyChangeSupportForAWT pcs_ = null;
	/**
	 * Stays null when the no-argument constructor is used or initText is null, and getText then
	 * returns null.
	 */
	private String text_ = null;


	public JcTitleContribution()

	{
		// Passing null sends construction through the one constructor that creates the change
		// support, so both constructors end in the same state.
		this( null );
	}


	public JcTitleContribution(
		String initText)
	{
		// isLogging is checked first, so the isLoggable lookup and the entry call are skipped
		// entirely when tracing is off.
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
			TRACELOG.entry( 18560L,
					RAS_CLASS_NAME,
							RAS_CTOR_WITH_ARGS_NAME,
							initText);
		// A null initText just leaves text_ at its null default.
		if (initText != null)
			text_ = initText;

		// Must run before any listener call, because addPropertyChangeListener,
		// removePropertyChangeListener and setText all dereference pcs_ without a null check.
		pcs_ = new UilSafePropertyChangeSupportForAWT(this);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
			TRACELOG.exit( 18688L,
					RAS_CLASS_NAME,
					RAS_CTOR_WITH_ARGS_NAME);
	}


	public void addPropertyChangeListener(
		final PropertyChangeListener listener)
	{
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry( 16512L,
					RAS_CLASS_NAME,
							RAS_ADDPROPERTYCHANGELISTENER,
							listener);

		pcs_.addPropertyChangeListener(listener);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_ADDPROPERTYCHANGELISTENER);
	}


	public String getText()
	{
		return text_;
	}


	public void removePropertyChangeListener(
		final PropertyChangeListener listener)
	{
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry( 16512L,
					RAS_CLASS_NAME,
							RAS_REMOVEPROPERTYCHANGELISTENER,
							listener);

		pcs_.removePropertyChangeListener(listener);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_REMOVEPROPERTYCHANGELISTENER);
	}


	public void setText(
		String text)
	{
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry( 16512L,
					RAS_CLASS_NAME,
							RAS_SETTEXT,
							text);

		// The previous text is kept so it can be passed as the event's old value.
		String oldText = text_;
		text_ = text;

		// The old value is the previous String but the new value is this object, not the new text.
		// A listener reads the new text by calling getText on the new value, and it already sees
		// the new string because text_ was assigned just above.
		pcs_.firePropertyChange(PROP_TEXT_CHANGED, oldText, this);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_SETTEXT);
	}
}
