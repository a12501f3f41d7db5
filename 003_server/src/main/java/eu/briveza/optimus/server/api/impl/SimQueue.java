/*
 * Process-wide queue of pending simulations. getInstance lazily creates the single instance under
 * a class lock, and only add, poll and removeIf lock the instance, so other LinkedList calls such
 * as size and get need the caller to hold its lock.
 */
package eu.briveza.optimus.server.api.impl;

import eu.briveza.optimus.server.model.Simulation;

import java.util.LinkedList;
import java.util.function.Predicate;

public class SimQueue extends LinkedList<Simulation> {
	private static SimQueue instance = null;
	
	private SimQueue() {
		super();
	}

	public static synchronized SimQueue getInstance() { 
      if(instance == null) 
         instance = new SimQueue(); 
      return instance;
   }

	// Request threads and the simulator thread share the queue.
	@Override
	public synchronized boolean add(Simulation sim) {
		return super.add(sim);
	}

	@Override
	public synchronized Simulation poll() {
		return super.poll();
	}

	@Override
	public synchronized boolean removeIf(Predicate<? super Simulation> filter) {
		return super.removeIf(filter);
	}
}
