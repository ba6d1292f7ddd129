/*
 * Lists the account's saved search orders in sorted order and lets the user run or delete them.
 * onCreate binds the views, starts the loading indicator and calls getSearchOrder. Its
 * GetSearchOrders callback sorts the result and installs a new SearchOrderAdapter wired to
 * onDelete. Tapping a row copies its criteria into SearchParams and starts the SEARCH_ORDER
 * action. onDelete asks for confirmation, sends an UpdateSearchOrders delete and, on a non-null
 * result, calls getSearchOrder again, replacing items and the adapter.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.Client.Views.SearchOrderAdapter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Types.SearchOrder;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrdersParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrdersParams;

import java.util.Collections;
import java.util.List;

public class SavedSearchesActivity extends MasterActivity {

    private TextView activityTitle;
    private ListView listSaved;
    /**
     * Replaced together on each successful load; items is the sorted list the adapter shows.
     */
    private SearchOrderAdapter serachAdapter;
    private List<SearchOrder> items;

    /**
     * Either may be null if the layout lacks that id, which is why the loading helpers check for
     * null.
     */
    private TextView loadMessage;
    private ImageView loadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature request must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_saved_searches);
        Initialize();
        analytics.trackPage("/MyRicardo/Observers", null);

        activityTitle = (TextView) findViewById(R.id.menuTitle);
        activityTitle.setText(getString(R.string.MyRicardoDashboardSavedSearches));

        loadMessage = (TextView) findViewById(R.id.LoadingMessage);
        loadImage = (ImageView) findViewById(R.id.LoadingImage);
        loadImage.setBackgroundResource(R.anim.loading);


        this.listSaved = (ListView) findViewById(R.id.list_saved_searches);

        // The indicator is stopped only by a non-null load result.
        startLoading();
        getSearchOrder();

        this.listSaved.setOnItemClickListener(onItemClick);
    }

    /**
     * On a non-null result, hides the loading indicator, sorts the list in place and installs a
     * new adapter. A null result or a cancellation leaves the indicator running and the current
     * list unchanged.
     */
    private void getSearchOrder() {
        GetSearchOrders task = new GetSearchOrders(SavedSearchesActivity.this);
        task.execute(new GetSearchOrdersParams(new AsyncTaskResult() {
            @Override
            public void onWsResult(Object result) {
                if (result != null) {
                    stopLoading();

                    items = (List<SearchOrder>) result;
                    // Sorts the returned list itself using SearchOrder's natural ordering, so
                    // SearchOrder must be Comparable.
                    Collections.sort(items);
                    serachAdapter = new SearchOrderAdapter(SavedSearchesActivity.this, onDelete, items);
                    SavedSearchesActivity.this.listSaved.setAdapter(serachAdapter);
                }
            }

            @Override
            public void onWsCancelled() {

            }

        }));
    }


    /**
     * Copies the row's words, category, language, price range and state into a SearchParams. Both
     * it and the SearchOrder itself are sent with the SEARCH_ORDER action under request code 0.
     */
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            SearchOrder searchOrder = (SearchOrder) parent.getItemAtPosition(position);

            Intent intent = new Intent("com.evvator.client.SEARCH_ORDER");
            SearchParams searchParams = new SearchParams();
            searchParams.keyWords = searchOrder.AllOfWords;
            searchParams.categoryID = searchOrder.CategoryID;
            searchParams.LanguageNr = searchOrder.LngID;
            searchParams.maxPrice = searchOrder.MaxPrice;
            searchParams.minPrice = searchOrder.MinPrice;
            searchParams.stateID = searchOrder.StateID;
            intent.putExtra("objSearchAdv", searchParams);
            intent.putExtra("searchOrder", searchOrder);
            SavedSearchesActivity.this.startActivityForResult(intent, 0);
        }
    };

    View.OnClickListener onDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each row's delete view carries its SearchOrder as its tag; this listener reaches the
            // rows through the adapter built in getSearchOrder.
            final SearchOrder order = (SearchOrder) v.getTag();
            final AlertDialog.Builder builder = new AlertDialog.Builder(SavedSearchesActivity.this);
            // Back cannot dismiss the dialog. The button set with setNegativeButton carries the
            // yes label and runs the delete, while the one set with setPositiveButton carries the
            // no label and only cancels.
            builder.setMessage(getString(R.string.SavedSearchDeleteQuestion))
                    .setCancelable(false)
                    .setNegativeButton(getString(android.R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    // The event reports the order's OrderID under the articleNr
                                    // key.
                                    analytics.trackEvent("SavedSearchesDelete",
                                            "articleNr=" + order.OrderID, 0);

                                    UpdateSearchOrders task = new UpdateSearchOrders(
                                            SavedSearchesActivity.this);


                                    task.execute(new UpdateSearchOrdersParams(
                                            ESyncStatus.Delete,
                                            order,
                                            new AsyncTaskResult() {

                                                @Override
                                                public void onWsResult(Object result) {
                                                    // Only a non-null result triggers a reload, so the
                                                    // deleted row stays visible until the new
                                                    // GetSearchOrders call returns.
                                                    if (result != null) {
                                                        getSearchOrder();
                                                    }
                                                }

                                                @Override
                                                public void onWsCancelled() {
                                                }

                                            }));

                                }
                            }).setPositiveButton(getString(android.R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    };

    protected final void startLoading() {
        // Null checks let this run before the views are bound or with a layout that lacks them;
        // the animation is started by a posted ImageViewStarter.
        if (loadMessage != null) {
            loadMessage.setVisibility(View.VISIBLE);
        }
        if (loadImage != null) {
            loadImage.setVisibility(View.VISIBLE);
            loadImage.post(new ImageViewStarter(loadImage));
        }
    }

    /**
     * Stop the loading animation
     */
    protected final void stopLoading() {
        if (loadMessage != null) {
            loadMessage.setVisibility(View.GONE);
        }

        if (loadImage != null) {
            loadImage.setVisibility(View.GONE);
            ((AnimationDrawable) loadImage.getBackground()).stop();
        }
    }

}
