/*
 * Holds the list of ratings for AddRatings plus the callback. The list starts empty and callers
 * fill Ratings after construction; an empty list is still sent.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Types.Rating;

import java.util.ArrayList;

public class AddRatingsParams extends AsyncWsCallParam
{
  public ArrayList<Rating> Ratings;

  public AddRatingsParams(AsyncTaskResult callback)
  {
    super(callback);
    this.Ratings = new ArrayList();
  }
}
