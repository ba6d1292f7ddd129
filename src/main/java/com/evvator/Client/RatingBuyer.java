/*
 * Hands its layout ids, message texts and an EndlessRatingsAdapter to EndlessListActivity before
 * super.onCreate, and supplies query and getItems for fetching and filtering. query fetches the
 * open ratings once, and getItems keeps the matching entries of that answer. onRestart clears and
 * reloads, so the list is refetched after RateUser or the preview screen closes. Tapping the
 * spinner label opens the preview screen, and tapping a row opens RateUser for that rating.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Views.EndlessRatingsAdapter;
import com.evvator.QxlSoapWrapper.Enums.UserType;
import com.evvator.QxlSoapWrapper.Types.RatingOpen;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetOpenRatings;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetOpenRatingsParams;

import java.util.ArrayList;

/**
 * Open ratings whose UserType is Seller. It shares its layout and spinner with RatingSeller but
 * selects position 1.
 */
public class RatingBuyer extends EndlessListActivity<RatingOpen> {
    
    protected TextView selectedItemText;
    protected TextView titleDashboardMenu;
    protected Spinner spinner;
    private String[] menuTitle;
    
    /**
     * The page 1 request, kept so onCreate can cancel it when the login box is shown.
     */
    protected GetOpenRatings asyncTask;
    
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Passed in before super.onCreate. The findViewById calls below rely on views from the
        // layout named here.
        setLayoutInfos(
                R.layout.mypages_auctions_list_test,
                R.id.mypages_auctions_list,
                R.id.mypages_auctions_list_message,
                R.id.mypages_auctions_loading,
                0,
                R.string.AlertFetchingRatings,
                R.string.AlertNoRatings,
                new EndlessRatingsAdapter(this, R.layout.rating_line, R.id.RatingNick, new ArrayList<RatingOpen>())
                );

        super.onCreate(savedInstanceState);
        menuTitle = getResources().getStringArray(R.array.RatingPreview);
        
        ((ListView)findViewById(R.id.mypages_auctions_list)).setFocusableInTouchMode(false);
        
        this.Initialize();

        titleDashboardMenu = (TextView)this.findViewById(R.id.menuTitle);
        titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardRatings));
        
        selectedItemText = (TextView) findViewById(R.id.SelectedItemText);
        spinner = (Spinner) findViewById(R.id.Availability);

        // selectedItemText, not the spinner, is the view the user taps, and it opens the preview
        // screen.
        selectedItemText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                final Intent intent = new Intent("com.evvator.client.PREVIEW");

                intent.putExtra("keyValue", 3);
                startActivityForResult(intent, 0);
            }
        });

        // Show the login Box when the user is not connected
        if (requireLogin(this)) {
            
            asyncTask.cancel(true);
        }
        
        analytics.trackPage("/MyRicardo/CloseRatings", null);
        
        // Runs after spinner and selectedItemText are looked up, since setActiveState uses both.
        this.setActiveState(1);
    }
    
    @Override
    public void onRestart() {
        
        super.onRestart();
        
        // Empties the rows and loads again whenever the screen comes back from being stopped, for
        // example after RateUser finishes.
        clear();
        
        loadItems();
    }
    
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        
        super.onSaveInstanceState(saveInstanceState);
    }
    
    protected ArrayList<RatingOpen> getItems(Object result) {
        ArrayList<RatingOpen> arrayRatingResult = (ArrayList<RatingOpen>) result;
        ArrayList<RatingOpen> arrayBuyerRated = new ArrayList<RatingOpen>();
        
        // Example: an answer with Seller, Buyer and Seller entries gives two rows. Buyer entries
        // belong to RatingSeller.
        for (RatingOpen r : arrayRatingResult) {
            
            if(r.UserType.equals(UserType.Seller))
                arrayBuyerRated.add(r);
        }
        
        return arrayBuyerRated;
    }
    
    /**
     * Only page 1 starts a request. Later pages only stop the adapter's loading, so the whole list
     * comes from one call.
     */
    protected void query(int page) {
        
        if(page == 1) {
        
            asyncTask = new GetOpenRatings(this);
            asyncTask.execute(new GetOpenRatingsParams(this));
        }
        else if (endlessAdapter != null)
            endlessAdapter.stopLoading(true);
    }
    
    protected void setActiveState(int buttonNum) {
        
        // Builds a new adapter on each call from the RatingPreview labels, selects buttonNum and
        // copies that label into selectedItemText.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, menuTitle);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
        spinner.setSelection(buttonNum);
        selectedItemText.setText(spinner.getSelectedItem().toString());
    }
    
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        
        RatingOpen r = (RatingOpen) av.getItemAtPosition(position);
        
        openRating(r);
    }
    
    private void openRating(RatingOpen r) {

        Intent intent = new Intent(this, RateUser.class);
        // The extra key "RatingOpen" matches the one RateUser reads on first start.
        intent.putExtra("RatingOpen", r);
        startActivityForResult(intent, 0);
    }
}
