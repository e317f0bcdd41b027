/*
 * Offers a fixed endpoint list and a reboot check. getEndpointList builds a new five-name array on
 * each call. reboot does no work beyond checking its argument.
 */
package com.syrerio.pf.wc.samples.fu.chat;

public class ChatModel 
{
	private static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
		+"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication, or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


    public String[] getEndpointList()
	{
        String[] eplist = { "jdoe"
                                    ,"asmith"
                                    ,"bnguyen"
                                    ,"cwong"
                                    ,"dlee" };
        
		return eplist;
	}
	
    public boolean reboot(String client)
	{
		boolean status = true;
		// For example, null or "  " gives false, and "x" gives true.
		if(client == null || client.trim().equals(""))
		{
			status = false;
		}
		return status;
	}	
}
