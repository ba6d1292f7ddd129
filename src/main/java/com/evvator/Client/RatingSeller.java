/*
 * Runs the same open-ratings list as RatingBuyer, on the same layout and EndlessRatingsAdapter.
 * query fetches the whole answer on page 1, getItems filters it, and a tapped row opens RateUser
 * with that rating. onRestart clears and reloads, so returning from RateUser refetches the list.
 * Unlike RatingBuyer, Initialize runs after the spinner is set up, and a flag in MainStatics can
 * open the preview screen once with the logged account id.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Views.EndlessRatingsAdapter;
import com.evvator.QxlSoapWrapper.Enums.UserType;
import com.evvator.QxlSoapWrapper.Types.RatingOpen;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetOpenRatings;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetOpenRatingsParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Open ratings whose UserType is Buyer, shown at spinner position 0. When
 * MainStatics.START_RATING_DASHBOARD is set, the preview screen opens once on its own.
 */
public class RatingSeller extends EndlessListActivity<RatingOpen> {
    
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
        
        selectedItemText = (TextView) findViewById(R.id.SelectedItemText);
        spinner = (Spinner) findViewById(R.id.Availability);
        titleDashboardMenu = (TextView)this.findViewById(R.id.menuTitle);
        titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardRatings));

        selectedItemText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent("com.evvator.client.PREVIEW");
                
                intent.putExtra("keyValue", 3);

                startActivityForResult(intent, 0);
            }
            
        });
        
        // Show the login Box when the user is not connected
        if (requireLogin(this)) {
            
            asyncTask.cancel(true);
        }
        
        // Needs spinner and selectedItemText, looked up above. Here it runs before Initialize,
        // which is the reverse of RatingBuyer's order.
        this.setActiveState(0);
        
        this.Initialize();

        analytics.trackPage("/MyRicardo/OpenRatings", null);
        
        if(MainStatics.START_RATING_DASHBOARD){
            
            // Cleared before the timer is scheduled, so a later onCreate does not open the preview
            // again unless the flag is set anew.
            MainStatics.START_RATING_DASHBOARD = false;
            
            final Timer timer = new Timer();
            // The task runs about 10 ms later on the Timer's own thread. It cancels the timer
            // first, so it fires only once and the timer thread ends after it.
            timer.schedule(new TimerTask ()
            {
                public void run()
                {
                    timer.cancel();
                    Intent intent = new Intent("com.evvator.client.PREVIEW");
                    
                    intent.putExtra("keyValue", 3);
                    // Unlike the tap on the spinner label, this start also sends the logged
                    // account's id, so loggedAccount must be set by now.
                    intent.putExtra("UserId", AccountServiceClient.loggedAccount.iD);
                    
                    startActivityForResult(intent, 0);
                }
            }, 10);
        }
    }
    
    @Override
    public void onRestart() {
        
        super.onRestart();
        
        // Empties the rows and loads again when the screen comes back from being stopped, so a
        // closed RateUser leads to a fresh list.
        clear();
        
        loadItems();
    }
    
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        
        super.onSaveInstanceState(saveInstanceState);
    }
    
    protected ArrayList<RatingOpen> getItems(Object result) {
        ArrayList<RatingOpen> arrayRatingResult = (ArrayList<RatingOpen>) result;
        ArrayList<RatingOpen> arraySellerRated = new ArrayList<RatingOpen>();
        
        for (RatingOpen r : arrayRatingResult) {
            
            // Example: an answer with Buyer, Seller and Buyer entries gives two rows. Seller
            // entries belong to RatingBuyer.
            if(r.UserType.equals(UserType.Buyer))
                arraySellerRated.add(r);
        }
        
        return arraySellerRated;
    }
    
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        
        RatingOpen r = (RatingOpen) av.getItemAtPosition(position);
        
        openRating(r);
    }
    
    private void openRating(RatingOpen r) {

        // The extra key "RatingOpen" matches the one RateUser reads on first start.
        Intent intent = new Intent(this, RateUser.class);
        intent.putExtra("RatingOpen", r);
        startActivityForResult(intent, 0);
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
}
