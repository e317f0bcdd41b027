package com.syrerio.pf.mcr.test;

/**
 * MC Registry Service Test Interface class to validate MC Registry Service
 * running on MC Registry Server.
 */
public interface McrTestClassInterface extends McrTestClassInterfaceBase 
{
    /**
     * Interface fields are implicitly public static final. This one hides the same-named field of
     * McrTestClassInterfaceBase.
     */
    static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Test1 method.
     */
    void test1();
}
