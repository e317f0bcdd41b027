/* Stand-in for the kernel's event service (TES, over JMS): written from this project's callers. */
package com.syrerio.tes;

import javax.jms.ExceptionListener;

/** What every event factory offers beyond making subscribers. */
public interface BaseFactory
{
  void close() throws Exception;

  void setComponentName(String name);

  void setExceptionListener(ExceptionListener listener);
}
