package com.syrerio.pf.wc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilFrameContribution;

import java.awt.event.ActionEvent;

/**
 * Action URL callbacks of the web viewers: running an action on view objects, running the
 * action chosen in a context menu, and switching to another viewer.
 */
public final class WcViewerUtils extends ScViewerUtils
{
	/** Runs the default action of a view object, or an action on view objects, when requested. */
	public static class EWcExecuteActionCallback implements IWcUIContextActionURLCallback, IWcFrameActionURLCallback
	{
		private McrID actionID_;
		private IFmkContext context_;
		private INsViewObject viewObject_;
		private PfTypeSafeList viewObjects_;
		private IScNavigator navigator_;
		private final boolean synchronous_;

		/** The default action of the view object. */
		public EWcExecuteActionCallback(IFmkContext context, INsViewObject viewObject, IScNavigator navigator, boolean synchronous)
		{
			this(null, context, viewObject, null, navigator, synchronous);
		}

		public EWcExecuteActionCallback(McrID actionID, IFmkContext context, INsViewObject viewObject, IScNavigator navigator, boolean synchronous)
		{
			this(actionID, context, viewObject, null, navigator, synchronous);
		}

		public EWcExecuteActionCallback(McrID actionID, IFmkContext context, PfTypeSafeList viewObjects, IScNavigator navigator, boolean synchronous)
		{
			this(actionID, context, null, viewObjects, navigator, synchronous);
		}

		private EWcExecuteActionCallback(McrID actionID, IFmkContext context, INsViewObject viewObject,
		                                 PfTypeSafeList viewObjects, IScNavigator navigator, boolean synchronous)
		{
			actionID_ = actionID;
			context_ = context;
			viewObject_ = viewObject;
			viewObjects_ = viewObjects;
			navigator_ = navigator;
			synchronous_ = synchronous;
		}

		public void handle(IUilServletContext servletContext, IWcUIContext uiContext)
		{
			if (context_ == null)
				return;
			ScViewerUtils utils = new ScViewerUtils();
			if (actionID_ == null)
				utils.requestDefaultActionExec(context_, viewObject_, navigator_, synchronous_);
			else if (viewObjects_ != null)
				utils.requestActionExec(actionID_, context_, viewObjects_, navigator_, synchronous_);
			else
				utils.requestActionExec(actionID_, context_, viewObject_, navigator_, synchronous_);
		}

		public void handle(IUilServletContext servletContext, IWcUIContext uiContext, UilFrameContribution frame)
		{
			handle(servletContext, uiContext);
		}
	
		/** Lets go of the view objects and the navigator; the callback does nothing afterwards. */
		public void destroy()
		{
			actionID_ = null;
			context_ = null;
			viewObject_ = null;
			viewObjects_ = null;
			navigator_ = null;
		}
	}

	/**
	 * Runs the action chosen in a context menu (request parameter "appAction", the action's ID)
	 * on the view objects the menu was built for ("contextMenuName", "uiContext").
	 */
	public static class EWcContextMenuActionCallback implements IWcUIContextActionURLCallback, IWcFrameActionURLCallback
	{
		private final IFmkContext context_;
		private final IScNavigator navigator_;
		private final UilFrameContribution frame_;

		public EWcContextMenuActionCallback(IFmkContext context, IScNavigator navigator)
		{
			this(context, navigator, null);
		}

		public EWcContextMenuActionCallback(IFmkContext context, IScNavigator navigator, UilFrameContribution frame)
		{
			context_ = context;
			navigator_ = navigator;
			frame_ = frame;
		}

		public UilFrameContribution getFrame()
		{
			return frame_;
		}

		public void handle(IUilServletContext servletContext, IWcUIContext uiContext)
		{
			String appAction = servletContext.getParameter("appAction");
			IWcContextMenuService menus = (IWcContextMenuService) context_.getService(IWcContextMenuService.class);
			if (appAction == null || menus == null)
				return;
			PfTypeSafeList objects = menus.getObjectList(servletContext.getParameter("contextMenuName"),
			                                             servletContext.getParameter("uiContext"), servletContext);
			// synchronous: the work area manager runs this callback on a thread of its own and
			// answers the request with the view the action presents
			new ScViewerUtils().requestActionExec(new McrID(appAction), context_, objects, navigator_, true);
		}

		public void handle(IUilServletContext servletContext, IWcUIContext uiContext, UilFrameContribution frame)
		{
			handle(servletContext, uiContext);
		}
	}

	/**
	 * Switches to another viewer: the posted "SelectedViewer" is the action command of the
	 * toggle action to perform.
	 */
	public static class EWcToggleViewerActionURLCallback implements IWcUIContextActionURLCallback, IWcFrameActionURLCallback
	{
		private IScUIActionInfo[] actions_;
		private final IFmkContext context_;
		private final UilFrameContribution frame_;

		public EWcToggleViewerActionURLCallback(IScUIActionInfo[] actions, IFmkContext context)
		{
			this(actions, context, null);
		}

		public EWcToggleViewerActionURLCallback(IScUIActionInfo[] actions, IFmkContext context, UilFrameContribution frame)
		{
			actions_ = (actions == null) ? new IScUIActionInfo[0] : actions;
			context_ = context;
			frame_ = frame;
		}

		public String[] getActionCommands()
		{
			String[] commands = new String[actions_.length];
			for (int i = 0; i < actions_.length; i++)
				commands[i] = actions_[i].getActionCommand();
			return commands;
		}

		public IScUIActionInfo getUIActionInfo(String command)
		{
			for (int i = 0; i < actions_.length; i++)
				if (command != null && command.equals(actions_[i].getActionCommand()))
					return actions_[i];
			return null;
		}

		/** The action URL the toggle form posts to: of the frame when there is one, else of the view. */
		public IUilActionURL createToggleViewerActionURL(IUilServletContext servletContext, IWcUIContext uiContext)
		{
			IWcActionURLService service = (IWcActionURLService) context_.getService(IWcActionURLService.class);
			if (frame_ != null)
				return service.createFrameActionURL(context_, uiContext, frame_, this, null);
			return service.createUIContextActionURL(context_, uiContext, this, null);
		}

		public void handle(IUilServletContext servletContext, IWcUIContext uiContext)
		{
			String command = servletContext.getParameter("SelectedViewer");
			IScUIActionInfo action = getUIActionInfo(command);
			if (action != null && action.isEnabled())
				action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
		}

		public void handle(IUilServletContext servletContext, IWcUIContext uiContext, UilFrameContribution frame)
		{
			handle(servletContext, uiContext);
		}

		public void destroy()
		{
			actions_ = new IScUIActionInfo[0];
		}
	}
}
