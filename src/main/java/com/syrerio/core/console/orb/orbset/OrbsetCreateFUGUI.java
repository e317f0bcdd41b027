/*
 * Shows a form prefilled from the task with the orbset name and the task's namespace, and lists in
 * a combo box the namespaces the task reports. The description starts empty. On OK it writes the
 * name, description and chosen namespace back into the task before closing.
 */
package com.syrerio.core.console.orb.orbset;

import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;
import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.orb.info.InfoException;
import com.syrerio.core.orb.info.NamespaceOid;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;

import java.awt.GridLayout;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Java console GUI of the create-orbset task: the orbset's name, description and namespace.
 */
public class OrbsetCreateFUGUI extends AbstractJcFUGUI
{
    private final ResourceBundle fBundle = ResourceLoader.getBundle("com.syrerio.core.console.orb.OrbResourceBundle");
    private JTextField fName;
    private JTextField fDescription;
    private JComboBox fNamespace;
    /**
     * Namespace oids in the combo's order, so a combo index picks its oid in handleOK.
     */
    private final Vector fNamespaceOids = new Vector();

    public OrbsetCreateFUGUI()
    {
        super(OrbsetCreateFUImpl.class);
    }

    private OrbsetCreateFUImpl getOrbsetCreateFUImpl()
    {
        return (OrbsetCreateFUImpl)getFUImpl();
    }

    public JComponent createJComponent()
    {
        OrbsetCreateFUImpl impl = getOrbsetCreateFUImpl();
        fName = new JTextField(impl.getOrbsetName(), 30);
        fDescription = new JTextField(30);
        Vector names = new Vector();
        try
        {
            for (Iterator i = impl.getAllNamespaces(); i.hasNext(); )
            {
                NamespaceOid oid = (NamespaceOid)i.next();
                fNamespaceOids.add(oid);
                names.add(impl.getNamespaceName(oid));
            }
        }
        catch (InfoException ex)
        {
            // If the listing fails, an error dialog is shown and the form is still built from what
            // was read before the failure.
            showThrowable(ex);
        }
        fNamespace = new JComboBox(names);
        // indexOf compares with equals. When the task's namespace is not listed the result is -1,
        // and the combo keeps its default selection, the first entry if there is one.
        int selected = fNamespaceOids.indexOf(impl.getNamespaceOid());
        if (selected >= 0)
            fNamespace.setSelectedIndex(selected);

        // Three rows of label and field: name, description, namespace.
        JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
        panel.add(new JLabel(fBundle.getString("OrbsetName")));
        panel.add(fName);
        panel.add(new JLabel(fBundle.getString("OrbsetDescription")));
        panel.add(fDescription);
        panel.add(new JLabel(fBundle.getString("Namespace")));
        panel.add(fNamespace);
        return panel;
    }

    public JcTitleContribution createTitleContribution()
    {
        return new JcTitleContribution(fBundle.getString("CreateOrbsetTitle"));
    }

    public JcButtonContribution createButtonContribution()
    {
        return new JcButtonContribution(new JcButtonInfo[] { createOKButton(), createCancelButton() });
    }

    public void handleOK()
    {
        OrbsetCreateFUImpl impl = getOrbsetCreateFUImpl();
        impl.setOrbsetName(fName.getText());
        impl.setOrbsetDescription(fDescription.getText());
        // An empty combo gives -1 and leaves the task's namespace as it was.
        int selected = fNamespace.getSelectedIndex();
        if (selected >= 0)
            impl.setNamespaceOid((NamespaceOid)fNamespaceOids.get(selected));
        // Called last so the task holds the new values when present returns.
        super.handleOK();
    }
}
