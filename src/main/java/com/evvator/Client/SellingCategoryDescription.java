/*
 * Shows a selling-option description screen: a title and an HTML-formatted description taken from
 * the launching intent's extras, plus an optional promotional image loaded into a zoomable
 * WebView. The "image" extra picks which MainStatics path builder is used, and each builder is
 * given the current country ID from UpdateServiceClient. A loading animation stays visible until
 * the WebView reports that the page has finished.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

public class SellingCategoryDescription extends Activity {
    private TextView title;
    private TextView description;
    private WebView mPromoPicture;
    private Bundle bundle;
    private String sTitle;
    private Spanned descPartSecond;
    private String image;
    private String desc;
    /**
     * Container of the loading animation; the WebViewClient hides it once the promo image page
     * finishes.
     */
    View ViewItemImagesLoading;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selling_form_description);
        title = (TextView)findViewById(R.id.sellingCategoryTitle);
        description = (TextView)findViewById(R.id.sellingCategoryDescription);

        ViewItemImagesLoading = findViewById(R.id.ViewItemImagesLoading);
        ImageView ViewItemImagesLoadingImage = (ImageView) findViewById(R.id.ViewItemImagesLoadingImage);
        ViewItemImagesLoadingImage.setBackgroundResource(R.anim.loading);
        // Start the loading animation once the view is ready
        ViewItemImagesLoadingImage.post(new ImageViewStarter(ViewItemImagesLoadingImage));

        bundle = getIntent().getExtras();

        // Without extras the title becomes empty and descPartSecond stays null, so the description
        // view is given null text.
        if(bundle != null){
            sTitle = bundle.getString("title");
            image = bundle.getString("image");
            desc = bundle.getString("description2");
            // A second description, when present, is appended after a literal " + " in bold; for
            // example description "Gallery" and description2 "5.00" render as Gallery + 5.00 with
            // 5.00 in bold.
            if (desc == null) {
                descPartSecond = Html.fromHtml(bundle.getString("description"));
            }
            else
                descPartSecond = Html.fromHtml(bundle.getString("description") + " + " + "<B>" + desc + "</B>");
        } else {
            sTitle = "";
        }

        title.setText(sTitle);
        description.setText(descPartSecond);

        mPromoPicture = (WebView) findViewById(R.id.ViewItemImagesZoom);
        mPromoPicture.getSettings().setBuiltInZoomControls(true);
        mPromoPicture.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // The client is set before any loadUrl call, so the finish callback that hides the loading
        // view is in place for the first page.
        mPromoPicture.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ViewItemImagesLoading.setVisibility(View.GONE);
            }
        });
        // With no image extra the method ends here and no page is loaded.
        if (image == null)
            return;
        // The checks are separate ifs, but the keys are distinct, so at most one URL is loaded; an
        // unrecognised key loads nothing.
        if (image.equals("thumbnail"))
            mPromoPicture.loadUrl(MainStatics.getPromoThumbnailImagePath
                    (UpdateServiceClient.country.CountryID));
        if (image.equals("boldtitle"))
            mPromoPicture.loadUrl(MainStatics.getPromoBoldTitleImagePath
                    (UpdateServiceClient.country.CountryID));
        if (image.equals("featuredListing"))
            mPromoPicture.loadUrl(MainStatics.getPromoFeaturedListingImagePath
                    (UpdateServiceClient.country.CountryID));
        if (image.equals("highlights"))
            mPromoPicture.loadUrl(MainStatics.getPromoHighLightsImagePath
                    (UpdateServiceClient.country.CountryID));
        if (image.equals("premiumCategory"))
            mPromoPicture.loadUrl(MainStatics.getPromoCategoryImagePath
                    (UpdateServiceClient.country.CountryID));
        if (image.equals("premiumHomepage"))
            mPromoPicture.loadUrl(MainStatics.getPromoHomepageImagePath
                    (UpdateServiceClient.country.CountryID));
        if (image.equals("subtitle"))
            mPromoPicture.loadUrl(MainStatics.getPromoSubtitleImagePath
                    (UpdateServiceClient.country.CountryID));
    }
}
