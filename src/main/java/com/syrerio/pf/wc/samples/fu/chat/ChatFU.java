/*
 * Handles a single chat action for the framework by opening the chat GUI and blocking until that
 * GUI is closed. processFUCommand checks the action ID, and executeAction fetches the MCR and GUI
 * loader services, builds a three-slot init list, and asks the loader to load and present the GUI
 * with it. The list slots are fixed (0 model, 1 close listener, 2 applet proxy connection), and
 * ChatGUI.init reads them back by the same indices. The close listener in slot 1 is the shared
 * state: the GUI signals it on close, and this class waits on it. If loading fails, showGUI
 * signals it itself so the wait still ends.
 */
package com.syrerio.pf.wc.samples.fu.chat;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.appletutil.WcAppletProxyConnection;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class ChatFU implements IFmkFUImpl
{
	private static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
		+"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication, or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final String PACKAGE="Chat";
	private static final String VERSION="1.0";
	private static final String NLS_UNKNOWN_ACTION="FU Impl does not recognize Action ID";
	private static final String CHAT_GUI="ChatGUI";
	/**
	 * Incoming action IDs are compared against this with equals, and any other ID is rejected.
	 */
	private static final McrID CHAT_ACTION_ID = new McrID(PACKAGE, VERSION, "Chat");
	private static final String NLS_MISSING_SERVICES="Required services are unavailable";
	/**
	 * Kept by init, but each command runs with the context passed to processFUCommand instead.
	 */
	IFmkContext context_=null;
	
//	Completion values
	private static final int SUCCESS = 0;
	private static final int FAILED  = 1;
		
//	IMcrServices	
	private IMcrServices mcr_=null;

//	ChatModel
	private ChatModel rcModel_= null;
	
	/**
	 * Drops the service and model references; context_ is left as it is.
	 */
	public void destroy()
	{
		mcr_ = null;
		rcModel_ = null;
		return;
	}
	
	/**
	 * Slot order is a contract with ChatGUI.init, which casts each element by index, so reordering
	 * or inserting elements there gives a ClassCastException.
	 */
	private Object createInitObject()
	{
		ChatModel model = new ChatModel();
		ICloseListener cl = new FUGUICloseListener();
		WcAppletProxyConnection asp = new WcAppletProxyConnection();
				
		ArrayList initObject = new ArrayList();
		initObject.add(0, model);
		initObject.add(1, cl);
		initObject.add(2, asp);
		
		return initObject;
	}
	
	/**
	 * Both services are checked before anything is shown, and a missing one throws
	 * NullPointerException. Once the GUI is shown this call blocks the command thread until close,
	 * and it returns SUCCESS whenever it returns normally.
	 */
	private int executeAction(IFmkFUCommand action, IFmkContext context)
	{
		System.out.println("fuimpl processing action");
		mcr_ = (IMcrServices) context.getService(IMcrServices.class);
		IFmkFUGUILoaderService fgls = (IFmkFUGUILoaderService)context.getService(IFmkFUGUILoaderService.class);
		if(mcr_ == null || fgls==null)
		{
//			Missing required service
			throw new NullPointerException(NLS_MISSING_SERVICES);
		}

		System.out.println("creating init object");
		Object initObject = createInitObject();
		
		showGUI(new McrID(PACKAGE, VERSION, "ChatGUI"), fgls, context, initObject);
		
//		Wait for gui to be closed
		System.out.println("waiting for close event");
		// This is the same listener instance ChatGUI receives in slot 1, so its notifyClosed is
		// what unblocks this wait.
		ArrayList al = (ArrayList) initObject;
		ICloseListener icl = (ICloseListener) al.get(1);
		icl.waitForGUIClose();
		System.out.println("gui is closed");
		return SUCCESS;
	}
	
	public void init(IFmkContext context)
	{
		context_ = context;
		
		return;
	}
	
	/**
	 * status starts as FAILED but is always replaced by executeAction's result. An unknown action
	 * ID throws IllegalStateException without setting any completion value.
	 */
	public void processFUCommand(IFmkFUCommand action, IFmkContext context)
	{
		System.out.println("in chat fu");
		int status = FAILED;	//	Assume failure

		System.out.println("Action ID "+action.getActionID());
		if(action.getActionID().equals(CHAT_ACTION_ID))
		{
			status = executeAction(action, context);
			action.setCompletionValue(status);
		}else
		{
			throw new IllegalStateException(NLS_UNKNOWN_ACTION);
		}
		return;
	}
	
	/**
	 * Reflective load failures are printed and swallowed, and the shown flag stays false for them.
	 */
	private void showGUI(McrID guiID, IFmkFUGUILoaderService fgls, IFmkContext context, Object initObject)
	{
		boolean shown = false;
		try
		{
			System.out.println("displaying gui");
			IScFUGUI ui = (IScFUGUI) fgls.load(context, guiID, this, initObject);
			ui.present();
			shown = true;
		} catch(InstantiationException ie)
		{
			ie.printStackTrace();
		} catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		} catch(IllegalAccessException iae)
		{
			iae.printStackTrace();
		} catch(InvocationTargetException ite)
		{
			ite.printStackTrace();
		}
		if(!shown)
		{
			// No GUI will report a close, so release the waiting FU thread here.
			((ICloseListener) ((ArrayList) initObject).get(1)).guiClosed();
		}
	}

	/**
	 * A one-shot latch: once guiClosed_ becomes true it never goes back to false, so later waits
	 * return at once.
	 */
	private class FUGUICloseListener implements ICloseListener
	{
		private boolean guiClosed_ = false;
		private Object lockObject_ = new Object();
		
		FUGUICloseListener()
		{
		}
		
		public void guiClosed()
		{
		// The flag is set and waiters are woken under the same lock that waitForGUIClose waits on,
		// so a close between its check and its wait is not missed.
		synchronized(lockObject_)
			{
			guiClosed_ = true;
			lockObject_.notifyAll();
			}
		}
		
		public void waitForGUIClose()
		{
			if(guiClosed_ == false)
			{
			synchronized (lockObject_)
				{
					// The loop re-checks the flag after every wakeup, so a spurious wakeup goes
					// back to waiting.
					while(guiClosed_ == false)
					{
						try
						{
							lockObject_.wait();
						} catch(Exception e)
						{
							// Any exception from wait, such as an interrupt, is treated as a close
							// so the loop ends instead of waiting again.
							guiClosed_ = true;	
						}
					}
				} 
			}
		}
	}
}
