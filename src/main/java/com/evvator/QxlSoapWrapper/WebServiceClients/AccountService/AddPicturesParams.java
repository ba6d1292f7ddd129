/*
 * Holds the auction position number and an image vector for AddPictures. The vector starts empty
 * because the constructor takes no images, so callers add Img objects to images after
 * construction.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Types.Img;

import java.util.Vector;

public class AddPicturesParams extends AsyncWsCallParam
{
  public int AuctionNrInList;
  public Vector<Img> images;

  public AddPicturesParams(int AuctionNrInList, AsyncTaskResult callback)
  {
    super(callback);
    this.AuctionNrInList = AuctionNrInList;
    this.images = new Vector();
  }
}
