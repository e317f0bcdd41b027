package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * FulSfcAnchorJava is the Java implementation of an anchor.  Any
 * component implementing ISfcJavaComponent can be anchored, simply
 * set the content component with 'setContentComponent'.
 *
 * <P>
 * If no java component exists in the anchor, then a JLabel with the 'text' is
 * used instead.
 *
 * @see ISfcJavaComponent
 */
public class FulSfcAnchorJava extends FulSfcAnchor implements ISfcJavaComponent
{
    /**
	 * Constructs an anchor with the given gui, name, callback name, and default text.
	 * @param gui parent GUI 
	 * @param name this anchor's name
	 * @param callbackRoutine the routineName with which to call 
	 * @param defaultText if no content component is provided, this text will
	 * appear in the anchor description.
	 */
	public FulSfcAnchorJava(ISfcGui gui, String name, String callbackRoutine, String defaultText)
	{
		super(gui, name, callbackRoutine, defaultText);
	}

    /**
	 * @returns the content component's java component, or a JLabel with the anchor's text
	 */
	public JComponent getJComponent()
	{
        // A content component that is not an ISfcJavaComponent is ignored and the text is shown. A
        // new JLabel is built on every call, so callers get a different instance each time.
        JComponent jc = null;
        if((getContentComponent() != null) && (getContentComponent() instanceof ISfcJavaComponent) )
        {
            jc = ((ISfcJavaComponent)getContentComponent()).getJComponent();
        }
        else
        {
            JLabel label = new JLabel(getText());
            jc = label;
        }
        return jc;
    }
}
