/*
 * Stores a UI component with its title and optional contribution objects and returns them through
 * the IJcUIContext getters. Every constructor funnels into the twelve-argument one, which alone
 * assigns fields. Anything a constructor does not take becomes null, and isSelfScrolling becomes
 * false. The constructors that take a String wrap it in a new JcTitleContribution first. The
 * context and initializer are the only fields that can change after construction, through their
 * setters. notifyClosing and notifyClosed do nothing.
 */
package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

import javax.swing.JComponent;

/**
 *	An implementation of the <code>IJcUIContext</code> interface that holds
 *	the given component and contributions.
 */
public class JcUIContextAdapter
	implements
		IJcUIContext
{

	public static final String COPYRIGHT =
		"\n" +
		"\n" +
		"Licensed Materials - Property of Example Corp." +
		"\n" +
		"5698-TKS" +
		"\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved." +
		"\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication, or" +
		"\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
		"\n" +
		"\n";


	private final JComponent component_;
	/**
	 * Defaults to false in the constructors that do not take it.
	 */
	private final boolean isSelfScrolling_;
	private final JcTitleContribution title_;
	private final JcStatusContribution status_;
	private final JcInfoContribution info_;
	/**
	 * Set only by the eleven- and twelve-argument constructors; every other one passes null.
	 */
	private final JcHelpContribution help_;
	private final JcMenuContribution menu_;
	private final JcToolbarContribution toolbar_;
	private final JcButtonContribution buttons_;
	/**
	 * Only the twelve-argument constructor can set this; all the others pass null.
	 */
	private final JcTaskButtonContribution taskButton_;
	/**
	 * Not final, so setContext can replace it after construction.
	 */
	private IFmkContext context_;
	private IFmkFUGUIInitializer fuguiInitializer_;


	public JcUIContextAdapter(
		JComponent component,
		JcTitleContribution title)

	{
		// No context or initializer; every contribution is null.
		this(
			component,
			title,
			null,
			null);
	}


	public JcUIContextAdapter(
		JComponent component,
		JcTitleContribution title,
		IFmkContext context,
		IFmkFUGUIInitializer fuguiInitializer)

	{
		this(
			component,
			title,
			context,
			fuguiInitializer,
			false,
			null,
			null,
			null,
			null,
			null,
			null,
			null);
	}


	public JcUIContextAdapter(
		JComponent component,
		JcTitleContribution title,
		IFmkContext context,
		IFmkFUGUIInitializer fuguiInitializer,
		boolean isSelfScrolling,
		JcButtonContribution buttons,
		JcStatusContribution status,
		JcInfoContribution info,
		JcMenuContribution menu,
		JcToolbarContribution toolbar,
		JcHelpContribution help)

	{
		// Same as the full constructor with no task button contribution.
		this(
			component,
			title,
			context,
			fuguiInitializer,
			isSelfScrolling,
			buttons,
			status,
			info,
			menu,
			toolbar,
			help,
			null);
	}


	public JcUIContextAdapter(
		JComponent component,
		JcTitleContribution title,
		IFmkContext context,
		IFmkFUGUIInitializer fuguiInitializer,
		boolean isSelfScrolling,
		JcButtonContribution buttons,
		JcStatusContribution status,
		JcInfoContribution info,
		JcMenuContribution menu,
		JcToolbarContribution toolbar,
		JcHelpContribution help,
		JcTaskButtonContribution taskButton)

	{
		component_ = component;
		title_ = title;
		context_ = context;
		fuguiInitializer_ = fuguiInitializer;

		isSelfScrolling_ = isSelfScrolling;
		buttons_ = buttons;
		status_ = status;
		info_ = info;
		menu_ = menu;
		toolbar_ = toolbar;
		help_ = help;
		taskButton_ = taskButton;
	}


	public JcUIContextAdapter(
		JComponent component,
		JcTitleContribution title,
		boolean isSelfScrolling,
		JcStatusContribution status,
		JcInfoContribution info,
		JcMenuContribution menu,
		JcToolbarContribution toolbar)

	{
		// Context, initializer, button, help and task button contributions are all null.
		this(
			component,
			title,
			null,
			null,
			isSelfScrolling,
			null,
			status,
			info,
			menu,
			toolbar,
			null,
			null);
	}


	public JcUIContextAdapter(
		JComponent component,
		String title)

	{
		this(
			component,
			new JcTitleContribution(title),
			null,
			null);
	}


	public JcUIContextAdapter(
		JComponent component,
		String title,
		IFmkContext context,
		IFmkFUGUIInitializer fuguiInitializer)

	{
		this(
			component,
			new JcTitleContribution(title),
			context,
			fuguiInitializer,
			false,
			null,
			null,
			null,
			null,
			null,
			null,
			null);
	}


	public JcUIContextAdapter(
		JComponent component,
		String title,
		IFmkContext context,
		IFmkFUGUIInitializer fuguiInitializer,
		JcButtonContribution buttons,
		JcStatusContribution status,
		JcInfoContribution info,
		JcMenuContribution menu,
		JcToolbarContribution toolbar)

	{
		// isSelfScrolling is false; the help and task button contributions are null.
		this(
			component,
			new JcTitleContribution(title),
			context,
			fuguiInitializer,
			false,
			buttons,
			status,
			info,
			menu,
			toolbar,
			null,
			null);
	}


	public JcUIContextAdapter(
		JComponent component,
		String title,
		boolean isSelfScrolling,
		JcStatusContribution status,
		JcInfoContribution info,
		JcMenuContribution menu,
		JcToolbarContribution toolbar)

	{
		// Same as the seven-argument JcTitleContribution constructor, but with the title wrapped
		// from a String.
		this(
			component,
			new JcTitleContribution(title),
			null,
			null,
			isSelfScrolling,
			null,
			status,
			info,
			menu,
			toolbar,
			null,
			null);
	}


	public JcButtonContribution getButtonContribution()

	{
		return buttons_;
	}


	public IFmkContext getContext()

	{
		return context_;
	}


	public IFmkFUGUIInitializer getFUGUIInitializer()

	{
		return fuguiInitializer_;
	}


	public JcHelpContribution getHelpContribution()

	{
		return help_;
	}


	public JcInfoContribution getInfoContribution()

	{
		return info_;
	}


	public JComponent getJComponent()

	{
		return component_;
	}


	public JcMenuContribution getMenuContribution()

	{
		return menu_;
	}


	public JcStatusContribution getStatusContribution()

	{
		return status_;
	}


	public JcTaskButtonContribution getTaskButtonContribution()

	{
		return taskButton_;
	}


	public JcTitleContribution getTitleContribution()

	{
		return title_;
	}


	public JcToolbarContribution getToolbarContribution()

	{
		return toolbar_;
	}


	public boolean isSelfScrolling()

	{
		return isSelfScrolling_;
	}


	public void notifyClosed()

	{
		return;
	}


	public void notifyClosing()

		throws

			JcCloseVetoException

	{
		// Never throws JcCloseVetoException, so this context never vetoes closing.
		return;
	}


	public void setContext(
		IFmkContext context)

	{
		context_ = context;
	}


	public void setFUGUIInitializer(
		IFmkFUGUIInitializer fuguiInitializer)

	{
		fuguiInitializer_ = fuguiInitializer;
	}
}
