/*
 * Runs the advanced search form. It gathers the widgets' values into a SearchParams and, in car or
 * bike mode, into a CBSearchParams. It then either starts Search_Results (action SEARCH) or
 * returns the intent to the caller and finishes (action SEARCH_FILTER). onCreate wires the views,
 * hides controls by country, and refills the form from the incoming intent or from saved state.
 * Brand, body type, colour, condition and model lists come from web-service calls, and the model
 * list is reloaded whenever a brand is picked. The keyword autocomplete database is opened in
 * onResume and closed in onPause, so search terms are stored only while the screen is resumed.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.Client.Sql.DbTerms;
import com.evvator.Client.Sql.TermsListAdapter;
import com.evvator.Client.Utils.Language;
import com.evvator.Client.Utils.Location;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Types.CBSearchParameters;
import com.evvator.QxlSoapWrapper.Types.CBSearchParams;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.MotorList;
import com.evvator.QxlSoapWrapper.Types.SearchCategory;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetModelList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetModelListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMotorLists;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMotorListsParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Advanced search..params are send as a SearchParams Object to the Search Results screen
 */
public class Search_Adv extends MasterActivity {
    public static Context context;
    /**
     * Lists returned by GetMotorLists for the current type. Each spinner built from them has a
     * leading "all" entry, so list index i shows at spinner position i+1; the restore code in
     * onCreate relies on that offset.
     */
    private MotorList listingMotor;
    /**
     * 0 in simple mode, 10 for cars and 60 for bikes, as set by the mode listeners. It is sent in
     * the results intent and in saved state, and it decides whether the model comes from the
     * spinner (10) or from free text (60).
     */
    protected int typeNr ;
    /**
     * Car criteria received from the intent or from saved state in filter mode. onCreate uses it
     * to preselect the car spinners, and onSaveInstanceState stores it.
     */
    private CBSearchParams objCarSearch;
    private ImageButton carsAndBikesSearch;
    /**
     * Partner id from getDetectedPartner(). It is passed to the motor-list and state-list
     * requests, so onCreate sets it before populateConditions runs.
     */
    private int detectedPartner;
    private ImageButton bikesSearch;
    private ImageButton simpleSearch;
	/**
	 * Condition entries behind spinnerArticleCondition, headed by a key -1 "all" item. Because
	 * list index equals spinner position, onCreate can select the stored stateID by index.
	 */
	private ArrayList<KeyValueItem> articleList = new ArrayList<KeyValueItem>();
	/**
	 * Copied into every SearchParams built here; nothing in this class changes it from 0.
	 */
	private int currentPage = 0;
	private AutoCompleteTextView keywords;
	private EditText priceMin, priceMax;
	private Spinner SpinnerAuctionType;
	private Spinner SpinnerSortType;
	private Spinner SpinnerZipCodeRange;
	private Spinner SpinnerLangs;
	private EditText zipCode;
	private TextView categoryTitle;
	/**
	 * Terms database, open only between onResume and onPause and null otherwise, which is why each
	 * insertTerm call checks it first.
	 */
	private DbTerms sql;
	private ArrayList<String> SpinnerSortTypeArray;
	private Spinner spinnerArticleCondition;
	private int selectedStateId;
	private ImageView btnSearch;
	private SearchParams searchParams;
	/**
	 * Either the launching intent's action or the value restored from saved state. SEARCH starts
	 * the results screen; SEARCH_FILTER returns the criteria to the caller.
	 */
	private String action;
	private Spinner kmFromSpinner;
	private Spinner kmToSpinner;
	private Spinner regDateFromSpinner;
	private Spinner regDateToSpinner;
	private Spinner brandSpinner;
	private Spinner  modelSpinner;
	private Spinner bodyTypeSpinner;
	private Spinner colorSpinner;
	private String [] regDate;
	private int [] times;
	/**
	 * Sort codes stored as strings. A SpinnerSortType position indexes this array, and the entry
	 * is parsed to an int.
	 */
	private String [] sortTypeNo;
	private ArrayList<Integer> mKilometrage;
	private ArrayList<String> mRegDate;
	/**
	 * True in car and bike modes. Only then is a CBSearchParams built and added to the results
	 * intent.
	 */
	boolean isCarSearch ;
	/**
	 * Free-text model field, read only when typeNr is 60.
	 */
	private EditText modelBikes;
	/**
	 * Cursor backing the keyword autocomplete adapter. It is opened in onResume and closed in
	 * onPause.
	 */
	private Cursor termsCursor;
	/**Opens the categories browser for a search**/
	private OnClickListener listenerCategories = new OnClickListener() {
		public void onClick(View arg0) {
			// Hides the soft keyboard before leaving for the category browser.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(categoryTitle.getWindowToken(), 0);
			
			Intent intent = new Intent(Search_Adv.this, BrowseCategories.class);
			// The current category id comes from the Category object that setSelectedCategory
			// stores as the title's tag.
			intent.putExtra("currentCategory", ((Category)categoryTitle.getTag()).ID);
			intent.putExtra("returnResult", true);
			if(searchParams == null){
				// Builds the criteria from the form as it stands, so the category browser receives
				// the user's current search along with the category.
				searchParams = createSearchObject();
			}
			if(searchParams != null){
				searchParams.categoryID = ((Category)categoryTitle.getTag()).ID;
				intent.putExtra("searchParams", searchParams);
			}
			// The chosen category comes back through onActivityResult, which updates the title
			// when the result code is RESULTCODE_CATEGORIES.
			startActivityForResult(intent, MainStatics.REQUESTCODE_CATEGORIES);
		}
	};
	
	/**When simple search is selected**/
	private OnClickListener simpleSearchListener = new OnClickListener() {
		public void onClick(View arg0) {
			// Simple mode hides the car/bike block, switches to the root category and clears every
			// field.
			findViewById(R.id.AdvSearchCarBikeLayout).setVisibility(View.GONE);
			isCarSearch = false;
			typeNr = 0;
			simpleSearch.setSelected(true);
			carsAndBikesSearch.setSelected(false);
			bikesSearch.setSelected(false);
			// Category number 1 skips the database lookup in setSelectedCategory and yields the
			// "all categories" entry.
			setSelectedCategory(1, 0);
			clearData();
			findViewById(R.id.KeyWordsLayout).setVisibility(View.VISIBLE);
		}
	};
	
	/**When car/bikes search is selected**/
	private OnClickListener carsAndBikesSearchListener = new OnClickListener() {
		public void onClick(View arg0) {
			findViewById(R.id.AdvSearchCarBikeLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.editModel).setVisibility(View.GONE);
			findViewById(R.id.SpinnerModel).setVisibility(View.VISIBLE);
			simpleSearch.setSelected(false);
			carsAndBikesSearch.setSelected(true);
			bikesSearch.setSelected(false);
			// The spinners are filled for type 10 before clearData runs, so the reset applies to
			// the newly loaded lists.
			populateCarBikesSpinners(10);
			isCarSearch = true;
			typeNr = 10;
			// Selects a fixed category id. setSelectedCategory looks it up and shows its full
			// parent path as the title.
			setSelectedCategory(69957, 0);
			clearData();
			findViewById(R.id.KeyWordsLayout).setVisibility(View.GONE);

		}
	};/**When bikes  search is selected**/
	private OnClickListener bikesSearchListener = new OnClickListener() {
		// Bike mode mirrors car mode, but the model is typed into modelBikes instead of being
		// picked from a spinner.
		public void onClick(View arg0) {
			findViewById(R.id.AdvSearchCarBikeLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.editModel).setVisibility(View.VISIBLE);
			findViewById(R.id.SpinnerModel).setVisibility(View.GONE);
			simpleSearch.setSelected(false);
			carsAndBikesSearch.setSelected(false);
			bikesSearch.setSelected(true);
			populateCarBikesSpinners(60);
			isCarSearch = true;
			typeNr = 60;
			setSelectedCategory(69962, 0);
			findViewById(R.id.KeyWordsLayout).setVisibility(View.GONE);
			clearData();
		}
	};
	
	
	
	/**Fill the zip code from the current location**/
	private OnClickListener listernerLocation = new OnClickListener() {
		public void onClick(View arg0) {
			// If no address can be resolved, the zip code field is left unchanged.
			Address a = Location.getCurrentAddress(Search_Adv.this);
			if(a != null)
				zipCode.setText(a.getPostalCode());
		}
	};
	
	/**Search with the given criterias**/
	private OnClickListener listenerSearch = new OnClickListener() {
		private CBSearchParams objCarSearch;

		// Reads every widget into a new SearchParams and, in car or bike mode, a CBSearchParams,
		// then either launches the results screen or returns the intent, depending on action.
		public void onClick(View v) {
			SearchParams objSearch;
			int selCatNr = ((Category)categoryTitle.getTag()).ID;
			// Maps the auction spinner position to the value at the same index in
			// AuctionTypesValues.
			int selectedAuctionType = getResources().getIntArray(R.array.AuctionTypesValues)[SpinnerAuctionType.getSelectedItemPosition()];
			String choosedkeywords = keywords.getText().toString();
			// The selected sort position indexes sortTypeNo, and the string found there is parsed
			// to the sort code.
			int selectedSortType = Integer.parseInt(sortTypeNo[SpinnerSortType.getSelectedItemPosition()]);
			String selectedZipCode = zipCode.getText().toString();
			// The zip range is parsed from the spinner's displayed text, so the items must be
			// integer strings or parseInt throws.
			int selectedZipCodeRange = Integer.parseInt(SpinnerZipCodeRange.getSelectedItem().toString());
			
			//Add search term in autocomplete
			if(sql != null)
				sql.insertTerm(choosedkeywords, 0);
			//spinnerArticleCondition
			selectedStateId = ((KeyValueItem)spinnerArticleCondition.getSelectedItem()).Key;
			
			//Create the search object
			objSearch = new SearchParams();
			objSearch.keyWords = choosedkeywords;
			objSearch.currentPage = currentPage;
			objSearch.categoryID = selCatNr;
			objSearch.articleType = selectedAuctionType;
			objSearch.sortType = selectedSortType;
			objSearch.zipCode = selectedZipCode;
			objSearch.zipCodeRange = selectedZipCodeRange;
			objSearch.stateID = selectedStateId;
			// Car and bike searches also carry a CBSearchParams with fixed paging and price
			// bounds: page 1 of 100 items, prices from 0 to 1000000, category 1 and seller -1.
			if(isCarSearch){
				//Create the objCarSearch Object
				objCarSearch = new CBSearchParams (); 
				objCarSearch.CountryNr =  MainStatics.countryNr;
				objCarSearch.PartnerNr = MainStatics.partnerNr;
				objCarSearch.LanguageNr =  UpdateServiceClient.country.LanguageNr;
				objCarSearch.ListingType = 0;
				objCarSearch.PageSize = 100;
				objCarSearch.CategoryNr = 1;
				objCarSearch.Text = choosedkeywords;
				objCarSearch.PageNum = 1;
				objCarSearch.SellerNr = -1;
				objCarSearch.ArticleType = selectedAuctionType;
				objCarSearch.SortType = selectedSortType;
				objCarSearch.ZipRange = selectedZipCodeRange;
				objCarSearch.MaxPrice = 1000000.0f;
				objCarSearch.MinPrice = 0.0f;
		
				objCarSearch.CBSearchParameters = new CBSearchParameters();
				objCarSearch.CBSearchParameters.TypeNr = typeNr;
				KeyValueItem brand = (KeyValueItem)brandSpinner.getAdapter().getItem(brandSpinner.getSelectedItemPosition());
				// Key -1 is the leading "all brands" entry, so no make filter is set for it.
				if(brand.Key!= -1){
					objCarSearch.CBSearchParameters.Make = brand.Value;
					objCarSearch.CBSearchParameters.MakeId = brand.Key;
				}
				// Only cars read a model from the spinner; bikes use the free-text field below.
				if(typeNr == 10){
					KeyValueItem model = (KeyValueItem)modelSpinner.getAdapter().getItem(modelSpinner.getSelectedItemPosition());
					if(model.Key != -1 ){
						objCarSearch.CBSearchParameters.ModelId = model.Key;
							objCarSearch.CBSearchParameters.Model = model.Value;
					}
				}
				objCarSearch.Condition = 0;
				if (typeNr == 60){
					//model for bikes
					if(!modelBikes.getText().toString().trim().equals("")){
						objCarSearch.CBSearchParameters.Model  = modelBikes.getText().toString();
					}
				}
				KeyValueItem color = (KeyValueItem)colorSpinner.getAdapter().getItem(colorSpinner.getSelectedItemPosition());
				if(color.Key != -1 )
					objCarSearch.CBSearchParameters.ExteriorColor = color.Key;
				KeyValueItem bodyType = (KeyValueItem)bodyTypeSpinner.getAdapter().getItem(bodyTypeSpinner.getSelectedItemPosition());
				if(bodyType.Key !=- 1)
					objCarSearch.CBSearchParameters.BodyType = bodyType.Key;
				//registration date
				objCarSearch.CBSearchParameters.RegistrationDateMin  = (String)regDateFromSpinner.getAdapter().getItem(regDateFromSpinner.getSelectedItemPosition()) + "-01-01";
				objCarSearch.CBSearchParameters.RegistrationDateMax  = (String)regDateToSpinner.getAdapter().getItem(regDateToSpinner.getSelectedItemPosition()) + "-01-01";
				//kilometrage
				objCarSearch.CBSearchParameters.KilometrageMin  = (Integer) kmFromSpinner.getAdapter().getItem(kmFromSpinner.getSelectedItemPosition());
				objCarSearch.CBSearchParameters.KilometrageMax  = (Integer) kmToSpinner.getAdapter().getItem(kmToSpinner.getSelectedItemPosition());
			}

			//language spinner
			if(SpinnerLangs != null)
				objSearch.LanguageNr = ((ArrayAdapter<Language>)SpinnerLangs.getAdapter()).getItem(SpinnerLangs.getSelectedItemPosition()).languageNr;
			//minim/maxim price
			try {
				objSearch.minPrice = Float.parseFloat(priceMin.getText().toString());
			} catch (Exception e) { }
			try {
				objSearch.maxPrice = Float.parseFloat(priceMax.getText().toString());
			} catch (Exception e) { }

			// The extras objSearchAdv, isCarSearch, typeNr and objCarSearchAdv use the same keys
			// onCreate reads in filter mode, so these criteria can be passed back to this form.
			Intent intent = new Intent(getApplicationContext(), Search_Results.class);
			//add search object to intent
			intent.putExtra("objSearchAdv", objSearch);
			intent.putExtra("isCarSearch", isCarSearch);
			intent.putExtra("typeNr", typeNr);

			if(isCarSearch)
				intent.putExtra("objCarSearchAdv", objCarSearch);

			// SEARCH opens the results screen; SEARCH_FILTER hands the intent back with
			// RESULTCODE_FILTER and closes this form. Any other action does nothing here.
			if(action.equals("com.evvator.client.SEARCH")){
				startActivityForResult(intent, 0);
			}
			else if(action.equals("com.evvator.client.SEARCH_FILTER")){
				setResult(MainStatics.RESULTCODE_FILTER, intent);
				finish();
			}
		}
	};

	/**Loads the models of the selected brand**/
	OnItemSelectedListener brandSelected = new OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Position 0 is the "all" entry, so the model spinner is disabled until a real brand
			// is chosen.
			modelSpinner.setEnabled(position != 0);
			KeyValueItem brand = (KeyValueItem)brandSpinner.getAdapter().getItem(position);
			int modelId = brand.Key;
			Log.d("123123", "makeid"+String.valueOf(brand.Key));
			// Loads the models asynchronously and preselects the model id held in objCarSearch.
			getModelLists(modelId, objCarSearch.CBSearchParameters.ModelId);
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};
	
	/**
	 * Populates the Spinners for Cars and  Bikes with corresponding data
	 * @param typeNr
	 */
	private void populateCarBikesSpinners(int typeNr) {
		// Calls GetMotorLists synchronously for the given type, then gives the brand, body type
		// and colour spinners a leading key -1 entry followed by the fetched items. It also fills
		// the kilometrage and registration-date spinners from resources and attaches a brand
		// listener that reloads the model spinner.
		ArrayList<KeyValueItem> deliveries;
		GetMotorLists updateService = new GetMotorLists (this);
		// executeSync waits for the result, and listingMotor is used right away by the adapters
		// below.
		listingMotor = updateService.executeSync(new GetMotorListsParams(detectedPartner, typeNr, null));

		//Brand
		deliveries = new ArrayList<KeyValueItem>();
		KeyValueItem item = new KeyValueItem();
		item.Key = -1;
		item.Value =getResources().getString(R.string.AdvSearchAllBodyMarks);
		deliveries.add(0, item);
		deliveries.addAll(listingMotor.Brand.List);
		brandSpinner.setOnItemSelectedListener(
				new OnItemSelectedListener() {
					public void onItemSelected(
							AdapterView<?> parentView, View selectedItemView, int position, long id) {
						// Position 0 is the leading "all" entry, so the model spinner is disabled
						// for it.
						modelSpinner.setEnabled(position != 0);
						KeyValueItem brand = (KeyValueItem)brandSpinner.getAdapter().getItem(position);
						int modelId = brand.Key;
						Log.d("123123", "makeid"+String.valueOf(brand.Key));
						//get models for this make
						GetModelList updateService1 = new GetModelList (getBaseContext());
						// Fetches the selected brand's models synchronously and replaces the model
						// adapter each time a brand is selected.
						ArrayList<KeyValueItem> modelList = updateService1.executeSync (new GetModelListParams(modelId, null));
						//add a first  item
						KeyValueItem item = new KeyValueItem();
						item.Key = -1;
						item.Value = getResources().getString(R.string.AdvSearchAllBodyTypes);
						// Adds a key -1 "all" entry at the front so the model search treats the
						// first position as no filter.
						modelList.add(0, item);
						ArrayAdapter<KeyValueItem> adapter = new ArrayAdapter<KeyValueItem>(getBaseContext(), android.R.layout.simple_spinner_item,     modelList);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						modelSpinner.setAdapter(adapter);
					}

					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});

		ArrayAdapter<KeyValueItem> adapter = new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item,     deliveries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		brandSpinner.setAdapter(adapter);

		//Body type
		deliveries = new ArrayList<KeyValueItem>();
		item = new KeyValueItem();
		item.Key = -1;
		item.Value = getResources().getString(R.string.AdvSearchAllBodyTypes);
		deliveries.add(0, item);
		deliveries.addAll(listingMotor.BodyTypes.List);
		adapter = new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item,     deliveries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bodyTypeSpinner.setAdapter(adapter);

		//Color
		deliveries = new ArrayList<KeyValueItem>();
		item = new KeyValueItem();
		item.Key = -1;
		item.Value =getResources().getString(R.string.AdvSearchAllCorors);
		deliveries.add(0, item);
		deliveries.addAll(listingMotor.Color.List);
		adapter = new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item,     deliveries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		colorSpinner.setAdapter(adapter);

		// Fill Kilometrage time spinner
		times = getResources().getIntArray(R.array.Kilometrage);
		mKilometrage = new ArrayList<Integer>();
		int i;
		for (i = 0; i < times.length; i++) {
			mKilometrage.add(times[i]);
		}
		ArrayAdapter<Integer> kmadapter = new ArrayAdapter<Integer>(getBaseContext(), android.R.layout.simple_spinner_item, mKilometrage);
		kmadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kmFromSpinner.setAdapter(kmadapter);
		kmToSpinner.setAdapter(kmadapter);
		kmToSpinner.setSelection(10);


		// Registration dates come from a string resource and share one adapter. The "from" spinner
		// starts at position 41; clearData resets to the same positions.
		regDate = getResources().getStringArray(R.array.RegDate);
		mRegDate = new ArrayList<String>();
		for (i = 0; i < regDate.length; i++) {
			mRegDate.add(regDate[i]);
		}
		ArrayAdapter<String> regDateAdapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, mRegDate);
		regDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		regDateFromSpinner.setAdapter(regDateAdapter);
		regDateFromSpinner.setSelection(41);
		regDateToSpinner.setAdapter(regDateAdapter);


	}
	/**
	 * Create a search object with the given criterias (kw, category, sort type, auction type, location, condition)
	 */
	private SearchParams createSearchObject(){
		SearchParams objSearch;
		int selCatNr = ((Category)categoryTitle.getTag()).ID;
		int selectedAuctionType = getResources().getIntArray(R.array.AuctionTypesValues)[SpinnerAuctionType.getSelectedItemPosition()];
		String choosedkeywords = keywords.getText().toString();
		int selectedSortType = Integer.parseInt(sortTypeNo[SpinnerSortType.getSelectedItemPosition()]);
		String selectedZipCode = zipCode.getText().toString();
		int selectedZipCodeRange = Integer.parseInt(SpinnerZipCodeRange.getSelectedItem().toString());

		//Add search term in autocomplete
		if(sql != null)
			sql.insertTerm(choosedkeywords, 0);
		//spinnerArticleCondition
		selectedStateId = ((KeyValueItem)spinnerArticleCondition.getSelectedItem()).Key;

		//create the search object
		objSearch = new SearchParams();
		objSearch.keyWords = choosedkeywords;
		objSearch.currentPage = currentPage;
		objSearch.categoryID = selCatNr;
		objSearch.articleType = selectedAuctionType;
		objSearch.sortType = selectedSortType;
		objSearch.zipCode = selectedZipCode;
		objSearch.zipCodeRange = selectedZipCodeRange;
		objSearch.stateID = selectedStateId;
		return objSearch;
	}

	/**
	 * Get models for corresponding type
	 * @param makeId
	 * @param selectedModelId
	 */
	private void getModelLists(int makeId, final Integer selectedModelId) {
		// Each call replaces the stored task with a new request.
		getModelLists = new GetModelList(this);
		getModelLists.execute(new GetModelListParams(makeId, new AsyncTaskResult() {

			@SuppressWarnings("unchecked")
			public void onWsResult(Object data) {
				ArrayList<KeyValueItem> modelList = (ArrayList<KeyValueItem>)data;
				KeyValueItem modelItem = new KeyValueItem();
				modelItem.Key = -1;
				modelItem.Value = getResources().getString(R.string.AdvSearchAllBodyTypes);
				modelList.add(0, modelItem);
				ArrayAdapter<KeyValueItem> modelAdapter = new ArrayAdapter<KeyValueItem> (getBaseContext(), android.R.layout.simple_spinner_item, modelList);
				modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				modelSpinner.setAdapter(modelAdapter);

				for(int i = 0; i < modelList.size(); i++){
					if(selectedModelId != null && modelList.get(i).Key == selectedModelId)
						modelSpinner.setSelection(i);
				}

			}

			public void onWsCancelled() {
			}
		}));
	}
	/**
	 * The most recently started model request.
	 */
	private GetModelList getModelLists;
	
    /**
     * Saves the intent and search params.
     */
   @Override
   public void onSaveInstanceState(Bundle outState)
   {
       // Stores action, searchParams, typeNr and objCarSearch. onCreate reads action back in every
       // case, but the other three only in the SEARCH_FILTER branch.
       super.onSaveInstanceState(outState);
       outState.putString("action", action);
       outState.putSerializable("searchParams", searchParams);
       outState.putInt("typeNr", typeNr);
       outState.putSerializable("objCarSearch", objCarSearch);
   }

	/**
	 * Binds the views and applies country rules, then fills the form from the intent or saved
	 * state according to action, and finally links the zip range spinner to the zip code field.
	 */
	public final void onCreate(Bundle savedInstanceState) {
		ArrayList<String> deliveries;

		super.onCreate(savedInstanceState);
		Intent intent;

		QXLAnalytics.getInstance().trackATPage(R.string.at_level2_search,
				R.string.at_page_search_form, null);

		//Initialize
		setContentView(R.layout.search_adv);
		// Must come before populateConditions, which passes detectedPartner to the condition
		// request.
		detectedPartner = getDetectedPartner();
		SpinnerAuctionType = (Spinner)findViewById(R.id.SpinnerAuctionType);
		SpinnerSortType = (Spinner)findViewById(R.id.SpinnerSortType);
		SpinnerZipCodeRange = (Spinner)findViewById(R.id.AdvSearchZipCodeRange);
		simpleSearch = (ImageButton)findViewById(R.id.AdvSearchSimple);
		carsAndBikesSearch = (ImageButton)findViewById(R.id.AdvSearchCars);
		bikesSearch = (ImageButton)findViewById(R.id.AdvSearchBikes);
		modelBikes = (EditText)findViewById(R.id.editModel);
		simpleSearch.setOnClickListener(simpleSearchListener);
		carsAndBikesSearch.setOnClickListener(carsAndBikesSearchListener);
		bikesSearch.setOnClickListener(bikesSearchListener);
		brandSpinner = (Spinner)findViewById(R.id.SpinnerBrand);
		modelSpinner = (Spinner)findViewById(R.id.SpinnerModel);
		bodyTypeSpinner = (Spinner)findViewById(R.id.SpinnerBodyType);
		colorSpinner = (Spinner)findViewById(R.id.SpinnerColor);

		// The mode buttons stay visible only when the current country's CountryID is 2; clearData
		// reapplies the same rule.
		if(MainStatics.currentCountry.CountryID != 2 ){
			carsAndBikesSearch.setVisibility(View.GONE);
			simpleSearch.setVisibility(View.GONE);
			bikesSearch.setVisibility(View.GONE);
		}
		sortTypeNo = getResources().getStringArray(R.array.SortTypeNo);

		kmFromSpinner= (Spinner)findViewById(R.id.AdvSearchZipKmFrom);
		kmToSpinner = (Spinner)findViewById(R.id.AdvSearchZipKmTo);
		regDateFromSpinner = (Spinner)findViewById(R.id.AdvSearchZipRegDateFrom);
		regDateToSpinner = (Spinner)findViewById(R.id.AdvSearchZipRegDateTo);
		categoryTitle = (TextView)findViewById(R.id.Category);
		zipCode = (EditText)findViewById(R.id.AdvSearchZipCode);
		priceMin = (EditText)findViewById(R.id.priceMin);
		priceMax = (EditText)findViewById(R.id.priceMax);
		keywords = (AutoCompleteTextView)findViewById(R.id.txtKeyWords);
		keywords.setSingleLine();
		// Autocomplete suggestions start after one typed character.
		keywords.setThreshold(1);
		// Loads the condition list synchronously. The restore code further down matches
		// searchParams.stateID against this list.
		populateConditions();
		((ImageView)findViewById(R.id.AdvSearchImgLocation)).setOnClickListener(listernerLocation);
		btnSearch = (ImageView)findViewById(R.id.AdvSearchSubmit);
		btnSearch.setOnClickListener(listenerSearch);
		// Both the image button and AdvSearchBtn run the same search listener.
		findViewById(R.id.AdvSearchBtn).setOnClickListener(listenerSearch);

		//localize
		switch (MainStatics.currentCountry.CountryID) {
		case 12:
		case 20:
			findViewById(R.id.AdvSearchLblKm).setVisibility(View.GONE);
			findViewById(R.id.AdvSearchZipCodeRange).setVisibility(View.GONE);
			findViewById(R.id.AdvSearchLblZipCodeRange).setVisibility(View.GONE);			
			break;
		case 14:
			// hide postcode
			findViewById(R.id.AdvSearchLayoutZipCode).setVisibility(View.GONE);
			findViewById(R.id.AdvSearchLblZipCode).setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
		Resources res = getResources();
		// Builds the language choices. A fixed "all" entry with languageNr 3 comes first, then one
		// entry for each CountriesIDs row equal to the current country, with its label and number
		// taken from the parallel arrays at the same index.
		int [] countries  = res.getIntArray(R.array.CountriesIDs);
		int [] languagesNr = res.getIntArray(R.array.SearchLanguages);
		String [] languagesLabels = res.getStringArray(R.array.Langs);
		ArrayList<Language> langs = new ArrayList<Language>();
		Language dl = new Language();
		dl.label = getString(R.string.AdvSearchLblLangAll);
		dl.languageNr  = 3;
		langs.add(dl);
		for(int i =0; i< countries.length ; i++)
		{
			if(countries[i] == MainStatics.currentCountry.CountryID)
			{
				Language l = new Language();
				l.label = languagesLabels [i];
				l.languageNr  = languagesNr [i];
				langs.add(l);
			}
		}
		// The spinner appears only with at least two country languages besides "all". Otherwise
		// SpinnerLangs stays null, and every later use checks for that.
		if(langs.size() > 2)
		{
			SpinnerLangs = (Spinner)findViewById(R.id.SpinnerLangs);
			ArrayAdapter<Language> langAdapter = new ArrayAdapter<Language>(this, android.R.layout.simple_spinner_item, langs);
			SpinnerLangs.setAdapter(langAdapter);
		}
		else
		{
			findViewById(R.id.SpinnerLangs).setVisibility(View.GONE);
			findViewById(R.id.AdvSearchLblLang).setVisibility(View.GONE);
		}
		
		// The display labels are copied into a mutable list so an entry can be removed below.
		deliveries = new ArrayList<String>(Arrays.asList(res.getStringArray(R.array.auctionType)));
		//removes the auction type for some countries
		int[] auctionTypes = res.getIntArray(R.array.AuctionTypesValues);
		for(int i = 0; i< deliveries.size(); i ++){
			int v = auctionTypes [i];
			// For country ids 14 and 12, the first label whose parallel value is 4 is removed. The
			// loop stops right away because removal shifts the indices.
			if(v == 4 && (MainStatics.currentCountry.CountryID == 14 || MainStatics.currentCountry.CountryID == 12 )){
				deliveries.remove(i);
				break;
			}
		}
		SpinnerAuctionType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deliveries));
		
		//fix search button dimension with the height of the search keywords box
		keywords.post(new Runnable() {
	        public void run() {
				// set button height same as search box
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) btnSearch.getLayoutParams();
				p.height = keywords.getMeasuredHeight();
				btnSearch.setLayoutParams(p);
			}
	    });
		
		intent = getIntent();
		// After recreation, the action comes from saved state rather than the intent.
		if(savedInstanceState != null)
		{
            action = savedInstanceState.getString("action");
		}
		else
		{
            action = intent.getAction();
        }

		analytics.trackPage("/Search/Form", null);

		//---------------
		categoryTitle.setOnClickListener(listenerCategories);


		// SEARCH mode starts in simple layout and refills the form from objSearchAdv when the
		// caller supplied one.
		if(action.equals("com.evvator.client.SEARCH"))
		{	//search
			simpleSearch.setSelected(true);
			carsAndBikesSearch.setSelected(false);
			bikesSearch.setSelected(false);
			//Gather data from intent to fill the form
			if(intent.getSerializableExtra("objSearchAdv") != null)
			{
				searchParams = (SearchParams)intent.getSerializableExtra("objSearchAdv");
				// Category 0 is treated as the root, 1, and a missing category list becomes empty
				// so the count loop below can run.
				if (searchParams.categoryID == 0)
					searchParams.categoryID = 1;
				if (searchParams.categories == null)
					searchParams.categories = new ArrayList<SearchCategory>();
				
				keywords.setText(searchParams.keyWords);
				// Counts items for the title. If the selected category is found, its own count
				// replaces the running sum; otherwise every count is summed. For example, with id
				// 7 holding 5 items and id 9 holding 3, selecting 9 gives 3, while selecting an
				// absent id gives 8.
				int total = 0;
				for (SearchCategory c : searchParams.categories){
					if (c.idc == searchParams.categoryID)
					{
						total = c.ItemsCount;
						break;
					}
					else
						total += c.ItemsCount;
				}
				setSelectedCategory(searchParams.categoryID, total);
				
								
				// Matching starts at index 1, so position 0 is never chosen by a match. With no
				// break, the last matching index wins.
				for(int i = 1; i < sortTypeNo.length; i ++){
						if(searchParams.sortType == Integer.parseInt(sortTypeNo[i])){
								SpinnerSortType.setSelection(i);
						}
					}
				
				
				// Selects the first auction type whose value equals the stored articleType.
				for(int i = 0; i < auctionTypes.length; i ++){
					if(auctionTypes[i] == searchParams.articleType){
						SpinnerAuctionType.setSelection(i);
						break;
					}
				}
				for(int i = 0; i < articleList.size(); i ++){
					if(articleList.get(i).Key == searchParams.stateID){
						spinnerArticleCondition.setSelection(i);
						break;
					}
				}
				zipCode.setText(searchParams.zipCode);
				// Fractional prices are shown as float text and whole ones as integers; zero or
				// less leaves the field empty. For example, 12.5 shows as "12.5", 12.0 as "12" and
				// 0 as "".
				if((searchParams.minPrice - Math.floor(searchParams.minPrice))!=0)
					priceMin.setText(searchParams.minPrice <= 0 ? "" : Float.toString(searchParams.minPrice));
				else
					priceMin.setText(searchParams.minPrice <= 0 ? "" : Integer.toString((int)searchParams.minPrice));
				
				if((searchParams.maxPrice - Math.floor(searchParams.maxPrice))!=0)
					priceMax.setText(searchParams.maxPrice <= 0 ? "" : Float.toString(searchParams.maxPrice));
				else
					priceMax.setText(searchParams.maxPrice <= 0 ? "" : Integer.toString((int)searchParams.maxPrice));
			
				simpleSearch.setSelected(true);
	
				
				if(SpinnerLangs != null){
					ArrayAdapter<Language> langAdapter = (ArrayAdapter<Language>)SpinnerLangs.getAdapter();
					int count = langAdapter.getCount();
					for(int i= 0; i< count ; i++)
					{
						if(langAdapter.getItem(i).languageNr == searchParams.LanguageNr)
						{
							SpinnerLangs.setSelection(i);
							break;
						}
					}
				}
				
			}
			else{
				// With no incoming criteria, the title shows all categories.
				setSelectedCategory(1, 0);
			}
		}
		else 
			if(action.equals("com.evvator.client.SEARCH_FILTER"))
			{
			simpleSearch.setSelected(true);
			carsAndBikesSearch.setSelected(false);
			bikesSearch.setSelected(false);
			findViewById(R.id.KeyWordsLayout).setVisibility(View.VISIBLE);

			if(savedInstanceState != null)
			{
               searchParams = (SearchParams)savedInstanceState.getSerializable("searchParams");
               objCarSearch = (CBSearchParams)savedInstanceState.getSerializable("objCarSearch");
               typeNr = savedInstanceState.getInt("typeNr", 10);
			}
			else
			{
				searchParams = (SearchParams)intent.getSerializableExtra("objSearchAdv");
				objCarSearch = (CBSearchParams)intent.getSerializableExtra("objCarSearchAdv");
				typeNr = intent.getIntExtra("typeNr",10);
            }
			// The spinners must be populated before the restore block below, which reads
			// listingMotor and the spinner adapters. typeNr comes from the intent, or from the
			// saved state after recreation; a value of 0 means neither branch runs.
			if (typeNr == 10){
				findViewById(R.id.AdvSearchCarBikeLayout).setVisibility(View.VISIBLE);
				modelBikes.setVisibility(View.GONE);
				modelSpinner.setVisibility(View.VISIBLE);
				simpleSearch.setSelected(false);
				carsAndBikesSearch.setSelected(true);
				bikesSearch.setSelected(false);
				populateCarBikesSpinners(10);
				isCarSearch = true;
				findViewById(R.id.KeyWordsLayout).setVisibility(View.GONE);
			}
			else if(typeNr == 60){
				findViewById(R.id.AdvSearchCarBikeLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.KeyWordsLayout).setVisibility(View.GONE);
				modelBikes.setVisibility(View.VISIBLE);
				modelSpinner.setVisibility(View.GONE);
				populateCarBikesSpinners(60);
				simpleSearch.setSelected(false);
				carsAndBikesSearch.setSelected(false);
				bikesSearch.setSelected(true);
				isCarSearch = true;
			}


			// Applies the same category and list normalisation as the SEARCH branch before
			// building the title count.
			if (searchParams.categoryID == 0)
				searchParams.categoryID = 1;
			if (searchParams.categories == null)
				searchParams.categories = new ArrayList<SearchCategory>();
			
			keywords.setText(searchParams.keyWords);
			int total = 0;
			for (SearchCategory c : searchParams.categories){
				if (c.idc == searchParams.categoryID)
				{
					total = c.ItemsCount;
					break;
				}
				else
					total += c.ItemsCount;
			}
			setSelectedCategory(searchParams.categoryID, total);
			
							
			for(int i = 1; i < sortTypeNo.length; i ++){
					if(searchParams.sortType == Integer.parseInt(sortTypeNo[i])){
							SpinnerSortType.setSelection(i);
					}
				}
			
			
			for(int i = 0; i < auctionTypes.length; i ++){
				if(auctionTypes[i] == searchParams.articleType){
					SpinnerAuctionType.setSelection(i);
					break;
				}
			}
			for(int i = 0; i < articleList.size(); i ++){
				if(articleList.get(i).Key == searchParams.stateID){
					spinnerArticleCondition.setSelection(i);
					break;
				}
			}
			zipCode.setText(searchParams.zipCode);
			if((searchParams.minPrice - Math.floor(searchParams.minPrice))!=0)
				priceMin.setText(searchParams.minPrice <= 0 ? "" : Float.toString(searchParams.minPrice));
			else
				priceMin.setText(searchParams.minPrice <= 0 ? "" : Integer.toString((int)searchParams.minPrice));
			
			if((searchParams.maxPrice - Math.floor(searchParams.maxPrice))!=0)
				priceMax.setText(searchParams.maxPrice <= 0 ? "" : Float.toString(searchParams.maxPrice));
			else
				priceMax.setText(searchParams.maxPrice <= 0 ? "" : Integer.toString((int)searchParams.maxPrice));


			if(SpinnerLangs != null)
			{
				ArrayAdapter<Language> langAdapter = (ArrayAdapter<Language>)SpinnerLangs.getAdapter();
				int count = langAdapter.getCount();
				for(int i= 0; i< count ; i++)
				{
					if(langAdapter.getItem(i).languageNr == searchParams.LanguageNr)
					{
						SpinnerLangs.setSelection(i);
						break;
					}
				}
				
			}

			// Restores the car criteria onto the spinners filled above. A brand at list index i is
			// selected at spinner position i+1 because of the leading "all" entry.
			if(objCarSearch != null && objCarSearch.CBSearchParameters != null)
			{
				if (listingMotor !=null){
					for(int i = 0; i < listingMotor.Brand.List.size() ; i++){
						if ((objCarSearch.CBSearchParameters.MakeId != null && listingMotor.Brand.List.get(i).Key == objCarSearch.CBSearchParameters.MakeId)){
							brandSpinner.setSelection(i+1);
						}
					}
				} 
				// Without a ModelId, any non-empty Model text goes into the bike text field.
				// Otherwise the models of the brand just selected are loaded asynchronously with
				// that model preselected.
				if(objCarSearch.CBSearchParameters.ModelId == null){
					if (objCarSearch.CBSearchParameters.Model != null && !objCarSearch.CBSearchParameters.Model.equals("") )
						modelBikes.setText(objCarSearch.CBSearchParameters.Model);
				}else{
					//get the model for the preselected brand
					KeyValueItem brand = (KeyValueItem)brandSpinner.getAdapter().getItem(brandSpinner.getSelectedItemPosition());
					if(brand.Key!= -1){
						getModelLists(brand.Key, objCarSearch.CBSearchParameters.ModelId);
					}
				}
				// select the other spinners
				if (listingMotor !=null){
					// Body type and colour use the same i+1 offset as the brand.
					for(int i = 0; i < listingMotor.BodyTypes.List.size() ; i++){
						if((objCarSearch.CBSearchParameters.BodyType != null && listingMotor.BodyTypes.List.get(i).Key == objCarSearch.CBSearchParameters.BodyType))
							bodyTypeSpinner.setSelection(i+1);
					}
					for(int i = 0; i < listingMotor.Color.List.size() ; i++){
						if(objCarSearch.CBSearchParameters.ExteriorColor != null && listingMotor.Color.List.get(i).Key == objCarSearch.CBSearchParameters.ExteriorColor)
							colorSpinner.setSelection(i+1);
					}
				}
				// Kilometrage limits are matched by integer value against the shared adapter's
				// items.
				ArrayAdapter<Integer> kilAdapter = (ArrayAdapter<Integer>)kmFromSpinner.getAdapter();
				if(kilAdapter != null){
					for(int i = 0; i < kilAdapter.getCount() ; i++){
						if((objCarSearch.CBSearchParameters.KilometrageMin != null && (objCarSearch.CBSearchParameters.KilometrageMin).intValue() == (kilAdapter.getItem(i)).intValue()) )
							kmFromSpinner.setSelection(i);
						if((objCarSearch.CBSearchParameters.KilometrageMax != null && (objCarSearch.CBSearchParameters.KilometrageMax).intValue() == (kilAdapter.getItem(i)).intValue()))
							kmToSpinner.setSelection(i);
					}
				}
				// Each registration item is turned into text and given the "-01-01" suffix, so it
				// matches the format the search listener stored.
				ArrayAdapter<Integer> regDateAdapter = (ArrayAdapter<Integer>)regDateFromSpinner.getAdapter();
				if(regDateAdapter != null){
					for(int i = 0; i < regDateAdapter.getCount() ; i++){
						if((objCarSearch.CBSearchParameters.RegistrationDateMin != null && (objCarSearch.CBSearchParameters.RegistrationDateMin).equals(String.valueOf(regDateAdapter.getItem(i)) +"-01-01")) )
							regDateFromSpinner.setSelection(i);
						if((objCarSearch.CBSearchParameters.RegistrationDateMax != null && (objCarSearch.CBSearchParameters.RegistrationDateMax).equals(String.valueOf(regDateAdapter.getItem(i)) +"-01-01")) )
							regDateToSpinner.setSelection(i);
					}
				}
		}
		}

		// The zip range stays disabled until the zip code field has text. The watcher re-enables
		// or disables it on every edit, and onTextChanged, which sees the new text, sets the final
		// state.
		SpinnerZipCodeRange.setEnabled(false);
		zipCode.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(s.toString().equals("")) SpinnerZipCodeRange.setEnabled(false);
				else SpinnerZipCodeRange.setEnabled(true);
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().equals("")) SpinnerZipCodeRange.setEnabled(false);
				else SpinnerZipCodeRange.setEnabled(true);
			} });
	}
	
	/**
	 * Fetches the item conditions synchronously and puts a key -1 "all" entry at the front. A null
	 * response leaves only that entry, and selectedStateId starts at -1.
	 */
	private final void populateConditions() {
		List<KeyValueItem> deliveries;

		GetStateList updateService = new GetStateList(this);
		deliveries = updateService.executeSync(new GetStateListParams(detectedPartner, null));
		articleList = new ArrayList<KeyValueItem>();
		KeyValueItem item = new KeyValueItem();
		item.Key = -1;
		item.Value = getString(R.string.SavedSearchAllConditions);
		articleList.add(0, item);
		if (deliveries != null)
			articleList.addAll(deliveries);
		spinnerArticleCondition = (Spinner)findViewById(R.id.SpinnerConditions);
		ArrayAdapter<KeyValueItem> adapter = new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item, articleList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerArticleCondition.setAdapter(adapter);
		selectedStateId = ((KeyValueItem)spinnerArticleCondition.getSelectedItem()).Key;
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Opens the terms database and a cursor over every term on each resume, because onPause
		// closes both.
		sql = new DbTerms(this);
		termsCursor = sql.getTerms("");

		TermsListAdapter adapter = new TermsListAdapter(this, termsCursor);
		keywords.setAdapter(adapter);	}

	@Override
	public final void onPause() {
		// The cursor is closed before its database, and both fields are nulled so later code sees
		// them as closed.
		if (termsCursor != null)
		{
			termsCursor.close();
			termsCursor = null;
		}
		if (sql != null)
		{
			sql.close();
			sql = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes the database only if onPause has not already closed it and set it to null.
		if (sql != null)
			sql.close();
	}

	/**
	 * Sets the category title and stores the Category as the title's tag. For ids other than 1, it
	 * looks up the category and walks the parents until ParentID is 1, prefixing each parent's
	 * name; for example, C under B under A becomes "A > B > C". An unknown id or 1 gives the root
	 * "all categories" entry. A non-zero count is appended in parentheses.
	 */
	private void setSelectedCategory(int categoryNr, int count)
	{
		Category cat = null;
		//Set the category title, based on the given nr
		StringBuilder fullPath = new StringBuilder();
		if(categoryNr != 1)
		{
			DbCategories sqlCategories = new DbCategories(this);
			cat = sqlCategories.getCategory(categoryNr);
			if(cat != null)
			{
				fullPath.append(cat.Name);

				int parentID = cat.ParentID;
				while(parentID != 1)
				{
					Category parent = sqlCategories.getCategory(parentID);
					fullPath.insert(0, parent.Name + " > ");
					parentID = parent.ParentID;
				}
				// The looked-up Category's name is replaced by the full path, so the tag carries
				// the same text as the title.
				cat.Name = fullPath.toString();
			}
			sqlCategories.close();
		}
		if(cat == null)
		{
			cat = new Category();
			cat.ID = 1;
			cat.Name = getString(R.string.AllCategories);
			cat.HasChildren = true;
		}
		
		if (count != 0)
			categoryTitle.setText(cat.Name + " (" + count + ")");
		else
			categoryTitle.setText(cat.Name);
		categoryTitle.setTag(cat);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the category picker's result code is handled here. Its selectedCategory extra
		// defaults to 0 when missing.
		if(resultCode == MainStatics.RESULTCODE_CATEGORIES)
			setSelectedCategory(data.getIntExtra("selectedCategory", 0), 0);
		else
			super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Resets the spinners to their first entries, sets registration dates to positions 41 and 0,
	 * clears every text field, and reapplies the country rule for the mode buttons.
	 */
	private void clearData(){
		SpinnerAuctionType.setSelection(0);
		SpinnerSortType.setSelection(0);
		SpinnerZipCodeRange.setSelection(0);
		if(SpinnerLangs != null)
			SpinnerLangs.setSelection(0);
		spinnerArticleCondition.setSelection(0);
		modelBikes.setText("");
		brandSpinner.setSelection(0);
		modelSpinner.setSelection(0);
		bodyTypeSpinner.setSelection(0);
		colorSpinner.setSelection(0);
		if(MainStatics.currentCountry.CountryID != 2 ){
			carsAndBikesSearch.setVisibility(View.GONE);
			simpleSearch.setVisibility(View.GONE);
			bikesSearch.setVisibility(View.GONE);
		}
		regDateFromSpinner.setSelection(41);
		regDateToSpinner.setSelection(0);

		zipCode.setText("");
		priceMin.setText("");
		priceMax.setText("");
		keywords.setText("");
	}
}
