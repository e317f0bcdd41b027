/*
 * Keeps an ordered list of view objects that backs Swing list components and keeps it in step with
 * presentation-object change events. Mutators wrap each change to the backing DefaultListModel in
 * the optional shared lock, and the DefaultListModel tells registered ListDataListeners about it.
 * update splits an event list into segments of up to ten and applies each on the Swing event
 * thread, or directly when headless or already on that thread. It then forwards the same events to
 * every copy made by deepCopy, which shares this model's key and lock but holds cloned view
 * objects.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsCloneableViewModel;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsChangeEvent;
import com.syrerio.pf.ns.external.NsDynamicAttributeChangeEvent;
import com.syrerio.pf.ns.external.NsPOChangeEvent;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.external.NsViewObject;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;

/**
 * Serves as a ListModel by delegating size, element access and listener registration to the
 * DefaultListModel, so a JList can observe it directly.
 */
public class FulListViewModel
implements INsCloneableViewModel, IPfRASConstants, IPfConstants, IRecordType, INsEventConstants, ListModel {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
        "Tivoli Presentation Services\n" +
        "Release 2.2\n" +
        "(C) Copyright Example Vendor 2001. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
  
    // **************************************
    // ******      PRIVATE DATA
    // **************************************
   

    private INsViewModelKey key_ = null;      
    /**
     * Backing store for all list content; every mutation goes through it so that its
     * ListDataListeners hear of each insert, removal or replacement.
     */
    private DefaultListModel  viewObjects_ = null;
    /**
     * Optional; when null, every locking block below runs without synchronization. Marked
     * transient, so Java serialization does not keep it.
     */
    private transient INsLock lock_ = null;
    /**
     * Models produced by deepCopy; update replays each event list into every entry here, and the
     * shown code never removes entries.
     */
    private ArrayList clonedVMs_ = new ArrayList();
    /**
     * Timestamp pattern used only for the plugin-boundary debug output in update.
     */
    private DateFormat df_ = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
    
       
    /**
     * Class name and method signature strings handed to the trace logger on entry and exit.
     */
    private static final String CLASS_NAME = "FulListViewModel";
    private static final String getLock = "getLock()";
    private static final String getViewModelKey = "getViewModelKey()";
    private static final String add = "add(NsViewObject aViewObject)";
    private static final String remove = "remove(NsViewObject aViewObject)";
    private static final String set = "set(int index, NsViewObject aViewObject)";
    private static final String GETRESOURCESETKEY = "public NsResourceSetKey getResourceSetKey(INsViewObject vo, boolean isSource)";
    private static final String deepCopy = "deepCopy()";
    private static final String update = "update(IFmkContext fmkContext, List eventList)";
    private static final String processEventsOnSEDT = "processEventsOnSEDT(final IFmkContext fmkContext,  final int firstEvent, final int lastEvent, final List eventList )";
    private static final String segmentAndProcessEvents = "segmentAndProcessEvents(final IFmkContext fmkContext, final List eventList)";
    
                                                                                                                                                                                                                                                      
  // Turn on plugin or boundary tracing --- 
  private static final boolean PLUGIN_DEBUG = PfUnitTest.getDebugMode("PluginBoundaries");
  /**
   * Both flags are read once at class load; when set, progress messages go to standard output as
   * well as to the trace logger.
   */
  private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASS_NAME);
	
  /*
    ** Constructor
	**
    */  
    public FulListViewModel(INsViewModelKey key_, INsLock lock_) 
    {
        // The logging gate is checked once per call and reused for the exit trace, so turning
        // tracing on mid-call can log an exit without its entry.
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_CTOR_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_CTOR_ENTRY, CLASS_NAME, CLASS_NAME);
        }    
    
        // The list always starts empty; the parameters shadow the fields, hence the explicit this
        // qualifier.
        viewObjects_ = new DefaultListModel(); 
        this.key_= key_;
        this.lock_= lock_;
    
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_CTOR_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_CTOR_EXIT, CLASS_NAME, CLASS_NAME);
        }
    }
    
    /**
     * Returns the key given at construction; copies made by deepCopy return the same key object.
     */
    public INsViewModelKey getViewModelKey() 
    {
        return  key_;                 
    }
    
    public void add(INsViewObject aViewObject) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, add, aViewObject);
        }   
        
        // acquired records whether this call took the lock, so the finally block releases only in
        // that case and a null lock never gets a release call.
        boolean acquired = false;
        INsLock lock = null;
    
        try {
            lock = getLock();
            if ( lock != null ) {
                lock.acquire();
                acquired = true;
            }
            
            // Appends at the end; duplicates are allowed, and DefaultListModel fires intervalAdded
            // for the new index.
            viewObjects_.addElement( aViewObject );
                
        } finally {
            if ( acquired ) {
                lock.release(); 
                lock = null;
                acquired = false;
            }
        }
        
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, add);
        }   
    }
  
    public void remove(INsViewObject aViewObject) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, remove, aViewObject);
        }   

        boolean acquired = false;
        INsLock lock = null;
        
        try {
            lock = getLock();
            if ( lock != null ) {
                lock.acquire();
                acquired = true;
            }
            
            // Removes only the first element equal to the argument, matched by equals rather than
            // identity; with no match the list and listeners are left untouched.
            viewObjects_.removeElement( aViewObject );
        } 
        finally {
            if ( acquired ) {
                lock.release();
                lock = null;
                acquired = false;
            }
        }
    
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, remove);
        }   
    }

    public void set(int index, INsViewObject aViewObject) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, set, aViewObject);
        }
            
        boolean acquired = false;
        INsLock lock = null;
        
        try {
            lock = getLock();
            if ( lock != null ) {
                lock.acquire();
                acquired = true;
            }
            
            // index must lie within 0..size-1, otherwise DefaultListModel throws before anything
            // changes; a valid replacement fires contentsChanged for that single index.
            viewObjects_.set(index, aViewObject );
        } 
        finally {
            if ( acquired ) {
                lock.release();
                lock = null;
                acquired = false;
            }
        }
      
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, set);
        }    
    }
    
    public void set(INsViewObject aViewObject) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, set, aViewObject);
        }
            
        boolean acquired = false;
        INsLock lock = null;
        
        try {
            lock = getLock();
            if ( lock != null ) {
                lock.acquire();
                acquired = true;
            }
            
            // Finds the first element equal to the argument and stores the argument there, so an
            // equal but distinct object replaces the old one. The object must already be present:
            // with no match indexOf gives -1, which set rejects with an exception that still
            // passes through the finally block below.
            int i = viewObjects_.indexOf(aViewObject);
            viewObjects_.set(i, aViewObject );
        } 
        finally {
            if ( acquired ) {
                lock.release();
                lock = null;
                acquired = false;
            }
        }
      
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, set);
        }    
    }
    
    public NsResourceSetKey getResourceSetKey(INsViewObject vo, boolean isSource) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, GETRESOURCESETKEY, vo, new Boolean(isSource));
        }   
    
        boolean acquired = false;
        INsLock lock = null;
        NsResourceSetKey rsk = null;
        
        try {
            lock = getLock();
            if ( lock != null ) {
                lock.acquire();
                acquired = true;
            }
            // The result depends only on this model's view-model key; vo and isSource appear
            // solely in the entry trace.
            rsk = getViewModelKey().getResourceSetKey();
        } 
        finally {
            if ( acquired ) {
                lock.release();
                lock = null;
                acquired = false;
            }
        }
      
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, GETRESOURCESETKEY, rsk);
        }  
    
        return rsk;
    }

    public String toString() 
    {
        StringBuffer buf = new StringBuffer(200);
        INsViewObject vo = null;
    
        buf.append("\nFulListViewModel: ");
    
        buf.append( "\n  nodes: ");
        // Reads elements without taking the lock and casts each one to INsViewObject, so every
        // stored element must implement it.
        for (int i = 0; i < this.getSize(); i++) {
            vo = (INsViewObject) this.getElementAt(i);
            buf.append( "\n" ).append( vo.toString() );
        }
    
        return buf.toString();
    }

    public INsLock getLock() 
    {
        return lock_;
    }

    /*
    ** Method deepCopy
    */
    public INsCloneableViewModel deepCopy()
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if( DEBUG )
            System.out.println("FulListViewModel: deepCopy() for size " + getSize() );
    
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, deepCopy);
        }
    
        boolean acquired = false;
        FulListViewModel clone = null;
        NsViewObject vo = null;
        NsViewObject cvo = null;
        INsLock lock = null;
        
        try {
            lock = getLock();
            if ( lock != null ) {
                lock.acquire();
                acquired = true;
            }

            try {
                // The copy receives the same key and the same lock object, so holding the lock
                // through either model blocks the other.
                clone = new FulListViewModel( key_, lock_ );
                // Registering the copy before filling it means later update calls on this model
                // also feed it; each copy keeps its own clone list, so copies of copies are
                // reached recursively.
                clonedVMs_.add( clone );
                if( DEBUG )
                    System.out.println("FulListViewModel: added clone to notification list!");
                for ( int i = 0; i < getSize(); i++ ) {
                    vo = (NsViewObject)getElementAt(i);
                    // Each element must be an NsViewObject; its clone, not the original, goes into
                    // the copy, so editing a copied view object leaves this model's rows alone.
                    cvo = (NsViewObject) vo.clone();
                    // add directly: the clone shares this model's lock, which is already held
                    clone.viewObjects_.addElement( cvo );
                }
            }
            finally {
                if ( acquired ) {
                    lock.release();
                    lock = null;
                    acquired = false;
                }
                else if ( lock != null ) {
                    lock.release();
                }
            }
        } 
        finally {
            if ( acquired ) {
                lock.release();
            }
        }
            
    
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, deepCopy, clone );
        }
    
        return clone;
    }
    
    /*
    ** Method update
    */
    public void update(IFmkContext fmkContext, List eventList) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PUBLIC_API_ENTRY, CLASS_NAME, update, new Object[] { eventList } );
        }
            
        // The start time feeds only the elapsed-seconds figure printed under plugin debugging; for
        // example, 1500 ms elapsed prints as 1.5.
        long start = System.currentTimeMillis();
    
        if( PLUGIN_DEBUG )
        { 
        System.out.println(df_.format(new java.util.Date()) + ": FulListViewModel.update(). size: " + eventList.size() );
        }
    
        if( DEBUG )
        {
        System.out.println("FulListViewModel: update() for size " + getSize() );
        }
    
        // Off the event thread this only queues the work, so the list may not yet reflect
        // eventList when update returns.
        segmentAndProcessEvents(fmkContext, eventList);
    
        // process any clones
        Iterator iter = clonedVMs_.iterator();
        // Each copy receives the same event list and applies it to its own view objects; vm.update
        // repeats this loop, which carries the events on to copies of copies.
        while ( iter.hasNext() ) {
            FulListViewModel vm = (FulListViewModel) iter.next();
            if( DEBUG )
	       System.out.println("FulListViewModel: calling clone update!!!");
            vm.update(fmkContext, eventList);
        }
         
        if( PLUGIN_DEBUG )
        {
        long end = System.currentTimeMillis();
        double delta = ((double) (end - start)) / 1000.0d;
        System.out.println(df_.format(new java.util.Date()) + ": FulListViewModel.update() finished. Time: " + NumberFormat.getInstance().format(delta));
        }
        
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT, CLASS_NAME, update, eventList );
        }
    }
    
    protected void processEventsOnSEDT(final IFmkContext fmkContext, final int firstEvent, final int lastEvent, final List eventList ) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PROTECTED_API_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PROTECTED_API_ENTRY, CLASS_NAME, processEventsOnSEDT,
                          new Object[] {fmkContext, new Integer(firstEvent), new Integer(lastEvent)});
        }     
    
        if ( !validSwingEnvironment() || SwingUtilities.isEventDispatchThread() ) {
            // if there is no Swing environment (i.e., we're in headless mode) or
            // we ARE the event dispatch thread -
            // just add/remove/update the requested items
            for (int i=firstEvent; i<=lastEvent; i++) {
                // Every entry in the range must be an NsChangeEvent; the type string picks the
                // action, and unknown types or payloads that are null or not INsPresentationObject
                // are skipped.
                NsChangeEvent ce = (NsChangeEvent) eventList.get(i);
                Object eventObject = ce.getObject();
                String et = ce.getEventType();
                if( et.equals("EventAdd") ) {
                    // now we add items
                    if( eventObject != null && (eventObject instanceof INsPresentationObject) ) { 
                        INsPresentationObject argObject = (INsPresentationObject) eventObject;
                        // Each add event appends a fresh wrapper around the presentation object,
                        // so repeated add events for one object produce repeated rows.
                        NsViewObject vobject = new NsViewObject( argObject );
                        add( vobject );
                    }
                }
                else if( et.equals( "EventRemove" ) ) {
                    // now we remove items
                    if( eventObject != null && (eventObject instanceof INsPresentationObject) ) { 
                        INsPresentationObject argObject = (INsPresentationObject) eventObject;
                        // This throwaway wrapper serves only as a search key; remove matches it
                        // against stored rows through NsViewObject equality.
                        NsViewObject vobject = new NsViewObject( argObject );
                        remove( vobject );
                    }
                }
                else if( et.equals( "EventChange" ) ) {
                    if( eventObject != null && (eventObject instanceof INsPresentationObject) ) { 
                        INsPresentationObject argObject = (INsPresentationObject) eventObject;
                        // Change events must be NsPOChangeEvent instances; their attribute list is
                        // read only for the debug printout.
                        NsPOChangeEvent pce = (NsPOChangeEvent)ce;    
                        List changedAttributeList = pce.getChangedAttributeList();
                        if( DEBUG ) { 
                            System.out.println("FulListViewModel: propertyChange() from PO " + argObject);
                            Iterator iter = changedAttributeList.iterator();
                            while( iter.hasNext() ) { 
                                NsDynamicAttributeChangeEvent dace = (NsDynamicAttributeChangeEvent) iter.next();
                                System.out.println("FulListViewModel: change " + dace.getName() + 
                                                   " of type " + dace.getType() + " from " + dace.getOldValue() + " to " + dace.getNewValue() ); 
                            }
                        }
                        NsViewObject vobject = new NsViewObject( argObject );
                        // Finds the stored row equal to a fresh wrapper of the same presentation
                        // object, so matching rests on NsViewObject.equals rather than on
                        // identity.
                        int index = viewObjects_.indexOf( vobject );
                        if( index != -1 ) { 
                            if( DEBUG )
                                System.out.println("FulListViewModel: Replacing PO at index " + index);
                            INsViewObject vo = (INsViewObject)getElementAt(index);
                            // The existing row is updated in place and then written back to the
                            // same index, which makes DefaultListModel fire contentsChanged so
                            // views repaint that row.
                            vo.setPresentationObject( argObject );
                            set(index,  vo);
                        }
                        else { 
                            // PO doesn't exist any more
                            if( DEBUG )
                                System.out.println("FulListViewModel: Error trying to update a PO which no longer exists: " + argObject);
                        }
                    }
                }
            }
        } 
        else {
            // in standalone environment, ensure to execute
            // the insertions and removals within the swing event thread
            invokeLater(new Runnable() {
                // The posted task re-enters this method on the event thread, where the first
                // branch applies the same segment; entry and exit are traced again there.
                public void run() { 
                    processEventsOnSEDT(fmkContext, firstEvent, lastEvent, eventList);
                }
            });
        }
        
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PROTECTED_API_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PROTECTED_API_EXIT, CLASS_NAME, processEventsOnSEDT);
        }
    }
  
    /**
     * Fixed on, so the segments below are always ten events long.
     */
    private static final boolean USE_SEGMENTED_PROCESSING_OF_EVENTS = true;
  
    /*
    ** Processes the events in segments of 10 per call of processEventsOnSEDT
    */
    protected void segmentAndProcessEvents(final IFmkContext fmkContext, final List eventList) 
    {
        boolean logging = ((IGate) FulVMMRAS.TraceLogger).isLogging();
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PROTECTED_API_ENTRY)) {
            FulVMMRAS.TraceLogger.entry(PROTECTED_API_ENTRY, CLASS_NAME, segmentAndProcessEvents, new Object[] { fmkContext, eventList });
        }  
    
        int NOE_PER_EVENT_LOOP = 0;
        if ( USE_SEGMENTED_PROCESSING_OF_EVENTS ) NOE_PER_EVENT_LOOP = 10;
      
        int sz = eventList.size();
        // With sz = 25 the loop posts three segments: 0..9, 10..19 and 20..24. An empty list posts
        // none. Each segment is a separate event-thread task, so other queued work such as
        // repaints can run between them, and the segments keep their order because the event queue
        // is first in, first out.
        int firstLoopEvent = 0;
        for (int i = 0; i < sz; i += NOE_PER_EVENT_LOOP)
        {     
            // Only the final segment is clamped: with sz = 25 and i = 20, 29 becomes 24.
            int lastLoopEvent = (i + NOE_PER_EVENT_LOOP) - 1;
      
            if ( lastLoopEvent > (sz-1) ) lastLoopEvent = (sz-1);
      
            processEventsOnSEDT(fmkContext, firstLoopEvent, lastLoopEvent, eventList);
      
            // firstLoopEvent equals i at the start of every pass, since both advance by exactly
            // the segment length.
            firstLoopEvent = 1 + lastLoopEvent;
        }
    
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PROTECTED_API_EXIT)) {
            FulVMMRAS.TraceLogger.exit(PROTECTED_API_EXIT, CLASS_NAME, segmentAndProcessEvents );
        }
      
    }  
  
    /*
    ** Method validSwingEnvironment
    **
    ** @return boolean - TRUE if the Swing library is available to this
    **                   thread, FALSE otherwise.
    */
    protected boolean validSwingEnvironment() 
    {
        boolean result = true;
        try {
            // Any Throwable, such as a failure to load or initialize Swing classes, marks the
            // environment unusable; the call's own return value is ignored.
            SwingUtilities.isEventDispatchThread();
        } catch (Throwable t) {
            result = false;
        }

        return result;
    }

  /*
  ** Support for dynamic ListModel data
  */

    /**
      * Add a listener to the list that is notified each time a change
      * to the data model occurs.
      */
    public void addListDataListener(ListDataListener l) 
    {
        // Listeners register on the backing DefaultListModel, so the events they receive name that
        // model as their source, not this wrapper.
        viewObjects_.addListDataListener( l );
    }

    public EventListener[] getListDataListeners() 
    {
        EventListener[] rc = new EventListener[0];
        try {
            // The class is looked up by name at run time, and any failure leaves the empty array;
            // getListeners returns only listeners registered as ListDataListener.
            Class listnerCls = Class.forName("javax.swing.event.ListDataListener");
            rc = viewObjects_.getListeners(listnerCls);
        }
        catch (Exception e) { 
            // no listeners available, return the empty array
        }
        return rc;
    }

    /**
      * Remove a listener from the list that is notified each time a
      * change to the data model occurs.
      */
    public void removeListDataListener(ListDataListener l) 
    {
        viewObjects_.removeListDataListener( l );
    }

    /**
      * Returns the value at the specified index.
      */
    public Object getElementAt(int index) 
    {
        // Reads take no lock; an index outside 0..size-1 makes DefaultListModel throw.
        return viewObjects_.getElementAt( index );
    }

    /**
      * Returns the length of the list.
      */
    public int getSize() 
    {
        return viewObjects_.getSize();
    }
    
     //
    // Internal Support Code
    //

    /**
     * Programatically invoke the passed runnable on the event
     * dispatch thread and wait for it to complete.
     */
    protected void invokeAndWait(Runnable run) 
    {
        // Runs inline when already on the event thread, because EventQueue.invokeAndWait throws an
        // Error if called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            run.run();
        } else {
            try {
                EventQueue.invokeAndWait(run);
            } catch (InterruptedException e) {
                FulVMMRAS.MessageLogger.exception(MSG_ERROR, this, "invokeAndWait", e);
                if (((IGate) FulVMMRAS.TraceLogger).isLogging())
                    FulVMMRAS.TraceLogger.exception(ERROR_EXC, this, "invokeAndWait", e);
            } catch (InvocationTargetException e) {
                // After logging, unchecked causes are rethrown unwrapped; a checked cause is only
                // logged.
                Throwable cause = e.getTargetException();
                FulVMMRAS.MessageLogger.exception(MSG_ERROR, this, "invokeAndWait", e);
                if (((IGate) FulVMMRAS.TraceLogger).isLogging())
                    FulVMMRAS.TraceLogger.exception(ERROR_EXC, this, "invokeAndWait", e);
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException)cause;
                } else if (cause instanceof Error) {
                    throw (Error)cause;
                }
            }
        }
    }

    /**
     * Invoke the passed runnable on the event dispatch thread,
     * directly if already running on it, otherwise later.
     */
    protected void invokeLater(Runnable run) 
    {
        // On the event thread the runnable finishes before this call returns; otherwise it is
        // queued behind pending events.
        if (SwingUtilities.isEventDispatchThread())
            run.run();
        else {
            SwingUtilities.invokeLater(run);          
        }
    }    
}
