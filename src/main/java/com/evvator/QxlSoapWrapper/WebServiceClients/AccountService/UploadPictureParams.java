package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

/**
 * Holds the customer number and the image, already encoded as a base64 string, that UploadPicture
 * sends.
 */
public class UploadPictureParams extends AsyncWsCallParam
{
	public int CustomerNr;
	public String Base64Image;
	
	public UploadPictureParams(int _CustomerNr, String _Base64Image, AsyncTaskResult _obj)
	{
		super(_obj);
		CustomerNr = _CustomerNr;
		Base64Image = _Base64Image;
	}
}
