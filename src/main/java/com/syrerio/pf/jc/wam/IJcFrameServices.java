package com.syrerio.pf.jc.wam;

import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcMenuContribution;

import java.awt.Point;

/** 
 * Provides services that enable a IBaseContext instance
 * to interact with the main frame.
 */
public interface IJcFrameServices 
{
    /**
     * Interface fields are implicitly static and final, so every implementing class shares this
     * one string.
     */
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Listeners are registered through addUIContextListener. Every implementer must supply all
	 * four callbacks, since no adapter is provided here.
	 */
	public static interface IUIContextListener
	{		
		/**
		 * Indicates the specified UI has been added.
		 */
		public void contextAdded(IJcUIContext currentContext);
		
		/**
		 * Indicates the specified UI has been removed.
		 */
		public void contextRemoved(IJcUIContext currentContext);
		
		/**
		 * Paired with contextDeactivated. Each receives the context concerned, like the other
		 * callbacks.
		 */
		public void contextActivated(IJcUIContext currentContext);

        public void contextDeactivated(IJcUIContext currentContext);
		
	}
    
    /**
     * Presents the specified uiComponent in a manner that is dependent
     * on the container of the uiComponent (can be non-modal, modal, or
     * simple (in the case of the embedded menu item).
     * @param uiContext A non-null object.
     */
	public void present(IJcUIContext uiContext);

    /**
     * Returns a value that indicates whether the specified uiComponent is
     * a non-modal ui.
     * @param uiComponent A non-null object.
     * @return true when the specified UI is a non-modal UI.
     */
	public boolean isUINonModal(IJcUIContext uiComponent);

    /**
     * Returns true when this is the main frame.
     */
	public boolean isMainFrame();

    /**
     * Adds the specified listener.
     * @param listener <code>IUIContextListener</code> to add.
     */
	public void addUIContextListener(IUIContextListener listener);

    /**
     * Removes the specified listener.
     * @param listener <code>IUIContextListener</code> to remove.
     */
	public void removeUIContextListener(IUIContextListener listener);
    
    /**
     * Alerts the detach manager that a user has requested that the component be
     * detached from the main frame.
     * @param uiContext A non-null object.
     * @param clientLocation A non-null object.
     */
	public void uiDetachRequestedByUser(IJcUIContext uiContext, Point clientLocation);

    /**
     * Alerts the detach manager that a user has requested that the UI be re-attached
     * to the main frame.
     */
	public void uiReattachRequestedByUser();

    /**
     * Notifies the manager that the user wants to close the specified UI.
     * @param uiContext A non-null object.
     */
	public void uiCloseRequestedByUser(IJcUIContext uiContext);

    /**
     * Notifies the manager that the user is attempting a "move to top"
     * for the specified UI.
     * @param uiContext A non-null object.
     */
	public void uiMoveRequestedByUser(IJcUIContext uiContext);

    /**
     * Notifies the manager that the user is attempting a "present"
     * for the specified UI.
     * @param uiContext A non-null object.
     */
	public void uiPresentRequestedByUser(IJcUIContext uiContext);

    /**
     * Returns an object renders its own menu bar contribution.
     * @return A non-null object.
     */
	public JcMenuContribution getMenuContribution();

    /**
     * Notifies the manager that a drag has started or ended.
     */
	public void notifyDragStateChange(boolean isDragStarted);

    /**
     * Returns a service of some type or null if the service is not registered.
     * @param serviceType A non-null object.
     * @return Null when the service is not registered.
     */
	public Object getService(Class serviceType);

}
