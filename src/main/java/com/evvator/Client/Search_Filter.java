/*
 * An Android screen where the user edits search criteria: keywords, category, auction type,
 * article condition, price range and language. It then either re-saves a named search order or
 * returns a filter to the caller. onCreate fills the form from the intent or saved state,
 * depending on the action string. The condition list and the saved-order list are fetched through
 * web-service tasks whose callbacks run later. A search click chains three calls: fetch the user's
 * orders, delete the one with the same name, then add the edited order back. Only after that does
 * it record the keywords and hand a SearchParams on to Search_Results.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ch.ricardo.core.util.LOG;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.Client.Sql.DbTerms;
import com.evvator.Client.Sql.TermsListAdapter;
import com.evvator.Client.Utils.Language;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.SearchCategory;
import com.evvator.QxlSoapWrapper.Types.SearchOrder;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrdersParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrdersParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateListParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Search_Filter extends MasterActivity {

	/**
	 * The order being edited; its Name is matched against the server's list when searching, and
	 * its criteria fields are overwritten from the form before it is re-added.
	 */
	private SearchOrder searchOrder;
	private ImageView btnSearch;
	private TextView Category;
	private EditText priceMin;
	private EditText priceMax;
	private SearchParams searchParams;
	private Spinner SpinnerAuctionType;
	private Spinner SpinnerArticleCondition;
	private EditText zipCode;
	private Spinner SpinnerLangs;
	/**
	 * Key of the chosen article condition; -1 is the "all conditions" entry. It is read when the
	 * condition list arrives and again just before the order is re-added.
	 */
	private int selectedStateId;
	private AutoCompleteTextView keywords;

	/**
	 * Created anew on every startSpinnersLoading call; stopSpinnersLoading dismisses whichever
	 * instance was created last.
	 */
	private ProgressDialog dialog;

	/**
	 * Never changed here, so each new search is sent with page 0.
	 */
	private int currentPage = 0;
	
	public final void startSpinnersLoading() {
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.Loading));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Exceptions are caught so a dismiss on a dialog that was never created (null) or is no longer
	 * showing does not crash the callback that calls it.
	 */
	public final void stopSpinnersLoading() {
		try {
			dialog.dismiss();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * action and searchParams are what onCreate reads back from the bundle when the screen is
	 * recreated, so both must be stored here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("action", action);
		outState.putSerializable("searchParams", searchParams);
	}
	
	/**
	 * Fetches the article conditions for the detected partner and fills the condition spinner when
	 * the service answers. The spinner stays empty until then, so callers must not read its
	 * selection earlier.
	 */
	private final void populateConditions(){
		GetStateList question = new GetStateList(this);
		GetStateListParams declare = new GetStateListParams(detectedPartner, new AsyncTaskResult() {

			public void onWsResult(Object data) {
				ArrayList<KeyValueItem>  deliveries = (ArrayList<KeyValueItem>) data;

				// The list is rebuilt on each result: a synthetic entry with Key -1 goes at index
				// 0, followed by the server's conditions in order.
				articleList = new ArrayList<KeyValueItem>();
				KeyValueItem articleItem = new KeyValueItem();
				articleItem.Key = -1;
				articleItem.Value = getString(R.string.SavedSearchAllConditions);
				articleList.add(0, articleItem);
				articleList.addAll(deliveries);
				SpinnerArticleCondition.setAdapter(new ArrayAdapter(Search_Filter.this,android.R.layout.simple_spinner_item, articleList));
				((ArrayAdapter) SpinnerArticleCondition.getAdapter()).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The saved order's condition is selected once the list has arrived.
				if (searchParams != null)
					SellingFormAdvanced.setSpinnerSelection(SpinnerArticleCondition, searchParams.stateID);
				// With no saved order, this is the first entry, so selectedStateId becomes -1.
				selectedStateId = ((KeyValueItem)SpinnerArticleCondition.getSelectedItem()).Key;	
			}

			public void onWsCancelled() {
			}
		});
		question.execute(new GetStateListParams[]{declare});
	}
	

	/**
	 * Intent action string that picks between the saved-order mode and the filter mode, both at
	 * start-up and after the search completes.
	 */
	private String action;
	private ArrayList<KeyValueItem> articleList;
	private int detectedPartner;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_filter);
		// Stored before populateConditions runs, because the condition request is built with this
		// partner value.
		detectedPartner = getDetectedPartner();
		
		SpinnerAuctionType = (Spinner) findViewById(R.id.SpinnerAuctionType);
		SpinnerArticleCondition = (Spinner) findViewById(R.id.SpinnerArticleCondition);
		Category = (TextView) findViewById(R.id.Category);
		priceMin = (EditText) findViewById(R.id.priceMin);
		priceMax = (EditText) findViewById(R.id.priceMax);
		// Starts the asynchronous condition request; the rest of the form is built while it runs.
		populateConditions();

		keywords = (AutoCompleteTextView) findViewById(R.id.txtKeyWords);
		keywords.setSingleLine();
		keywords.setThreshold(1);
		
		btnSearch = (ImageView) findViewById(R.id.AdvSearchSubmit);
		
		btnSearch.setOnClickListener(listenerSearch);
		findViewById(R.id.AdvSearchBtn).setOnClickListener(listenerSearch);
	
		 Resources res = getResources();  
	     // The three resource arrays are parallel: index i pairs a country ID with a language
	     // number and a label.
	     final int[] countries = res.getIntArray(R.array.CountriesIDs);
	     final int[] languagesNr = res.getIntArray(R.array.SearchLanguages);
	     final String[] languagesLabels = res.getStringArray(R.array.Langs);
	     final ArrayList<Language> langs = new ArrayList<Language>();
	   
	     // The "all languages" entry always comes first and carries language number 3.
	     Language dl = new Language();
	     dl.label = getString(R.string.AdvSearchLblLangAll);
	     dl.languageNr = 3;
	     langs.add(dl);
	     
	     // Each index whose country matches the current country adds one language, so the list is
	     // "all" followed by that country's languages.
	     for (int i = 0; i < countries.length; i++)
	     {
	    	 int curCountry = countries[i];
	    	if(curCountry == MainStatics.currentCountry.CountryID) {
	    		Language l = new Language();
	    		l.label = languagesLabels[i];
	    		l.languageNr =languagesNr[i];
	    		langs.add(l);
	    	} 
	     }
	     // The spinner is shown only when the country has at least two languages. With a single
	     // language the size is 2, and both the spinner and its label are hidden, leaving
	     // SpinnerLangs null.
	     if (langs.size() > 2) {
	    	 SpinnerLangs = (Spinner) findViewById(R.id.SpinnerLangs);
	    	 ArrayAdapter<Language> langAdapter = new ArrayAdapter<Language>(this, android.R.layout.simple_spinner_item, langs);
	    	 SpinnerLangs.setAdapter(langAdapter);
	     } else {
	    	findViewById(R.id.SpinnerLangs).setVisibility(View.GONE);
	    	findViewById(R.id.AdvSearchLblLang).setVisibility(View.GONE);
	     }
		
		
		
        ArrayList<String> auctionTypesLabels = new ArrayList<String>(Arrays.asList(res.getStringArray(R.array.auctionType)));
        int[] auctionTypes = res.getIntArray(R.array.AuctionTypesValues);
        // For country 14 or 12, the first label whose paired value is 4 is removed; the value
        // array itself is left as it is.
        for(int i =0; i< auctionTypesLabels.size(); i++){
        	int v = auctionTypes[i];
        	if(v == 4 && (MainStatics.currentCountry.CountryID == 14 || MainStatics.currentCountry.CountryID == 12)){
        		auctionTypesLabels.remove(i);
        		break;
        	}
        }
		
		SpinnerAuctionType.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, auctionTypesLabels));
		
		
		
		keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			// Any editor action, such as pressing enter or done, runs the same path as tapping the
			// search button.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				btnSearch.performClick();
				return false;
			}
			
		});
		keywords.post(new Runnable() {
	        // Runs after layout so the search button can take the measured height of the keywords field.
	        public void run() {
	            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)btnSearch.getLayoutParams();
	            p.height = keywords.getMeasuredHeight();
	            btnSearch.setLayoutParams(p);
	        }
	    });

		Intent intent = getIntent();

		// After recreation, the action comes from the saved bundle rather than the intent.
		if(savedInstanceState != null){
			action = savedInstanceState.getString("action");
		} else {
			action = intent.getAction();
		}

		analytics.trackPage("/Search/Form", null);
		
		Category.setOnClickListener(listenerCategories);
		// Check the action binded to this activity.
		if (action.equals("com.evvator.client.SEARCH_ORDER")) {
			// Without a saved order in the intent, the form keeps its defaults and the category
			// shows "all categories" with no count.
			if (intent.getSerializableExtra("objSearchAdv") != null) {
				searchParams = (SearchParams) intent.getSerializableExtra("objSearchAdv");
				// Category 0 is treated as the root, ID 1.
				if (searchParams.categoryID == 0) 
					searchParams.categoryID = 1;
				
				if (searchParams.categories == null) searchParams.categories = new ArrayList<SearchCategory>();
				
				keywords.setText(searchParams.keyWords);
				// The count shown is the matching category's ItemsCount alone, or the sum of all
				// counts if none matches. For example, counts 5, 7, 3 with a match on the third
				// give 3; with no match they give 15.
				int total = 0;
				for (SearchCategory c: searchParams.categories){
					if (c.idc == searchParams.categoryID) {
						total = c.ItemsCount;
						break;
					}
					total += c.ItemsCount;
				}
				setSelectedCategory(searchParams.categoryID, total);

				if (intent.getSerializableExtra("searchOrder") != null) {
					searchOrder = (SearchOrder) intent.getSerializableExtra("searchOrder");
					TextView name = (TextView) findViewById(R.id.Name);
					name.setText(searchOrder.Name);
				}

				
				// The spinner is positioned by looking up the order's article type in the value
				// array.
				for(int i =0; i< auctionTypes.length; i++){
					if(auctionTypes[i] == searchParams.articleType){
						SpinnerAuctionType.setSelection(i);
						break;
					}
				}
				// Whole prices are shown without decimals and prices of zero or below as empty:
				// 12.5 shows "12.5", 20.0 shows "20", 0 shows "".
				if (searchParams.minPrice - Math.floor(searchParams.minPrice) != 0) {
					priceMin.setText( searchParams.minPrice <= 0 ? "" : Float.toString(searchParams.minPrice));
				} else {
					priceMin.setText( searchParams.minPrice <= 0 ? "" : Integer.toString((int)searchParams.minPrice));
				}
				if (searchParams.maxPrice - Math.floor(searchParams.maxPrice) != 0) {
					priceMax.setText( searchParams.maxPrice <= 0 ? "" : Float.toString(searchParams.maxPrice));
				} else {
					priceMax.setText( searchParams.maxPrice <= 0 ? "" : Integer.toString((int)searchParams.maxPrice));
				}
				// Only runs when the language spinner exists; the first entry with the saved
				// language number is selected.
				if (SpinnerLangs != null) {
					ArrayAdapter<Language> langAdapter = (ArrayAdapter<Language>) SpinnerLangs.getAdapter();
					int count = langAdapter.getCount();
					for (int i = 0; i < count; i++) {
						if (langAdapter.getItem(i).languageNr == searchParams.LanguageNr)
						{
							SpinnerLangs.setSelection(i);
							break;
						}
					}
				}
				
			} else {
				setSelectedCategory(1, 0);
			}			
		} else if (action.equals("com.evvator.client.SEARCH_FILTER")) {
			// In filter mode the parameters come from the saved bundle after recreation, otherwise
			// from the intent, where objSearchAdv is required.
			if(savedInstanceState != null){
				searchParams = (SearchParams) savedInstanceState.getSerializable("searchParams");
			} else {
				searchParams = (SearchParams) intent.getSerializableExtra("objSearchAdv");
			}
			if (searchParams.categoryID == 0) searchParams.categoryID = 1;
			if (searchParams.categories == null) searchParams.categories = new ArrayList<SearchCategory>();
			keywords.setText(searchParams.keyWords);
			int total = 0;
			for (SearchCategory c: searchParams.categories){
				if (c.idc == searchParams.categoryID) {
					total = c.ItemsCount;
					break;
				}
				total += c.ItemsCount;
			}
			setSelectedCategory(searchParams.categoryID, total);
			
			
			if (searchParams.sortType != 0) {
				int sortOrder = searchParams.sortType % 2;
			}
			// Same type, price and language restoring as the saved-order branch.
			for(int i =0; i< auctionTypes.length; i++){
				if(auctionTypes[i] == searchParams.articleType){
					SpinnerAuctionType.setSelection(i);
					break;
				}
			}
			if (zipCode != null) {
				zipCode.setText(searchParams.zipCode);
			}
			if (searchParams.minPrice - Math.floor(searchParams.minPrice) != 0) {
				priceMin.setText( searchParams.minPrice <= 0 ? "" : Float.toString(searchParams.minPrice));
			} else {
				priceMin.setText( searchParams.minPrice <= 0 ? "" : Integer.toString((int)searchParams.minPrice));
			}
			if (searchParams.maxPrice - Math.floor(searchParams.maxPrice) != 0) {
				priceMax.setText( searchParams.maxPrice <= 0 ? "" : Float.toString(searchParams.maxPrice));
			} else {
				priceMax.setText( searchParams.maxPrice <= 0 ? "" : Integer.toString((int)searchParams.maxPrice));
			}
			if (SpinnerLangs != null) {
				ArrayAdapter<Language> langAdapter = (ArrayAdapter<Language>) SpinnerLangs.getAdapter();
				int count = langAdapter.getCount();
				for (int i = 0; i < count; i++) {
					if (langAdapter.getItem(i).languageNr == searchParams.LanguageNr)
					{
						SpinnerLangs.setSelection(i);
						break;
					}
				}
			}
		}
		
		checkUpdate();
	}

	private View.OnClickListener listenerCategories = new View.OnClickListener() {

		public void onClick(View arg0) {
			Intent intent = new Intent(Search_Filter.this, Categories.class);
			// The tag set by setSelectedCategory holds the current Category, so
			// setSelectedCategory must have run before the user can tap here.
			int currentCategory = ((Category) Category.getTag()).ID;

			intent.putExtra("currentCategory", currentCategory);
			intent.putExtra("returnResult", true);
			if(searchParams != null){
				intent.putExtra("searchParams", searchParams);				
			}
			// The chosen category comes back through onActivityResult.
			startActivityForResult(intent, MainStatics.REQUESTCODE_CATEGORIES);
		}
	};

	private View.OnClickListener listenerSearch = new View.OnClickListener() {
		// The last GetSearchOrders task, kept so that a second click while it still runs is
		// ignored.
		AsyncTask<GetSearchOrdersParams, Void, List<SearchOrder>> execute;
		// Runs after the old order is deleted. On error, or on a null result treated as a service
		// error, it only closes the dialog. Otherwise it copies the form into searchOrder and adds
		// it again as a new order.
		private AsyncTaskResult asyncTaskResult = new AsyncTaskResult() {
			public void onWsResult(Object data) {
				UploadResult result = (UploadResult)data;
				if (result == null)
				{
					result = new UploadResult();
					result.HasError = true;
					result.MessageKey = "ServiceError";
				}
				
				if (result.HasError)
				{
					stopSpinnersLoading();
				} else {				
					// The edited criteria replace the saved ones before the order is added again.
					searchOrder.AllOfWords = keywords.getText().toString();
					searchOrder.CategoryID = ((Category) Category.getTag()).ID;
					selectedStateId = ((KeyValueItem) SpinnerArticleCondition.getSelectedItem()).Key;
					searchOrder.StateID = selectedStateId;
					// Both prices default to -1, so an empty or unparsable field is stored as -1.
					searchOrder.MinPrice = searchOrder.MaxPrice = -1;
					try {
						searchOrder.MinPrice = Float.parseFloat(priceMin.getText().toString());
					} catch (Exception e) {}
					try {
						searchOrder.MaxPrice = Float.parseFloat(priceMax.getText().toString());
					} catch (Exception e) {}
					if (SpinnerLangs != null) {
						searchOrder.LngID = ((Language) SpinnerLangs.getSelectedItem()).languageNr;
					}
					UpdateSearchOrders question = new UpdateSearchOrders(Search_Filter.this);
					UpdateSearchOrdersParams declare = new UpdateSearchOrdersParams(ESyncStatus.New, searchOrder, new AsyncTaskResult() {
					
					public void onWsResult(Object data) {
						stopSpinnersLoading();
						UploadResult resultAdd = (UploadResult)data;
						int selCatNr = ((Category) Category.getTag()).ID;
						// The spinner position indexes the value array to turn the chosen label
						// back into an auction-type value.
						int selectedAuctionType = getResources().getIntArray(R.array.AuctionTypesValues)[SpinnerAuctionType.getSelectedItemPosition()];
						String choosedkeywords = keywords.getText().toString();

						// The keywords are saved as a term so that the autocomplete in onResume
						// can offer them later.
						DbTerms sql = Search_Filter.this.sql;
						if (sql != null) {
							sql.insertTerm(choosedkeywords, 0);
						}
						SearchParams objSearch = new SearchParams();
						objSearch.keyWords = choosedkeywords;
						objSearch.currentPage = currentPage; 
						objSearch.categoryID = selCatNr;
						objSearch.articleType = selectedAuctionType;
						objSearch.stateID = selectedStateId;
						if (SpinnerLangs != null) {
							objSearch.LanguageNr = ( (ArrayAdapter<Language>) SpinnerLangs.getAdapter()).getItem(SpinnerLangs.getSelectedItemPosition()).languageNr;
						}
						// Unparsable prices leave the SearchParams defaults as they are.
						try {
							objSearch.minPrice = Float.parseFloat(priceMin.getText().toString());
						} catch (Exception e) {}
						try {
							objSearch.maxPrice = Float.parseFloat(priceMax.getText().toString());
						} catch (Exception e) {}
						Intent intent = new Intent(getApplicationContext(), Search_Results.class);
						intent.putExtra("objSearchAdv", objSearch);
						// In saved-order mode the results open on top of this screen; in filter
						// mode the search goes back to the caller and this screen closes.
						if (action.equals("com.evvator.client.SEARCH_ORDER")) {
							startActivityForResult(intent, 0);
						} else if (action.equals("com.evvator.client.SEARCH_FILTER")) {
							setResult(MainStatics.RESULTCODE_FILTER, intent);
							// Close this activity.
							finish();
						}
						
		
						if (resultAdd != null)
						{
							Log.v("QxlRicardo", "result: "+resultAdd.HasError+", msg:"+resultAdd.MessageKey);
						}
					}

					public void onWsCancelled() {
						stopSpinnersLoading();
					}
				});
				question.execute(new UpdateSearchOrdersParams[]{declare});
				}
			}

			public void onWsCancelled() {
				stopSpinnersLoading();
			}
		};

		// Shows the progress dialog and fetches the user's saved orders. The chain only continues
		// when an order with the same name as searchOrder is found; that order is deleted and
		// asyncTaskResult takes over.
		public void onClick(View v) {
			if (execute != null && execute.getStatus() != AsyncTask.Status.FINISHED){
				LOG.d("SKIP");
				return;
			} else {
				startSpinnersLoading();
				GetSearchOrders question = new GetSearchOrders(Search_Filter.this);
				GetSearchOrdersParams declare = new GetSearchOrdersParams(new AsyncTaskResult() {
					public void onWsResult(Object data) {
						List<SearchOrder> resultArray = (List<SearchOrder>) data;

						if(resultArray!=null){
							for (SearchOrder order : resultArray) {
								if(order.Name.equals(searchOrder.Name)){
									UpdateSearchOrders question = new UpdateSearchOrders(Search_Filter.this);
									UpdateSearchOrdersParams declare = new UpdateSearchOrdersParams(ESyncStatus.Delete, order, asyncTaskResult);
									question.execute(new UpdateSearchOrdersParams[]{declare});
									break;
								}
							}		
						}
					}

					public void onWsCancelled() {
						stopSpinnersLoading();
					}
				});
				// Stores the running task so that the guard above can see its status.
				execute = question.execute(new GetSearchOrdersParams[]{declare});
			}					
		}
	};

	/**
	 * Opened in onResume and closed in onDestroy; the search callback checks for null before
	 * saving a term.
	 */
	private DbTerms sql;
	/**
	 * The cursor currently backing the keywords autocomplete.
	 */
	private Cursor termsCursor;
	@Override
	public final void onResume() {
		super.onResume();		
		// Get the tables references.
		if (sql == null) {
			sql = new DbTerms(this);
		}
		// An empty filter requests the full term list.
		Cursor c = sql.getTerms("");
		TermsListAdapter adapter = new TermsListAdapter(this, c);
		keywords.setAdapter(adapter);
		// The old cursor is closed only after the new adapter is set, so the field never holds a
		// closed cursor.
		if (termsCursor != null) {
			termsCursor.close();
		}
		termsCursor = c;
	}

	/**
	 * Closes the cursor before the database that produced it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (termsCursor != null) {
			termsCursor.close();
		}
		if (sql != null) {
			sql.close();
		}
	}

	/**
	 * Displays the category name.
	 */
	private void setSelectedCategory(int categoryNr, int count) {
		// Category 1 is the root and is never looked up; every other ID is read from the local
		// category table.
		Category cat = null;
		if (categoryNr != 1){
			DbCategories sqlCategories = new DbCategories(this);
			cat = sqlCategories.getCategory(categoryNr);
			sqlCategories.close();
		}
		
		// Any unknown ID, including 0, falls back to the root "all categories" entry with ID 1.
		if (cat == null) {
			cat = new Category(); 
			cat.ID = 1;
			cat.Name = getString(R.string.AllCategories);
			cat.HasChildren = true;
		}
		// A count of 0 shows the name alone; otherwise the count follows in brackets, as in "Name
		// (15)".
		if (count != 0) {
			Category.setText(cat.Name + " (" + count + ")");			
		} else {
			Category.setText(cat.Name);
		}
		// The category listener and the search code read the current Category from this tag.
		Category.setTag(cat);
	}

	/**
	 * Handles callbacks from the sub-activities.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If a category was chosen.
		if (resultCode == MainStatics.RESULTCODE_CATEGORIES) {
			// Update the value displayed.
			setSelectedCategory(data.getIntExtra("selectedCategory", 0), 0);
		}			
		else
		{
			// Results other than a category choice, including the filter result from
			// Search_Results, go to the parent class.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
