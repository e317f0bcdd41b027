/*
 * A panel with a border layout and a thin bevel border one unit wide, so a single child added
 * without a constraint fills its centre.
 */
package com.syrerio.pf.jc.indicator;

import com.syrerio.pf.jc.util.JcThinBevelBorder;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class JcFooterField extends JPanel
{
        private static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleCo\n" +
        "5698-TKS\n(C) Copyright ExampleCo 2000. All rights reserved.\n" + "\n" +
        "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by "
        + "GSA ADP Schedule Contract with ExampleCo.\n\n";

/**
 * Constructs a footer field 
 */
public JcFooterField()
{
    super(new BorderLayout());
    setBorder(new JcThinBevelBorder(1));
}
}
