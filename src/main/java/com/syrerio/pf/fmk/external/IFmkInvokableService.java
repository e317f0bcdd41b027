/*
 * Runs Runnable or IPfInvokable work for a context now, blocking, after a delay or repeatedly; the
 * schedule methods return an IPfCancellable that cancel accepts.
 */
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfCancellable;
import com.syrerio.pf.common.external.IPfInvokable;

/**
 * Invokable service.
 */
public interface IFmkInvokableService 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
 * Of the two blockingExecute forms, only this one returns a value and declares Throwable, so
 * callers must catch or rethrow anything; the Runnable form declares no checked exception.
 */
public Object blockingExecute(IFmkContext ctx, IPfInvokable invokable) throws Throwable;
public void blockingExecute(IFmkContext ctx, Runnable runnable);
public void cancel(IFmkContext ctx, IPfCancellable cancellable);
public void execute(IFmkContext ctx, IPfInvokable invokable);
public void execute(IFmkContext ctx, IPfInvokable invokable, APfResponder r);
public void execute(IFmkContext ctx, Runnable runnable);
public void execute(IFmkContext ctx, Runnable runnable, APfResponder r);
public IPfCancellable schedule(IFmkContext ctx, IPfInvokable invokable, long delay);
public IPfCancellable schedule(IFmkContext ctx, Runnable runnable, long delay);
/**
 * The returned IPfCancellable is the handle to pass to cancel, since the recurring work has no
 * other shown way to be stopped.
 */
public IPfCancellable scheduleRecurring(IFmkContext ctx, IPfInvokable invokable, long delay, boolean startImmediately);
public IPfCancellable scheduleRecurring(IFmkContext ctx, Runnable runnable, long delay, boolean startImmediately);
}
