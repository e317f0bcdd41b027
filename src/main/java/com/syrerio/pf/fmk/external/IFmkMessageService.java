/*
 * Shows message dialogs for a context; overloads differ by an optional owner Window, format
 * arguments given as one Object or as an Object[], and, for decision messages, an
 * FmkMessageServiceButtonInfo array.
 */
package com.syrerio.pf.fmk.external;

import java.awt.Window;

/**
 * Service that allows the caller to show simple and decision message dialogs to the user,
 * modally or modelessly, with custom buttons.
 */
public interface IFmkMessageService 
	{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
 * Decision messages return a String, whereas showMessage and showPreFormattedMessage return void.
 */
public String showDecisionMessage(IFmkContext ctx, String title, String message, FmkMessageServiceButtonInfo[] buttons);
public String showDecisionMessage(IFmkContext ctx, String title, String message, FmkMessageServiceButtonInfo[] buttons, Window owner);
/**
 * Overloads are picked at compile time by static type: a Window as fifth argument selects the
 * owner form, not this one, an Object[] variable selects the Object[] form, and a bare null fifth
 * argument matches both Window and Object[] and fails to compile as ambiguous, so it must be cast.
 */
public String showDecisionMessage(IFmkContext ctx, String title, String message, FmkMessageServiceButtonInfo[] buttons, Object formatArgs);
public String showDecisionMessage(IFmkContext ctx, String title, String message, FmkMessageServiceButtonInfo[] buttons, Window owner, Object formatArgs);
public String showDecisionMessage(IFmkContext ctx, String title, String message, FmkMessageServiceButtonInfo[] buttons, Object[] formatArgs);
public String showDecisionMessage(IFmkContext ctx, String title, String message, FmkMessageServiceButtonInfo[] buttons, Window owner, Object[] formatArgs);
public void showMessage(IFmkContext ctx, String title, String message, boolean modal);
public void showMessage(IFmkContext ctx, String title, String message, Window owner, boolean modal);
public void showMessage(IFmkContext ctx, String title, String message, boolean modal, Object formatArgs);
public void showMessage(IFmkContext ctx, String title, String message, Window owner, boolean modal, Object formatArgs);
public void showMessage(IFmkContext ctx, String title, String message, boolean modal, Object[] formatArgs);
public void showMessage(IFmkContext ctx, String title, String message, Window owner, boolean modal, Object[] formatArgs);
public void showPreFormattedMessage(IFmkContext ctx, String message, boolean modal);
public void showPreFormattedMessage(IFmkContext ctx, String message, Window owner, boolean modal);
}
