/*
 * A footer panel that shows the text of one info contribution in an extra label and keeps that
 * label's tooltip in step with it. A contribution attached through setInfoContribution is listened
 * to for property changes, and a "Text changed" event copies the contribution's text into the
 * label. Every text change passes through setInfoText, which refreshes the tooltip. As a result,
 * the tooltip repeats the full text only while the owner has enabled tooltips.
 */
package com.syrerio.pf.jc.indicator;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;

import javax.swing.JLabel;

public class JcInfoArea extends JcFooterPanel
    implements IUilPropertyChangeListenerOnAWTThread, IPfConstants,
    IPfRASConstants
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleCo\n"
        +
        "5698-TKS\n(C) Copyright ExampleCo 2000. All rights reserved.\n"
        + "\n"
        +
        "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by "
        + "GSA ADP Schedule Contract with ExampleCo.\n\n";

    //RAS
    private static final String CLASSNAME = "JcInfoArea";

    private static final String CTOR1 = "JcInfoArea()";
    private static final String PROP_CHANGE = "propertyChange(evt)";

    private static final String INDICATOR_RES =
        "com.syrerio.pf.jc.nls.JcIndicatorResources";

    private static final ILogger TRACELOG = JcIndicatorLogger.TraceLog;
    private static final ILogger MESSAGELOG = JcIndicatorLogger.MsgLog;

    private JLabel infoLabel_ = new JLabel();
    private JcInfoContribution contrib_ = null;
    private boolean toolTipEnabled_ = false;
    /**
     * Constructs the info area 
     */
    public JcInfoArea()
    {
        super();

        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 18560L))
            TRACELOG.entry(18560L, CLASSNAME, CTOR1);

        Font font = infoLabel_.getFont();
        // Only fonts of 12 points or more are shrunk by 3, so a 10-point font stays at 10 and a
        // 14-point font drops to 11.
        if (font.getSize() >= 12)
            infoLabel_.setFont(new Font(font.getName(), Font.PLAIN, font
                    .getSize()
                    - 3));
        // A single space holds the row's height until a contribution supplies text, and
        // resetInfoToolTipText gives no tooltip for it.
        infoLabel_.setText(" ");

        // Column 3 sits right of the inherited label and struts in columns 0 to 2. With weightx 1
        // it shares the spare width with the inherited label, fills horizontally and anchors east.
        UilGridBagHelper.addComponent(this, infoLabel_, 3, 0, 1, 1,
            1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST);

        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 18688L))
            TRACELOG.exit(18688L, CLASSNAME, CTOR1);
    }

    /**
     * The tooltip is recomputed at once, so the current text gains or loses its tooltip without
     * waiting for the next text change.
     */
    public void enableToolTip(boolean enable)
    {
        toolTipEnabled_ = enable;
        resetInfoToolTipText();
    }

    public String getInfoText()
    {
        return infoLabel_.getText();
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16544L))
            TRACELOG.entry(16544L, CLASSNAME, PROP_CHANGE, evt);

        String propertyName = evt.getPropertyName();

        // The event's new value is taken as the contribution itself, and the text is read from it
        // rather than from the event.
        JcInfoContribution source = (JcInfoContribution) evt.getNewValue();
        if (propertyName == "Text changed")
            setInfoText(source.getText());

        if (((IGate) TRACELOG).isLogging()
            && PfisLoggable.isLoggable(TRACELOG, 16672L))
            TRACELOG.exit(16672L, CLASSNAME, PROP_CHANGE);
    }

    private void resetInfoToolTipText()
    {
        String text = getInfoText();
        if (toolTipEnabled_ && (text != null) && (text != " "))
            infoLabel_.setToolTipText(text);
        else
            infoLabel_.setToolTipText(null);
    }

    /**
     * The old contribution is detached and the label cleared. Then the new contribution, if any,
     * gets this area as a listener and its text is shown at once. Passing null leaves the label
     * empty with nothing attached.
     */
    public void setInfoContribution(JcInfoContribution c)
    {
        if (this.contrib_ != null)
        {
            contrib_.removePropertyChangeListener(this);
            setInfoText(null);
        }

        this.contrib_ = c;

        if (this.contrib_ != null)
        {
            contrib_.addPropertyChangeListener(this);
            setInfoText(contrib_.getText());
        }
    }

    public void setInfoText(String str)
    {
        if (str == null)
            infoLabel_.setText("");
        else
            infoLabel_.setText(str);

        resetInfoToolTipText();
    }
}
