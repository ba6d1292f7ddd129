package com.evvator.Client.Activities;

import all.com.qxl.Client.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.Client.MainStatics;
import com.evvator.Client.Views.EndlessAdapter;
import com.evvator.Client.Views.EndlessBackgroundLoader;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list: subclasses fetch a page in query and convert the result in getItems. currentPage is
 * the number of pages received so far, and only onWsResult advances it.
 */
public abstract class EndlessListActivity<ENDLESSITEM> extends MasterActivity implements AdapterView.OnItemClickListener, EndlessBackgroundLoader, AsyncTaskResult {

	// //////////////////////////
	// liste et infos consors
	// //////////////////////////

	/** Adapter sous-jacent s'occupant du défilement dynamique */
	protected EndlessAdapter<ENDLESSITEM> endlessAdapter;

	/** Param XML */
	protected int listID;

	/** Num de page "courante" */
	protected int currentPage;

	/** Layout à passer à la fonction setContentView. */
	protected int layoutID;

	/** Liste à afficher. */
	protected ListView listView;

	// //////////////////////////
	// layout de l'action en cours
	// //////////////////////////

	/** Layout "informatif". */
	protected TextView message;

	/**
	 * L'ID du layout {@link TextView} qui contient le message d'information.
	 */
	protected int messageID;

	/**
	 * L'ID du layout {@link ImageView} qui contient l'animation de chargement
	 * des données de l'activité.
	 */
	protected int loadingID;

	/** Layout "informatif" à afficher lorsqu'un enregistrement est en cours. */
	protected TextView loadingLines = null;

	/** ID du layout "informatif" à afficher lorsqu'un enregistrement est en cours. */
	protected int loadingLinesID = 0;

	protected ImageView messageLoading = null;

	/** Chaine à afficher dans le {@link messageID} lorsque l'on charge les lignes du tableau. */
	protected int loadingStringID;

	/** Chaine à afficher dans le {@link messageID} lorsque la liste est vide. */
	protected int emptyStringID;

	// //////////////////
	// initialisation
	// //////////////////

	protected void setLayoutInfos(int layoutID, int listID, int messageID, int loadingID, int loadingLinesID, int loadingStringID, int emptyStringID, EndlessAdapter<ENDLESSITEM> endlessAdapter) {
		// Must run before onCreate, which uses layoutID and listID. An ID of 0 for messageID,
		// loadingID or loadingLinesID leaves that view null and unused.
		this.layoutID = layoutID;
		this.listID = listID;
		this.messageID = messageID;
		this.loadingID = loadingID;
		this.loadingLinesID = loadingLinesID;
		this.endlessAdapter = endlessAdapter;
		this.loadingStringID = loadingStringID;
		this.emptyStringID = emptyStringID;
		endlessAdapter.init();
	}

	// ////////////////////////
	// état de l'interface
	// ////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		reqTitle();
		setContentView(layoutID);
		super.Initialize();

		listView = (ListView) findViewById(listID);
		// A cache hint of 0 keeps the list transparent while scrolling.
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(this);

		// message "informatif"
		if (messageID != 0) {
			message = (TextView) findViewById(messageID);
			message.setVisibility(View.GONE);
		}
		if (loadingLinesID != 0) {
			loadingLines = (TextView) findViewById(loadingLinesID);
			loadingLines.setVisibility(View.GONE);
		}
		if (loadingID != 0)
			setLoading();

		currentPage = 0;
		loadItems();
	}

	/**
	 * Initialise les paramètres de l'animation de chargement.
	 */
	protected final void setLoading() {
		messageLoading = (ImageView) findViewById(loadingID);
		messageLoading.setBackgroundResource(R.anim.loading);
	}

	/**
	 * Lance l'animation si elle a été définie.
	 */
	protected final void startLoading() {
		// config initiale du "Please wait..."
		if (message != null) {
			message.setText(getString(loadingStringID));
			message.setVisibility(View.VISIBLE);
		}

		if (messageLoading != null) {
			messageLoading.setVisibility(View.VISIBLE);
			messageLoading.post(new ImageViewStarter(messageLoading));
		}
	}

	protected final void stopLoading() {
		if (message != null) {
			message.setVisibility(View.INVISIBLE);
		}
		if (messageLoading != null) {
			// The background is the animation set in setLoading.
			messageLoading.setVisibility(View.INVISIBLE);
			((AnimationDrawable) messageLoading.getBackground()).stop();
		}
	}

	@Override
	public final synchronized void loadItems() {
		// Pages are numbered from 1, so this asks for the page after the last one received.
		query(currentPage + 1);

		// A currentPage of 0 means nothing has arrived yet, so the full-screen loading view is
		// shown. Otherwise only the footer line is shown.
		if(currentPage == 0) {
			// config initiale du "Please wait..."
			if (message != null)
				message.setVisibility(View.GONE);
			startLoading();
		} else {
			if (loadingLines != null)
				loadingLines.setVisibility(View.VISIBLE);
		}
	}

	public final void clear() {
		// Resetting to 0 makes the next loadItems ask for page 1 and be handled as a first page.
		currentPage = 0;

		if (endlessAdapter != null) {
			endlessAdapter.clear();
			endlessAdapter.init();
		}
	}

	// ///////////////////////////////////////
	// traitement des données par l'interface
	// ///////////////////////////////////////

	/**
	 * Permet de formatter le résultat d'un appel de Web Service à une liste d'objets {@link ENDLESSITEM}s.
	 * 
	 * @param items Web Service result
	 * @return une liste de {@link ENDLESSITEM}
	 */
	protected abstract List<ENDLESSITEM> getItems(Object items);

	protected abstract void query(int page);

	public void onWsResult(Object result) {
		// This is incremented before the emptiness check, so currentPage == 1 below always means
		// this result is the first page, even when it is empty.
		currentPage++;
		List<ENDLESSITEM> items;

		// A null or empty List never reaches getItems.
		if(result == null || (result instanceof List<?> && ((List<?>)result).isEmpty())) {
			items = new ArrayList<ENDLESSITEM>();
		} else {
			items = getItems(result);
		}

		if (items == null || items.size() == 0) {
			// An empty first page shows the empty-list message. An empty later page only tells the
			// adapter to stop.
			if (currentPage == 1) {
				stopLoading();
				if (message != null) {
					message.setVisibility(View.VISIBLE);
					message.setText(getString(emptyStringID));
				}
			} else {
				if (endlessAdapter != null)
					endlessAdapter.stopLoading(true);
			}
			if (loadingLines != null) {
				loadingLines.setVisibility(View.GONE);
			}
			return;
		}

		if (currentPage == 1) {
			for (ENDLESSITEM item : items)
				endlessAdapter.add(item);
			// The adapter is attached to the list only once, on the first page. It is given this
			// activity so it can call loadItems for further pages.
			endlessAdapter.init();
			endlessAdapter.setBackgroundLoader(this);
			listView.setAdapter(endlessAdapter);
			if (loadingLines != null)
				loadingLines.setVisibility(View.GONE);
			stopLoading();

		} else {
			for (ENDLESSITEM item : items)
				endlessAdapter.add(item);
			// The flag depends on the adapter's total count, not on the size of this page.
			endlessAdapter.stopLoading(endlessAdapter.getCount() == 20);
			if (loadingLines != null)
				loadingLines.setVisibility(View.GONE);
		}

		listView.postInvalidate();
		listView.setClickable(true);
		listView.setFocusable(true);
		listView.setLongClickable(true);
	}

	public void onWsCancelled() {
		// 0 means the first page was still pending.
		if(currentPage == 0)
			stopLoading();
		else {
			if (endlessAdapter != null)
				endlessAdapter.stopLoading(true);
		}
	}

	public void onCancel(DialogInterface dialog) {
	}

	// /////////////////////////////////////
	// interaction avec l'utilisateur
	// /////////////////////////////////////

	public abstract void onItemClick(AdapterView<?> parent, View v, int position, long id);

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.itemRefresh).setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.itemRefresh) {
			// Clear comes first so that loadItems restarts at page 1.
			clear();
			loadItems();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case MainStatics.REQUESTCODE_LOGIN: // retour de l'écran de connexion
			Initialize();
			// The list is reloaded from page 1 only when the user is logged in.
			if(AccountServiceClient.isLogged()) {
				clear();
				loadItems();
			}
		}
	}

}
