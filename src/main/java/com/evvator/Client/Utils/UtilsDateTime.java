package com.evvator.Client.Utils;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetServerDate;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetServerDateParams;

import java.util.Calendar;

public class UtilsDateTime {

	/**
	 * Margin in milliseconds.
	 */
	public final static int MARGE_ERREUR = 3000; // 3 s de marge pour dire que l'horloge est synchronisée
	/**
	 *  Vérifie que l'horloge est synchronisée avec celle du serveur
	 *  retourne false si l'horloge du téléphone est différente de plus de 3s par rapport au serveur
	 */
	public static boolean isDateTimeSynchro(Context context) {
		
		// Récup. heure du serveur
		long dateserveur = getServerDate(context);
		
		// Récup. heure du tél.
		final Calendar calendar = Calendar.getInstance();
	    // The clock counts as synchronised when it is within 3000 ms either way, so 2999 ms apart
	    // passes and 3001 ms fails. If the server call fails, phone time is compared with itself
	    // and the result is true.
	    final java.util.Date phonedate = calendar.getTime(); 
	    
	    // Comparaison
	    if (Math.abs(phonedate.getTime() - dateserveur) <= MARGE_ERREUR)
	    	return true;
	    else return false;
	}
	
	/**
	 * The result is positive when the phone clock is ahead: a phone time of 10000 and a server
	 * time of 7000 give 3000. It is about 0 when the server call fails.
	 */
	public static long getDiffTime (Context context) {

	    // Récup. heure du serveur
	    long dateserveur = getServerDate(context);
		final Calendar calendar = Calendar.getInstance();
		long phonedate = calendar.getTimeInMillis(); 
		Log.v("QxlRicardo", "phone: "+new java.util.Date(phonedate).toLocaleString());
		Log.v("QxlRicardo", "server: "+new java.util.Date(dateserveur).toLocaleString());
		return phonedate - dateserveur;
	}
	    
	public static long getServerDate(Context context) {
		long serverdate;
		try {
			long t0 = Calendar.getInstance().getTimeInMillis();
			java.util.Date dateserveur = (new GetServerDate(context)).executeSync(new GetServerDateParams(null));
		    long ping = Calendar.getInstance().getTimeInMillis() - t0; // estimation du ping
		    // Adds half the round trip, on the assumption that latency is the same both ways. If
		    // the call took 400 ms, the server time is advanced by 200 ms.
		    serverdate = dateserveur.getTime() + ping/2;
		} catch (Exception e) {
			Log.e("QxlRicardo", "failed to retreive server time...");			
			// Falls back to the phone's own time.
			serverdate = Calendar.getInstance().getTimeInMillis();
		} 
		return serverdate;

	}
}
