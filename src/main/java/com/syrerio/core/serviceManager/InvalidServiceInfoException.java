package com.syrerio.core.serviceManager;

import com.syrerio.core.service.ServiceMessage;

/** The information about a service could not be stored or reported. */
public class InvalidServiceInfoException extends Exception
{
    public InvalidServiceInfoException(String key, String bundle, Throwable cause)
    {
        super(ServiceMessage.text(key, bundle, new Object[0]), cause);
    }

    public InvalidServiceInfoException(String key, String bundle, Object insert, Throwable cause)
    {
        super(ServiceMessage.text(key, bundle, new Object[] {insert}), cause);
    }
}
