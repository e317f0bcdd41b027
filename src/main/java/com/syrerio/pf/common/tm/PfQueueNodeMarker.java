package com.syrerio.pf.common.tm;

/**
 * Marker type - only used to select the NPfLinkNode constructor that the queue calls.
 */
class PfQueueNodeMarker {
}
