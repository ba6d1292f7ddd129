package com.evvator.Client.Sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.Html;
import android.util.Log;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.WebServiceClients.FastXmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Helper for a prebuilt database copied from the asset Categories.db. Every query method opens and
 * closes the database itself under a lock on DbCategories.class.
 */
public class DbCategories extends SQLiteOpenHelper {

	public static final String DB_NAME = "Categories.db";

	/**
	 * Any change from the installed version makes onUpgrade delete the file and copy the asset
	 * again, discarding a downloaded tree.
	 */
	public static final int DB_VERSION = 27;
	private Context context;
	private SQLiteDatabase db;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 */
	public DbCategories(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;

		// Copying here makes the file exist before SQLiteOpenHelper first opens it. A failed copy
		// is only printed.
		if (!isDataBaseExist()) {
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void close() {
		if (db != null && db.isOpen())
			db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (!isDataBaseExist()) {
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/**
		 * Delete the old database and copy the new one from the assets
		 */

		if (oldVersion != newVersion) {
			// This path must match where SQLiteOpenHelper keeps DB_NAME. After the delete,
			// onCreate copies the asset because the file is gone.
			File DB = context.getDatabasePath(DB_NAME);
			DB.delete();

			this.onCreate(db);
		}
	}

	public interface StatusCallback {
		public void progress(int pos);

		public void set(int length);
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean isDataBaseExist() {
		File DB = context.getDatabasePath(DB_NAME);
		if (DB.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 */
	private void copyDataBase() throws IOException {
		// Same class lock as the query methods, so a copy never overlaps a read or write through
		// this class.
		synchronized (DbCategories.class) {

			// Open your local db as the input stream
			InputStream myInput = context.getAssets().open(DB_NAME);

			File DB = context.getDatabasePath(DB_NAME).getParentFile();
			// mkdir creates only the last directory; the package data directory must already
			// exist.
			if (!DB.exists())
				DB.mkdir();

			String outFileName = context.getDatabasePath(DB_NAME).getPath();

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[4096];
			int length;
			// read returns -1 at end of stream. Only the bytes read are written, so a short last
			// chunk is copied exactly.
			try {
				while ((length = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, length);
				}

				// Close the streams
				myOutput.flush();
				myOutput.close();
			} catch (IOException e) {
				// A partial copy must not remain, or it would count as an existing database.
				new File(outFileName).delete();
				myOutput.close();
				myInput.close();
				throw e;
			}
			myInput.close();
		}
	}

	public int getTreeVersion() {
		synchronized (DbCategories.class) {
			db = this.getReadableDatabase();
			// CategoriesInfos holds the tree version; an empty table gives 0.
			Cursor cur = db.query("CategoriesInfos", new String[] { "Version" }, null, null, null, null, null);

			if (!cur.moveToFirst()) {
				cur.close();
				db.close();
				return 0;
			} else {
				int ret = cur.getInt(0);
				cur.close();
				db.close();
				return ret;
			}
		}
	}

	/**
	 * Parser callback that inserts one Categories row per element. The transaction is opened in
	 * the constructor and is either committed by finish or ended without it, exactly once.
	 */
	class CategoryOnParseLine implements FastXmlParser.OnParseLine {

		private ContentValues values;
		private StatusCallback callback;
		private int line;
		private SQLiteDatabase db;

		public CategoryOnParseLine(StatusCallback clb, SQLiteDatabase db) {
			callback = clb;
			line = 0;

			values = new ContentValues();
			this.db = db;
			db.beginTransaction();
		}

		public void parseLine(FastXmlParser parser, StringBuilder LastValue) {
			// Progress is sent at elements 0, 50, 100 and so on. The value is the parser position,
			// in the units given to set.
			if (line % 50 == 0) // Update the callback every 50 line only..
				callback.progress(parser.getPosition());
			line++;

			values.clear();
			// ID and ParentID must be integer strings, or NumberFormatException leaves the parse.
			values.put(BaseColumns._ID, Integer.parseInt(parser.getAttributValue("ID")));
			values.put(CategoriesTable.ParentID, Integer.parseInt(parser.getAttributValue("ParentID")));

			String name = parser.getAttributValue("Name");
			// The name is URL-decoded, then HTML-unescaped. If that throws, only unescaping is
			// tried, and failing that the raw value is kept.
			try {
				values.put(CategoriesTable.Name, Html.fromHtml(URLDecoder.decode(name)).toString());
			} catch (Exception e) {
				try {
					values.put(CategoriesTable.Name, Html.fromHtml(name).toString());
				} catch (Exception e2) {
					values.put(CategoriesTable.Name, name);
				}
			}

			// Commas are removed, so "A, B" becomes "A B", the form getCategory splits on spaces.
			values.put(CategoriesTable.Type, parser.getAttributValue("Type").replace(",", ""));
			values.put(CategoriesTable.Channels, parser.getAttributValue("Channels").replace(",", ""));
			// Stored as a boolean and read back as a non-zero integer.
			values.put(CategoriesTable.HasChildren, Boolean.parseBoolean(parser.getAttributValue("HasChildren")));
			
			db.insert(CategoriesTable.TABLENAME, null, values);
		}

		public void finish() {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	public void insertTree(InputStream stream, int totfile, StatusCallback clb) {
		synchronized (DbCategories.class) {
			clb.set(totfile);

			db = this.getWritableDatabase();
			CategoryOnParseLine cat = new CategoryOnParseLine(clb, db);
			long start, end;
			start = System.currentTimeMillis();
			// Old rows are deleted inside the insert transaction.
			db.delete("Categories", null, null);
			end = System.currentTimeMillis();
			Log.v("QxlRicardo", "insertTree: delete: " + (end - start) + "ms");

			start = end;

			FastXmlParser parser = new FastXmlParser();
			// An IOException is printed and the transaction is rolled back, keeping the old rows.
			try {
				parser.parseXml(stream, "Category", cat);
				cat.finish();
			} catch (IOException e) {
				e.printStackTrace();
				db.endTransaction();
			}

			db.close();
			end = System.currentTimeMillis();
			Log.v("QxlRicardo", "insertTree: insert: " + (end - start) + "ms");
		}
	}

	public Category getCategory(int nr) {
		synchronized (DbCategories.class) {
			db = this.getReadableDatabase();
			String[] tablecol = { BaseColumns._ID, CategoriesTable.Channels, CategoriesTable.HasChildren,
					CategoriesTable.Name, CategoriesTable.Name2, CategoriesTable.ParentID, CategoriesTable.Type };

			Cursor cur = db.query(CategoriesTable.TABLENAME, tablecol, BaseColumns._ID + "=?",
					new String[] { Integer.toString(nr) }, null, null, null);

			if (!cur.moveToFirst()) {
				cur.close();
				db.close();
				return null;
			} else {
				Category cat = new Category();

				int CategoryNr = cur.getColumnIndex(BaseColumns._ID);
				int Channels = cur.getColumnIndex(CategoriesTable.Channels);
				int HasChildren = cur.getColumnIndex(CategoriesTable.HasChildren);
				int Name = cur.getColumnIndex(CategoriesTable.Name);
				int Name2 = cur.getColumnIndex(CategoriesTable.Name2);
				int ParentNr = cur.getColumnIndex(CategoriesTable.ParentID);
				int Type = cur.getColumnIndex(CategoriesTable.Type);

				// Switch the name column depending of the current country
				int NameFinal = Name;
				// Only CountryID 2 with PartnerID 200000 reads Name2; all others read Name.
				switch (MainStatics.currentCountry.CountryID) {
				case 2:
					if (MainStatics.currentCountry.PartnerID == 200000)
						// This partner uses the second name column
						NameFinal = Name2;
					break;

				}

				try {
				// Load the Flags
				cat.Channels = EnumSet.noneOf(EChannel.class);
				// Flags are split on single spaces, and the loop stops at the first empty token,
				// so an empty column gives no flags. Each token must name an EChannel constant or
				// valueOf throws IllegalArgumentException.
				for (String Flag : cur.getString(Channels).replace(",", "").split(" ")) {
					if (Flag.equals(""))
						break;
					cat.Channels.add(EChannel.valueOf(Flag));
				}
				cat.Type = EnumSet.noneOf(ECategoryType.class);
				for (String Flag : cur.getString(Type).replace(",", "").split(" ")) {
					if (Flag.equals(""))
						break;
					cat.Type.add(ECategoryType.valueOf(Flag));
				}

				cat.HasChildren = cur.getInt(HasChildren) != 0;
				cat.ID = cur.getInt(CategoryNr);
				cat.Name = cur.getString(NameFinal);
				// Falls back to Name when the chosen column is null, or when Name2 holds the
				// literal text "NULL".
				if (cat.Name == null
						|| (NameFinal == Name2 && cat.Name.equals("NULL")))
					cat.Name = cur.getString(Name);
				cat.ParentID = cur.getInt(ParentNr);
				} finally {
				cur.close();
				db.close();
				}
				return cat;
			}
		}
	}

	public List<Category> getChildrens(int parentNr) {
		synchronized (DbCategories.class) {
			// Closes any database this helper left open before reopening.
			close();
			db = this.getReadableDatabase();
			String[] tablecol = { BaseColumns._ID, CategoriesTable.Channels, CategoriesTable.HasChildren,
					CategoriesTable.Name, CategoriesTable.Name2, CategoriesTable.ParentID, CategoriesTable.Type };

			Cursor cur = db.query(CategoriesTable.TABLENAME, tablecol, CategoriesTable.ParentID + "=?",
					new String[] { Integer.toString(parentNr) }, null, null, null);

			// No children gives null, not an empty list.
			if (cur.getCount() == 0) {
				cur.close();
				db.close();
				return null;
			} else {
				List<Category> cats = new ArrayList<Category>();
				Category cat;

				int CategoryNr = cur.getColumnIndex(BaseColumns._ID);
				int Channels = cur.getColumnIndex(CategoriesTable.Channels);
				int HasChildren = cur.getColumnIndex(CategoriesTable.HasChildren);
				int Name = cur.getColumnIndex(CategoriesTable.Name);
				int Name2 = cur.getColumnIndex(CategoriesTable.Name2);
				int ParentNr = cur.getColumnIndex(CategoriesTable.ParentID);
				int Type = cur.getColumnIndex(CategoriesTable.Type);

				// Switch the name column depending of the current country
				int NameFinal = Name;
				switch (MainStatics.currentCountry.CountryID) {
				case 2:
					if (MainStatics.currentCountry.PartnerID == 200000)
						// This partner uses the second name column
						NameFinal = Name2;
					break;

				}

				try {
				// The cursor starts before the first row, so moveToNext visits every row.
				while (cur.moveToNext()) {
					cat = new Category();

					// Load the Flags
					cat.Channels = EnumSet.noneOf(EChannel.class);
					for (String Flag : cur.getString(Channels).replace(",", "").split(" ")) {
						if (Flag.equals(""))
							break;
						cat.Channels.add(EChannel.valueOf(Flag));
					}
					cat.Type = EnumSet.noneOf(ECategoryType.class);
					for (String Flag : cur.getString(Type).replace(",", "").split(" ")) {
						if (Flag.equals(""))
							break;
						cat.Type.add(ECategoryType.valueOf(Flag));
					}

					cat.HasChildren = cur.getInt(HasChildren) != 0;
					cat.ID = cur.getInt(CategoryNr);
					cat.Name = cur.getString(NameFinal);
					if (cat.Name == null
							|| (NameFinal == Name2 && cat.Name.equals("NULL")))
						cat.Name = cur.getString(Name);
					cat.ParentID = cur.getInt(ParentNr);
					cats.add(cat);
				}
				} finally {
				cur.close();
				db.close();
				}
				return cats;
			}
		}
	}
}
