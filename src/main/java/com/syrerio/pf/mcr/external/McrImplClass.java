package com.syrerio.pf.mcr.external;

/**
 * This type wraps the implementation class for a Management Component.
 * <p>
 *
 */
public final class McrImplClass extends McrURL {

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

    /**
     * Construct from path.
     * @param path Path to this object.
     */
    public McrImplClass(String path) {
        super(path);
    }

    /**
     * Get the class name.
     * <p>
     * The name of the class is formed from the path.
     */
    public String getClassName() {
        // Remove the extension and convert '/' to '.'.
        int start = getURL().lastIndexOf(".");
        // The path must contain a '.'. With none, lastIndexOf gives -1 and substring throws. Only
        // the last extension is cut: "com/x/Foo.class" becomes "com.x.Foo".
        return getURL().substring(0, start).replace('/', '.');
    }
}
