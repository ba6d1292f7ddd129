/*
 * Sends page and click tags through ATParams and builds a category's ancestor chain from the local
 * category database, all through one shared instance. setContext must run before any other call.
 * Every tag method resolves string resource ids through mContext, and getCategoryChain opens
 * DbCategories with it. Both tag methods catch any exception and hand it to TroubleShooter, so the
 * caller never sees a failure.
 */
package com.evvator.Client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ch.ricardo.core.TroubleShooter;

import com.at.ATParams;
import com.at.ATTag;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.Category;

import java.util.ArrayList;
import java.util.List;

public class QXLAnalytics {
    
    private static final String LOG_TAG = "CBAnalytics";
    private SharedPreferences mSharedPreferences;
    private Context mContext;
    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static QXLAnalytics mQXLAnalytics = null;
    
    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized QXLAnalytics getInstance() {
        
        if(mQXLAnalytics == null)
        {
            mQXLAnalytics = new QXLAnalytics();
        }
        
        return mQXLAnalytics;
    }
    
    private QXLAnalytics() {
    }
    
    public void setContext(Context context) {
        
        mContext = context;
    }
    
    public void initAT(Context context, String idSite, String atInternetServer) {
        
        ATTag.init(context, idSite, atInternetServer);
    }
    
    public enum AnalyticsEvent
    {
        CONTACT_SELLER_SUBMIT, CONFIRM_CALL, CONFIRM_YOUR_BID
    }

    /**
     * Same as the four-argument form with no form variables.
     */
    public void trackATPage(int level2, int page, List<ATVariable> var) {
        
        trackATPage(level2, page, var, null);
    }

    /**
     * Log custom params for tracking
     * @param level2
     * @param page
     * @param var
     * @param pageVar
     */
    public void trackATPage(int level2, int page, List<ATVariable> var, List<ATVariable> pageVar) {
        
        // level2 and page are string resource ids, turned into text here. Each ATVariable key is
        // also a resource id, while its value is sent as given. var entries become custom criteria
        // and pageVar entries custom form values, and either list may be null.
        try {
            // Tags go out only on the PROD server and only when the package name is exactly
            // "com.evvator.Client". Every other build skips sending without any sign.
            if(MainStatics.currentServer == MainStatics.Server.PROD
                && mContext.getApplicationContext().getPackageName().equals("com.evvator.Client")) {
                ATParams atp = new ATParams();

                String strPage = mContext.getString(page);
                atp.setPage(strPage);
                String strLevel2 = mContext.getString(level2);
                atp.setLevel2(strLevel2);
                if (var != null) {

                    for (ATVariable variable : var) {

                        atp.setCustomCritera(mContext.getString(variable.key), variable.value);
                    }
                }
                if(pageVar != null)
                {
                    for (ATVariable variable : pageVar) {

                        atp.setCustomForm(mContext.getString(variable.key), variable.value);
                    }
                }
                // Sent only after page, level2 and every variable are set. An unknown resource id
                // makes getString throw earlier, so nothing is sent and the exception goes to the
                // catch.
                atp.xt_sendTag();

                // Uses the level2 text as the log tag and the page text as the message.
                Log.i(strLevel2, strPage);
            }
        }
        catch (Exception e) {
            TroubleShooter.getInstance().handle(e);
        }
    }
    
    /**
     * Track a click <br/>
     * @param level2
     * @param click
     */
    public void trackATClick(int level2, int click, ATParams.clicType clickType) {
        
        try {
            // click and level2 are string resource ids, and clickType goes to ATParams unchanged.
            // The same PROD and package check as in trackATPage applies.
            if(MainStatics.currentServer == MainStatics.Server.PROD
                && mContext.getApplicationContext().getPackageName().equals("com.evvator.Client")) {
                ATParams atp = new ATParams();

                String strClick = mContext.getString(click);
                String strLevel2 = mContext.getString(level2);
                atp.xt_click(strLevel2, strClick, clickType);
                atp.xt_sendTag();

                Log.i(strLevel2, strClick);
            }
        }
        catch (Exception e) {
            TroubleShooter.getInstance().handle(e);
        }
    }
    
    /**
     * One custom tag variable. key is a string resource id that trackATPage turns into the
     * variable name, and value is sent as is.
     */
    public static class ATVariable {
        
        public int key;
        public String value;
        
        public ATVariable(int key, String value) {
            
            this.key = key;
            this.value = value;
        }
        
    }
    
    /* **************************
      Methodes relatives aux clasees de business 
    * *************************** */
    
    
    public List<Category> getCategoryChain(Auction auction) {
        
        // Uses the auction's CategoryID, so auction must not be null.
        return getCategoryChain(auction.CategoryID);
    }
    
    public List<Category> getCategoryChain(int categoryID) {
        
        DbCategories sqlCats = new DbCategories(mContext);
        // The finally block closes the database on both return paths and when a lookup throws.
        try {
        
        Category cat = sqlCats.getCategory(categoryID);
        
        List<Category> catList = new ArrayList<Category>();
        
        if(cat != null) {

            // The chain is built root first, with each ancestor inserted at index 0. Example:
            // category 42 with ParentID 10, and 10 with ParentID 1, gives [10, 42]. The category
            // whose id is 1 is never fetched.
            catList.add(0, cat);
            
            // The parent is 1 when it's the top category (Auction.Categories)
            int catParentId = cat.ParentID;
            
            // Stops at ParentID 1 or at the first parent missing from the database. A broken chain
            // therefore returns the part found so far.
            while(catParentId != 1) {
                
                Category parent = sqlCats.getCategory(catParentId);
                if(parent == null) {
                    break;
                }
                catList.add(0, parent);
                catParentId = parent.ParentID;
                
            }
            
            return catList;
        }
        
        // Reached when categoryID is not in the database, and gives an empty list, not null.
        return catList;
        } finally {
            sqlCats.close();
        }
        
    }
}
