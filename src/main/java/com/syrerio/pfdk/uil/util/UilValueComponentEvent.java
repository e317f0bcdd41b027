package com.syrerio.pfdk.uil.util;

import java.util.EventObject;

/**
 * Tells the listeners of a value component what changed in it.
 */
public class UilValueComponentEvent extends EventObject
{
    /** The value changed, set by the program or entered by the user. */
    public static final int VALUE_CHANGED = 1;
    /** The value was out of its range and was forced into it. */
    public static final int VALUE_FORCED = 2;
    /** The component changed its kind of entry field, so its size may have changed. */
    public static final int COMPONENT_CHANGED = 5;

    private int eventType_;

    public UilValueComponentEvent(Object source, int eventType)
    {
        super(source);
        eventType_ = eventType;
    }

    public int getEventType()
    {
        return eventType_;
    }
}
