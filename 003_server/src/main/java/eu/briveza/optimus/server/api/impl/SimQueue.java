package eu.briveza.optimus.server.api.impl;

import eu.briveza.optimus.server.model.Simulation;

import java.util.LinkedList;

public class SimQueue extends LinkedList<Simulation> {
	private static SimQueue instance = null;
	
	private SimQueue() {
		super();
	}

	public static SimQueue getInstance() { 
      if(instance == null) 
         instance = new SimQueue(); 
      return instance;
   }
}
