/*
 * Robolectric tests of the seller picture screen: taking a photo with the camera or picking one
 * from the gallery, previewing, rotating, dropping and uploading it, and listing the uploaded
 * pictures. open logs a fresh dealer in and builds the screen with a controller the test keeps, so
 * answer can pause it, hand it the camera or gallery result and resume it, in the order the
 * platform brings a screen back to the front. answer registers photo bytes read from the local
 * server under the content address the screen will read. The uploaded pictures are then checked on
 * the list screen and by reading the served images back.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Seller_GetPictureTest {

	/** A photo taken with the camera is previewed, rotated and uploaded as rotated (longer side 500); the uploaded list shows and zooms it. */
	@Test
	public void takesRotatesUploadsAndListsPicture() throws IOException {
		ActivityController<Seller_GetPicture> screen = open();
		Seller_GetPicture activity = screen.get();
		// The take button only starts the camera intent; the test answers it in place of a camera.
		activity.findViewById(R.id.seller_get_picture_BtnTake).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes to the EXTRA_OUTPUT address that the screen chose and sends no data
		// intent, so the photo is registered at that address and the data is null.
		answer(screen, camera, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null);
		ImageView preview = activity.findViewById(R.id.seller_get_picture_preview);
		assertTrue(preview.isShown() && preview.getDrawable() != null);

		activity.findViewById(R.id.seller_get_picture_BtnRotate).performClick();
		// Robolectric bitmaps describe the operations that made them, so the preview's bitmap must
		// show a rotation by minus 90 degrees.
		assertTrue(shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getDescription().contains("rotate -90.0"));
		activity.findViewById(R.id.seller_get_picture_BtnUpload).performClick();
		// Waits for the answer dialog and for the screen's progress dialog to close, so the upload
		// call has finished.
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !activity.dialog.isShowing());
		assertEquals("Picture uploaded.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The counter reads one of ten, and the upload button hides until another picture is
		// chosen.
		assertTrue(Screens.texts(activity).contains("Pictures 1/10 uploaded\n"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.seller_get_picture_BtnUpload).getVisibility());

		activity.findViewById(R.id.ViewMyUploadedPictures).performClick();
		Seller_UploadedPictures uploaded = Screens.next(activity);
		// The gallery lists the single picture uploaded.
		assertEquals(1, ((Gallery) uploaded.findViewById(R.id.ViewItemImagesGallery)).getCount());
		// Its thumbnail is loaded from the picture's own "_p" address.
		Screens.waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(key -> key.startsWith("http://127.0.0.1:18080/images/mobile/1007_1_p.jpg")));
		// The zoom view has loaded the big version of the first picture.
		String zoomed = shadowOf((WebView) uploaded.findViewById(R.id.ViewItemImagesZoom)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:18080/images/mobile/1007_1_Big.jpg", zoomed);
		BufferedImage picture = ImageIO.read(new URL(zoomed));
		// Read back from the server, the big picture is 375 wide and 500 high, so the rotation
		// reached the upload and left it portrait.
		assertEquals("375x500", picture.getWidth() + "x" + picture.getHeight());

		// demo's pictures from before the app: listed and served too.
		Screens.login("demo", "demo123");
		// Built directly with the application as context, after the demo login has switched the
		// account.
		Seller_UploadedPictures seeded = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Seller_UploadedPictures.class));
		// The demo member has two seeded pictures.
		assertEquals(2, ((Gallery) seeded.findViewById(R.id.ViewItemImagesGallery)).getCount());
		String seededZoom = shadowOf((WebView) seeded.findViewById(R.id.ViewItemImagesZoom)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:18080/images/mobile/demo_1_Big.jpg", seededZoom);
		// The seeded big picture is served and decodes as an image.
		assertNotNull(ImageIO.read(new URL(seededZoom)));
	}

	/** A picked picture can be dropped; a cancelled camera leaves nothing to upload; no uploads: the list says so and closes. */
	@Test
	public void picksDropsCancelsAndListsNone() throws IOException {
		ActivityController<Seller_GetPicture> screen = open();
		Seller_GetPicture activity = screen.get();
		View upload = activity.findViewById(R.id.seller_get_picture_BtnUpload);
		activity.findViewById(R.id.seller_get_picture_BtnChoose).performClick();
		// The choose button asks for a pick from the external images.
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
		Uri picked = Uri.parse("content://media/internal/images/media/7");
		// The gallery's answer carries the picked address as its data.
		answer(screen, gallery, picked, new Intent().setData(picked));
		// Upload shows once a picture is present and hides again after the delete button drops it.
		assertEquals(View.VISIBLE, upload.getVisibility());
		activity.findViewById(R.id.seller_get_picture_BtnDelete).performClick();
		assertEquals(View.INVISIBLE, upload.getVisibility());

		activity.findViewById(R.id.seller_get_picture_BtnTake).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		// A cancelled camera result carries no picture, so upload stays hidden; pause and resume
		// frame the result as answer does.
		screen.pause();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		screen.resume();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.seller_get_picture_BtnUpload).getVisibility());

		activity.findViewById(R.id.ViewMyUploadedPictures).performClick();
		Seller_UploadedPictures uploaded = Screens.next(activity);
		// A new dealer has no uploads, so the list screen shows a toast and finishes at once.
		assertEquals("No uploaded pictures.", ShadowToast.getTextOfLatestToast());
		assertTrue(uploaded.isFinishing());
	}

	/** Logged in as dealer, the picture screen as My account opens it (no pictures yet). */
	private static ActivityController<Seller_GetPicture> open() {
		// launchHome resets the server, so the dealer starts without pictures from earlier tests.
		Screens.launchHome();
		Screens.login("dealer", "dealer123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Seller_GetPicture.class).putExtra("size", 0);
		// setup runs the screen through create, start and resume; the controller is returned so
		// callers can pause and resume it.
		ActivityController<Seller_GetPicture> screen = Robolectric.buildActivity(Seller_GetPicture.class, intent).setup();
		Screens.settle();
		return screen;
	}

	/** The camera or gallery answers OK with a photo at {@code picture}, and the screen comes back to the front. */
	private static void answer(ActivityController<Seller_GetPicture> screen, Intent request, Uri picture, Intent data) throws IOException {
		byte[] photo;
		// The photo bytes are read once, from the server's test image.
		try (InputStream in = new URL("http://127.0.0.1:18080/images/photo.png").openStream()) {
			photo = in.readAllBytes();
		}
		// Each call of the supplier returns a new stream over the same bytes, so every read starts
		// at the first byte.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture,
				() -> new ByteArrayInputStream(photo));
		screen.pause();
		// The result arrives while the screen is paused, and resume follows.
		shadowOf(screen.get()).receiveResult(request, Activity.RESULT_OK, data);
		screen.resume();
		// settle gives the screen time to decode and show the picture.
		Screens.settle();
	}
}
