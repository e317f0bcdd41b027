/* Stand-in for the kernel's event service (TES, over JMS): written from this project's callers. */
package com.syrerio.tes;

import javax.jms.JMSException;

/** The subscribers of a factory were lost and must be made again. */
public class SubscribersInvalidException extends JMSException
{
  public SubscribersInvalidException(String message)
  {
    super(message);
  }
}
