/*
 * Keeps a shared pool of WcEntry objects that expire. add turns each entry's relative time to live
 * into an absolute deadline and stamps it with a rising internal ID, and get returns the pooled
 * entries as an array, or null when the pool is empty. A daemon purge thread wakes every 10
 * seconds and removes entries whose deadline has passed. The pool methods and the purge pass all
 * lock the same service instance. unregistered stops the purge thread, and registered starts a new
 * one if none is running.
 */
package com.syrerio.pf.wc.appletutil.service;

import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.wc.appletutil.WcEntry;
import com.syrerio.pf.wc.external.appletutil.IWcEntryService;

import java.util.Iterator;
import java.util.Vector;

public class WcEntryService implements IWcEntryService, IFmkService

{
		private Vector entryPool_= new Vector();
		/**
		 * Static, so IDs keep rising across instances; the first entry gets 0.
		 */
		static private long internalEntryID_= 0L;
		private EEntryListPurge EEntryListPurge_= null;
 		static private WcEntryService wcEntryService_ = null;

		//-----------------------------------------------------------
	private static final String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" +
	 		"5698-TKS\n" +
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
		//-----------------------------------------------------------

	

		private WcEntryService() {
			// Every construction starts one purge thread that loops until interrupted. The private
			// constructor limits creation to getSingleton.
			startPurge();
		}

		private void startPurge() {
			EEntryListPurge_= new EEntryListPurge(this);
			EEntryListPurge_.setDaemon(true);
			EEntryListPurge_.start();
		}

		public synchronized void add(WcEntry aEntry) {
		
			System.out.println("In addToFUGUIList");
			// A time to live of 5000 added at time T becomes the deadline T+5000, so the purge
			// pass removes it up to 10 seconds after that deadline.
			aEntry.setTimeToLive(aEntry.getTimeToLive() +System.currentTimeMillis());
			aEntry.setInternalID(internalEntryID_++);
			entryPool_.addElement(aEntry);
		}
	
		public synchronized WcEntry [] get(Integer anID) {
					
			int i = 0;
			Iterator it = entryPool_.iterator();
			Vector entries = new Vector();
			WcEntry [] ret= new WcEntry[1];
				
			while(it.hasNext()) {
				entries.add((WcEntry)it.next());
				}
				if(entries.size()==0) 
				return null;
				System.out.println(entries.toArray());
				// With one entry the result is the array ret itself; with more, toArray allocates
				// a larger array of the same type.
				return (WcEntry [])(entries.toArray(ret));
			}
		
		public static synchronized WcEntryService getSingleton() {
			if(wcEntryService_ == null)
				wcEntryService_ = new WcEntryService();
			return wcEntryService_;
		}

		public synchronized void registered(IFmkServiceBroker aBroker) {
			// The constructor has already started a thread, so this guard keeps registration from
			// starting a second one.
			if(EEntryListPurge_ == null) {
				startPurge();
			}
		}
		public synchronized void unregistered() {
			if(EEntryListPurge_ != null) {
				EEntryListPurge_.interrupt();
				EEntryListPurge_= null;
			}
		}
		
		/**
		 * This class is responsible for looking at the FUGUIList and 
		 * removing stale entries, that is, entries whose time to live
		 * has expired.
		 */
	
		private static class EEntryListPurge extends Thread {
			private final WcEntryService service;
	
			public EEntryListPurge(WcEntryService aService) {
				service = aService;
			}
	
			public void run() {
		
				while(true) {
					try {
						// An interrupt ends this thread.
						sleep(10000);
					} catch(InterruptedException ie) {
						// An interrupt that arrives during a purge pass stays pending, so the next
						// sleep throws at once and the thread still ends here.
						return;
					} 

					/**
					* After the 10 second pause, drop expired entries.
					*/
					synchronized (service) {
					// Holding the service lock keeps add and get from changing the Vector
					// mid-iteration, and it.remove removes the entry without breaking the
					// iterator.
					Iterator it = service.entryPool_.iterator();
					long time = System.currentTimeMillis();
		
					while(it.hasNext()) {
						WcEntry entry = (WcEntry)it.next();
						if(entry.getTimeToLive() < time) {
							System.out.println("REMOVING AN ENTRY");
							it.remove();
						}
					}
					}
				}
			}
		}
	}
