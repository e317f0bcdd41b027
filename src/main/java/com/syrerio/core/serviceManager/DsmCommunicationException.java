package com.syrerio.core.serviceManager;

import com.syrerio.core.service.ServiceMessage;

/** The distributed service manager could not be reached. */
public class DsmCommunicationException extends Exception
{
    public DsmCommunicationException(String key, String bundle, Throwable cause)
    {
        super(ServiceMessage.text(key, bundle, new Object[0]), cause);
    }
}
