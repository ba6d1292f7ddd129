/*
 * Trims the app cache directory when its files pass a size cap. It also keeps a selling form
 * between sessions as two Java-serialized files in that same directory: the Auction in
 * sellingform.dat and its pictures in sellingform_pictures.dat. Because both files live in the
 * cache directory, checkCache may delete them. I/O and deserialization failures are printed and
 * swallowed, so reads give null or an empty list instead of throwing.
 */
package com.evvator.IO;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Trims the app cache directory and stores the selling form there
 * 
 */
@Deprecated
public class FileUtils {

	public final static int FILE_IMGLIST = 0;
	public final static int FILE_IMGAUCTION = 1;
	public final static int FILE_IMGHOMEPAGE = 2;
	public final static int FILE_IMG_VIEW_ITEM = 3;

	public static final long REDUCE_CACHE_SIZE = 50 * 1024;

	public static final long MAX_CACHE_SIZE = 512 * 1024;

	/**
	 * Guards checkCache so that a call made while another is running returns at once instead of
	 * scanning again.
	 */
	private static AtomicBoolean checking = new AtomicBoolean(false);

	public static void checkCache(Context context) {
		if (!checking.compareAndSet(false, true))
			return;
		try {
			long size = 0;

			File[] files = context.getCacheDir().listFiles();

			for (File f : files) {
				size += f.length();
				// Stops summing once the total passes MAX_CACHE_SIZE (524288 bytes) and negates
				// the total to mark the overflow.
				if (size > MAX_CACHE_SIZE) {
					size = -size;
					break;
				}
			}
			if (size < 0) {
				Log.v("QxlRicardo", "clearing cache, size: " + size
						+ " octets");
				// Reuses size as the number of bytes still to free, 51200, and deletes files in
				// listFiles order until that is met. Example: two 300000-byte files sum to 600000,
				// so the first one is deleted, and 51200 - 300000 ends the loop.
				size = REDUCE_CACHE_SIZE;

				int i = 0;
				while (size > 0 && i < files.length) {
					final File f = files[i];
					size -= f.length();
					f.delete();
					i++;
				}

				Log.v("QxlRicardo", "new cache size: " + size + " octets");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Cleared after the try so the next call can run; any Exception is caught above, so this
		// line is reached on those failures too.
		checking.set(false);
	}

	/*
	 * 
	 * SellingForm
	 * 
	 */

	public static Auction readSellingForm(Context context) {
		// Stays null when the file is missing or cannot be deserialized.
		Auction auction = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(
					context.getCacheDir(), "sellingform.dat"));
			ObjectInputStream ois = new ObjectInputStream(fis);
			auction = (Auction) ois.readObject();
			ois.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closes the file stream on the failure paths, where the close calls above were
			// skipped.
			closeQuietly(fis);
		}
		return auction;
	}

	public static ArrayList<KeyValueItem> readSellingFormPictures(Context context) {

		ArrayList<KeyValueItem> pictures = new ArrayList<KeyValueItem>();
		FileInputStream fis = null;
		try {

			fis = new FileInputStream(new File(
					context.getCacheDir(), "sellingform_pictures.dat"));
			ObjectInputStream ois = new ObjectInputStream(fis);
			ArrayList<KeyValueItem> picturesString = (ArrayList<KeyValueItem>) ois
					.readObject();
			ois.close();
			fis.close();

			// Items are copied into the list created above, which stays empty if reading fails.
			for (KeyValueItem s : picturesString) {
				pictures.add(s);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return pictures;
	}

	public static void saveSellingForm(Context context, Auction auction,
			ArrayList<KeyValueItem> listImages) {
		// listImages must not be null. If writing sellingform.dat fails, the pictures file is not
		// rewritten, so the two files can belong to different saves.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(context.getCacheDir(),
					"sellingform.dat"));
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(auction);
			oos.close();
			fos.close();

			ArrayList<KeyValueItem> picturesString = new ArrayList<KeyValueItem>();
			for (KeyValueItem uri : listImages) {
				picturesString.add(uri);
			}

			fos = new FileOutputStream(new File(context.getCacheDir(),
					"sellingform_pictures.dat"));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(picturesString);
			oos.close();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
		}

	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
