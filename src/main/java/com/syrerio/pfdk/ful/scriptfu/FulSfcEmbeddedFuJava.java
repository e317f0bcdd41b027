/*
 * Shows an embedded FU inside a Java script GUI. A single BorderLayout panel is created once, and
 * its center is refilled with the component of the current Java execution context. Setting a
 * non-null execution context registers this object with the parent GUI's field description area,
 * places the component and subscribes to the context, so the panel is emptied when the FU closes.
 * Field description data comes from the component-level help the context has received.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * getExecutionContext is cast to the Java context throughout, which holds because
 * createExecutionContext builds only FulSfcEmbeddedExecutionContextJava.
 */
public class FulSfcEmbeddedFuJava
extends FulSfcEmbeddedFu
implements ISfcJavaComponent, IFulEmbeddedExecutionContextListener
{
	/**
	 * Create an action wrapper for the specified embedded FU action.
	 * @param parentGui The parent GUI.
	 * @param fuImplClassName The embedded FU's ID.
	 */
	public FulSfcEmbeddedFuJava(ISfcGui parentGui, String fuImplClassName)
	{
		super(parentGui, fuImplClassName);
		// The panel lives as long as this object, so a caller holding the returned component sees
		// its contents change in place.
		mainPanel_ = new JPanel(new BorderLayout());
	}
	/**
	 * Retrieve the panel that holds the embedded FU's component.
	 *
	 * @return The JPanel implementing the embedded FU.
	 */
	public JComponent getJComponent()
	{
		FulSfcEmbeddedExecutionContextJava exec = (FulSfcEmbeddedExecutionContextJava) getExecutionContext();
		JComponent component = null;
		// Cleared on every call and refilled only when the context has a component; with no
		// context, or after close, the same empty panel is returned rather than null.
		mainPanel_.removeAll();
		if (exec != null)
		{
			component = exec.getJComponent();
		}
		if (component != null)
		{
			mainPanel_.add(component, BorderLayout.CENTER);
		}
		return mainPanel_;
	}

    /**
     * Set the execution context.
     * @param executionContext the execution context.
     */
	protected void setExecutionContext(FulSfcEmbeddedExecutionContext executionContext) {
		super.setExecutionContext(executionContext);
		// A null context, which a failed execution produces, only clears the stored reference:
		// nothing is registered, placed or subscribed.
		if (executionContext != null)
        {
            getParentGui().addToFieldDescriptionArea(this);
			FulSfcEmbeddedExecutionContextJava exec = (FulSfcEmbeddedExecutionContextJava) executionContext;
			JComponent comp = exec.getJComponent();
			if (comp != null)
			{
				mainPanel_.removeAll();
				mainPanel_.add(comp, BorderLayout.CENTER);
				// The child has been swapped on a panel that may already be showing, so Swing must
				// redo its layout and redraw.
				mainPanel_.invalidate();
				mainPanel_.revalidate();
				mainPanel_.repaint();
			}
			// This subscription is how notifyEmbeddedClosed gets called to empty the panel.
			executionContext.addExecutionContextListener(this);
        }
	}

    /**
     * Create the execution context for this embedded FU.
     * @param action the action.
     */
	protected FulSfcEmbeddedExecutionContext createExecutionContext(
        FulSfcFuAction action)
    {
        return new FulSfcEmbeddedExecutionContextJava(getParentGui(), action);
    }

    /**
     * Sent by the execution context to indicate that this embedded
     * FU has been closed.
     */
	public void notifyEmbeddedClosed() {
        // Only the panel is emptied; the execution context reference is kept.
        mainPanel_.removeAll();
		mainPanel_.invalidate();
		mainPanel_.revalidate();
		mainPanel_.repaint();
	}

    public void addFieldDescriptionData(FulSfcFieldDescriptionArea fieldDescriptionArea)
    {
        // Every step of the chain, from the context through its help and help data to the
        // component array, each component and its help item, is checked for null and silently
        // skipped. Each found item's title and help go to the area, which is cast to the Java
        // field description area.
        FulSfcEmbeddedExecutionContextJava exec = (FulSfcEmbeddedExecutionContextJava) getExecutionContext();
        if (exec != null)
        {
            JcHelpContribution help = exec.getHelpContribution();
            if (help != null)
            {
                UilComponentLevelHelpData data = help.getComponentLevelHelpData();
                if (data != null)
                {
                    Component [] components = data.getComponentLevelHelpComponents();
                    if (components != null && components.length > 0)
                    {
                        for (int i=0;i<components.length;i++)
                        {
                            Component component = components[i];
                            if (component != null)
                            {
                                UilComponentLevelHelpItem item =
                                    data.getComponentLevelHelpItem(component);
                                if (item != null)
                                {
                                    ((FulSfcFieldDescriptionAreaJava) fieldDescriptionArea).
                                        addComponentLevelHelpItem(component, item.getTitle(), item.getHelp());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static final String COPYRIGHT =
            "\n\n"
                    + "Licensed Materials - Property of Example Corp\n"
                    + "Example Presentation Services\n"
                    + "Release 2.2\n"
                    + "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
                    + "US Government Users Restricted Rights - Use, duplication, or\n"
                    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private JPanel mainPanel_ = null;
}
