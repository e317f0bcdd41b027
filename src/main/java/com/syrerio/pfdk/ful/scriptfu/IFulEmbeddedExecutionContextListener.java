package com.syrerio.pfdk.ful.scriptfu;

/****************************************************************************/
/**
 * {@link IFulEmbeddedExecutionContextListener} is an interface which provides
 * callbacks for people who wish to be notified of completion events with
 * embedded FUI contexts.
 */
public interface IFulEmbeddedExecutionContextListener
{
    /**
     * Interface fields are implicitly public, static and final, so this string is a constant
     * shared by every implementing class; the only callback, notifyEmbeddedClosed, takes no
     * arguments.
     */
    public static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Examplesoft\n" + 
        "Examplesoft Presentation Services\n" + 
        "Release 2.2\n" + 
        "(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\n" + 
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
    
    /**************************************************************************/
    /**
     * This callback is used to notify someone that the embedded UI context
     * which was being executed before has been closed.
     */
    public void notifyEmbeddedClosed();
}
