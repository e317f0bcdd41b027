/*
 * Connects a frame's UI contexts to a footer info area. It places a JcInfoArea on the west side of
 * a supplied panel and registers with the frame services for UI context events. On each activation
 * it shows the activated context's info contribution, and on deactivation it detaches it again. A
 * resize listener on the panel turns the area's tooltip on whenever the panel is narrower than its
 * preferred width, so cut-off text can still be read.
 */
package com.syrerio.pf.jc.indicator;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.wam.IJcFrameServices;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

public class JcInfoAreaManager
    implements
        IJcFrameServices.IUIContextListener, IPfConstants, IPfRASConstants
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleCo\n"
        +
        "5698-TKS\n(C) Copyright ExampleCo 2000. All rights reserved.\n"
        + "\n"
        +
        "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by "
        + "GSA ADP Schedule Contract with ExampleCo.\n\n";

    //RAS
    private static final String CLASSNAME = "JcInfoAreaManager";
    private static final String CTOR1 = "JcInfoAreaManager(infoPanel,frameServices)";
    private static final String CONTEXT_ADDED = "contextAdded(context)";
    private static final String CONTEXT_ACTIVATED = "contextActivated(context)";
    private static final String CONTEXT_DEACTIVATED = "contextDeactivated(context)";
    private static final ILogger TRACELOG = JcIndicatorLogger.TraceLog;
    private static final ILogger MESSAGELOG = JcIndicatorLogger.MsgLog;

    /**
     * Created once per manager and reused for every context; only the contribution it shows
     * changes.
     */
    JcInfoArea infoArea_ = new JcInfoArea();
    JPanel infoPanel_ = null;

    public JcInfoAreaManager(JPanel infoPanel,
            IJcFrameServices frameServices)
    {
        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 18560L))
            TRACELOG.entry(18560L, CLASSNAME, CTOR1,
                infoPanel, frameServices);

        this.infoPanel_ = infoPanel;

        // infoPanel must be non-null. Its layout is replaced with a BorderLayout so that the info
        // area sits on the west edge at its preferred width.
        infoPanel_.setLayout(new BorderLayout());
        infoPanel_.add(infoArea_, BorderLayout.WEST);
        infoPanel_.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                // Compares the current width with the preferred width. A panel 200 pixels wide
                // that prefers 260 enables the tooltip, while one at 260 or wider disables it.
                Dimension d = infoPanel_.getSize();
                Dimension p = infoPanel_.getPreferredSize();

                // If the infoContrib is larger than the panel, enable tooltip
                if (d.width < p.width)
                    infoArea_.enableToolTip(true);
                else
                    infoArea_.enableToolTip(false);
            }
        });

        // Registration comes after the panel is set up, so context events arrive only once the
        // info area is in place.
        frameServices.addUIContextListener(this);

        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 18688L))
            TRACELOG.exit(18688L, CLASSNAME, CTOR1);
    }

    public void contextActivated(IJcUIContext context)
    {
        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16544L))
            TRACELOG.entry(16544L, CLASSNAME, CONTEXT_ACTIVATED,
                context);

        // Replaces whatever contribution was shown before; setInfoContribution detaches the
        // previous one first.
        infoArea_.setInfoContribution(context.getInfoContribution());

        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16672L))
            TRACELOG.exit(16672L, CLASSNAME, CONTEXT_ACTIVATED);
    }

    /**
     * Adding a context changes nothing on screen; only activation shows its contribution.
     */
    public void contextAdded(IJcUIContext context)
    {
        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16544L))
            TRACELOG.entry(16544L, CLASSNAME, CONTEXT_ADDED,
                context);

        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16672L))
            TRACELOG.exit(16672L, CLASSNAME, CONTEXT_ADDED);
    }

    public void contextDeactivated(IJcUIContext context)
    {
        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16544L))
            TRACELOG.entry(16544L, CLASSNAME,
                CONTEXT_DEACTIVATED, context);

        // Clears the label and stops listening to the deactivated context's contribution.
        infoArea_.setInfoContribution(null);

        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16672L))
            TRACELOG.exit(16672L, CLASSNAME,
                CONTEXT_DEACTIVATED);
    }

    /**
     * Removal does nothing here; the info area is cleared only by deactivation.
     */
    public void contextRemoved(IJcUIContext context)
    {}
}
