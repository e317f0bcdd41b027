/*
 * Lets callers register and unregister java.beans property change listeners on a presentation
 * object, in addition to the attribute access that INsPresentationObject gives.
 */
package com.syrerio.pf.ns.external;

import java.beans.PropertyChangeListener;

/**
 * Presentation object that accepts property change listeners.
 */
public interface INsDynamicPresentationObject
              extends INsPresentationObject
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    public void addPropertyChangeListener(PropertyChangeListener listener);


    public void removePropertyChangeListener(
                PropertyChangeListener listener);


}
