/*
 * Lets a seller take or pick one picture, preview it, turn it in 90-degree steps, and upload it to
 * the account service. A camera shot or gallery pick comes back through onActivityResult, which
 * stores the picture's Uri in imageUri and draws a downsampled preview through addImage. onResume
 * then shows the preview controls whenever imageUri is set. The rotate handlers and the upload
 * share the cumulative rotation field, so the upload is turned by the same total angle as the last
 * preview. The upload decodes, rotates, resizes and Base64-encodes the picture, and a successful
 * callback resets the screen and raises the uploaded count.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UploadPicture;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UploadPictureParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.kobjects.base64.Base64;

/**
 * Acts as the click listener for the take, choose, upload and view-uploaded buttons; the rotate
 * and delete buttons get their own listeners in onResume.
 */
public final class Seller_GetPicture extends MasterActivity implements View.OnClickListener {
	/**
	 * Content Uri of the picture being worked on; null means nothing is selected. It survives
	 * recreation through the "Uri" key in the saved state.
	 */
	private Uri imageUri = null;
	private Button upload;
	private Button btnDelete;
	private Button btnRotate;
	/**
	 * Cumulative angle in degrees: btnRotate subtracts 90 per click, btnRotateLeft adds 90, a new
	 * picture resets it to 0, and uploadPicture turns the sent image by it.
	 */
	private int rotation = 0;
	protected Button btnRotateLeft;
	private TextView previewText;
	private TextView uploadedText;
	/**
	 * Pictures already uploaded, read from the "size" extra (0 when absent) and raised by one
	 * after each successful upload; it feeds the "n/10" label.
	 */
	private int count;
	/**
	 * JPEG output of uploadPicture, closed before its contents are Base64-encoded for the request.
	 */
	private ByteArrayOutputStream bytes;
	/**
	 * Created by startLoading; stopLoading dismisses it, so a stopLoading call must follow a
	 * startLoading call.
	 */
	public ProgressDialog dialog;
	private ImageView preview;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reqTitle();
		window = getWindow();
		// Android accepts requestFeature only before content is set, so this has to come before
		// setContentView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.seller_get_picture);
		preview = (ImageView) findViewById(R.id.seller_get_picture_preview);

		super.Initialize();
		// Restores a picture chosen before the activity was recreated; onResume then shows its
		// controls again.
		if (savedInstanceState != null) {
			String uri = savedInstanceState.getString("Uri");
			if (uri != null) {
				imageUri = Uri.parse(uri);
			}
		}
		Intent in = getIntent();

		count = in.getIntExtra("size", 0);
		TextView menuTitle = (TextView) findViewById(R.id.menuTitle);
		menuTitle.setText(getResources().getString(R.string.MyRicardoDashboardUploadPictures));

		requireLogin(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.seller_get_picture_BtnTake).setOnClickListener(this);
		findViewById(R.id.seller_get_picture_BtnChoose).setOnClickListener(this);
		findViewById(R.id.ViewMyUploadedPictures).setOnClickListener(this);
		upload = (Button) findViewById(R.id.seller_get_picture_BtnUpload);
		upload.setOnClickListener(this);
		upload.setVisibility(View.INVISIBLE);

		btnRotate = (Button) findViewById(R.id.seller_get_picture_BtnRotate);
		btnDelete = (Button) findViewById(R.id.seller_get_picture_BtnDelete);

		// Re-decodes the picture from imageUri instead of turning the current preview, so each
		// click applies the whole cumulative angle to a fresh copy.
		btnRotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap_init;

				BitmapFactory.Options o = new BitmapFactory.Options();
				// A bounds-only pass fills outWidth and outHeight without allocating pixels.
				o.inJustDecodeBounds = true;

				try {
					decodeUri(imageUri, o);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				// The new size we want to scale to
				final int REQUIRED_SIZE = 500;

				// Find the correct scale value. It should be the power of 2.
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				int scale = 1;
				while (true) {
					// Halving stops as soon as either side is at most 500. For example, a
					// 2000x1500 photo goes to 1000x750, then to 500x375, and ends with scale 4.
					if (width_tmp <= REQUIRED_SIZE || height_tmp <= REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				// Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				try {
					bitmap_init = decodeUri(imageUri, o2);
					Matrix matrix = new Matrix();
					// Two clicks give -180; postRotate on a new matrix applies the full total to
					// the newly decoded bitmap.
					rotation = rotation - 90;
					matrix.postRotate(rotation);

					Bitmap bitmap = Bitmap.createBitmap(bitmap_init, 0, 0, o2.outWidth, o2.outHeight, matrix, true);
					// The preview is forced square at 200 times the sample factor, so the
					// 2000x1500 example becomes 800x800 at any angle.
					bitmap = Bitmap.createScaledBitmap(bitmap, scale * 200, scale * 200, false);
					BitmapDrawable bmd = new BitmapDrawable(bitmap);
					preview.setImageDrawable(bmd);
					bmd.invalidateSelf();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		});
		btnRotate.setVisibility(View.INVISIBLE);

		// Clears the selection and hides every preview control; rotation is left as is until the
		// next picture resets it.
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageUri = null;
				preview.setImageDrawable(null);
				previewText.setVisibility(View.INVISIBLE);

				btnRotateLeft.setVisibility(View.INVISIBLE);
				btnDelete.setVisibility(View.INVISIBLE);
				btnRotate.setVisibility(View.INVISIBLE);
				upload.setVisibility(View.INVISIBLE);
				preview.setVisibility(View.GONE);
			}
		});

		btnRotateLeft = (Button) findViewById(R.id.seller_get_picture_BtnRotateLeft);
		// Same steps as the btnRotate handler, except that each click adds 90 degrees instead of
		// subtracting them.
		btnRotateLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap_init;

				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				try {
					decodeUri(imageUri, o);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				// The new size we want to scale to
				final int REQUIRED_SIZE = 500;

				// Find the correct scale value. It should be the power of 2.
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				int scale = 1;
				while (true) {
					if (width_tmp <= REQUIRED_SIZE || height_tmp <= REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				// Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				try {
					bitmap_init = decodeUri(imageUri, o2);
					Matrix matrix = new Matrix();
					rotation = rotation + 90;
					matrix.postRotate(rotation);

					Bitmap bitmap = Bitmap.createBitmap(bitmap_init, 0, 0, o2.outWidth, o2.outHeight, matrix, true);
					bitmap = Bitmap.createScaledBitmap(bitmap, scale * 200, scale * 200, false);
					BitmapDrawable bmd = new BitmapDrawable(bitmap);
					preview.setImageDrawable(bmd);
					bmd.invalidateSelf();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		});
		btnRotateLeft.setVisibility(View.INVISIBLE);

		btnDelete.setVisibility(View.INVISIBLE);
		preview = (ImageView) findViewById(R.id.seller_get_picture_preview);
		preview.setVisibility(View.GONE);
		previewText = (TextView) findViewById(R.id.seller_get_picture_ImageLabel);
		previewText.setVisibility(View.INVISIBLE);
		uploadedText = (TextView) findViewById(R.id.seller_get_picture_Uploaded);

		// Label reads the uploaded count out of a fixed 10, e.g. "... 3/10 ..." when count is 3.
		uploadedText.setText(getString(R.string.MyRicardoDashboardUploadPictures) + " " + String.valueOf(count) + "/10 " + getString(R.string.SellerPictures));
		if (imageUri != null) {
			preview.setVisibility(View.VISIBLE);
			previewText.setVisibility(View.VISIBLE);
			upload.setVisibility(View.VISIBLE);
			btnRotate.setVisibility(View.VISIBLE);
			btnRotateLeft.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (imageUri != null) {
			outState.putString("Uri", imageUri.toString());
		}
	}

	/**
	 * Inserts an empty image row into the external MediaStore to obtain a content Uri and hands it
	 * to the camera as EXTRA_OUTPUT, so the photo is written there. imageUri is set before the
	 * camera returns, which lets the camera branch of onActivityResult use it without reading the
	 * result intent.
	 */
	private void startTakePicture() {
		ContentValues values = new ContentValues();
		values.put(Media.TITLE, "title");
		values.put(Images.Media.BUCKET_ID, "test");
		values.put(Images.Media.DESCRIPTION, "test Image taken");
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		imageUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		startActivityForResult(intent, MainStatics.REQUESTCODE_CAMERA);
	}

	private void startChoosePicture() {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, MainStatics.REQUESTCODE_GALLERY);
	}

	@Override
	public final void onClick(View v) {

		if (v.getId() == R.id.seller_get_picture_BtnChoose) {
			startChoosePicture();
		} else if (v.getId() == R.id.seller_get_picture_BtnTake) {
			startTakePicture();
		} else if (v.getId() == R.id.seller_get_picture_BtnUpload) {

			uploadPicture();
		} else if (v.getId() == R.id.ViewMyUploadedPictures) {
			Intent myIntent = new Intent(getApplication(), Seller_UploadedPictures.class);
			startActivityForResult(myIntent, 0);
		}

		else if (v.getId() == R.id.seller_get_picture_BtnRotate) {
			startRotate();
		}
	}

	private void startRotate() {
		ParcelFileDescriptor parcelFD;
		Bitmap bitmapOrg = null;
		try {
			parcelFD = getContentResolver().openFileDescriptor(imageUri, "r");

			FileDescriptor imageSource = parcelFD.getFileDescriptor();

			// Decode the Uri for a Bitmap
			bitmapOrg = BitmapFactory.decodeFileDescriptor(imageSource);
		}

		catch (FileNotFoundException e) {
		}

		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();

		// createa matrix for the manipulation
		Matrix matrix = new Matrix();

		// rotate the Bitmap
		rotation += 90;
		matrix.postRotate(rotation);

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);

		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

		preview.setImageDrawable(bmd);

	}

	/**
	 * Draws the preview for the picture at keyValueItem.Value, turned by keyValueItem.Key degrees,
	 * in a 200dp square view (400 pixels at density 2). Any exception is caught and printed.
	 */
	private void addImage(KeyValueItem keyValueItem) {
		Log.v("QxlRicardo", "adding picture: " + keyValueItem.toString());

		try {
			float density = getResources().getDisplayMetrics().density;

			int sc1 = (int) (200 * density);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sc1, sc1);

			this.preview.setTag(keyValueItem);

			this.preview.setLayoutParams(params);

			float scale = 1;

			Bitmap bitmap_init;

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			decodeUri(Uri.parse(keyValueItem.Value), o);
			// The new size we want to scale to
			final int REQUIRED_SIZE = 500;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;

			while (true) {
				if (width_tmp <= REQUIRED_SIZE || height_tmp <= REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = (int) scale;

			bitmap_init = decodeUri(Uri.parse(keyValueItem.Value), o2);

			Matrix matrix = new Matrix();
			matrix.setRotate(keyValueItem.Key);

			// width_tmp and height_tmp match the sampled bitmap here: the 2000x1500 example
			// decodes at inSampleSize 4 to 500x375, the size left by the loop.
			Bitmap bitmap = Bitmap.createBitmap(bitmap_init, 0, 0, width_tmp, height_tmp, matrix, true);

			Bitmap bm = Bitmap.createScaledBitmap(bitmap, (int) (200 * scale), (int) (200 * scale), false);
			bitmap_init.recycle();

			this.preview.setImageBitmap(bm);

			this.preview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * With inJustDecodeBounds set, decodeStream returns null and only fills the out sizes. The
	 * stream is closed in finally whatever the decode does, and a Uri that cannot be opened
	 * reaches the caller as FileNotFoundException.
	 */
	private Bitmap decodeUri(Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when BRAND, PRODUCT and DEVICE, joined with slashes, exactly equal one of the six
	 * listed entries.
	 */
	public boolean hasImageCaptureBug() {

		// list of known devices that have the bug
		ArrayList<String> devices = new ArrayList<String>();
		devices.add("android-devphone1/dream_devphone/dream");
		devices.add("generic/sdk/generic");
		devices.add("vodafone/vfpioneer/sapphire");
		devices.add("tmobile/kila/dream");
		devices.add("verizon/voles/sholes");
		devices.add("google_ion/google_ion/sapphire");

		return devices.contains(Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE);

	}

	public void startLoading() {
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.AlertUploadingPicture));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	public void stopLoading() {
		dialog.dismiss();
	}

	private UploadPicture uploadPicture;

	/**
	 * The dialog is shown first. The catch dismisses it before alerting and returns, so a failure
	 * to read or encode the picture never starts the web request.
	 */
	public void uploadPicture() {
		startLoading();
		try {
			Bitmap bitmap_init;

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// Bounds-only pass, the same power-of-two sampling as the preview paths. The upload is
			// rotated by the preview's angle.
			decodeUri(imageUri, o);
			// The new size we want to scale to
			final int REQUIRED_SIZE = 500;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp <= REQUIRED_SIZE || height_tmp <= REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap_init = decodeUri(imageUri, o2);
			Matrix matrix = new Matrix();

			Log.d("123123", "key angle for server" + String.valueOf(rotation));
			matrix.setRotate(rotation);

			Bitmap bitmap = Bitmap.createBitmap(decodeUri(imageUri, o2), 0, 0, o2.outWidth, o2.outHeight, matrix, true);
			bitmap_init.recycle();

			bytes = new ByteArrayOutputStream();

			int scaledW, scaledH;
			scaledH = bitmap.getHeight();
			scaledW = bitmap.getWidth();
			float ratio = 1;
			int wantedsize = 500;

			// Scale the longer side down to the wanted size
			if (scaledH > scaledW)
				ratio = scaledH / (float) wantedsize;
			else
				ratio = scaledW / (float) wantedsize;

			scaledH = (int) (scaledH / ratio);
			scaledW = (int) (scaledW / ratio);
			Bitmap out = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false);
			bitmap.recycle();
			out.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			out.recycle();
			bytes.close();
		} catch (Exception e) {
		e.printStackTrace();
		stopLoading();
		showAlert("", getString(R.string.AlertUnableUploadPicture), Seller_GetPicture.this, null);
		return;
		}

		AsyncTaskResult asyncResult = asyncResultPictureUploading;

		uploadPicture = new UploadPicture(this);
		// The request carries the logged account's numeric ID and the Base64 text of the JPEG
		// bytes; asyncResultPictureUploading receives the outcome.
		uploadPicture.execute(new UploadPictureParams[] { new UploadPictureParams(Integer.valueOf(AccountServiceClient.loggedAccount.iD), Base64.encode(bytes.toByteArray()), asyncResult) });

	}

	/**
	 * A null or false result counts as failure and keeps the picture on screen for another try.
	 * True resets the screen and raises the count.
	 */
	private AsyncTaskResult asyncResultPictureUploading = new AsyncTaskResult() {

		@Override
		public void onWsResult(Object data) {
			Boolean result = (Boolean) data;

			if (result == null || !result) {
				showAlert("", getString(R.string.AlertUnableUploadPicture), Seller_GetPicture.this, null);
				stopLoading();
			} else {
				showAlert("", getString(R.string.AlertUploaded), Seller_GetPicture.this, null);
				stopLoading();
				// The same reset as the delete button, which also clears imageUri.
				imageUri = null;
				preview.setImageDrawable(null);
				previewText.setVisibility(View.INVISIBLE);
				btnRotateLeft.setVisibility(View.INVISIBLE);
				btnDelete.setVisibility(View.INVISIBLE);
				btnRotate.setVisibility(View.INVISIBLE);
				upload.setVisibility(View.INVISIBLE);
				preview.setVisibility(View.GONE);

				// Keeps the label in step without reloading the screen, e.g. 3/10 becomes 4/10.
				count++;
				uploadedText.setText(getString(R.string.MyRicardoDashboardUploadPictures) + " " + String.valueOf(count) + "/10 " + getString(R.string.SellerPictures));

			}
		}

		@Override
		public void onWsCancelled() {

		}
	};

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case MainStatics.REQUESTCODE_GALLERY:
			switch (resultCode) {
			case RESULT_OK:

				try {
					imageUri = data.getData();
					// A new picture starts unrotated, and Key 0 makes addImage draw it at 0
					// degrees.
					rotation = 0;
					KeyValueItem pair = new KeyValueItem();

					pair.Key = 0;
					pair.Value = imageUri.toString();
					addImage(pair);
				} catch (Exception ex) {
				}
				break;
			}
			break;

		case MainStatics.REQUESTCODE_CAMERA:
			
			switch (resultCode) {
			case RESULT_OK:

				try {
					rotation = 0;
					KeyValueItem pair = new KeyValueItem();

					pair.Key = 0;
					pair.Value = imageUri.toString();
					addImage(pair);
				} catch (Exception ex) {
				}
				break;
			default:
				imageUri = null;
			}
			break;

		}
	}
}
