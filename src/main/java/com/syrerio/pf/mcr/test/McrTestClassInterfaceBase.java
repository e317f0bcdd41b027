package com.syrerio.pf.mcr.test;

/**
 * MC Registry Service Test Interface Base class to validate MC Registry Service
 * running on MC Registry Server.
 */
public interface McrTestClassInterfaceBase 
{
    /**
     * Implicitly public static final. Implementers see it unless they or a subinterface declare
     * their own.
     */
    static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Test method.
     */
    void test();
}
