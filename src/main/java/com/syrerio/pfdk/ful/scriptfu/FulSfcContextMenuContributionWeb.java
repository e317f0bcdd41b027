package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.menu.UilWebContextMenu;

import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

import javax.servlet.http.Cookie;

/**
 * Custom context menu handler
 */
public class FulSfcContextMenuContributionWeb extends FulSfcContextMenuContribution
                                               implements ISfcWebComponent,
                                                          IUilWebComponent {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor for context menu contribution element
	 * @param gui resource participant
	 * @param name js context menu name
	 * @param sfcMenu SFC frame ref
	 * @param uilMenus array of SFC frame refs
	 */
	public FulSfcContextMenuContributionWeb(ISfcGui gui, String name,
	        FulSfcFrame sfcMenu, FulSfcFrame[] uilMenus) {
		super(gui, name, sfcMenu, uilMenus);
	}

	/**
	 * Constructor for context menu contribution element
	 * @param gui resource participant
	 * @param name js context menu name 
	 */
	public FulSfcContextMenuContributionWeb(ISfcGui gui, String name) {
		super(gui, name);
	}

	/**
	 * Obtain name of context menu link, if we're statically attaching 
	 * menus to multiple components.  For single-menu cases return the menu 
	 * link.  For multiple-menu cases, return the outer menu's name.
	 * 
	 * @return name to use in the context menu link
	 */
	private String getStaticContextMenuLinkName() {
		// get link name based on number of menus to attach
		String name = getHtmlName();
		// Several menus link to the outer menu, which getOuterMenu builds. So in
		// getContainerContribution this must run after getNewBodyContribution. Zero menus, or one
		// menu that is not a FulSfcMenuWeb, fall back to this contribution's own HTML name.
		if (getMenuCount() == 1
		        && getMenuAt(0) instanceof FulSfcMenuWeb) {
			name = ((FulSfcMenuWeb) getMenuAt(0)).getHtmlName();
		} else if (getMenuCount() > 1) {
			name = outerMenu_.getHtmlName();
		}
		return name;
	}

	/**
	 * Write HTML for component
	 * @param ctx servlet context
	 * @param out output stream
	 */
	public void writeHTML(IUilServletContext ctx, PrintWriter out) {
		out.println(WcWebUtils.getBodyContent(this, ctx));
	}

	/**
	 * Get new head contribution
	 * @param ctx servlet context
	 * @return head contribution
	 */
	private UilHeadContribution getNewHeadContribution(IUilServletContext ctx) {
		// create head contribution, clear if used
		if (headContribution_ == null) {
			// The contribution is kept and reused across renders. It is emptied on later calls so
			// a previous render's content is not merged into this one.
			headContribution_ = new UilHeadContribution();
		} else {
			headContribution_.clearAttributes();
			headContribution_.setHeadContent("");
		}

		// determine if we're statically attaching to multiple components, merge
		// head contributions of all menus
		if (getMenuCount() > 1) {
			// Each call rebuilds the outer menu from the current menu list before its head is
			// merged.
			FulSfcMenuWeb webMenu = getOuterMenu();
			headContribution_.mergeHeadContribution(webMenu
			        .getHeadContribution(ctx, isStaticMenu()));
		}
		return headContribution_;
	}

	/**
	 * determines if the context menu is static
	 * @return true if statically attached to components 
	 */
	private boolean isStaticMenu() {
		// Fixed at true, so the static branches in the head and container methods are the ones
		// that run.
		return true;
	}

	/**
	 * Get head Contribution
	 * @param ctx servlet context
	 * @return head contribution
	 */
	public UilHeadContribution getHeadContribution(IUilServletContext ctx) {
		// Walks all descendants, not just direct menus. Every FulSfcMenuWeb among them has its
		// head merged. Other descendant types are skipped.
		Enumeration menuEnum = getMenuContribution().getDescendents();
		UilHeadContribution headContribution = null;

		// handle static menu case
		if (isStaticMenu()) {
			headContribution = getNewHeadContribution(ctx);
			while (menuEnum.hasMoreElements()) {
				Object menu = menuEnum.nextElement();
				if (menu instanceof FulSfcMenuWeb) {
					FulSfcMenuWeb webMenu = (FulSfcMenuWeb) menu;
					headContribution.mergeHeadContribution(webMenu
					        .getHeadContribution(ctx, isStaticMenu()));
				}
			}
			return headContribution;
		}
		return headContribution;
	}

	/**
	 * Get new body contribution.
	 * @param ctx servlet context
	 * @return body contribution
	 */
	private UilBodyContribution getNewBodyContribution(IUilServletContext ctx) {
		// create body contribution, clear if used
		if (bodyContribution_ == null) {
			bodyContribution_ = new UilBodyContribution();
		} else {
			bodyContribution_.clearAttributes();
			bodyContribution_.setBodyContent("");
		}

		// determine if handling multiple menu case
		if (getMenuCount() > 1) {
			FulSfcMenuWeb webMenu = getOuterMenu();
			bodyContribution_.mergeBodyContribution((UilBodyContribution) webMenu
			        .getContainerContribution(ctx, isStaticMenu()));
		}
		return bodyContribution_;
	}

	/**
	 * get outer menu for multiple context menu case
	 * @return merged web menu for context menu contribution
	 */
	public FulSfcMenuWeb getOuterMenu() {
		if (outerMenu_ == null) {
			// Created on first use, named from this instance's hash code. Later calls empty it and
			// re-add the current menus in index order, so it never keeps stale or duplicate
			// children.
			outerMenu_ = (FulSfcMenuWeb)createMenu(
					"FulSfcCMC" + hashCode());
		} else {
			outerMenu_.removeAll();
		}
		for (int i = 0; i < getMenuCount(); i++) {
			outerMenu_.add(getMenuAt(i));
		}
		
		return outerMenu_;
	}

	/**
	 * Get container contribution
	 * @param ctx servlet context
	 * @return container contribution
	 */
	public IUilContainerContribution getContainerContribution(
	        IUilServletContext ctx) {
		Enumeration menuEnum = getMenuContribution().getDescendents();
		UilBodyContribution bodyContribution = null;

		// handle static case
		if (isStaticMenu()) {
			bodyContribution = getNewBodyContribution(ctx);
			while (menuEnum.hasMoreElements()) {
				Object menu = menuEnum.nextElement();
				if (menu instanceof FulSfcMenuWeb) {
					FulSfcMenuWeb webMenu = (FulSfcMenuWeb) menu;
					bodyContribution
					        .mergeBodyContribution((UilBodyContribution) webMenu
					                .getContainerContribution(ctx,
					                        isStaticMenu()));
				}
			}
			// Runs after all merges, so the returned body content is the context menu link. It
			// relies on outerMenu_ having been built above when there are several menus.
			bodyContribution
			        .setBodyContent(UilWebContextMenu
			                .buildContextMenuLink(
			                        ctx,
			                        getStaticContextMenuLinkName(),
			                        0,
			                        getParentGui()
			                                .getIntlPreferences()));
			return bodyContribution;
		}

		return bodyContribution;
	}

	/**
	 * Return javascript handler name, or null if no handler attached
	 * @return javascript handler name, or null if no handler attached
	 */
	public String getScriptName() {
		// context menus don't support scripts
		return null;
	}

	/**
	 * Returns a HTML name for this contribution
	 * @return HTML name for this contribution
	 */
	public String getHtmlName() {
		// create HTML name
		if (htmlName_ == null) {
			// Computed on first call and cached; later calls return the same canonical name.
			htmlName_ = FulScriptFuUtil.canonicalName(getName());
		}
		return htmlName_;
	}

	/**
	 * static context menu does not create a form
	 */
	public boolean needsForm() {
		return false;
	}
	
	/**
	 * does nothing - not meant to be in an event
	 */
	public void updateValue(IUilServletContext ctx) {
	}

	/**
	 * callHandler does nothing
	 */
	public boolean callHandler(IUilServletContext ctx) {
		return false;
	}
	
	/**
	 * Get UIL web component (self)
	 * @return self
	 */
	public IUilWebComponent getUilWebComponent() {
		return this;
	}

	/**
	 * Context menu contribution's indicator image, built once and cached
	 * @param ctx servlet context
	 * @return image tag for the context menu indicator
	 */
	private String getContextMenuIndicatorHTML(IUilServletContext ctx) {
		// Built from the first servlet context's URL and cached. Later calls reuse that tag
		// whatever context they pass.
		if (indicatorHTML_ == null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("<img src=\"");
			buffer.append(ctx.buildURL("com/syrerio/pfdk/uil/resources/internal/contextArrowDefault.gif"));
			buffer.append("\" border=\"0\">");
			indicatorHTML_ = buffer.toString();
		}
		return indicatorHTML_;
	}

	/**
	 * required by IUilWebComponent, not used here
	 * 
	 * @param ctx servlet context
	 * @return always null
	 */
	public UilHTTPHeaderContribution getHTTPHeaderContribution(
	        IUilServletContext ctx) {
		return null;
	}

	/**
	 * Not used
	 * @return always null
	 */
	public Cookie[] getCookieContributions(IUilServletContext ctx) {
		return null;
	}

	/**
	 * Not used
	 * @return always null
	 */
	public String getDoctypeContribution(IUilServletContext ctx) {
		return null;
	}

	/**
	 * not used
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	/**
	 * not used
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	/**
	 * not used
	 */
	public IUilWebComponentUser getWebComponentUser() {
		return null;
	}

	/**
	 * overridden to force inclusion of this component
	 * @return true once toHTMLString has been called
	 */
	protected boolean alwaysInclude() {
		// False until toHTMLString has been called; nothing here resets it.
		return alwaysInclude_;
	}

	public String toHTMLString() {
		// A single space is returned when no servlet context is available.
		String htmlString = " ";
		IUilServletContext servletContext = 
			getParentGui()
			.getScriptControl().getServletContext();
		
		// always include this component once it has been rendered as a string
		alwaysInclude_ = true;
		
		// The include flag above is set even when there is no servlet context to render with.
		if(servletContext != null){
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			this.writeHTML(servletContext, printWriter);
			// Flush so everything written reaches the StringWriter before it is read.
			printWriter.flush();
			htmlString = stringWriter.toString();
		}
		return htmlString;
	}	
	
	// --------------------------------------------------------------------
	// private data 
	// 
	private FulSfcMenuWeb outerMenu_ = null;
	private UilBodyContribution bodyContribution_ = null;
	private UilHeadContribution headContribution_ = null;
	private String htmlName_ = null;
	private String indicatorHTML_ = null;
	private boolean alwaysInclude_ = false;
	private boolean destroyCalled_ = false;

	/**
	 * called as component is being destroyed, overriding SfcContextMenuContribution
	 */
	public void destroy() {
		// Guards against repeat calls, so super.destroy runs at most once.
		if (!destroyCalled_) {
			destroyCalled_ = true;
			
			// release bodyContribution
			bodyContribution_ = null;
			headContribution_ = null;
			outerMenu_ = null;
			super.destroy();
		}
	}
}
