package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Types.Img;

import java.util.Vector;

/**
 * Holds the auction number and the images that UpdatePictures will send for it.
 */
public class UpdatePicturesParams extends AsyncWsCallParam
{

	public int AuctionNr;
	public Vector<Img> images;
	
	public UpdatePicturesParams(int _AuctionNr, AsyncTaskResult _obj) {
		super(_obj);
		AuctionNr = _AuctionNr;
		// The list starts out empty, and the caller adds Img entries before the task runs.
		images = new Vector<Img>();
	}
	
}
