package com.syrerio.pf.common.external;

import com.ibm.logging.AllMaskFilter;
import com.ibm.logging.AnyMaskFilter;
import com.ibm.logging.ExcludeMaskFilter;
import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.MaskFilter;

import java.util.Enumeration;

/**
 * Applies a logger's mask filters to a mask, so callers can skip building trace records the logger
 * would drop.
 */
public class PfisLoggable {
  public static boolean isLoggable(ILogger logger, long mask) {

    // the mask passes only if every mask filter on the logger accepts it
    boolean matched  = true;

    // Stops at the first rejecting filter. Non-mask filters are ignored, and a logger with no
    // filters passes everything.
    for (Enumeration f = ((IGate)logger).getFilters();
         matched && f.hasMoreElements();) {
      Object factory     = f.nextElement();

      if (factory instanceof MaskFilter) {
        MaskFilter mfact   = (MaskFilter)factory;
        if (mfact instanceof AnyMaskFilter) {
          // Passes if any bit is shared: mask 0x3 with filter 0x2 passes.
          if ((mask & mfact.getMaskValue()) == 0) {
            matched = false; // setup for next filter (if any)
          }
        }
        else if (mfact instanceof ExcludeMaskFilter) {
          if ((mask & mfact.getMaskValue()) != 0) {
            // what's in this mask is precisely what is NOT accepted
            matched = false; // setup for next filter (if any)
          }
        }
        else if (mfact instanceof AllMaskFilter) {
          // Passes only if every mask bit is in the filter: mask 0x3 with filter 0x2 fails.
          if ((mask & mfact.getMaskValue()) != mask) {
            matched = false;
          }
        }
      }

    } // for 'f'

    return matched;
  }
}
