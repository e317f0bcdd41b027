package com.syrerio.pfdk.uil.util;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Working indicator: shows the stopped image while idle and the (animated) working image while
 * work goes on.
 */
public class UilPulsatingWicky extends JLabel
{
    private Icon stoppedIcon_;
    private Icon workingIcon_;
    private boolean pulsating_ = false;

    public UilPulsatingWicky(Icon stoppedIcon, Icon workingIcon)
    {
        super(stoppedIcon);
        stoppedIcon_ = stoppedIcon;
        workingIcon_ = workingIcon;
    }

    public void startPulsating()
    {
        pulsating_ = true;
        setIcon(workingIcon_);
    }

    public void stopPulsating()
    {
        pulsating_ = false;
        setIcon(stoppedIcon_);
    }

    public boolean isPulsating()
    {
        return pulsating_;
    }
}
