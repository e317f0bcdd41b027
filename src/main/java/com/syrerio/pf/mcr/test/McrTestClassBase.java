package com.syrerio.pf.mcr.test;

/**
 * MC Registry Service Test Base Class class to validate MC Registry Service
 * running on MC Registry Server.
 */
public class McrTestClassBase 
{
    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    /**
     * MC Registry Service Test Base Class class constructor.
     */
    public McrTestClassBase()
    {
        // Printed before any subclass constructor body, since the implicit super() call runs
        // first.
        System.out.println("McrTestClassBase instantiated");
    }
}
