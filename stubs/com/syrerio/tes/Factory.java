/* Stand-in for the kernel's event service (TES, over JMS): written from this project's callers. */
package com.syrerio.tes;

import javax.jms.MessageListener;
import javax.jms.TopicSubscriber;

/** Makes subscribers to event topics. */
public interface Factory
{
  TopicSubscriber createSubscriber(String topic, String selector, Object options, MessageListener listener)
    throws Exception;
}
