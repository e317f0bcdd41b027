package com.syrerio.pf.mcr.external;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This type wraps the definition information for a Functional Unit
 * that is activity based.
 * <p>
 * 
 */
public final class McrFUImplDefinition extends McrComponent {
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

     /**
     * FUDriverClass.
     * <p>
     * This field may be <tt>null</tt>.
     */
    private McrImplClass fuDriverClass_;

    /**
     * Class implementing this component.
     */
    private McrImplClass implClass_;
    
    /**
     * Whether the FU runs within a daemon.
     */
    private boolean daemon_;
    
    /**
     * Time interval after which the FU can be deallocated.
     */
    private float inactivityTimeOut_;

    /**
     * Default constructor.
     * 
     * @param id ID of this component.
     * @param implClass FU implementation class.
     * @param fuDriverClass Driver implementation class.
     */
    public McrFUImplDefinition(
        McrID id,
        McrImplClass implClass,
        McrImplClass fuDriverClass) {
            // daemon_ and inactivityTimeOut_ are not set here, so a new definition reports false
            // and 0.0 until the setters are called. fuDriverClass may be null, but generateDOM
            // dereferences implClass.
            super(id);
            implClass_ = implClass;
            fuDriverClass_ = fuDriverClass;
    }
    
    /**
     * Builds one FUImplDefinition element and appends it to element only after all of its children
     * are added. The children go in this order: the shared info from generateDOMInfo, the optional
     * FUDriverImpl, FUImpl, ProcessInfo, then the replaces list.
     */
    protected void generateDOM(
        Document document,
        Element element)
    {
        Element fuElem =
            document.createElement("FUImplDefinition");
        generateDOMInfo(document,fuElem);
    
        // FU Driver Class
        if (getFUDriverClass() != null)
        {
            // With no driver class, the FUDriverImpl element is left out entirely rather than
            // written empty.
            Element driverImplElem =
                document.createElement("FUDriverImpl");
            getFUDriverClass().generateDOM(document, driverImplElem);
            fuElem.appendChild(driverImplElem);
        }

        // FU Impl
        Element implElem =
            document.createElement("FUImpl");
        // getImplClass() must be non-null here, unlike in toString, or this throws
        // NullPointerException.
        getImplClass().generateDOM(document, implElem);
        fuElem.appendChild(implElem);

        // ProcessInfo
        Element processInfo = document.createElement("ProcessInfo");
        if (this.isDaemon())
            processInfo.setAttribute("daemon","yes");
        else
            processInfo.setAttribute("daemon","no");
        // String.valueOf(float) writes Java float text, so a timeout of 30 becomes "30.0".
        processInfo.setAttribute("inactivityTimeOut", 
                                 String.valueOf(getInactivityTimeOut()));
        fuElem.appendChild(processInfo);
        
        generateDOMReplacesList(document, fuElem);
        element.appendChild(fuElem);
    }
    
    /**
     * Get the FU Driver implementation class.
     * <p>
     * @return Implementation class.
     */
    public McrImplClass getFUDriverClass() { return fuDriverClass_; }
    
     /**
     * Get the implementation class for this component.
     * <p>
     * @return Implementation class.
     */
    public McrImplClass getImplClass() { return implClass_; }
    
    /**
     * Get the inactivity time out for the FU.
     * <p>
     * @return The inactivity time out.
     */
    public float getInactivityTimeOut() { return inactivityTimeOut_; }
    
    /**
     * Test whether FU runs in a daemon.
     * <p>
     * @return True if FU is a daemon, false otherwise.
     */
    public boolean isDaemon() { return daemon_; }

    /**
     * Set whether the FU runs in a daemon.
     * <p>
     * @param daemon Whether FU is a daemon.
     */
    public void setDaemon(boolean daemon) { daemon_ = daemon; }
    
    /**
     * Set the inactivity time out for the FU.
     * <p>
     * @param timeout Time interval after which the FU may be deallocated.
     */
    public void setInactivityTimeOut(float timeout) 
    { inactivityTimeOut_ = timeout; }

    /**
     * Null implementation and driver classes are skipped. The daemon flag and the timeout are
     * always printed, for example "Inactivity Time Out: 0.0".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("FUImplDefinition: ");
        sb.append(getID());
        sb.append("\n");
        if (getImplClass() != null)
        {
            sb.append("Impl Class: ");
            sb.append(getImplClass());
            sb.append("\n");
        }
        if (getFUDriverClass() != null)
        {
            sb.append("FU Driver Class: ");
            sb.append(getFUDriverClass());
            sb.append("\n");
        }
        if (isDaemon())
        {
            sb.append("Daemon: true\n");
        }
        else
        {
            sb.append("Daemon: false\n");
        }
        
        sb.append("Inactivity Time Out: ");
            sb.append(getInactivityTimeOut());
            sb.append("\n");

        return sb.toString();
    }

}
