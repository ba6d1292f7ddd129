/*
 * Binds auction rows for an endless list and runs a resell flow for unsold items. populateLine
 * fills a LineViewHolder from one EndlessAuction: resell button, thumbnail, decoded and shortened
 * titles, promotion styling, bid and observer counts, and price badges chosen by folder type and
 * channel. The resell button carries its auction as the view tag and opens showAlert. showAlert
 * either opens SellingFormActivity for editing or re-lists the auction through nested web service
 * callbacks: fetch the auction, fetch the increment list, add the auction, confirm fees, add
 * pictures, finalize, then showFinishAlert. Each step starts inside the previous step's callback,
 * and failures go to showError.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvator.Client.MainStatics;
import com.evvator.Client.Seller_OpenAuctions;
import com.evvator.Client.SellingFormActivity;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.Client.Utils.Format;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFlags;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.AuctionInfos;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.Types.EndlessAuction;
import com.evvator.QxlSoapWrapper.Types.Increment;
import com.evvator.QxlSoapWrapper.Types.ListingFee;
import com.evvator.QxlSoapWrapper.Types.ListingFeeList;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddAuctions;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddAuctionsParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddPictures;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddPicturesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.FinalizeAuctionsAdding;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.FinalizeAuctionsAddingParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAuctionParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetIncrementList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetIncrementListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetListingFeeList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetListingFeeListParams;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * AUCTION must extend EndlessAuction, and LineViewHolder.class is passed up, so populateLine can
 * cast every holder it receives to LineViewHolder.
 */
public final class EndlessAuctionAdapter<AUCTION extends EndlessAuction> extends EndlessAdapter<AUCTION> {

	/**
	 * Upper bound on the entries in cachedAuctions; addCachedImage drops the oldest entries past
	 * this count.
	 */
	private static final int CACHE_SIZE_LIMIT = 100;
	/**
	 * Values for the dateType constructor argument, which is stored in the dateType field.
	 */
	public static final int DATE_FULL = 0, DATE_DIFF = 1;
	protected AuctionInfos auctionInfos;
	
	private LinkedList<AsyncImageLoaderParams> imageQueue;
	private static final int QUEUE_SIZE_LIMIT = 6;
	/**
	 * Auction numbers in insertion order, newest first; the tail is the eviction end for
	 * cachedImages.
	 */
	private LinkedList<Integer> cachedAuctions;
	/**
	 * Decoded once in the constructor and shown for every auction without images.
	 */
	private Bitmap defaultImage;
	/**
	 * Bitmaps keyed by auction number; entries are removed together with their number at the tail
	 * of cachedAuctions.
	 */
	private SparseArray<Bitmap> cachedImages;
	private Context aContext;
	private boolean displayQty;
	private int dateType;

	protected GetAuction getAuction;
	
	/**
	 * Pushes the number to the front and stores the bitmap, then trims from the back until at most
	 * CACHE_SIZE_LIMIT numbers remain. For example, the 101st call removes the oldest number and
	 * its bitmap.
	 */
	private void addCachedImage( int auctionNr, Bitmap image ) {
		cachedAuctions.addFirst(auctionNr);
		cachedImages.put(auctionNr, image);
		Log.v("QxlRicardo", "add "+auctionNr);
		while( cachedAuctions.size() > CACHE_SIZE_LIMIT ) {
			Integer removed = cachedAuctions.removeLast();
			// Removal only happens when the key is present; indexOfKey returns a negative value
			// for a missing key.
			if( cachedImages.indexOfKey(removed) > -1 ){
				cachedImages.remove(removed);
			}
			Log.v("QxlRicardo", "rem");
		}
	}
	
	/**
	 * Keeps the application context, the date type and the quantity flag, decodes the placeholder
	 * image and starts with empty queue and cache structures.
	 */
	public EndlessAuctionAdapter(Context context, int resource,
			int textViewResourceId, List<AUCTION> objects, int dateType, boolean displayQty) {
		super(context, resource, textViewResourceId, objects, LineViewHolder.class);
		// Stores the application-wide context rather than the caller's context.
		this.aContext = context.getApplicationContext(); 
		this.dateType = dateType;
		this.displayQty = displayQty;
        defaultImage = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.noimg_min);
        imageQueue = new LinkedList<AsyncImageLoaderParams>();
        cachedAuctions = new LinkedList<Integer>();
        cachedImages = new SparseArray<Bitmap>();
	}
	
	/**
	 * Every step sits in one try block whose catch is empty, so any exception stops binding and
	 * leaves the row with whatever was set before it.
	 */
	@Override
	public void populateLine(Context context, EndlessViewHolder eholder) {
		LineViewHolder holder = (LineViewHolder) eholder;
		try {
			EndlessAuction auction = (EndlessAuction) getItem(holder.getPosition());
			// A missing item leaves the holder exactly as it was bound before.
			if( auction == null ) return;
			
			// Recorded on the holder so the image cache entry below and later lookups use this
			// row's auction.
			holder.auctionNr = auction.getAuctionNr();
			EFolderType folderType = auction.getFolderType();
			// Only unsold selling items get the resell button; title and subtitle are re-anchored
			// between holder.lay and holder.layout with a 10 px left margin, and the subtitle sits
			// below the title.
			if (folderType == EFolderType.SellingUnsold) {
					holder.resell.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.LEFT_OF, holder.layout.getId());
					params.addRule(RelativeLayout.RIGHT_OF, holder.lay.getId());
					params.setMargins(10, 0, 0, 0);
					holder.title.setLayoutParams(params);
					params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.LEFT_OF, holder.layout.getId());
					params.addRule(RelativeLayout.RIGHT_OF, holder.lay.getId());
					params.setMargins(10, 0, 0, 0);
					params.addRule(RelativeLayout.BELOW, holder.title.getId());
					holder.subTitle.setLayoutParams(params);
					// showAlert reads this tag back and casts it to Auction, so the tag must be
					// set before any click.
					holder.resell.setTag(auction);
					holder.resell.setOnClickListener( new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							// Empty heading and message are passed because showAlert builds its
							// own title and message text.
							EndlessAuctionAdapter.showAlert("","", arg0, null);
						}
						
					});
			} else {
				// Every branch sets visibility explicitly, so the holder does not keep the button
				// from an earlier binding.
				holder.resell.setVisibility(View.GONE);
			}
			// check image
			if( auction.getImagesCount() > 0 ){
				AsyncImageLoaderParams asyncLoaderParams = new AsyncImageLoaderParams();
				asyncLoaderParams.auctionNr = auction.getAuctionNr();
				asyncLoaderParams.CurrentImagesVersion = auction.getCurrentImagesVersion();
				asyncLoaderParams.hasImage = auction.getImagesCount() > 0;
				asyncLoaderParams.size = 2;
				asyncLoaderParams.tag = holder;
				asyncLoaderParams.listPosition = holder.getPosition();
				ImageHelper.displayImage(context, asyncLoaderParams, holder.img);
			}
			else {
				holder.img.setImageBitmap(defaultImage);
				addCachedImage(holder.auctionNr, defaultImage);
				holder.img.setBackgroundResource(android.R.color.transparent);
			}
			
			holder.date.setText(Format.date(auction.getEndDate()));
			try {
				// Titles are URL-decoded; if decoding throws, the catch shows the raw title and
				// subtitle instead.
				String sTitle = URLDecoder.decode(auction.getTitle());
				String subTitle = URLDecoder.decode(auction.getSubTitle());
				// shorten long texts to 57 characters followed by "..."
				if( sTitle.length() >= 60) {
					sTitle = sTitle.substring(0, 57);
					sTitle = new StringBuffer(sTitle).insert(57, "...").toString();
				}
				if( subTitle.length() >= 60) {
					subTitle = subTitle.substring(0, 57);
					subTitle = new StringBuffer(subTitle).insert(57, "...").toString();
				}
				holder.title.setText(sTitle);
				holder.subTitle.setText(subTitle);
			} catch (Exception e) {
				holder.title.setText(auction.getTitle());
				holder.subTitle.setText(auction.getSubTitle());
			}
			
			holder.title.setTypeface(
					holder.title.getTypeface(), 
					auction.getPromotionFlags().contains(EPromotionFlags.Bold)?Typeface.BOLD:0);
		// The Bold promotion flag selects bold style; otherwise style 0, which is normal.
		if(auction.getPromotionFlags().contains(EPromotionFlags.Bold)){
				holder.title.setTypeface(null,Typeface.BOLD);
			} else {
				holder.title.setTypeface(null,0);
			}
			// The observer count area is shown only in the three selling folders.
			if (folderType == EFolderType.SellingUnsold
					|| folderType == EFolderType.SellingSold
					|| folderType == EFolderType.SellingOpen) {
				holder.observerLayout.setVisibility(View.VISIBLE);
			} else {
				holder.observerLayout.setVisibility(View.GONE);
			}
			
			// A Highlight flag paints the row with the highlight color; otherwise the color value
			// 0 clears it.
			if( auction.getPromotionFlags().contains(EPromotionFlags.Highlight) )
				holder.v.setBackgroundColor(context.getResources().getColor(R.color.auction_highlight));
			else
				holder.v.setBackgroundColor(0);
			// Fixed and Classified channels hide the bid count and its icon; all other channels
			// show getBidQty.
			if (auction.getChannel() == EChannel.Fixed || auction.getChannel() == EChannel.Classified){
				holder.bids.setVisibility(View.GONE);
				holder.bidsImg.setVisibility(View.GONE);
			}
			else {
				holder.bids.setVisibility(View.VISIBLE);
				holder.bidsImg.setVisibility(View.VISIBLE);
				holder.bids.setText( Integer.toString(auction.getBidQty()) );
			}
			holder.observer.setText( Integer.toString(auction.getObservers()) );
			// For won items only price1 is used; a bid price equal to the buy-now price is shown
			// as a fixed-price purchase, otherwise as an auction price.
			if (folderType == EFolderType.BuyingWon) {
				holder.price2.setVisibility(View.INVISIBLE);
				
				if(auction.getBidPrice() == auction.getBuyNowPrice()){
					holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_FixPrice_Endless);
					holder.price1.setBackgroundResource(R.drawable.fixed_price_shape_border);
					holder.price1.setText( Format.price(auction.getBuyNowPrice(),true,true) );
				}	
				else{
					holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_AuctionPrice_Endless);
					holder.price1.setBackgroundResource(R.drawable.auction_price_shape_border);
					holder.price1.setText(Format.price(auction.getBidPrice(),true,true));
				}	
			} else {

				// Open buying items show a success or unsuccess marker depending on whether the
				// user is winning; other folders hide it.
				if( folderType == EFolderType.BuyingOpenLoosing ){
					holder.unsuccess.setVisibility(View.VISIBLE);
					holder.unsuccess.setBackgroundResource(R.drawable.unsuccess);
				}
				else if( folderType == EFolderType.BuyingOpenWinning){
					holder.unsuccess.setVisibility(View.VISIBLE);
					holder.unsuccess.setBackgroundResource(R.drawable.success);
				}
				else
					holder.unsuccess.setVisibility(View.GONE);
				
				// Records whether price1 already holds an auction or classified price, so the
				// buy-now price goes to price2 beside it, or else into price1. AuctionFixed fills
				// both; Fixed and LongFixed fill price1 with buy-now only; Auction fills price1
				// and hides price2.
				boolean price1 = false;
				if (auction.getChannel() == EChannel.Auction || auction.getChannel() == EChannel.AuctionFixed || auction.getChannel() == EChannel.Classified) {
					// A bid price of 0 is treated as no bids yet, so the start price is shown
					// instead.
					if (auction.getBidPrice() != 0) {
						holder.price1.setText(Format.price(auction.getBidPrice(),true,true));
					} else {
						holder.price1.setText(Format.price(auction.getStartPrice(),true,true));
					}
					holder.price1.setVisibility(View.VISIBLE);
					// Classified prices reuse the price1 slot but get their own text style and
					// border.
					if (auction.getChannel() == EChannel.Classified){
						holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_ClassifiedPrice_VerySmall);
						holder.price1.setBackgroundResource(R.drawable.classified_price_shape_border);
					}else{
						holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_AuctionPrice_Endless);
						holder.price1.setBackgroundResource(R.drawable.auction_price_shape_border);
					}
					price1 = true;
				} else {	
					holder.price2.setVisibility(View.INVISIBLE);
				}
				if (auction.getChannel() == EChannel.AuctionFixed || auction.getChannel() == EChannel.Fixed || auction.getChannel() == EChannel.LongFixed ) {	
					if (price1) {
						holder.price2.setTextAppearance(context, R.style.myTheme_TextAppearance_FixPrice_Endless);
						holder.price2.setBackgroundResource(R.drawable.fixed_price_shape_border);
						holder.price2.setText(Format.price(auction.getBuyNowPrice(),true,true));
						holder.price2.setVisibility(View.VISIBLE);
					} else {
						holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_FixPrice_Endless);
						holder.price1.setBackgroundResource(R.drawable.fixed_price_shape_border);
						holder.price1.setText(Format.price(auction.getBuyNowPrice(),true,true));
						holder.price1.setVisibility(View.VISIBLE);
					}
				}
				else {
					holder.price2.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Does the same as the listener set in populateLine; the clicked view must carry an Auction
	 * tag.
	 */
	public View.OnClickListener listenerResell = new View.OnClickListener() {
		public void onClick(View v) {
			showAlert("",
					"",
					v, null);
		}
	};
	
	/**
	 * The heading argument and the listener are not read, and message is replaced below. The
	 * view's tag supplies the auction, and its context supplies strings and dialogs.
	 */
	public static final void showAlert( String heading, String message, final View view, final View.OnClickListener listener) {
		Auction auct = (Auction) view.getTag();
		String title = view.getContext().getString(R.string.Resell);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		
		int month = calendar.get(Calendar.MONTH)+1;
		
		// The proposed end date is today plus the whole days in Duration, counted in minutes: a
		// Duration of 10080 adds 7 days.
		int day = (int) (calendar.get(Calendar.DAY_OF_MONTH)+Math.floor(auct.Duration/60/24));
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// Days past the current month's length roll into the next month. For example, day 28 plus
		// 7 in a 30-day month gives 35, so the result is day 5 of the next month; December rolls
		// over to January of the next year.
		if(day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)){
			day = day - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		    month++;
		    if(month>12){
		    	month = 1;
		    	year++;
		    }
		}
		
		// Hour and minute are the current time of day, padded by SellingFormActivity.pad; the date
		// part is day.month.year with no padding.
		String myHour=SellingFormActivity.pad(hour)+":"+SellingFormActivity.pad(minute);
		String myDate=String.valueOf(day)+"."+String.valueOf(month)+"."+String.valueOf(year)+" "+myHour;
		message = view.getContext().getString(R.string.SellingFormEndTime)+": "+myDate;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setMessage(message).setTitle(title);
		// Edit opens the selling form for the tagged auction's number under the "AuctionNr" extra.
		builder.setPositiveButton(R.string.Edit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						Intent myIntent = new Intent(view.getContext(),
								SellingFormActivity.class);
						myIntent.putExtra("AuctionNr",
								((Auction) view.getTag()).getAuctionNr());
						view.getContext().startActivity(myIntent);						
					}
				});

		// Continue re-lists the auction without opening the form.
		builder.setNegativeButton(R.string.Continue,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// get the original auction
						final Auction auctInitial = (Auction) view.getTag();
						GetAuction getAuction = new GetAuction(view.getContext());
						// executeSync blocks until the auction arrives; a null result is reported
						// as a service error and ends the flow.
						AuctionInfos auctionInfos = getAuction.executeSync(new GetAuctionParams(auctInitial.getAuctionNr(),-1,null));
						if (auctionInfos == null) {
							showError(view, view.getContext().getString(R.string.ServiceError));
							return;
						}
						final Auction auction = auctionInfos.auction;
						GetIncrementList getIncrementList = new GetIncrementList(view.getContext());
						// Everything after this call, including adding the auction, runs inside
						// this callback once the increment list arrives.
						getIncrementList.execute(new GetIncrementListParams(
								MainStatics.currentCountry.CountryID,
								new AsyncTaskResult()
								{
									@Override
									public void onWsResult(Object data) {
										@SuppressWarnings("unchecked")
										ArrayList<Increment> increments = (ArrayList<Increment>) data;
										// With a nonzero start price, the first band where
										// PriceLow < StartPrice ≤ PriceHigh is used. An increment
										// of 0, or one outside IncLow..IncHigh, becomes
										// IncPropose; for example, start 20 in band 10–50 with
										// increment 0 takes that band's IncPropose.
										if(auction.StartPrice != 0)
										{
											for(Increment increment : increments)
											{
												if(increment.PriceHigh>=auction.StartPrice && increment.PriceLow<auction.StartPrice)
												{
													if(auction.PriceIncrement==0)
														auction.PriceIncrement = increment.IncPropose;
													else if(auction.PriceIncrement<increment.IncLow || auction.PriceIncrement>increment.IncHigh)
														auction.PriceIncrement = increment.IncPropose;

													break;
												}
											}
										}
						
						
						// Changes in auction
						auction.ThemeID=-1;
						// When logged in, the listing is assigned to the current account;
						// otherwise UserID keeps the fetched value.
						if(AccountServiceClient.isLogged())
							auction.UserID = AccountServiceClient.loggedAccount.iD;
						// Flags are rebuilt from an empty set holding only None, so none of the
						// fetched flags are carried over.
						auction.Flags = EnumSet.noneOf(EFlags.class);
						auction.Flags.add(EFlags.None);

						// The partner ID sets the first text entry's language code and the
						// currency ID, and two partners also add ManualPriceIncrement; TextList
						// must have at least one entry.
						switch(MainStatics.currentCountry.PartnerID)
						{
						case 2:
							auction.TextList.get(0).Lng = "de";
							auction.CurrencyID = 2;
							auction.Flags.add(EFlags.ManualPriceIncrement);
							break;
						case 14:
							auction.TextList.get(0).Lng = "el";
							auction.CurrencyID = 1;
							break;
						case 12:
							auction.TextList.get(0).Lng = "da";
							auction.CurrencyID = 12;
							break;
						case 20:
							auction.TextList.get(0).Lng = "nn";
							auction.CurrencyID = 20;
							break;
						case 200000:
							auction.TextList.get(0).Lng = "fr";
							auction.CurrencyID = 2;
							auction.Flags.add(EFlags.ManualPriceIncrement);
							break;
						default:
							auction.TextList.get(0).Lng = "en";
							auction.CurrencyID = 1;
							break;
						}

						// The add result arrives in onWsResult; an error shows the collected
						// messages, and success moves to the fee confirmation.
						AddAuctions addAuctions = new AddAuctions(view.getContext());
						addAuctions.execute(new AddAuctionsParams(auction, new AsyncTaskResult() {

							@Override
							public void onWsCancelled() {
							}

							@Override
							public void onWsResult(Object data) {
								// A null result is turned into an error with key ServiceError, so
								// it takes the same message path as a reported error.
								UploadResult result = (UploadResult)data;
								if (result == null) {
									result = new UploadResult();
									result.HasError = true;
									result.MessageKey = "ServiceError";
								}
								// Each item key and the top-level key map to a string resource
								// named "SellingFormError_" plus the key; keys with no resource
								// (id 0) are dropped, and the rest become "- text" lines.
								if (result.HasError) {
									StringBuilder sb = new StringBuilder();
									ArrayList<String> messages = new ArrayList<String>();
									int msgID;
									Resources res = view.getContext().getResources();					
									if (result.ItemsList != null) {
										for (UploadResultItem item : result.ItemsList) {
											if (item.MessageKeys != null) {
												for(String messageKey : item.MessageKeys){
													Log.v("QxlRicardo", "UploadResultItem.MessageKey: "+messageKey);
													msgID = res.getIdentifier("SellingFormError_"+messageKey, "string", view.getContext().getPackageName());
													if (msgID != 0) {													
														messages.add(res.getString(msgID));
													}
												}
											}								
										}
									}
									if (result.MessageKey != null && result.MessageKey.length() != 0) {
										Log.v("QxlRicardo", "UploadResult.MessageKey: "+result.MessageKey);
										msgID = res.getIdentifier("SellingFormError_"+result.MessageKey, "string", view.getContext().getPackageName());
										if (msgID != 0) {
											messages.add(res.getString(msgID));
										}
									}

									if (messages.size() != 0) {
										for (String m : messages) {
											sb.append("- "+m+"\n");
										}
									}
									// The error text is shown in its own dialog.
									showError(view, view.getContext().getString(R.string.SellingFormError)+sb.toString());
								}
								else {
									// fee is the total cost from the add result, fee2 is the
									// listing fee found in the fee table, and fee3 is the rest,
									// shown as the options fee.
									float fee = 0f,fee2= 0f,fee3 = 0f;
									DbCategories sqlCategories = new DbCategories(view.getContext());
									// The category is read from the local database to match its
									// types against each fee entry's category type; the database
									// is closed right after.
									Category cat = sqlCategories.getCategory(auction.CategoryID);
									sqlCategories.close();
									// Fees are fetched synchronously; a null list shows a service
									// error and stops before the confirm dialog.
									ListingFeeList ml = new GetListingFeeList(view.getContext()).executeSync(new GetListingFeeListParams(MainStatics.currentCountry.CountryID, null));
									if (ml == null) {
										showError(view, view.getContext().getString(R.string.SellingFormError)+"- "+view.getContext().getString(R.string.SellingFormError_ServiceError)+"\n");
										return;
									}
									Vector<ListingFee> ListingFee = ml.ListingFee;
									fee = result.Cost;
									// A total of 0 skips the table, so all three fees show as
									// free. With a total of 5.0 and a matching NormalFee of 2.0,
									// the options fee is 3.0.
									if(fee != 0){
										for (ListingFee lf : ListingFee) {
											if (cat.Type.contains(lf.CategoryType)) {
												switch (auction.Channel) {
												case Auction:
												case AuctionFixed:
													// Price bands include the lower bound and exclude
													// the upper; the loop does not break, so a later
													// matching entry overwrites fee2.
													if( lf.PriceLow <= auction.StartPrice && lf.PriceHigh > auction.StartPrice )
														fee2=lf.NormalFee;												
													break;
												case Fixed:
													if( lf.PriceLow <= auction.BuyNowPrice && lf.PriceHigh > auction.BuyNowPrice )
														fee2 = lf.FixedPriceFee;
													break;
												case Classified:
													break;											
												default:
													break;
												}
											}
										}										
									}	
									// options fee is the total fee minus the listing fee
									if(fee != 0)
										fee3 = fee - fee2;
									else
										fee3 = 0;									
				
									// Placeholders in the confirm text are replaced with formatted
									// amounts, and any amount of 0 is shown as the Free string.
									AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
									builder.setMessage(view.getContext().getString(R.string.SellingFormConfirmText)
												.replace("{SellingFee}", fee == 0 ? view.getContext().getString(R.string.Free) : Format.price(fee))
												.replace("{ListingFee}", fee2 == 0 ? view.getContext().getString(R.string.Free) : Format.price(fee2))
												.replace("{OptionsFee}", fee3 == 0 ? view.getContext().getString(R.string.Free): Format.price(fee3))
											)
												.setTitle(view.getContext().getString(R.string.SellingFormConfirmTitle));
									// OK sits in the negative button slot and starts the picture
									// upload; cancel sits in the positive slot and only closes the
									// dialog.
									builder.setNegativeButton(view.getContext().getString(android.R.string.ok),
										      new DialogInterface.OnClickListener() {
									               public void onClick(DialogInterface dialog, int which) {
									            	   // Pictures are attached by the new ItemID; the
									            	   // callback below starts finalizing only after this
									            	   // upload succeeds.
									            	   AddPicturesParams params = new AddPicturesParams(auction.ItemID, new AsyncTaskResult(){

															@Override
															public void onWsCancelled() {
															}

															@Override
															public void onWsResult(Object data) {
																UploadResult result = (UploadResult)data;
																if (result == null) {
																	result = new UploadResult();
																	result.HasError = true;
																	result.MessageKey = "ServiceError";
																}
																// Pictures, then finalizing, run only after the
																// previous step reports no error. A failing step
																// shows an error; a cancelled step ends the chain.
																if (result.HasError)
																	showError(view, view.getContext().getString(R.string.SellingFormError));
																if (!result.HasError) {		
																	// Finalizing runs in its own callback; success opens
																	// the finish dialog.
																	FinalizeAuctionsAdding f = new FinalizeAuctionsAdding(view.getContext());
													        		f.execute(new FinalizeAuctionsAddingParams(
																		new AsyncTaskResult() {
											
																			@Override
																			public void onWsResult(Object data) {
											
																				// A null result is treated as a service error, as in
																				// the earlier steps.
																				UploadResult result = (UploadResult)data;
																				if (result == null) {
																					result = new UploadResult();
																					result.HasError = true;
																					result.MessageKey = "ServiceError";
																				}
																				if (result.HasError)
																					showError(view, view.getContext().getString(R.string.SellingFormError));
																				if (!result.HasError)  {
																					showFinishAlert(
																							view.getContext().getString(R.string.SellingConfirmTitle),
																							view.getContext().getString(R.string.SellingConfirmText),
																							view, null);
																				}
																			}
											
																			@Override
																			public void onWsCancelled() {
																			}
													        			
																}));					
										            	   		}
															}															   
										            	   
									            	   });					            	  
									            	   // The image list is trimmed and the upload started
									            	   // after the callback is attached to params.
									            	   params.images.trimToSize();
									            	   new AddPictures(view.getContext()).execute(params);   
									               }
									           });
										builder.setPositiveButton(android.R.string.cancel,
										    	  new DialogInterface.OnClickListener() {
												       public void onClick(DialogInterface dialog, int which) {
												       }
												   });

									AlertDialog alert = builder.create();					
									alert.show();
								}
							}}));						
									}

									@Override
									public void onWsCancelled() {
									}
								}));
					}
				});
		
		builder.create().show();
	}

	/** Shows the message in a dialog of its own, closed by OK. */
	private static void showError(View view, String message) {
		new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * The heading and message are shown as given; OK opens Seller_OpenAuctions and finishes the
	 * current screen, so the view's context must be an Activity. The listener is not read.
	 */
	public static final void showFinishAlert( String heading, String message, final View view, final View.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setMessage(message).setTitle(heading);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						
						// The open auctions screen is started before the current Activity is
						// finished.
						Intent intent = new Intent(view.getContext(), Seller_OpenAuctions.class);
						view.getContext().startActivity(intent);
						((Activity) view.getContext()).finish();
						
					}					

				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
}
