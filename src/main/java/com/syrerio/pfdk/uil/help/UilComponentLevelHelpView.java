package com.syrerio.pfdk.uil.help;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.help.Resources.UilHelpResources;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The field description area: shows the title and help text of the component that has the
 * keyboard focus, taken from the screen's UilComponentLevelHelpData, with the screen's help icon.
 * While no described component has the focus, the default title and text are shown.
 */
public class UilComponentLevelHelpView extends JPanel
{
    private JLabel iconLabel_;
    private JLabel titleLabel_;
    private JTextArea helpText_;
    private Icon defaultIcon_;
    private String defaultTitle_;
    private String defaultText_;
    private UilComponentLevelHelpData helpData_;

    /** Follows the keyboard focus while help data is set. */
    private PropertyChangeListener focusListener_ = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            focusChanged((Component)e.getNewValue());
        }
    };

    public UilComponentLevelHelpView()
    {
        this(null, null, null, null);
    }

    /**
     * @param intlPreferences the user's language, or null for the default
     * @param defaultIcon the icon shown with the default text, or null for the library's
     * @param defaultTitle the title shown while no described component has the focus, or null
     * for the library's
     * @param defaultText the text shown then, or null for the library's
     */
    public UilComponentLevelHelpView(IntlPreferences intlPreferences, Icon defaultIcon,
                                     String defaultTitle, String defaultText)
    {
        super(new BorderLayout(5, 2));
        if (intlPreferences == null)
            intlPreferences = IntlPreferencesImpl.getDefault();
        ResourceBundle res = IntlUtilities.getBundle(intlPreferences, UilHelpResources.class.getName());
        defaultIcon_ = (defaultIcon != null) ? defaultIcon : UilImageLoader.getImageIcon(res.getString("FDA_DEFAULT_ICON"));
        defaultTitle_ = (defaultTitle != null) ? defaultTitle : res.getString("FDA_DEFAULT_TITLE");
        defaultText_ = (defaultText != null) ? defaultText : res.getString("FDA_DEFAULT_TEXT");

        iconLabel_ = new JLabel();
        titleLabel_ = new JLabel();
        titleLabel_.setFont(titleLabel_.getFont().deriveFont(Font.BOLD));
        helpText_ = new JTextArea();
        helpText_.setEditable(false);
        helpText_.setFocusable(false);
        helpText_.setLineWrap(true);
        helpText_.setWrapStyleWord(true);
        helpText_.setOpaque(false);
        helpText_.setFont(titleLabel_.getFont().deriveFont(Font.PLAIN));

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(iconLabel_, BorderLayout.WEST);
        add(titleLabel_, BorderLayout.NORTH);
        add(helpText_, BorderLayout.CENTER);
        showDefault();
    }

    public UilComponentLevelHelpData getComponentLevelHelpData()
    {
        return helpData_;
    }

    /**
     * Describes the components of this data from now on; null stops following the focus.
     */
    public void setComponentLevelHelpData(UilComponentLevelHelpData helpData)
    {
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        if (helpData_ != null)
            kfm.removePropertyChangeListener("permanentFocusOwner", focusListener_);
        helpData_ = helpData;
        if (helpData_ != null)
        {
            kfm.addPropertyChangeListener("permanentFocusOwner", focusListener_);
            focusChanged(kfm.getPermanentFocusOwner());
        }
        else
        {
            showDefault();
        }
    }

    /**
     * Shows the item now, whatever has the focus; null shows the default text.
     */
    public void showComponentLevelHelpItem(UilComponentLevelHelpItem item)
    {
        if (item == null)
        {
            showDefault();
            return;
        }
        Icon icon = (helpData_ != null && helpData_.getHelpIcon() != null) ? helpData_.getHelpIcon() : defaultIcon_;
        show(icon, item.getTitle(), item.getHelp());
    }

    /**
     * Shows the item of the focused component or of its nearest described ancestor.
     */
    private void focusChanged(Component focused)
    {
        for (Component c = focused; c != null; c = c.getParent())
        {
            UilComponentLevelHelpItem item = helpData_.getComponentLevelHelpItem(c);
            if (item != null)
            {
                showComponentLevelHelpItem(item);
                return;
            }
        }
        showDefault();
    }

    private void showDefault()
    {
        show(defaultIcon_, defaultTitle_, defaultText_);
    }

    private void show(Icon icon, String title, String text)
    {
        iconLabel_.setIcon(icon);
        titleLabel_.setText(title);
        helpText_.setText(text);
        revalidate();
        repaint();
    }
}
