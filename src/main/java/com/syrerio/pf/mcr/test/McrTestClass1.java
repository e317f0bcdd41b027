package com.syrerio.pf.mcr.test;

/**
 * MC Registry Service Test Class 1 class to validate MC Registry Service
 * running on MC Registry Server.
 */
public class McrTestClass1 extends McrTestClassBase implements McrTestClassInterface
{
    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";    

    /**
     * MC Registry Service Test Class 1 class constructor.
     */
    public McrTestClass1()
    {
        // Prints after the McrTestClassBase message, because the base constructor runs first.
        System.out.println("McrTestClass1 instantiated");
    }

    /**
     * Test method.
     */
    public void test()
    {
        // Implements test() from McrTestClassInterfaceBase.
        System.out.println("This is a test");
    }
    
    /**
     * Test1 method.
     */
    public void test1()
    {
        // Implements test1() from McrTestClassInterface.
        System.out.println("This is a test1");
    }
}
