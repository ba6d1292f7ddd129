package com.evvator.Client.Utils;

import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

public class Date extends java.util.Date {

	private static final long serialVersionUID = -4221977824761762125L;
	
	public Date(long timeStamp) {
		super(timeStamp);
	}

	
	/**
	 * Permet de créer une date en prenant en compte la différence de temps
	 * entre l'horloge locale et l'horloge du serveur 
	 */
	public Date(java.util.Date date) {
		// Adds UpdateServiceClient.diffSynchro to the given time, so a 1000 ms offset moves the
		// date one second later. The long constructor applies no offset.
		setTime(date.getTime() + UpdateServiceClient.diffSynchro);
	}
}
