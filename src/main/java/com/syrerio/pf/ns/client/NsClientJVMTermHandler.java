/*
 * Runs when the server side disconnects from a client JVM, telling that JVM's proxy listener that
 * the server is down. The constructor stores the NsClientJVM. run then looks up the listener
 * through the client, which takes it from its NsClientJVMKey, and calls serverDown on it. Any
 * failure in that lookup or call is logged as message FWP1071 and does not propagate out of run,
 * so the thread executing this Runnable carries on normally.
 */
package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.IPfServerDown;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.external.NsException;

/**
 * This Runnable is executed when the ServerService disconnects 
 * from an NsClientJVM.
 *
 */
public final class NsClientJVMTermHandler
implements Runnable, INsInternalConstants, IPfRASConstants
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsClientJVMTermHandler";
    
    private NsClientJVM client_ = null;

    private static final String RUN = "run";
    
	public NsClientJVMTermHandler(NsClientJVM client_)
	{
        boolean logging = ((IGate) NsClientRAS.Tracer).isLogging();
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18560L))
        {
            NsClientRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                "NsClientJVMTermHandler",
				client_);
        }
		
        // The client is asserted non-null because run calls getProxyListener on it without
        // checking.
        PfAssert.notNull(client_);
        this.client_ = client_;
		
        if (logging &&
            PfisLoggable.isLoggable(
				NsClientRAS.Tracer,
				18688L))
			{
				NsClientRAS.Tracer.exit(
					18688L,
					CLASS_NAME,
					"NsClientJVMTermHandler");
			}
    }

	public void run()
	{
        boolean logging = ((IGate) NsClientRAS.Tracer).isLogging();
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                16512L))
        {
            NsClientRAS.Tracer.entry(
                16512L,
                CLASS_NAME,
                RUN);
        }
		
        try
        {
			IPfServerDown proxyListener = client_.getProxyListener();
			// Skips the notification when the client has no listener.
			if (proxyListener != null)
				proxyListener.serverDown();
        }
        catch (Throwable t)
        {
            // Logs the client through its toString, which is its host name or the name it was
            // given, together with the throwable raised by the lookup or by serverDown.
            NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, RUN, "FWP1071", "com.syrerio.pf.ns.nls.NsMessageResources", client_, t);
            new NsException("FWP1071", t);
        }
		
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                16640L))
        {
            NsClientRAS.Tracer.exit(
                16640L,
                CLASS_NAME,
                RUN);
        }
    }
}
