/*
 * Binds one auction list row in place: a resell button for unsold items, a thumbnail, the decoded
 * and shortened title and subtitle, bold and highlight promotion flags, an observer count for the
 * seller's own items, a win/lose icon, and up to two price badges chosen by folder type and sales
 * channel. Every branch sets visibility, style and text both ways, because recycled rows keep
 * whatever an earlier bind left. Any exception is swallowed, so a failure leaves the row partly
 * bound.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import ch.ricardo.core.list.SlidingViewAdapter;

import com.evvator.Client.Utils.Format;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.EndlessAuction;

import java.net.URLDecoder;

public class AuctionAdapter extends SlidingViewAdapter<Auction>{

	public AuctionAdapter(Context context) {
		super(context, R.layout.auction_line);
	}

	@Override
	public void initView(View view, Auction item, int position) {
		// The auction comes from getItem at the holder's position, cast to EndlessAuction, not
		// from the item argument. A failed cast lands in the outer catch and leaves the row
		// unbound.
		final LineViewHolder holder = new LineViewHolder(view);
		try {
		
		final EndlessAuction auction = (EndlessAuction) this.getItem(holder.getPosition());
		if (auction != null) {
			holder.auctionNr = auction.getAuctionNr();
			

			final EFolderType folderType = auction.getFolderType();
			
			
			// Unsold selling items show the resell button. Title and subtitle are re-anchored
			// between holder.lay and holder.layout with a 10 px left margin, and the subtitle sits
			// below the title.
			if (folderType == EFolderType.SellingUnsold)  {
				holder.resell.setVisibility(View.VISIBLE);


				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

				layout.addRule(RelativeLayout.LEFT_OF , holder.layout.getId());
				layout.addRule(RelativeLayout.RIGHT_OF , holder.lay.getId());
				layout.setMargins(10, 0, 0, 0);
				holder.title.setLayoutParams(layout);

				RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

				layout1.addRule(RelativeLayout.LEFT_OF , holder.layout.getId());
				layout1.addRule(RelativeLayout.RIGHT_OF , holder.lay.getId());
				layout1.setMargins(10, 0, 0, 0);
				layout1.addRule(RelativeLayout.BELOW , holder.title.getId());
				holder.subTitle.setLayoutParams(layout1);
				
				holder.resell.setTag(auction);
				holder.resell.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {}});
				
			} else {
				holder.resell.setVisibility(View.GONE);
			}
			

			
			
			
			// A thumbnail is requested only when the auction has images; otherwise the image view
			// gets a transparent background so no earlier picture stays visible.
			if (auction.getImagesCount() > 0) {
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
				holder.img.setBackgroundResource(android.R.color.transparent);
			}
			
			holder.date.setText(Format.date(auction.getEndDate()));
			try {
				// Texts of 60 or more characters keep their first 57 and get "...", so a
				// 75-character title becomes 60 characters and a 59-character one is left
				// unchanged. If decoding throws, the raw title and subtitle are shown without
				// shortening.
				String sTitle = URLDecoder.decode(auction.getTitle());
				String subTitle = URLDecoder.decode(auction.getSubTitle());
				if(sTitle.length()>=60) {
					sTitle = sTitle.substring(0,57);
					StringBuffer toto = new StringBuffer(sTitle);
					sTitle = toto.append("...").toString();
				}

				if(subTitle.length()>=60) {
					subTitle = subTitle.substring(0,57);
					StringBuffer toto2 = new StringBuffer(subTitle);
					subTitle = toto2.append("...").toString();
				}

				holder.title.setText(sTitle);
				holder.subTitle.setText(subTitle);
			}
			catch(Exception e) {	        
				holder.title.setText(auction.getTitle());
				holder.subTitle.setText(auction.getSubTitle());
			}
			// The title is bold only when the Bold promotion flag is present.
			holder.title.setTypeface(holder.title.getTypeface(), auction.getPromotionFlags().contains(EPromotionFlags.Bold)?Typeface.BOLD:Typeface.NORMAL);
			if(auction.getPromotionFlags().contains(EPromotionFlags.Bold)) {
				holder.title.setTypeface(null, Typeface.BOLD);
			} else {
				holder.title.setTypeface(null, Typeface.NORMAL);
			}
			
			// The observer count is shown only for the three selling folders, that is, the user's
			// own listings.
			if (folderType == EFolderType.SellingUnsold || folderType == EFolderType.SellingSold || folderType == EFolderType.SellingOpen) {
				holder.observerLayout.setVisibility(View.VISIBLE);
			}
			else {
				holder.observerLayout.setVisibility(View.GONE);
			}
			
			// Highlighted auctions get the highlight colour; all others are reset to transparent
			// so a recycled row drops an earlier highlight.
			if (auction.getPromotionFlags().contains(EPromotionFlags.Highlight)) {
				holder.v.setBackgroundColor(context.getResources().getColor(R.color.auction_highlight));
			}
			else {
				holder.v.setBackgroundColor(Color.TRANSPARENT);
			}

			holder.bids.setText(Integer.toString(auction.getBidQty()));
			holder.observer.setText(Integer.toString(auction.getObservers()));

			// Won items show one badge. The fixed-price style with the buy-now price is used when
			// the bid equals the buy-now price; otherwise the auction style with the bid price is
			// used.
			if (folderType == EFolderType.BuyingWon) {
				holder.price2.setVisibility(View.INVISIBLE);
				if (auction.getBidPrice() == auction.getBuyNowPrice()) {
					holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_FixPrice_Endless);
					holder.price1.setBackgroundResource(R.drawable.fixed_price_shape_border);
					holder.price1.setText(Format.price(auction.getBuyNowPrice()));
				}
				else {
					holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_AuctionPrice_Endless);
					holder.price1.setBackgroundResource(R.drawable.auction_price_shape_border);
					holder.price1.setText(Format.price(auction.getBidPrice()));
				}
			} else {
				// Status icon: a losing open bid shows unsuccess, a winning one shows success, and
				// any other folder hides the icon.
				if (folderType == EFolderType.BuyingOpenLoosing) {
					holder.unsuccess.setVisibility(View.VISIBLE);
					holder.unsuccess.setBackgroundResource(R.drawable.unsuccess);
				}
				else {
					if (folderType == EFolderType.BuyingOpenWinning) {
						holder.unsuccess.setVisibility(View.VISIBLE);
						holder.unsuccess.setBackgroundResource(R.drawable.success);

					}
					else {
						holder.unsuccess.setVisibility(View.GONE);
					}
				}
				// price1 records whether the first badge already holds a bid price. For Auction,
				// AuctionFixed and Classified it shows the bid, or the start price while the bid
				// is 0; Classified gets its own style.
				boolean price1 = false;
				if (auction.getChannel() != EChannel.Auction && auction.getChannel() != EChannel.AuctionFixed && auction.getChannel() != EChannel.Classified) {
					holder.price2.setVisibility(View.INVISIBLE);
				}
				else {
					if (auction.getBidPrice() != 0) {
						holder.price1.setText(Format.price(auction.getBidPrice()));
					} else {
						holder.price1.setText(Format.price(auction.getStartPrice()));
					}

					holder.price1.setVisibility(View.VISIBLE);
					if (auction.getChannel() == EChannel.Classified) {
						holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_ClassifiedPrice_VerySmall);
						holder.price1.setBackgroundResource(R.drawable.classified_price_shape_border);
					}
					else {
						holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_AuctionPrice_Endless);
						holder.price1.setBackgroundResource(R.drawable.auction_price_shape_border);
					}
					price1 = true;
				}
				// The buy-now badge goes in the second slot when the first already holds a bid
				// (AuctionFixed), and in the first slot for Fixed and LongFixed. For example,
				// AuctionFixed with bid 0, start 10 and buy-now 50 shows 10 in auction style, then
				// 50 in fixed style.
				if (auction.getChannel() == EChannel.AuctionFixed || auction.getChannel() == EChannel.Fixed || auction.getChannel() == EChannel.LongFixed) {
					if (price1) {
						holder.price2.setTextAppearance(context, R.style.myTheme_TextAppearance_FixPrice_Endless);
						holder.price2.setBackgroundResource(R.drawable.fixed_price_shape_border);
						holder.price2.setText(Format.price(auction.getBuyNowPrice()));
						holder.price2.setVisibility(View.VISIBLE);
					}
					else {
						holder.price1.setTextAppearance(context, R.style.myTheme_TextAppearance_FixPrice_Endless);
						holder.price1.setBackgroundResource(R.drawable.fixed_price_shape_border);
						holder.price1.setText(Format.price(auction.getBuyNowPrice()));
						holder.price1.setVisibility(View.VISIBLE);
					}
				}
				else {
					holder.price2.setVisibility(View.INVISIBLE);
				}
			}

		}
		}
		catch (Exception e) {
		}
	}
}
