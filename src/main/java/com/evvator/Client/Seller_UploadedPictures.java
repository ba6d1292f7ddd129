/*
 * Lists the logged-in seller's uploaded pictures in a gallery and shows a large version of the
 * selected one in a zoomable WebView. The picture names are fetched from the account service
 * during onCreate. With no names, a toast is shown and the activity finishes. Otherwise each name
 * becomes a loader parameter pointing at its "_p.jpg" thumbnail, and onItemSelected loads the
 * matching "_Big.jpg" into the WebView. The loading overlay stays up until the first page
 * finishes.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.Client.Views.ImagesGalleryAdapter;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetUploadedPicturesPath;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetUploadedPicturesPathParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.ArrayList;

public class Seller_UploadedPictures extends MasterActivity implements AdapterView.OnItemSelectedListener,AsyncTaskResult  {

	/**
	 * Loading overlay, hidden by the WebView client once a page has finished loading.
	 */
	View ViewItemImagesLoading;
	String imageRootPath;
	Gallery gallery;
    /**
     * Picture names from the service; gallery positions index straight into this list.
     */
    ArrayList<String> imagesname;
    WebView zoom;
    AsyncImageLoaderParams[] params;
    /**
     * Same length as params; onWsResult fills slot listPosition with the loaded bitmap.
     */
    Bitmap[] images; 
	@Override
    public void onCreate(Bundle savedInstanceState) {
           reqTitle();
           window = getWindow();
       	// Requested before setContentView, as Android only allows window features before content
       	// is set.
       	window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_images);
        Initialize();
        
        ViewItemImagesLoading = findViewById(R.id.ViewItemImagesLoading);
		ImageView ViewItemImagesLoadingImage = (ImageView)findViewById(R.id.ViewItemImagesLoadingImage);
		ViewItemImagesLoadingImage.setBackgroundResource(R.anim.loading);

		ViewItemImagesLoadingImage.post(new ImageViewStarter(ViewItemImagesLoadingImage));
        	
        	// The returned list is used on the next line, so it is ready before the gallery is
        	// built.
        	imagesname = new GetUploadedPicturesPath(this).executeSync(new GetUploadedPicturesPathParams[] { new GetUploadedPicturesPathParams(MainStatics.currentCountry.PartnerID, AccountServiceClient.loggedAccount.iD, null) });
        	if(imagesname.size()!=0){
        	gallery = (Gallery) findViewById(R.id.ViewItemImagesGallery);
         	zoom = (WebView)findViewById(R.id.ViewItemImagesZoom);
         	zoom.getSettings().setBuiltInZoomControls(true);
         	
         	zoom.setWebViewClient(new WebViewClient(){
        		@Override
        		public void onPageFinished(WebView view, String url)
        		{
        			super.onPageFinished(view, url);
					
        			ViewItemImagesLoading.setVisibility(View.GONE);
        		}
        	});
         	
         	params = new AsyncImageLoaderParams[imagesname.size()];
         	images = new Bitmap[imagesname.size()];
         	imageRootPath= MainStatics.getImagePath(MainStatics.currentCountry.PartnerID);		       		 
         	for(int k=0;k<imagesname.size();k++){
         		Log.v("QxlRicardo", imageRootPath+ "mobile/"+ imagesname.get(k)+ "_p.jpg");
         		AsyncImageLoaderParams pm = new AsyncImageLoaderParams();
         	
         		// URLs are built as root + "mobile/" + name + suffix: "_p.jpg" for the gallery,
         		// "_Big.jpg" for the zoom view.
         		pm.url=imageRootPath+ "mobile/"+ imagesname.get(k)+ "_p.jpg";
         		// For the third name, k is 2, giving auctionNr 3 and listPosition 2.
         		pm.auctionNr=k+1;
         		pm.imageIndex=0;
         		pm.CurrentImagesVersion = 0;
         		pm.size=0;
         		pm.listPosition=k;	
         		pm.hasImage=true;
         		params[k]=pm;		
         	}
                     
        
         	gallery.setAdapter(new ImagesGalleryAdapter(Seller_UploadedPictures.this, params));
         	gallery.setOnItemSelectedListener(Seller_UploadedPictures.this);  
        	
        	}
        	else
        	{ 
				Toast.makeText(this, getString(R.string.NoUploadedPictures), Toast.LENGTH_SHORT).show();
        		this.finish();
        	}
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		Log.v("QxlRicardo", imageRootPath+ "mobile/"+ imagesname.get(position)+ "_Big.jpg");
		// Each selection reloads the WebView; onPageFinished hides the overlay again, with no
		// effect once it is already gone.
		zoom.loadUrl(imageRootPath+ "mobile/"+ imagesname.get(position) + "_Big.jpg");	
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}
	
	@Override
	public void onWsCancelled() {
		
	}
	@Override
	public void onWsResult(Object data) {
		// Results without a bitmap are ignored, so their slot in images stays null.
		AsyncImageLoaderParams result = (AsyncImageLoaderParams)data;
		
        if (result != null && result.image != null)
        {
        	images[result.listPosition] = result.image;    		
        }
	
		
	}
}
