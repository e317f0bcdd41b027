/*
 * Extends the message service with dialog operations. Their overloads differ only in which
 * optional inputs they take: a parent Window, a modal flag, and either one substitution argument
 * or an array of them. showDecisionMessage shows a message with buttons described by
 * FmkMessageServiceButtonInfo and returns a String. The showMessage and showPreFormattedMessage
 * overloads return nothing.
 */
package com.syrerio.pf.fmk.services;

public interface IFmkInternalMessageService
		extends com.syrerio.pf.fmk.external.IFmkMessageService {
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
			+ "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * aResourceKeyOrPreFormattedString is passed on as given, and overloads without a Window
	 * parameter give the implementation no parent window.
	 */
	String showDecisionMessage(
			final java.lang.String aConvenienceKey,
			final java.lang.String aResourceKeyOrPreFormattedString,
			final com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo[] anArrayOfButtonsAndActions);

	String showDecisionMessage(
			final java.lang.String aConvenienceKey,
			final java.lang.String aResourceKeyOrPreFormattedString,
			final com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo[] anArrayOfButtonsAndActions,
			final java.awt.Window aWindow);

	/**
	 * Java picks between the single Object and Object[] variants at compile time, so an array held
	 * in an Object variable reaches the single-argument overload.
	 */
	String showDecisionMessage(
			final java.lang.String aConvenienceKey,
			final java.lang.String aResourceKeyOrPreFormattedString,
			final com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo[] anArrayOfButtonsAndActions,
			final java.awt.Window aWindow,
			final java.lang.Object anArgument);

	String showDecisionMessage(
			final java.lang.String aConvenienceKey,
			final java.lang.String aResourceKeyOrPreFormattedString,
			final com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo[] anArrayOfButtonsAndActions,
			final java.awt.Window aWindow,
			final java.lang.Object[] anArrayOfArguments);

	String showDecisionMessage(
			final java.lang.String aConvenienceKey,
			final java.lang.String aResourceKeyOrPreFormattedString,
			final com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo[] anArrayOfButtonsAndActions,
			final java.lang.Object anArgument);

	String showDecisionMessage(
			final java.lang.String aConvenienceKey,
			final java.lang.String aResourceKeyOrPreFormattedString,
			final com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo[] anArrayOfButtonsAndActions,
			final java.lang.Object[] anArrayOfArguments);

	void showMessage(
			final java.lang.String aTitle,
			final java.lang.String aMessage,
			final java.awt.Window aWindow,
			final boolean aShowAsModal);

	/**
	 * Takes a resource key rather than a message text, together with the argument or arguments
	 * that go with it.
	 */
	void showMessage(final java.lang.String aTitle,
			final java.lang.String aResourceKey,
			final java.awt.Window aWindow, final boolean aShowAsModal,
			final java.lang.Object anArgument);

	void showMessage(final java.lang.String aTitle,
			final java.lang.String aResourceKey,
			final java.awt.Window aWindow, final boolean aShowAsModal,
			final java.lang.Object[] anArrayOfArguments);

	void showMessage(final java.lang.String aTitle,
			final java.lang.String aMessage, final boolean aShowAsModal);

	void showMessage(final java.lang.String aTitle,
			final java.lang.String aResourceKey, final boolean aShowAsModal,
			final java.lang.Object anArgument);

	void showMessage(final java.lang.String aTitle,
			final java.lang.String aResourceKey, final boolean aShowAsModal,
			final java.lang.Object[] anArrayOfArguments);

	/**
	 * showPreFormattedMessage takes no message text at all, only a title, an optional Window and
	 * the modal flag.
	 */
	void showPreFormattedMessage(final java.lang.String aTitle,
			final java.awt.Window aWindow, final boolean aShowAsModal);

	void showPreFormattedMessage(final java.lang.String aTitle,
			final boolean aShowAsModal);

	}
