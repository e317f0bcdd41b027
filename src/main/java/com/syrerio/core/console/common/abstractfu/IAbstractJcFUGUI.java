package com.syrerio.core.console.common.abstractfu;

/**
 * A Java console GUI of a console task, presented in the console's work area.
 */
public interface IAbstractJcFUGUI
{
    /** How a GUI is presented. */
    public static final class PresentType
    {
        private PresentType()
        {
        }
    }

    /** In the work area; present() returns when the GUI is closed. */
    public static final PresentType PRESENT_AND_WAIT = new PresentType();

    /** As a modal dialog; present() returns when the dialog is closed. */
    public static final PresentType PRESENT_MODAL = new PresentType();

    PresentType getPresentMode();
}
