package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

/**
 * This class represents a work item that a thread which is part of a group of threads 
 * will process.
 * 
 * @see NsThreadUtil
 *
 */
public final class NsThreadWorkItem
  implements IPfConstants, IPfRASConstants
{
  private static final String CLASS_NAME = NsThreadWorkItem.class.getSimpleName();
  
  private Runnable work_ = null;
  private String name_ = null;
  
  /**
   * Creates a work item holding a Runnable and the name of the thread
   * that will process it.
   * 
   * @param work work for this thread to perform
   * @param name name to identify this thread
   */
  public NsThreadWorkItem(Runnable work, String name)
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18560))
      NsUtilRAS.Tracer.entry(18560, CLASS_NAME, "NsThreadWorkItem", work, name);
    
    work_ = work;
    // name_ becomes the worker thread's name in processRunnables, where a null name makes the
    // Thread constructor throw NullPointerException. A null work_ fails inside the worker thread,
    // is logged, and is not counted as completed.
    name_ = name;
    
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18688))
      NsUtilRAS.Tracer.exit(18688, CLASS_NAME, "NsThreadWorkItem");
    
  } // constructor
  
  
  /**
   * Returns the name of this object.
   * 
   * @return the name of this object
   */
  public String getName()
  {
    return name_;
  }
  
  
  /**
   * Returns the Runnable for this object which defines the work item to process.
   * 
   * @return the work item doing the work
   */
  public Runnable getWorkItem()
  {
    return work_;
  }
  
  
  /**
   * Return a readable handle to this object.
   * 
   * @return this object's name
   */
  public String toString()
  {
    return name_;
  }

} // class NsThreadWorkItem
