/*
 * Walks every namespace the info service reports, reads that namespace's orbset map (key to
 * Properties) and collects the keys whose properties the filter tree matches. Results from all
 * namespaces go into one list in iteration order. An InfoException at any step stops the walk and
 * becomes an unchecked exception, so a caller gets either the whole list or none.
 */
package com.syrerio.core.console.orb.orbset.filter;

import com.syrerio.core.console.filter.model.FilterTree;
import com.syrerio.core.orb.info.IInfoService;
import com.syrerio.core.orb.info.InfoException;
import com.syrerio.core.orb.info.InfoService;
import com.syrerio.core.orb.info.NamespaceOid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Finds the orbsets of every namespace whose properties match a filter.
 */
public class OrbsetFilterEvaluator
{
    /** The OrbsetOids of the matching orbsets. */
    public ArrayList evaluate(FilterTree tree)
    {
        ArrayList result = new ArrayList();
        try
        {
            IInfoService info = InfoService.getInfoService();
            for (Iterator ns = info.getNamespacesIterator(); ns.hasNext(); )
            {
                Map orbsets = info.getOrbsets((NamespaceOid)ns.next());
                for (Iterator i = orbsets.entrySet().iterator(); i.hasNext(); )
                {
                    Map.Entry e = (Map.Entry)i.next();
                    // Each map value is cast to Properties, so a value of another type throws
                    // ClassCastException.
                    if (tree.matches((Properties)e.getValue()))
                        result.add(e.getKey());
                }
            }
        }
        catch (InfoException ex)
        {
            // Only the message is carried over; the InfoException itself is not chained as the
            // cause.
            throw new IllegalStateException(ex.getMessage());
        }
        return result;
    }
}
