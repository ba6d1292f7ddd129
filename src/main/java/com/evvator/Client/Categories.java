/*
 * Lets the user pick a category from a category tree stored in a local database, with one activity
 * instance for each level. Each instance lists the children of currentCategory, sorted by name and
 * filtered by channel and by an excluded ID. The list can start with an "all in this category"
 * entry. Choosing a category that has children opens a new instance for result. Choosing a leaf or
 * the first entry either starts a search or returns the ID, which is passed back up through each
 * parent's onActivityResult. When searchParams are given, an advanced web search supplies item
 * counts per category to the adapter.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.Client.Views.EndlessCategoryAdapter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.Types.SearchCategory;
import com.evvator.QxlSoapWrapper.Types.SearchResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.AdvSearch;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.AdvSearchParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

public class Categories extends EndlessListActivity<Category> {
	/**
	 * ID whose children are listed; a missing or 0 value becomes 1, the root, in onCreate.
	 */
	private int currentCategory;
	private int excludeCategory;
	/**
	 * When true, the chosen ID goes back to the caller through setResult; when false, finishMe
	 * starts a search instead.
	 */
	private boolean returnResult;
	private boolean endCategoryOnly;
	/**
	 * True only for instances opened by onItemClick; for these the parent button just finishes and
	 * reveals the level underneath.
	 */
	private boolean parentLaunched;
	/**
	 * Defaults to every channel; with that default, query skips filtering unless excludeCategory
	 * is nonzero.
	 */
	private EnumSet<EChannel> channelFilter;
	
	/**
	 * Optional; when present, its categoryID marks which category the cached counts in categories
	 * belong to.
	 */
	private SearchParams searchParams;
	
	/**
	 * Stores the category counts from the search and reloads the list; a null result or a cancel
	 * leaves the list without counts.
	 */
	private AsyncTaskResult searchTaskResult = new AsyncTaskResult() {
		public void onWsResult(Object result) {
			if (result!=null){
				SearchResult searchResult = (SearchResult)result;
				searchParams.categories = searchResult.Categories;
				
				setAdapterCounts();
			}
		}
		public void onWsCancelled() {
		};
	};

	/**
	 * Shared by the adapter rows and by onItemClick for leaves; it reads the Category from the
	 * view tag, so the tag must be set before onClick runs.
	 */
	private View.OnClickListener listenerChildrens = new View.OnClickListener() {
		public void onClick(View v) {
			final Category category = (Category) v.getTag();			
			
			// when only end categories may be chosen, skip categories
			// that have children
			if (endCategoryOnly && category.HasChildren)
				return;
			
			Intent data = new Intent();
			data.putExtra("selectedCategory", category.ID);
			finishMe(data);
		}
	};

	/**
	 * Without parentLaunched (for example when started directly at a deep category), no parent
	 * instance exists below, so a new one is opened for the parent ID with the same options.
	 */
	private View.OnClickListener listenerParent = new View.OnClickListener() {
		public void onClick(View v) {
			if (parentLaunched) {
				finish();
			} else {
				Category category = getCurrentCategory();
				Intent intent = new Intent(Categories.this, Categories.class);
				intent.putExtra("currentCategory", category.ParentID);
				intent.putExtra("returnResult", returnResult);
				intent.putExtra("endCategoryOnly", endCategoryOnly);
				intent.putExtra("channelFilter", channelFilter);
				
				if (searchParams != null) {
					intent.putExtra("searchParams", searchParams);
				}
				startActivityForResult(intent, MainStatics.REQUESTCODE_CATEGORIES);
			}
		}
	};

	/**
	 * Root 1 is built in memory rather than read from the database; onCreate treats a null return
	 * for any other ID as not found and finishes.
	 */
	private Category getCurrentCategory() {
		Category category;
		if(currentCategory==1){
			category=new Category();
			category.ID = 1;
			category.Name = getString(R.string.AllCategories);
			category.HasChildren = true;
		}else{
			DbCategories sqlCategory = new DbCategories(this);
			category = sqlCategory.getCategory(currentCategory);
			sqlCategory.close();
		}
		return category;
	}
	

	
	/**
	 * Saves every value onCreate reads, so a recreated instance restores the same level and
	 * options.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentCategory", currentCategory);
		outState.putBoolean("returnResult", returnResult);
		outState.putBoolean("endCategoryOnly", endCategoryOnly);
		outState.putBoolean("parentLaunched", parentLaunched);
		outState.putInt("excludeCategory", excludeCategory);
		outState.putSerializable("channelFilter", channelFilter);
		if (searchParams != null)
			outState.putSerializable("searchParams", searchParams);
	};

	@Override
	public final void onCreate(android.os.Bundle savedInstanceState) {

		
		setLayoutInfos(
				R.layout.categories,
				R.id.categorylist,
				0, 0, 0,
				0, 0,
				new EndlessCategoryAdapter(
										this,
										R.layout.category_line,
										R.id.category_name,
										new ArrayList<Category>(),
										this.listenerChildrens));
		window = getWindow();
		// requestFeature must be called before the window content is set, so it comes ahead of
		// super.onCreate.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);

		checkUpdate();
		
		Intent intent = getIntent();
		
		// Saved state takes precedence over the intent extras when the activity is recreated.
		if (savedInstanceState != null) {
			currentCategory = savedInstanceState.getInt("currentCategory");
			returnResult = savedInstanceState.getBoolean("returnResult");
			parentLaunched = savedInstanceState.getBoolean("parentLaunched");
			endCategoryOnly = savedInstanceState.getBoolean("endCategoryOnly");
			excludeCategory = savedInstanceState.getInt("excludeCategory");
			channelFilter = (EnumSet<EChannel>)savedInstanceState.getSerializable("channelFilter");

			if(savedInstanceState.containsKey("searchParams"))
				searchParams =(SearchParams)savedInstanceState.getSerializable("searchParams");
			
		} else {
			currentCategory = intent.getIntExtra("currentCategory", 0);
			returnResult = intent.getBooleanExtra("returnResult", false);
			parentLaunched = intent.getBooleanExtra("parentLaunched", false);
			endCategoryOnly = intent.getBooleanExtra("endCategoryOnly", false);
			
			if (intent.hasExtra("channelFilter"))				
				channelFilter = (EnumSet<EChannel>)intent.getSerializableExtra("channelFilter");
			else
				channelFilter = EnumSet.allOf(EChannel.class);
			
			if(intent.hasExtra("searchParams"))
				searchParams = (SearchParams)intent.getSerializableExtra("searchParams");
			
			// excludeCategory is read from the intent here and from saved state above.
			excludeCategory = intent.getIntExtra("excludeCategory", 0);
		}

		if (currentCategory == 0)
			currentCategory = 1;

		analytics.trackPage("/Listing", null);
		
		Category category = getCurrentCategory();
		Log.v("QxlRicardo", "category: " + currentCategory);
		
		if (category == null) {
			Log.v("QxlRicardo", "not found, exiting...");
			finish();
			
		} else {
			
			// if we have no children, replace with parent
			final boolean hasChildren = category.HasChildren;
			
			// A leaf has no children to list, so its parent's level is shown instead: opening leaf
			// 57 with ParentID 12 lists the children of 12.
			if (!hasChildren) {
				currentCategory = category.ParentID;
				category = getCurrentCategory();
				if (category == null) {
					Log.v("QxlRicardo", "not found, exiting...");
					
					finish();
					
					return;
				}
			}

			TextView currentCategoryName = (TextView) findViewById(R.id.current_category);
			currentCategoryName.setText(category.Name);

			Button parent = (Button) findViewById(R.id.parent);
			if (category.ID==1) {
				// no parent, the root is currently selected
				parent.setVisibility(View.GONE);
			} else {
				parent.setOnClickListener(this.listenerParent);
				parent.setText(R.string.ParentCategory);
			}
			
			// Counts already fetched for this category are reused. Otherwise the list loads first
			// without counts, and page 1 is searched in currentCategory; setAdapterCounts runs
			// again when the result arrives.
			if (searchParams != null){
				if(searchParams.categoryID == currentCategory){
					setAdapterCounts();
				} else {
					
					loadItems();
					
					// Set before the request, so children that receive these params compare
					// against this category and start their own search.
					searchParams.categoryID = currentCategory;
					
					AdvSearch wsSearch = new AdvSearch(this);
					wsSearch.execute(new AdvSearchParams(
							searchParams.LanguageNr, 
							searchParams.keyWords, 
							1,// page
							searchParams.categoryID, 
							searchParams.articleType, 
							searchParams.sortType, 
							searchParams.zipCode, 
							searchParams.zipCodeRange, 
							searchParams.minPrice, 
							searchParams.maxPrice, 
							searchParams.stateID, 
							searchParams.SellerCustomerNr, 
							 searchTaskResult));
				}
			}
		}
	};
	
	/**
	 * Maps each idc to its ItemsCount, with later duplicates overwriting earlier ones. It does
	 * nothing while finishing, so a late search result after finish() does not reload the list.
	 */
	private void setAdapterCounts(){
		HashMap<Integer, Integer> categoriesCount = new HashMap<Integer, Integer>(); 
		if(searchParams!=null && searchParams.categories != null && !isFinishing()){
			for(SearchCategory c:searchParams.categories){
				categoriesCount.put(c.idc, c.ItemsCount);
			}
			
			((EndlessCategoryAdapter)endlessAdapter).categoriesCount = categoriesCount;
			
			// reload the list
			clear();
			loadItems();
		}		
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (MainStatics.CHANGE_LANG) finish();
		// reload the list
		clear();
		loadItems();
	}

	/**
	 * query passes its ArrayList straight to onWsResult, so the search object is that list.
	 */
	@Override
	protected ArrayList<Category> getItems(Object search) {
		return (ArrayList<Category>) search;
	}

	@Override
	protected void query(int Page) {
		// The whole child list is loaded on page 1; later pages add nothing.
		if(Page==1){
			if(currentCategory!=0){
			DbCategories sqlCategory = new DbCategories(this);
			List<Category> childrens = sqlCategory.getChildrens(currentCategory);

			// sort by name
			Collections.sort(childrens, new Comparator<Category>() {

				public int compare(Category category1, Category category2) {
					// A null name on either side compares equal, and since Collections.sort is
					// stable such entries keep their database order.
					return (category1.Name != null && category2.Name != null) ? category1.Name
							.compareTo(category2.Name)
							: 0;
				}
			});
			
			sqlCategory.close();
			
			// Filtering runs only when the channel filter is narrower than all channels or a
			// category is excluded. A child
			// stays only if every one of its channels is in the filter, so a child with no
			// channels always stays.
			if (channelFilter.size() != EChannel.values().length || excludeCategory != 0) {
				// Iterating backwards lets remove(i) run without shifting entries that have not
				// been visited yet.
				for (int i=childrens.size()-1; i>=0; --i) {
					boolean ok = true;
					final Category c = childrens.get(i);
					for (EChannel ch: c.Channels) {
						if (!channelFilter.contains(ch)) {
							ok = false;
							break;
						}
					}
					
					// The excluded ID is dropped whatever its channels are.
					if (c.ID == excludeCategory)
						childrens.remove(i);
					
					else if (!ok) {
						Log.v("QxlRicardo", "remove cat: " + c.ID + ", " + c.Name);
						Log.v("QxlRicardo", "   channels: " + c.Channels.toString() + " vs " + channelFilter.toString());
						
						
						childrens.remove(i);
					}
				}
			}

			// add current category at first position if necessary
			if (!endCategoryOnly) {
				final Category category = new Category();
				
				Log.d("123123","added 0-th category"+String.valueOf(currentCategory));
				
				category.ID = currentCategory;
				category.Name = getString(R.string.BrowseCategotyAllInCategory);
				childrens.add(0, category);
			}

			onWsResult(childrens);
			}
		}
	}

	/**
	 * With returnResult false, a search opens with empty keywords in the selected category, and 1
	 * is used if the extra is missing. Otherwise the result is set and the activity finishes; each
	 * parent instance gets RESULTCODE_CATEGORIES and calls finishMe again, so the ID reaches the
	 * first caller.
	 */
	private void finishMe(Intent data) {
		if (!returnResult) {
			final SearchParams objSearch = new SearchParams();
			objSearch.keyWords = "";
			objSearch.categoryID = data.getIntExtra("selectedCategory", 1); 

			// Immediate search in the selected category
			Intent intent = new Intent(
					"com.evvator.client.SEARCH_RESULT");
			intent.putExtra("objSearchAdv", objSearch);
			Log.v("QxlRicardo", "launch search for " + objSearch.categoryID);
			startActivityForResult(intent, 0);
		} else {
			Log.v("QxlRicardo", "finish category " + currentCategory);
			setResult(MainStatics.RESULTCODE_CATEGORIES, data);
			finish();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> lv, View v, int position,
			long id) {
		Category category = endlessAdapter.getItem(position);
	
		
		Log.d("123123","current cat "+String.valueOf(category.ID));
		Log.d("123123","endCAtOnly"+String.valueOf(endCategoryOnly));
		Log.d("123123","position"+String.valueOf(position));
		Log.d("123123","c.Id"+String.valueOf(category.ID));
		
		
		
		 // Position 0 is the "all in category" entry only when endCategoryOnly is false; at the
		 // root (ID 1) it falls through to the checks below.
		 if(!endCategoryOnly && position==0 && category.ID != 1){
			 
			 
			 
			 
			v.setTag(category);
			
			Log.d("123123","cur cat selected"+String.valueOf(category.ID));
			
			
			Intent data = new Intent();
			data.putExtra("selectedCategory", category.ID);
			finishMe(data);
			return;
		}
		// Leaves go through listenerChildrens so that the endCategoryOnly rule also applies here.
		if (!category.HasChildren) {
			v.setTag(category);
			listenerChildrens.onClick(v);
		} else {
			Intent intent = new Intent(this, Categories.class);
			intent.putExtra("currentCategory", category.ID);
			intent.putExtra("returnResult", returnResult);
			intent.putExtra("endCategoryOnly", endCategoryOnly);
			intent.putExtra("parentLaunched", true);
			intent.putExtra("channelFilter", channelFilter);
			
			if (searchParams != null) {
				intent.putExtra("searchParams", searchParams);
			}

			Log.v("QxlRicardo", "category " + currentCategory + " starts for result: " + category.ID);
			startActivityForResult(intent, MainStatics.REQUESTCODE_CATEGORIES);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A category picked in a deeper level is passed on through this instance's own finishMe.
		if (resultCode == MainStatics.RESULTCODE_CATEGORIES) {
			finishMe(data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		if (MainStatics.CHANGE_LANG) finish();
	}

	@Override
	public void onResume() {
		// Reloads on every resume, including the first one after onCreate.
		super.onResume();
		// reload the list
		clear();
		loadItems();
	};
}
