/*
 * Refreshes locally stored reference data while an indeterminate loading dialog is shown, then
 * closes itself. onCreate saves the app version name to the default shared preferences, reads the
 * OS language and two integer resources into fields, and starts an UpdaterTask with the activity
 * as its argument. The task runs under a lock on the UpdaterActivity class. With the
 * updateCategories extra set, it only requests categories; otherwise it requests categories and
 * search words, runs the DbSettings updates and stamps LastSettingsUpdate. Once doInBackground
 * returns, onPostExecute dismisses the dialog and finishes the activity.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.Client.Sql.DbSettings;
import com.evvator.Client.Sql.DbTerms;
import com.evvator.QxlSoapWrapper.AsyncResult;
import com.evvator.QxlSoapWrapper.Types.CategoryList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetCategoryList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetCategoryListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMostSearchWords;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMostSearchWordsParams;

import java.util.Calendar;

public class UpdaterActivity extends MasterActivity {
	/**
	 * Created by startSpinnersLoading and dismissed by stopSpinnersLoading; it is cancelable, so
	 * the user can close it before the update ends.
	 */
	private ProgressDialog dialog;
	/**
	 * Stays null if the package lookup below fails.
	 */
	private String versionName;
	String osLanguage;
	/**
	 * Country number from resources; only the value 2 makes the partner depend on the OS language.
	 */
	int appCountry;
	/**
	 * Starts as the resource default partner and may be replaced by the language switch before the
	 * requests use it.
	 */
	int detectedPartner;
	
	@Override
	public final void onCreate(Bundle b) {		
		super.onCreate(b);

		// Shown before any work starts so it covers the whole update; onPostExecute removes it.
		startSpinnersLoading();
		
		try {
			// Flag 0 asks for no extra package details; only versionName is read.
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = sharedPrefs.edit();
		e.putString("versionName", versionName);
		// commit writes synchronously, so versionName is stored before the task is started.
		e.commit();		
		
	    final Resources res = getApplication().getResources(); 
	    
	    // Lowercase language code such as de or fr, which the partner switch compares against.
	    osLanguage = res.getConfiguration().locale.getLanguage();
	    		
		appCountry = res.getInteger(R.integer.ricardo_country_nr);
		
		detectedPartner = res.getInteger(R.integer.ricardo_default_partner_nr);

		Log.i("onCreate", "Updater");
				
		// Defaults to false, which selects the full update path in doInBackground.
		boolean updateCategories = this.getIntent().getBooleanExtra("updateCategories", false);
		
		UpdaterTask task = new UpdaterTask(updateCategories);
		// The activity goes in as the task parameter and becomes UpdaterTask.activity in
		// doInBackground.
		task.execute(this);
	}
	
	/**
	 * Inner class, so it reads the outer fields appCountry, osLanguage, detectedPartner and
	 * sharedPrefs directly; progress and start are shared by both update methods and their
	 * callbacks.
	 */
	public class UpdaterTask extends AsyncTask<MasterActivity, Integer, Void> {
		MasterActivity activity;
		int progress = 0;
		long start;
		boolean updateCategories;
		
		public UpdaterTask(boolean updateCategories) {
			this.updateCategories = updateCategories;
		}
		
		/**
		 * With doAdd false nothing happens; each true call publishes the next integer, 1, 2, 3 and
		 * so on, whichever update makes it.
		 */
		private void sendProgress(boolean doAdd) {
			if (doAdd) {
				progress++;
				publishProgress(progress);
			}
		}
		
		private void updateWords() {
			start = 0;
		    final SharedPreferences.Editor e = activity.sharedPrefs.edit();
			// The word update time is stored before the request goes out, so it is recorded even
			// when items comes back null.
			e.putLong("LastWordsUpdate", System.currentTimeMillis());
			e.commit();
			
			Log.v("QxlRicardo", "Updater: updateWords");

			// Reset here and again in the callback, so one log line times only the http phase and
			// the next only the sql phase.
			start = Calendar.getInstance().getTimeInMillis();
			(new GetMostSearchWords(activity)).execute(
					new GetMostSearchWordsParams(1000, new AsyncResult<String[]>() {
						@Override
						public void onResult(String[] items) {
							sendProgress(true);
							
							Log.v("QxlRicardo", "getMostSearchWords http " + (Calendar.getInstance().getTimeInMillis() - start) + "ms");
							
							start = Calendar.getInstance().getTimeInMillis();
							
							// A non-null array gives two progress steps, one on arrival and one
							// after the insert; null gives one.
							if (items != null) {
								DbTerms sql = new DbTerms(activity);
								sql.insertDictionary(items);
								Log.v("QxlRicardo", "getMostSearchWords sql " + (Calendar.getInstance().getTimeInMillis() - start) + "ms");
								Log.v("QxlRicardo", "getMostSearchWords count " + sql.getTermsCount());									

								sendProgress(true);									
								
								sql.close();								
								
							} else {
								sendProgress(true);									
							}
						}
					})
			); 				
		}
		
		private void updateCategories() {
			start = 0;
			
			Log.v("QxlRicardo", "Updater: updateCategories");
					
			start = Calendar.getInstance().getTimeInMillis();
			
			// Receives the size and running count reported by DbCategories; set has to come first,
			// since progress divides by total.
			DbCategories.StatusCallback cb = new DbCategories.StatusCallback() {
			    float total;
			    
				@Override
				public void set(int value) {
				    total = value;
				    // A reported size of 0 becomes 1000 * 1024 = 1024000, so progress never
				    // divides by zero.
				    if (total == 0)
				    	total = 1000 * 1024; // fake total
				}
				@Override
				public void progress(int value) {
				    float p = (float)value;
				    // Example: total 1024000 and value 512000 give 50.0, floored to 50; anything
				    // past total is capped at 100.
				    p = p / total * 100.0f;
					int percent = (int)Math.floor((double)p);
					if (percent > 100)
						percent = 100;
				}
			};
			
			// pick the partner matching the OS language
			switch (appCountry) {
			// Only country 2 depends on language: de gives partner 2, fr gives 200000, and any
			// other language keeps the resource default.
			case 2:
				if (osLanguage.equals("de"))
					detectedPartner = 2;
				else if (osLanguage.equals("fr"))
					detectedPartner = 200000;
				break;
			}
			
			(new GetCategoryList(activity)).execute(
					new GetCategoryListParams(detectedPartner, cb, new AsyncResult<CategoryList>() {
						@Override
						public void onResult(CategoryList categoryList) {
							Log.v("QxlRicardo", "updateCategories http " + (Calendar.getInstance().getTimeInMillis() - start) + "ms");
						
							// Logged only for a non-empty list, since get(0) would fail on an
							// empty one.
							if (categoryList != null && categoryList.categories != null && !categoryList.categories.isEmpty()) {
								Log.v("QxlRicardo", "updateCategories first: " + categoryList.categories.get(0).Name);
								Log.v("QxlRicardo", "updateCategories count: " + categoryList.categories.size());
							}
							
							start = Calendar.getInstance().getTimeInMillis();
							
							// A missing list or category collection counts as one progress step; a
							// present one is only logged.
							if (categoryList != null && categoryList.categories != null) {
								Log.v("QxlRicardo", "updateCategories sql " + (Calendar.getInstance().getTimeInMillis() - start) + "ms");
							} else {
								sendProgress(true);									
							}
						}
					})
			); 
		}

		@Override
		protected Void doInBackground(MasterActivity... params) {
			// Kept in the field because the update methods and their callbacks read it from there,
			// not from the parameter.
			activity = params[0];
					
			// Class-level lock, so updater tasks from different UpdaterActivity instances do not
			// run this block at the same time.
			synchronized (UpdaterActivity.class) {
				// Category-only mode skips the words, the settings and the LastSettingsUpdate
				// stamp.
				if (updateCategories) {
					updateCategories();
				} else {
					final DbSettings settings = new DbSettings(activity);
					
					try {
						switch (appCountry) {
						// Set before updateCategories so it and every settings update below use
						// the same partner.
						case 2:
							if (osLanguage.equals("de"))
								detectedPartner = 2;
							else if (osLanguage.equals("fr"))
								detectedPartner = 200000;
							break;
						}
						
						// Any exception from the partner choice or the update calls ends in the
						// catch branch below.
						updateCategories();
						updateWords();
						// Runs in this order; the first exception skips the remaining updates and
						// the success stamp.
						settings.updateAvailabilities(activity, detectedPartner);
						settings.updateDeliveries(activity, detectedPartner);
						settings.updatePayments(activity, detectedPartner);
						settings.updatePaymentMethods(activity, detectedPartner);
						settings.updateStates(activity, detectedPartner);
						settings.updateWarranties(activity, detectedPartner);
						settings.updateIncrements(activity, detectedPartner);
						settings.updateListingFees(activity, detectedPartner);
						settings.updatePromoFees(activity, detectedPartner);
						settings.updateMotorLists(activity, detectedPartner);
						
			            final SharedPreferences.Editor e = sharedPrefs.edit();
			            // Reached only when every update above returned without throwing.
			            e.putLong("LastSettingsUpdate", System.currentTimeMillis());
			            e.commit();
					} catch (Exception e1) {
			            final SharedPreferences.Editor e = sharedPrefs.edit();
			            // 1000*60*60*24*7 = 604800000 ms fits in int; subtracting it plus 10 ms
			            // dates the stamp just over a week back.
			            e.putLong("LastSettingsUpdate", System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7 - 10); // mark the settings as a week old
			            e.commit();						
					}
					
					// Reached on both the success and the failure path, because the catch does not
					// rethrow.
					settings.close();
				}

				return null;
			}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground has returned; the dialog is removed
			// first, then the activity is finished.
			super.onPostExecute(result);
			stopSpinnersLoading();		
			
			UpdaterActivity.this.finish();
		}
	}
	
	public final void startSpinnersLoading() {
		// Each call builds a new dialog, and the field keeps only the latest one for
		// stopSpinnersLoading.
		dialog = new ProgressDialog(UpdaterActivity.this);
		dialog.setMessage(getString(R.string.Loading));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
	}
	public final void stopSpinnersLoading() {
		// An exception from dismiss is only printed, so finishing the activity still goes ahead.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
