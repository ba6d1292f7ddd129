/*
 * Rates the other party of one open rating: the screen shows the lot title and sends one Rating
 * with a score and a comment. The RatingOpen comes from the intent extra "RatingOpen" on first
 * start and from the saved "ratingOpen" entry after recreation. onSaveInstanceState writes it back
 * under the saved key. When requireLogin returns true, nothing is filled in and no listener is
 * set. The send listener checks requireLogin again before building the request.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.UserType;
import com.evvator.QxlSoapWrapper.Types.Rating;
import com.evvator.QxlSoapWrapper.Types.RatingOpen;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddRatings;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddRatingsParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

public class RateUser extends MasterActivity {
    
    RatingOpen ratingOpen;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rate);
        // Full width and content height, pinned to the top, so the screen shows as a strip rather
        // than filling the display.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);
        this.Initialize();
        
        // Set background color
        getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (!requireLogin(this)) {
            
            Intent intent = getIntent();
            
            // Saved state takes priority over the intent, so a recreated screen keeps the rating
            // it was showing. The two keys differ in case.
            if(savedInstanceState != null)
            {
                ratingOpen = (RatingOpen) savedInstanceState.getSerializable("ratingOpen");
            }
            else
            {
                ratingOpen = (RatingOpen) intent.getSerializableExtra("RatingOpen");
            }

            // ratingOpen must not be null here, because its MemberID goes into the tracked page.
            analytics.trackPage("/MyRicardo/OpenRatings/Rate", "customerNr=" + ratingOpen.MemberID);
            
            TextView title = (TextView) findViewById(R.id.RateTitle);
            title.setText(ratingOpen.LotTitle);

            findViewById(R.id.RateSend).setOnClickListener(listenerRateSend);
            findViewById(R.id.RateCancel).setOnClickListener(listenerBack);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        
        super.onSaveInstanceState(saveInstanceState);
        
        // Stored under the lower-case key that onCreate reads back when savedInstanceState is
        // present.
        saveInstanceState.putSerializable("ratingOpen", ratingOpen);
    }
    
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        
        public void onClick(View v) {
            
            Intent intent = new Intent();
            // Tells the caller that nothing was sent.
            setResult(RESULT_CANCELED, intent);
            
            finish();
        }
    };
    
    private View.OnClickListener listenerRateSend = new View.OnClickListener() {
        
        public void onClick(View v) {
            
            final Context context = RateUser.this;
            final RadioButton posRadio = (RadioButton) findViewById(R.id.RatePositive);
            final RadioButton neuRadio = (RadioButton) findViewById(R.id.RateNeutral);
            final RadioButton negRadio = (RadioButton) findViewById(R.id.RateNegative);
            final String txt = ((EditText) findViewById(R.id.RateText)).getText().toString();

            // The login is checked again at send time, since the session may have ended while the
            // screen was open.
            if (!requireLogin(RateUser.this)) {
                
                // A score is required first, then a comment. The comment check is only on length,
                // so text made of spaces passes.
                if (posRadio.isChecked() || neuRadio.isChecked() || negRadio.isChecked()) {
                    if (txt.length() == 0) {
                        Toast.makeText(context, getString(R.string.AlertErrorRateText), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    
                    // A result shows the "sent" toast and closes the screen. A failed call (null)
                    // shows the error and keeps the screen, so the rating can be sent again.
                    final AddRatingsParams params = new AddRatingsParams(new AsyncTaskResult() {
                        
                        public void onWsResult(Object result) {
                            
                            if (result == null) {
                                Toast.makeText(RateUser.this, getString(R.string.ServiceError), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(RateUser.this, getString(R.string.AlertRatingSent), Toast.LENGTH_SHORT).show();
                            
                            finish();
                        }
                        
                        public void onWsCancelled() {
                        }
                    });
                    
                    // Single Rating
                    Rating newRating = new Rating();
                    newRating.MemberID = ratingOpen.MemberID;
                    newRating.UserID = AccountServiceClient.loggedAccount.iD;
                    // Seller is copied as Seller; any other UserType is sent as Buyer.
                    if (ratingOpen.UserType == UserType.Seller)
                        newRating.UserType = UserType.Seller;
                    else
                        newRating.UserType = UserType.Buyer;
                    newRating.LotID = ratingOpen.LotID;
                    newRating.Comment = txt;
                    // Positive, neutral and negative map to 1, 0 and -1, tested in that order. The
                    // outer check guarantees one of them is set.
                    if (posRadio.isChecked())
                        newRating.Score = 1;
                    else if (neuRadio.isChecked())
                        newRating.Score = 0;
                    else if (negRadio.isChecked())
                        newRating.Score = -1;
                    newRating.BidID = ratingOpen.BidID;
                    
                    // params.Ratings holds just this one rating when AddRatings is started.
                    params.Ratings.add(newRating);
                    
                    new AddRatings(RateUser.this).execute(params);
                    
                }
                else {
                    
                    Toast.makeText(context, getString(R.string.AlertErrorRateEvaluation), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
