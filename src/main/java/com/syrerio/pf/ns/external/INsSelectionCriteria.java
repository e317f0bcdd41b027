/*
 * Marker with no methods. Criteria are serializable so they can be serialized with the keys that
 * carry them; INsSelectionProvider implementations interpret them.
 */
package com.syrerio.pf.ns.external;

import java.io.Serializable;

/**
 * Transfer object carrying selection criteria.
 */
public interface INsSelectionCriteria
              extends Serializable
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


}
