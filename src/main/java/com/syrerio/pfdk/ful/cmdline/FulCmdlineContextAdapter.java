package com.syrerio.pfdk.ful.cmdline;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcUIContextAdapter;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;

import javax.swing.JComponent;

/**
 * The ContextAdapter for the fileupdate command line.
 */
public final class FulCmdlineContextAdapter extends JcUIContextAdapter
{
		private static final String RAS_METHOD_NOTIFYCLOSING = "notifyClosing";
		
		
		// Constructor taking a plain panel title; no help or task button contributions are used.
		public FulCmdlineContextAdapter(
						FulCommandLineImplGui fulCmdlineGui,
						JComponent mainPanel, 
						String panelTitle,
						IFmkContext fmkContext,
						IFmkFUGUIInitializer fulGuiInitializer,
						JcButtonContribution buttons, 
						JcStatusContribution status,
						JcInfoContribution info, 
						JcMenuContribution menu, 
						JcToolbarContribution toolbar,
						UilComponentLevelHelpData helpData )
		{
				// Null is passed for the help and task button contributions; the boolean true goes
				// unchanged to the superclass in both constructors.
				super(mainPanel,
				                new JcTitleContribution(panelTitle),
				                fmkContext,
				                fulGuiInitializer,
				                true,
				                buttons,
				                status,
				                info,
				                menu,
				                toolbar,
				                null,
				                null);
				
				// fuGui_ is set only after the superclass constructor returns.
				fuGui_ = fulCmdlineGui;
		} // constructor.


		// Constructor taking all contributions, including help and task buttons.
		public FulCmdlineContextAdapter(
						FulCommandLineImplGui fulCmdlineGui,
						JComponent mainPanel,
						JcTitleContribution title,
						IFmkContext fmkContext,
						IFmkFUGUIInitializer guiInitializer,
						JcButtonContribution buttons,    
						JcStatusContribution status,
						JcInfoContribution info,
						JcMenuContribution menu,
						JcToolbarContribution toolbar,
						JcHelpContribution helpContribution,
						JcTaskButtonContribution taskButtons) 
		{
				super( mainPanel,
				                title,
				                fmkContext,
				                guiInitializer,
				                true,
				                buttons,
				                status,
				                info,
				                menu,
				                toolbar,
				                helpContribution,
				                taskButtons );

				fuGui_ = fulCmdlineGui;
		} // second constructor.


		/**
		 * Tell our fulCmdlineGui to stop processing, then do the normal
		 * closing processing.
		 *
		 * @exception JcCloseVetoException if the super class vetos the close.
		 */
		public void notifyClosing() throws com.syrerio.pf.jc.external.JcCloseVetoException
		{
				// Trace masks OR an event bit into the component key; the entry check here is 0x80
				// | 16384 = 16512.
				final String RAS_METHOD_NAME = RAS_METHOD_NOTIFYCLOSING;
				final long RAS_TRACE_KEY = 16384L;

				// 0x80 enables the entry trace.
				if (FulCmdlineLoggers.traceEnabled(0x80L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.entry(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}

				// Since this is about to close, tell the gui to stop processing.
				fuGui_.stopProcessing();

				// stopProcessing has already run at this point, so if the superclass vetoes, the
				// window stays open with processing stopped.
				try
				{
						super.notifyClosing();
				}
				catch (JcCloseVetoException jcve)
				{
						FulCmdlineLoggers.logException(
										RAS_CLASS_NAME,
										RAS_METHOD_NAME,
										RAS_TRACE_KEY,
										"JcCloseVetoException",
										null,
										null,
										jcve);
						// A new veto exception is thrown; the caught one is only logged, and its
						// message and stack are not passed on.
						throw new JcCloseVetoException();
				}

				// 0x100 enables the exit trace.
				if (FulCmdlineLoggers.traceEnabled(0x100L | RAS_TRACE_KEY))
				{
						// This is reached only when the close is not vetoed; a veto skips the exit
						// trace.
						FulCmdlineLoggers.Trace.exit(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}

		} // method notifyClosing.


		/**
		 * Tell the fulCmdlineGui to stop processing, then do the normal
		 * closed processing.  Since this method cannot throw a Veto,
		 * it is known that the Gui will close and need to stop processing.
		 */
		public void notifyClosed() 
		{
				// Since this is about to close, tell the gui to stop processing.
				fuGui_.stopProcessing();
				// If notifyClosing also ran for this close, stopProcessing is now called a second
				// time, so it has to tolerate repeated calls.
				super.notifyClosed();
		} // method notifyClosed.


		// Member variables
		// Reference to the fulCmdlineGui.
		FulCommandLineImplGui fuGui_;

		private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCmdlineContextAdapter";

} // class FulCmdlineContextAdapter.
