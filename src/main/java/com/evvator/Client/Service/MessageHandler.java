/*
 * Handles the service's queued work on a given Looper; each Message carries an Intent, and the
 * picture-upload action is the only one acted on. The upload first checks that the image URI can
 * be opened, then downsamples it while decoding, scales the longer side to 500 px and compresses
 * it to JPEG in bytes. It then sends the JPEG Base64-encoded through UploadPicture for the
 * logged-in account. Progress and outcome are reported as notifications that all share one token.
 * After each message, the service is asked to stop for that start id.
 */
package com.evvator.Client.Service;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.evvator.Client.Utils.Notifications;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UploadPicture;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UploadPictureParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.kobjects.base64.Base64;

public class MessageHandler  extends Handler {
	QxlService mService ;
	/**
	 * Holds the encoded JPEG between the resize step and the upload parameters.
	 */
	private ByteArrayOutputStream bytes;
	boolean wordsDone = false;	

	public MessageHandler (Looper looper, QxlService service) {
		super(looper);
		mService = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be an Intent with a non-null action; otherwise the cast or equals throws.
		Intent intent = (Intent)msg.obj; 

		if(intent.getAction().equals("com.evvator.client.UPLOAD_PICTURE")) {
			Log.v("AuctionClient", "handleMessage SERVICE_PICTURE_UPLOAD");

			Uri selectedImg = intent.getData();
			doHttpUpload(selectedImg);
		}

		// arg1 carries the start id; stopSelfResult stops the service only if that id is the most
		// recent one it received.
		mService.stopSelfResult(msg.arg1);
	}

	private void doHttpUpload(Uri myImage) {
		Log.v("AuctionClient", "doHttpUpload PictureUploader");

		boolean success=false;
		Intent intent = new Intent();
		intent.setAction("com.evvator.client.SELLER_GET_PICTURE");
		// This one token is passed to every later notification of the same upload.
		int token = Notifications.newToken();
		Notifications.SendNotification(token,mService, 
				mService.getApplicationContext(), mService.getString(R.string.AlertUploadingPicture), 
				intent, mService.getString(R.string.AlertUploadingPicture), "", null, false);

		// Check if URI works...
		try {
			// Opening and closing a descriptor only probes that the URI is readable; a failure is
			// reported and ends the upload before any decoding.
			ParcelFileDescriptor thumbPFD = mService.getContentResolver().openFileDescriptor(myImage, "r");
			thumbPFD.close();
		}catch (Exception e) {
			Notifications.SendNotification(token,mService, 
					mService.getApplicationContext(), mService.getString(R.string.AlertUnableUploadPicture), 
					intent, mService.getString(R.string.AlertUnableUploadPicture), e.getMessage(), null, false);
			return;
		}

		// Downsize image and fill "bytes" with encoded image data
		try { 
			// Find out the image size first
			BitmapFactory.Options tmp_options = new BitmapFactory.Options();
			// A bounds-only decode returns no bitmap but fills outWidth and outHeight.
			tmp_options.inJustDecodeBounds = true;
			InputStream in = mService.getContentResolver().openInputStream(myImage);
			BitmapFactory.decodeStream(in, null, tmp_options);
			in.close();
			int width_tmp = tmp_options.outWidth, height_tmp = tmp_options.outHeight;

			// Determine, by how much (power of 2) we can downsample this image, considering
			// that a great waste of memory and a slow RAM-killing will happen if we try to
			// grab a 3968x2304 and shrink it LATER on...
			int scale = 1;
			// Halves both sides while both exceed 500. For example, 3968x2304 goes to 1984x1152,
			// then 992x576, then 496x288, giving a scale of 8.
			while(width_tmp>500 && height_tmp>500) {
				width_tmp/=2;	height_tmp/=2;	scale*=2;
			}

			// Decode the image downsampled
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;

			in = mService.getContentResolver().openInputStream(myImage);
			Bitmap bitmapInitial = BitmapFactory.decodeStream(in, null, options);
			in.close();

			// Rotation is left at zero
			Matrix matrix = new Matrix();
			Log.d("123123", "key angle for server" + String.valueOf(0));
			matrix.setRotate(0);
			in = mService.getContentResolver().openInputStream(myImage);
			// The stream is reopened because the earlier decode consumed it; the same sample size
			// is used.
			Bitmap bitmapRotated = BitmapFactory.decodeStream(in, null, options);
			in.close();
			bitmapInitial.recycle();

			bytes = new ByteArrayOutputStream();
			int height = bitmapRotated.getHeight();
			int width = bitmapRotated.getWidth();

			float MAX_DIMENSION = 500;
			float resizeFactor;

			// The factor comes from the longer side, so that side becomes 500. For example,
			// 496x288 gives a factor of 0.992 and a result of 500x290, so small images are
			// enlarged.
			if(height>width)
				resizeFactor = height/MAX_DIMENSION;
			else
				resizeFactor = width/MAX_DIMENSION;

			height = (int) (height/resizeFactor);
			width = (int) (width/resizeFactor);

			Bitmap b = Bitmap.createScaledBitmap(bitmapRotated, width, height, false);
			bitmapRotated.recycle();

			int quality = 100;
			b.compress(Bitmap.CompressFormat.JPEG, quality, bytes);

			b.recycle();

			bytes.close();

		} catch (Exception e) {
			Notifications.SendNotification(token,mService, 
					mService.getApplicationContext(), mService.getString(R.string.AlertUnableUploadPicture), 
					intent, mService.getString(R.string.AlertUnableUploadPicture), e.getMessage(), null, false);
			return;
		}

		// Upload as the logged user and then fire up upload task
		UploadPictureParams params = new UploadPictureParams(AccountServiceClient.loggedAccount.iD,
				Base64.encode(bytes.toByteArray()), null);
		try {
			bytes.close();
		} catch (Exception e) {
			Notifications.SendNotification(token,mService, 
					mService.getApplicationContext(), mService.getString(R.string.AlertUnableUploadPicture), 
					intent, mService.getString(R.string.AlertUnableUploadPicture), e.getMessage(), null, false);
			return;
		}
		UploadPicture task = new UploadPicture(mService);
		AsyncTask<UploadPictureParams, Void, Boolean> ret = task.execute(params);
		try {
			// get() blocks this handler's thread until the upload task finishes, so later messages
			// wait behind the upload.
			success=ret.get();
		} catch (Exception e) {
			// When get() throws, success stays false, so the failure notification below is also
			// sent under the same token.
			Notifications.SendNotification(token,mService, 
					mService.getApplicationContext(), mService.getString(R.string.AlertUnableUploadPicture), 
					intent, mService.getString(R.string.AlertUnableUploadPicture), e.getMessage(), null, false);
		}
		Log.v("AuctionClient", "doHttpUpload done PictureUploader");

		// On failure, the detail text is the exception manager's last message, or empty when there
		// is no manager.
		if(success)
			Notifications.SendNotification(token, mService, mService.getApplicationContext(), 
					mService.getString(R.string.AlertUploaded), intent, 
					mService.getString(R.string.AlertUploaded), "", null, false);
		else
			Notifications.SendNotification(token, mService, mService.getApplicationContext(), 
					mService.getString(R.string.AlertUnableUploadPicture), intent, 
					mService.getString(R.string.AlertUnableUploadPicture), 
					AccountServiceClient._exceptionManager!=null ? 
							AccountServiceClient._exceptionManager.getLastMessage() : "" , null, false);
	}
}
