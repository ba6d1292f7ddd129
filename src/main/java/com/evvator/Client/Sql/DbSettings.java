/*
 * Keeps a local SQLite cache of reference lists and fee tables fetched from a web service, and
 * hands them back as typed lists. Each update method except the motor one builds a request for a
 * partner number and starts it. In the result callback it wipes one table and refills it, or two
 * tables for promotion fees. updateMotorLists instead runs two blocking fetches and rewrites
 * fifteen tables, tagging each row with a TypeId. The getters reopen the database, read the rows
 * (some filtered by country or vehicle type), close it, and rebuild the objects the writers
 * stored. All methods share the single db field, reassigning it on entry and closing it on exit.
 */
package com.evvator.Client.Sql;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils.InsertHelper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.AsyncResult;
import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Types.Increment;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.ListingFee;
import com.evvator.QxlSoapWrapper.Types.ListingFeeList;
import com.evvator.QxlSoapWrapper.Types.MotorList;
import com.evvator.QxlSoapWrapper.Types.PromoFee;
import com.evvator.QxlSoapWrapper.Types.PromoFeeList;
import com.evvator.QxlSoapWrapper.Types.PromoScheduledFee;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAvailabilityList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAvailabilityListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetDeliveryList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetDeliveryListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetIncrementList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetIncrementListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetListingFeeList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetListingFeeListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMotorLists;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMotorListsParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentMethodList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentMethodListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPromotionFeeList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPromotionFeeListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetWarrantyList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetWarrantyListParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Owns both the schema and the fetch-and-store logic. The class object serves as the lock that
 * every getter holds while it opens, queries and closes the database.
 */
public class DbSettings extends SQLiteOpenHelper {

	/**
	 * Name of the database file that the base helper opens in the app's database directory.
	 */
	public static final String DB_NAME = "Settings.db";
	/**
	 * The base helper compares this value with the version stored in the file. Raising it makes
	 * the next open call onUpgrade, which drops and recreates every table. Any change to the
	 * CREATE statements below therefore needs a bump, after which every cached list must be
	 * fetched again.
	 */
	public static final int DB_VERSION = 10;

	/**
	 * Connection most recently opened by any method of this class. Each method overwrites it and
	 * closes it when done, so it usually holds an already closed connection between calls.
	 */
	private SQLiteDatabase db;

	/**
	 * Nothing is opened here. The file is created or upgraded on the first getReadableDatabase or
	 * getWritableDatabase call. The null argument selects the default cursor factory.
	 */
	public DbSettings(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void close() {
		// Acts only on the connection currently held in the field. The isOpen check skips one that
		// the last method already closed, and the null check covers an instance that never opened
		// the database.
		if(db != null && db.isOpen()) {
			db.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every table starts with an _id INTEGER PRIMARY KEY. No insert below binds it, so SQLite
		// assigns it, while the service's own key goes into the separate ID column.
		db.execSQL("CREATE TABLE Availabilities (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT );");
		db.execSQL("CREATE TABLE Deliveries (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT );");
		// Increments has no ID column. Its rows are price bands, and updateIncrements computes
		// PriceLow from the previous band rather than storing a value from the service.
		db.execSQL("CREATE TABLE Increments (_id INTEGER PRIMARY KEY,IncDefault REAL, IncHigh REAL, IncLow REAL, PriceHigh REAL, PriceLow REAL );");
		db.execSQL("CREATE TABLE Payments (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT );");
		db.execSQL("CREATE TABLE PaymentMethods (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT );");
		db.execSQL("CREATE TABLE States (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT );");
		db.execSQL("CREATE TABLE Warranties (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT );");
		// CategoryType is stored as the enum constant's name. getListingFees maps it back with
		// Enum.valueOf, so renaming an ECategoryType constant makes older rows unreadable.
		db.execSQL("CREATE TABLE ListingFees (_id INTEGER PRIMARY KEY,CategoryType Text, ClassifiedFee REAL, FixedPriceFee REAL, LongFixedPriceFee REAL, NormalFee REAL, PriceHigh REAL, PriceLow REAL, ReservePriceFee REAL );");
		// Images holds the image prices as floats joined with '|', for example "1.0|2.5", or an
		// empty string when there are none. The column names, including the spelling Shedule, must
		// match the names passed to getColumnIndex in the writers and readers.
		db.execSQL("CREATE TABLE PromoFees (_id INTEGER PRIMARY KEY,Channel Text, CategoryType Text, Bold REAL, BuyNow REAL, Subtitle REAL, Showcase REAL, HomePage REAL, TopCat REAL, Gallery REAL, Highlight REAL, FeaturedListing REAL, PersonalHomePage REAL, Reactivation REAL, Shedule REAL, Images TEXT );");
		// Same columns as PromoFees, plus the promotion dates stored as text and an integer
		// category number.
		db.execSQL("CREATE TABLE PromoScheduledFees (_id INTEGER PRIMARY KEY,Channel Text, CategoryType Text, Bold REAL, BuyNow REAL, Subtitle REAL, Showcase REAL, HomePage REAL, TopCat REAL, Gallery REAL, Highlight REAL, FeaturedListing REAL, PersonalHomePage REAL, Reactivation REAL, Shedule REAL, Images TEXT, PromoStartDate TEXT, PromoEndDate TEXT, CategoryNr INTEGER );");

		// Each of the fifteen motor tables has the same layout of ID, Label and TypeId.
		// updateMotorLists depends on this, because it reuses the column indexes taken from
		// VehiculeType for every other table. TypeId is 10 or 60, depending on which of the two
		// fetches a row came from.
		db.execSQL("CREATE TABLE VehiculeType (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE BodyType (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE Brand (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE EngineType (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE DefaultEquipment (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE EquipmentSearch (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE AddonsSearch (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE Fuel (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE Transmission (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE VAT (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE Color (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE DrivingLicence (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE Starter (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE DrivingWheels (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
		db.execSQL("CREATE TABLE Gears (_id INTEGER PRIMARY KEY,ID INTEGER, Label TEXT, TypeId INTEGER );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper only calls this method when the stored version and DB_VERSION differ.
		// Any version change at all discards every cached table.
		if(oldVersion != newVersion) {
			// The list also names Motor and Bike, which onCreate never creates. IF EXISTS turns a
			// drop of a missing table into a no-op, so the statement cannot fail on a file that
			// lacks them.
			db.execSQL("DROP TABLE IF EXISTS Availabilities");
			db.execSQL("DROP TABLE IF EXISTS Deliveries");
			db.execSQL("DROP TABLE IF EXISTS Increments");
			db.execSQL("DROP TABLE IF EXISTS Payments");
			db.execSQL("DROP TABLE IF EXISTS PaymentMethods");
			db.execSQL("DROP TABLE IF EXISTS States");
			db.execSQL("DROP TABLE IF EXISTS Warranties");
			db.execSQL("DROP TABLE IF EXISTS ListingFees");
			db.execSQL("DROP TABLE IF EXISTS Motor");
			db.execSQL("DROP TABLE IF EXISTS Bike");
			db.execSQL("DROP TABLE IF EXISTS PromoFees");
			db.execSQL("DROP TABLE IF EXISTS PromoScheduledFees");
			db.execSQL("DROP TABLE IF EXISTS VehiculeType");
			db.execSQL("DROP TABLE IF EXISTS BodyType");
			db.execSQL("DROP TABLE IF EXISTS Brand");
			db.execSQL("DROP TABLE IF EXISTS EngineType");
			db.execSQL("DROP TABLE IF EXISTS DefaultEquipment");
			db.execSQL("DROP TABLE IF EXISTS EquipmentSearch");
			db.execSQL("DROP TABLE IF EXISTS AddonsSearch");
			db.execSQL("DROP TABLE IF EXISTS Fuel");
			db.execSQL("DROP TABLE IF EXISTS Transmission");
			db.execSQL("DROP TABLE IF EXISTS VAT");
			db.execSQL("DROP TABLE IF EXISTS Color");
			db.execSQL("DROP TABLE IF EXISTS DrivingLicence");
			db.execSQL("DROP TABLE IF EXISTS Starter");
			db.execSQL("DROP TABLE IF EXISTS DrivingWheels");
			db.execSQL("DROP TABLE IF EXISTS Gears");

			// Rebuilds the tables empty. Until the update methods run again, every getter returns
			// an empty list.
			onCreate(db);
		}
	}

	/**
	 * Starts an asynchronous fetch of the availability list for partnerNr and returns without
	 * waiting. The Availabilities table is replaced later, inside onResult, and getAvailabilities
	 * reads it back.
	 */
	public void updateAvailabilities(Context context, final int partnerNr) throws Exception {
		GetAvailabilityList availabilityList = new GetAvailabilityList(context);
		GetAvailabilityListParams params = new GetAvailabilityListParams(partnerNr, new AsyncResult<List<KeyValueItem>>() {
			@Override
			public void onResult(List<KeyValueItem> list) {
				InsertHelper ih = null;

				// A null result leaves the previous rows untouched. An empty list still reaches
				// the delete and so clears the table.
				if(list != null) {
					try {
						// Stores the new connection in the shared field. The callback then uses it
						// through the enclosing instance, since the anonymous class has no
						// connection of its own.
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						// Removes all rows first, so the table mirrors only the latest list.
						// Duplicate items in the list are still inserted as separate rows. No
						// transaction wraps the delete and the inserts, so a failure part way
						// through leaves only the rows inserted so far.
						db.delete("Availabilities", null, null);

						// InsertHelper prepares an insert for this table. Columns not bound before
						// execute, here _id, are left for SQLite to fill.
						ih = new InsertHelper(db, "Availabilities");
						int colKey = ih.getColumnIndex("ID");
						int colValue = ih.getColumnIndex("Label");

						// Each item's Key goes into ID and its Value into Label, in list order.
						for(KeyValueItem kv : list)
						{
							ih.prepareForInsert();
							ih.bind(colKey, kv.Key);
							ih.bind(colValue, kv.Value);
							ih.execute();
						}

						// The helper is closed before the connection it was built on.
						ih.close();
						db.close();
					}catch(Exception e) {
						// The error is only printed. The caller never sees it, because the update
						// method has already returned by the time this callback runs.
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						// Wrapped in its own try, so a failing close cannot throw out of the
						// callback.
						try {
							db.close();
						}
						catch(Exception e1) {}                    
					}
				}
			}
		});
		// Dispatches the request. The params object carries both the partner number and the
		// callback that writes the result.
		availabilityList.execute(params);
	}

	/**
	 * Same asynchronous replace-on-result flow as updateAvailabilities, targeting the Deliveries
	 * table that getDeliveries reads.
	 */
	public void updateDeliveries(Context context, final int partnerNr) throws Exception {
		GetDeliveryList deliveryList = new GetDeliveryList(context);
		GetDeliveryListParams params = new GetDeliveryListParams(partnerNr, new AsyncResult<List<KeyValueItem>>() {
			@Override
			public void onResult(List<KeyValueItem> list) {
				InsertHelper ih = null;

				// A null list keeps the old deliveries, while an empty list clears them.
				if(list != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						// Every row is deleted before the new list is inserted.
						db.delete("Deliveries", null, null);

						ih = new InsertHelper(db, "Deliveries");
						int colKey = ih.getColumnIndex("ID");
						int colValue = ih.getColumnIndex("Label");

						for(KeyValueItem kv : list)
						{
							ih.prepareForInsert();
							ih.bind(colKey, kv.Key);
							ih.bind(colValue, kv.Value);
							ih.execute();
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                    
					}
				}
			}
		});
		deliveryList.execute(params);
	}

	/**
	 * Refreshes the Payments table from the service. All IDs are stored here, and getPayments may
	 * filter some of them out when reading.
	 */
	public void updatePayments(Context context, final int partnerNr) throws Exception {
		GetPaymentList paymentList = new GetPaymentList(context);
		GetPaymentListParams params = new GetPaymentListParams(partnerNr, new AsyncResult<List<KeyValueItem>>() {
			@Override
			public void onResult(List<KeyValueItem> list) {
				InsertHelper ih = null;

				// No change is made when the service returns null.
				if(list != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						// Clears the table, so the stored rows always come from a single response.
						db.delete("Payments", null, null);

						ih = new InsertHelper(db, "Payments");
						int colKey = ih.getColumnIndex("ID");
						int colValue = ih.getColumnIndex("Label");

						for(KeyValueItem kv : list)
						{
							ih.prepareForInsert();
							ih.bind(colKey, kv.Key);
							ih.bind(colValue, kv.Value);
							ih.execute();
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                 
					}
				}
			}
		});
		paymentList.execute(params);
	}

	/**
	 * Refreshes the PaymentMethods table. Country-specific filtering and label changes happen
	 * later, in getPaymentMethods, not here.
	 */
	public void updatePaymentMethods(Context context, final int partnerNr) throws Exception {
		GetPaymentMethodList paymentMethodList = new GetPaymentMethodList(context);
		GetPaymentMethodListParams params = new GetPaymentMethodListParams(partnerNr, new AsyncResult<List<KeyValueItem>>() {
			@Override
			public void onResult(List<KeyValueItem> list) {
				InsertHelper ih = null;

				// A null list leaves the current payment methods in place.
				if(list != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						// The table is emptied before inserting, so the IDs from an earlier
						// response do not survive.
						db.delete("PaymentMethods", null, null);

						ih = new InsertHelper(db, "PaymentMethods");
						int colKey = ih.getColumnIndex("ID");
						int colValue = ih.getColumnIndex("Label");

						for(KeyValueItem kv : list)
						{
							ih.prepareForInsert();
							ih.bind(colKey, kv.Key);
							ih.bind(colValue, kv.Value);
							ih.execute();
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                 
					}
				}
			}
		});
		paymentMethodList.execute(params);
	}

	/**
	 * Refreshes the States table that getStates reads, using the same delete-then-insert flow
	 * inside the callback.
	 */
	public void updateStates(Context context, final int partnerNr) throws Exception {
		GetStateList stateList = new GetStateList(context);
		GetStateListParams params = new GetStateListParams(partnerNr, new AsyncResult<List<KeyValueItem>>() {
			@Override
			public void onResult(List<KeyValueItem> list) {
				InsertHelper ih = null;

				// A null result skips the whole rewrite.
				if(list != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						db.delete("States", null, null);

						ih = new InsertHelper(db, "States");
						int colKey = ih.getColumnIndex("ID");
						int colValue = ih.getColumnIndex("Label");

						for(KeyValueItem kv : list)
						{
							ih.prepareForInsert();
							ih.bind(colKey, kv.Key);
							ih.bind(colValue, kv.Value);
							ih.execute();
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                    
					}
				}
			}
		});
		stateList.execute(params);
	}

	/**
	 * Refreshes the Warranties table that getWarranties reads.
	 */
	public void updateWarranties(Context context, final int partnerNr) throws Exception {
		GetWarrantyList warrantyList = new GetWarrantyList(context);
		GetWarrantyListParams params = new GetWarrantyListParams(partnerNr, new AsyncResult<List<KeyValueItem>>() {
			@Override
			public void onResult(List<KeyValueItem> list) {
				InsertHelper ih = null;

				// A null result keeps the stored warranties.
				if(list != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						// Every row is removed before the fresh list is written.
						db.delete("Warranties", null, null);

						ih = new InsertHelper(db, "Warranties");
						int colKey = ih.getColumnIndex("ID");
						int colValue = ih.getColumnIndex("Label");

						for(KeyValueItem kv : list)
						{
							ih.prepareForInsert();
							ih.bind(colKey, kv.Key);
							ih.bind(colValue, kv.Value);
							ih.execute();
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                    
					}
				}
			}
		});
		warrantyList.execute(params);
	}

	/**
	 * Refreshes the Increments price bands. Unlike the key/value lists, each row's lower price
	 * bound is computed here from the order in which the service returns the bands.
	 */
	public void updateIncrements(Context context, final int partnerNr) throws Exception {
		GetIncrementList incrementList = new GetIncrementList(context);
		GetIncrementListParams params = new GetIncrementListParams(partnerNr, new AsyncResult<ArrayList<Increment>>() {
			@Override
			public void onResult(ArrayList<Increment> list) {
				InsertHelper ih = null;

				// A null list keeps the previous bands.
				if(list != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						db.delete("Increments", null, null);

						ih = new InsertHelper(db, "Increments");
						int colIncDefault = ih.getColumnIndex("IncDefault");
						int colIncHigh = ih.getColumnIndex("IncHigh");
						int colIncLow = ih.getColumnIndex("IncLow");
						int colPriceHigh = ih.getColumnIndex("PriceHigh");
						int colPriceLow = ih.getColumnIndex("PriceLow");

						// The first band's lower bound is 0.
						float previousLow = 0;
						for(Increment i : list)
						{
							ih.prepareForInsert();
							// The service's IncPropose value is stored in the IncDefault column,
							// and getIncrements reads it back into IncPropose.
							ih.bind(colIncDefault, i.IncPropose);
							ih.bind(colIncHigh, i.IncHigh);
							ih.bind(colIncLow, i.IncLow);
							ih.bind(colPriceHigh, i.PriceHigh);
							// The lower bound is the previous band's PriceHigh. Any lower bound
							// the service sent is ignored. With PriceHigh values 10, 50 and 100 in
							// that order, the rows get PriceLow 0, 10 and 50.
							ih.bind(colPriceLow, previousLow);
							ih.execute();

							// Set after the insert so that it applies to the next band. Bands are
							// contiguous only in the order the service lists them.
							previousLow = i.PriceHigh;
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                    
					}
				}
			}
		});
		incrementList.execute(params);
	}

	/**
	 * Refreshes the ListingFees table from the vector inside the ListingFeeList response.
	 */
	public void updateListingFees(Context context, final int partnerNr) throws Exception
	{
		GetListingFeeList listigFeeList = new GetListingFeeList(context);
		GetListingFeeListParams params = new GetListingFeeListParams(partnerNr, new AsyncResult<ListingFeeList>() {
			@Override
			public void onResult(ListingFeeList list) {
				InsertHelper ih = null;

				// Only a null response is skipped. A response whose inner vector is null reaches
				// the loop below, and the exception it raises is caught by the catch.
				if(list != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						db.delete("ListingFees", null, null);

						ih = new InsertHelper(db, "ListingFees");
						int colCategoryType = ih.getColumnIndex("CategoryType");
						int colClassifiedFee = ih.getColumnIndex("ClassifiedFee");
						int colFixedPriceFee = ih.getColumnIndex("FixedPriceFee");
						int colLongFixedPriceFee = ih.getColumnIndex("LongFixedPriceFee");
						int colNormalFee = ih.getColumnIndex("NormalFee");
						int colPriceHigh = ih.getColumnIndex("PriceHigh");
						int colPriceLow = ih.getColumnIndex("PriceLow");
						int colReservePriceFee = ih.getColumnIndex("ReservePriceFee");

						// Each ListingFee becomes one row holding its price range and its fee for
						// each listing kind.
						for(ListingFee i : list.ListingFee)
						{
							ih.prepareForInsert();
							// Stored as the constant name so getListingFees can rebuild the enum.
							// A null CategoryType throws here, which ends the loop, and earlier
							// rows stay written.
							ih.bind(colCategoryType, i.CategoryType.name());
							ih.bind(colClassifiedFee, i.ClassifiedFee);
							ih.bind(colFixedPriceFee, i.FixedPriceFee);
							ih.bind(colLongFixedPriceFee, i.LongFixedPriceFee);
							ih.bind(colNormalFee, i.NormalFee);
							ih.bind(colPriceHigh, i.PriceHigh);
							ih.bind(colPriceLow, i.PriceLow);
							ih.bind(colReservePriceFee, i.ReservePriceFee);
							ih.execute();
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                    
					}
				}
			}
		});
		listigFeeList.execute(params);
	}

	/**
	 * Writes two tables from one response: PromoFees, then PromoScheduledFees. Each table is
	 * cleared and refilled on its own connection.
	 */
	public void updatePromoFees(Context context, final int partnerNr) throws Exception
	{
		GetPromotionFeeList promoFeeList = new GetPromotionFeeList(context);
		GetPromotionFeeListParams params = new GetPromotionFeeListParams(partnerNr, new AsyncResult<PromoFeeList>() {
			@Override
			public void onResult(PromoFeeList list) {
				InsertHelper ih = null;
				// A null response is treated like a response whose lists are both null.
				Vector<PromoFee> promoFees = list != null ? list.PromoFees : null;
				Vector<PromoScheduledFee> promoScheduledFees = list != null ? list.PromoScheduledFees : null;

				// PromoScheduledFees is handled inside this branch. When PromoFees is null, the
				// scheduled table keeps its old rows even if the response carries scheduled fees.
				if(promoFees != null) {
					try {
						DbSettings.this.db = DbSettings.this.getWritableDatabase();
						// Clears the regular promotion fees, so only the current response's rows
						// remain.
						db.delete("PromoFees", null, null);

						ih = new InsertHelper(db, "PromoFees");
						int colBold = ih.getColumnIndex("Bold");
						int colBuyNow = ih.getColumnIndex("BuyNow");
						int colCategoryType = ih.getColumnIndex("CategoryType");
						int colChannel = ih.getColumnIndex("Channel");
						int colFeaturedListing = ih.getColumnIndex("FeaturedListing");
						int colGallery = ih.getColumnIndex("Gallery");
						int colHighlight = ih.getColumnIndex("Highlight");
						int colHomePage = ih.getColumnIndex("HomePage");
						int colImages = ih.getColumnIndex("Images");
						int colPersonalHomePage = ih.getColumnIndex("PersonalHomePage");
						int colReactivation = ih.getColumnIndex("Reactivation");
						int colShedule = ih.getColumnIndex("Shedule");
						int colShowcase = ih.getColumnIndex("Showcase");
						int colSubtitle = ih.getColumnIndex("Subtitle");
						int colTopCat = ih.getColumnIndex("TopCat");

						// One row per PromoFee. The channel and category type are stored as enum
						// names, and each option price goes into its own REAL column.
						for(PromoFee i : promoFees)
						{
							ih.prepareForInsert();
							ih.bind(colBold, i.Bold);
							ih.bind(colBuyNow, i.BuyNow);
							ih.bind(colCategoryType, i.CategoryType.name());
							ih.bind(colChannel, i.Channel.name());
							ih.bind(colFeaturedListing, i.FeaturedListing);
							ih.bind(colGallery, i.Gallery);
							ih.bind(colHighlight, i.Highlight);
							ih.bind(colHomePage, i.HomePage);
							ih.bind(colPersonalHomePage, i.PersonalHomePage);
							ih.bind(colReactivation, i.Reactivation);
							ih.bind(colShedule, i.Shedule);
							ih.bind(colShowcase, i.Showcase);
							ih.bind(colSubtitle, i.Subtitle);
							ih.bind(colTopCat, i.TopCat);

							// Joins the image prices with '|' and no separator before the first.
							// The values 1.0 and 2.5 give "1.0|2.5". getPromoFees splits the
							// string the same way.
							StringBuilder sb = new StringBuilder();
							for(int t=0; t<i.Images.size(); t++) {
								if(t != 0)
									sb.append('|');
								sb.append(Float.toString(i.Images.get(t)));
							}
							// An empty Images vector stores an empty string, which the getters
							// read back as zero images.
							ih.bind(colImages, sb.toString());

							ih.execute();
						}

						ih.close();
						db.close();
					}catch(Exception e) {
						e.printStackTrace();

						if(ih != null) {
							try {
								ih.close();
							}catch(Exception e1) {}
						}

						try {
							db.close();
						}
						catch(Exception e1) {}                    
					}

					// Runs after the first block has closed its connection, whether or not that
					// block succeeded, so a new one is opened below.
					if(promoScheduledFees != null) {
						try {
							DbSettings.this.db = DbSettings.this.getWritableDatabase();
							// Clears the scheduled fees before inserting the new ones.
							db.delete("PromoScheduledFees", null, null);

							// The column indexes are looked up again, because this table has three
							// more columns than PromoFees.
							ih = new InsertHelper(db, "PromoScheduledFees");
							int colBold = ih.getColumnIndex("Bold");
							int colBuyNow = ih.getColumnIndex("BuyNow");
							int colCategoryType = ih.getColumnIndex("CategoryType");
							int colChannel = ih.getColumnIndex("Channel");
							int colFeaturedListing = ih.getColumnIndex("FeaturedListing");
							int colGallery = ih.getColumnIndex("Gallery");
							int colHighlight = ih.getColumnIndex("Highlight");
							int colHomePage = ih.getColumnIndex("HomePage");
							int colImages = ih.getColumnIndex("Images");
							int colPersonalHomePage = ih.getColumnIndex("PersonalHomePage");
							int colReactivation = ih.getColumnIndex("Reactivation");
							int colShedule = ih.getColumnIndex("Shedule");
							int colShowcase = ih.getColumnIndex("Showcase");
							int colSubtitle = ih.getColumnIndex("Subtitle");
							int colTopCat = ih.getColumnIndex("TopCat");
							int colStartPromoDate = ih.getColumnIndex("PromoStartDate");
							int colEndPromoDate = ih.getColumnIndex("PromoEndDate");
							int colCategoryNr = ih.getColumnIndex("CategoryNr");

							// One row per scheduled fee. It carries the same fields as PromoFee
							// plus the promotion dates and the category number.
							for(PromoScheduledFee i : promoScheduledFees)
							{
								ih.prepareForInsert();
								ih.bind(colBold, i.Bold);
								ih.bind(colBuyNow, i.BuyNow);
								ih.bind(colCategoryType, i.CategoryType.name());
								ih.bind(colChannel, i.Channel.name());
								ih.bind(colFeaturedListing, i.FeaturedListing);
								ih.bind(colGallery, i.Gallery);
								ih.bind(colHighlight, i.Highlight);
								ih.bind(colHomePage, i.HomePage);
								ih.bind(colPersonalHomePage, i.PersonalHomePage);
								ih.bind(colReactivation, i.Reactivation);
								ih.bind(colShedule, i.Shedule);
								ih.bind(colShowcase, i.Showcase);
								ih.bind(colSubtitle, i.Subtitle);
								ih.bind(colTopCat, i.TopCat);
								// The start date is bound as given, while the end date is first
								// turned into text with toString. getPromoScheduledFees reads both
								// back as strings.
								ih.bind(colStartPromoDate, i.PromoStartDate);
								ih.bind(colEndPromoDate, i.PromoEndDate.toString());
								// Stored in the INTEGER CategoryNr column and read back with
								// getInt.
								ih.bind(colCategoryNr, i.CategoryNr);

								// Same '|' join as for the regular promotion fees.
								StringBuilder sb = new StringBuilder();
								for(int t=0; t<i.Images.size(); t++) {
									if(t != 0)
										sb.append('|');
									sb.append(Float.toString(i.Images.get(t)));
								}
								ih.bind(colImages, sb.toString());

								ih.execute();
							}

							ih.close();
							db.close();
						}catch(Exception e) {
							e.printStackTrace();

							if(ih != null) {
								try {
									ih.close();
								}catch(Exception e1) {}
							}

							try {
								db.close();
							}
							catch(Exception e1) {}
						}
					}
				}
			}
		});
		promoFeeList.execute(params);
	}

	/**
	 * Returns all stored price bands as Increment objects, or an empty list if updateIncrements
	 * has not stored any yet.
	 */
	public ArrayList<Increment> getIncrements() {
		// Every getter locks the class object, so two getters never open, query and close the
		// shared field at the same time.
		synchronized (DbSettings.class) {
			db = getReadableDatabase();
			// There is no ORDER BY, so the row order is whatever SQLite returns.
			Cursor dbCursor = db.query("Increments",  new String[] { "IncDefault", "IncHigh", "IncLow", "PriceHigh", "PriceLow" },
					null, null, null, null, null);
			// The row count is used only as the initial capacity of the list.
			ArrayList<Increment> list = new ArrayList<Increment>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				Increment increment = new Increment();
				// The cursor is read by position, so the order of these reads must match the
				// projection array above. IncDefault at index 0 goes back into IncPropose.
				increment.IncPropose = dbCursor.getFloat(0);
				increment.IncHigh = dbCursor.getFloat(1);
				increment.IncLow = dbCursor.getFloat(2);
				increment.PriceHigh = dbCursor.getFloat(3);
				increment.PriceLow = dbCursor.getFloat(4);
				list.add(increment);
			}

			// The connection is closed before the cursor. Both are released before the list is
			// returned.
			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Returns the stored payment options as key/label pairs. For one country the query removes two
	 * IDs.
	 */
	public ArrayList<KeyValueItem> getPayments() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			// A null selection returns every row.
			String condition = null;
			// When the current country's CountryID is 14, rows with ID 2 or 3 are left out. The
			// literals are quoted, but the INTEGER affinity of the ID column makes SQLite compare
			// them as numbers.
			if(MainStatics.currentCountry.CountryID==14)
				condition="ID<> '2' AND ID<> '3'";

			Cursor dbCursor = db.query("Payments",  new String[] { "ID", "Label" }, condition, null, null, null, null);
			ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				KeyValueItem item = new KeyValueItem();
				// ID is read as an int key and Label as the display text.
				item.Key = dbCursor.getInt(0);
				item.Value = dbCursor.getString(1);
				list.add(item);
			}

			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Returns every stored delivery option as key/label pairs, with no filtering.
	 */
	public ArrayList<KeyValueItem> getDeliveries() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			Cursor dbCursor = db.query("Deliveries",  new String[] { "ID", "Label" }, null, null, null, null, null);
			ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				KeyValueItem item = new KeyValueItem();
				item.Key = dbCursor.getInt(0);
				item.Value = dbCursor.getString(1);
				list.add(item);
			}

			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Reads one of the fifteen motor tables and returns only the rows stored for vehType. The
	 * table name goes straight into the query, so it must be one of the tables that has a TypeId
	 * column.
	 */
	public ArrayList<KeyValueItem> getMotorFeature(String table, int vehType) {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			// vehType is an int, so the concatenated condition holds only a number.
			// getMotorFeature("Fuel", 60) selects the Fuel rows written from the second fetch in
			// updateMotorLists.
			String condition = "TypeId="+vehType;
			Cursor dbCursor = db.query(table,  new String[] { "ID", "Label" }, condition, null, null, null, null);
			ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				KeyValueItem item = new KeyValueItem();
				item.Key = dbCursor.getInt(0);
				item.Value = dbCursor.getString(1);
				list.add(item);
			}

			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Returns every stored warranty as key/label pairs.
	 */
	public ArrayList<KeyValueItem> getWarranties() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			Cursor dbCursor = db.query("Warranties",  new String[] { "ID", "Label" }, null, null, null, null, null);
			ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				KeyValueItem item = new KeyValueItem();
				item.Key = dbCursor.getInt(0);
				item.Value = dbCursor.getString(1);
				list.add(item);
			}

			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Returns every stored state as key/label pairs.
	 */
	public ArrayList<KeyValueItem> getStates() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			Cursor dbCursor = db.query("States",  new String[] { "ID", "Label" }, null, null, null, null, null);
			ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				KeyValueItem item = new KeyValueItem();
				item.Key = dbCursor.getInt(0);
				item.Value = dbCursor.getString(1);
				list.add(item);
			}

			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Returns every stored availability as key/label pairs.
	 */
	public ArrayList<KeyValueItem> getAvailabilities() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			Cursor dbCursor = db.query("Availabilities",  new String[] { "ID", "Label" }, null, null, null, null, null);
			ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				KeyValueItem item = new KeyValueItem();
				item.Key = dbCursor.getInt(0);
				item.Value = dbCursor.getString(1);
				list.add(item);
			}

			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Rebuilds PromoFee objects from the PromoFees table. Enum names and the '|'-joined image
	 * string are turned back into typed values.
	 */
	public ArrayList<PromoFee> getPromoFees() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			Cursor dbCursor = db.query("PromoFees",  new String[] { "Channel", "CategoryType", "Bold", "BuyNow", "Subtitle", "Showcase", "HomePage",
					"TopCat", "Gallery", "Highlight", "FeaturedListing", "PersonalHomePage", "Reactivation", "Shedule",
					"Images"  },
					null, null, null, null, null);

			// The indexes are looked up by name, so the order of the projection above does not
			// matter for these reads.
			int colBold = dbCursor.getColumnIndex("Bold");
			int colBuyNow = dbCursor.getColumnIndex("BuyNow");
			int colCategoryType = dbCursor.getColumnIndex("CategoryType");
			int colChannel = dbCursor.getColumnIndex("Channel");
			int colFeaturedListing = dbCursor.getColumnIndex("FeaturedListing");
			int colGallery = dbCursor.getColumnIndex("Gallery");
			int colHighlight = dbCursor.getColumnIndex("Highlight");
			int colHomePage = dbCursor.getColumnIndex("HomePage");
			int colImages = dbCursor.getColumnIndex("Images");
			int colPersonalHomePage = dbCursor.getColumnIndex("PersonalHomePage");
			int colReactivation = dbCursor.getColumnIndex("Reactivation");
			int colShedule = dbCursor.getColumnIndex("Shedule");
			int colShowcase = dbCursor.getColumnIndex("Showcase");
			int colSubtitle = dbCursor.getColumnIndex("Subtitle");
			int colTopCat = dbCursor.getColumnIndex("TopCat");

			ArrayList<PromoFee> list = new ArrayList<PromoFee>(dbCursor.getCount());

			// The finally block closes the connection and cursor even when a row fails to parse.
			// The exception then propagates to the caller, and no partial list is returned.
			try {
			while(dbCursor.moveToNext()) {
				PromoFee item = new PromoFee();
				// Enum.valueOf throws IllegalArgumentException when the stored name matches no
				// constant, for example after a constant is renamed.
				item.Channel = Enum.valueOf(EChannel.class, dbCursor.getString(colChannel));
				item.CategoryType = Enum.valueOf(ECategoryType.class, dbCursor.getString(colCategoryType));
				item.Bold = dbCursor.getFloat(colBold);
				item.BuyNow = dbCursor.getFloat(colBuyNow);
				item.FeaturedListing = dbCursor.getFloat(colFeaturedListing);
				item.Gallery = dbCursor.getFloat(colGallery);
				item.Highlight = dbCursor.getFloat(colHighlight);
				item.HomePage = dbCursor.getFloat(colHomePage);
				item.PersonalHomePage = dbCursor.getFloat(colPersonalHomePage);
				item.Reactivation = dbCursor.getFloat(colReactivation);
				item.Shedule = dbCursor.getFloat(colShedule);
				item.Showcase = dbCursor.getFloat(colShowcase);
				item.Subtitle = dbCursor.getFloat(colSubtitle);
				item.TopCat = dbCursor.getFloat(colTopCat);

				// TextUtils.split treats its second argument as a regular expression, so the pipe
				// is escaped to mean a literal '|'. "1.0|2.5" gives {"1.0", "2.5"}, and an empty
				// string gives an empty array.
				String[] images = TextUtils.split(dbCursor.getString(colImages), "\\|");
				item.Images = new Vector<Float>(images.length);
				int i = 0;
				for(String image : images) {
					// Each part is parsed back to a float. Text that does not parse throws
					// NumberFormatException, which the finally block lets propagate.
					item.Images.add(Float.parseFloat(image));
					i++;
				}

				list.add(item);
			}
			} finally {
			db.close();
			dbCursor.close();
			}
			return list;
		}
	}

	/**
	 * Rebuilds PromoScheduledFee objects from the PromoScheduledFees table, including the dates
	 * and category number that PromoFees lacks.
	 */
	public ArrayList<PromoScheduledFee> getPromoScheduledFees() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			Cursor dbCursor = db.query("PromoScheduledFees",  new String[] { "Channel", "CategoryType", "Bold", "BuyNow", "Subtitle", "Showcase", "HomePage",
					"TopCat", "Gallery", "Highlight", "FeaturedListing", "PersonalHomePage", "Reactivation", "Shedule",
					"Images", "PromoStartDate", "PromoEndDate", "CategoryNr"  },
					null, null, null, null, null);

			int colBold = dbCursor.getColumnIndex("Bold");
			int colBuyNow = dbCursor.getColumnIndex("BuyNow");
			int colCategoryType = dbCursor.getColumnIndex("CategoryType");
			int colChannel = dbCursor.getColumnIndex("Channel");
			int colFeaturedListing = dbCursor.getColumnIndex("FeaturedListing");
			int colGallery = dbCursor.getColumnIndex("Gallery");
			int colHighlight = dbCursor.getColumnIndex("Highlight");
			int colHomePage = dbCursor.getColumnIndex("HomePage");
			int colImages = dbCursor.getColumnIndex("Images");
			int colPersonalHomePage = dbCursor.getColumnIndex("PersonalHomePage");
			int colReactivation = dbCursor.getColumnIndex("Reactivation");
			int colShedule = dbCursor.getColumnIndex("Shedule");
			int colShowcase = dbCursor.getColumnIndex("Showcase");
			int colSubtitle = dbCursor.getColumnIndex("Subtitle");
			int colTopCat = dbCursor.getColumnIndex("TopCat");
			int colPromoEndDate = dbCursor.getColumnIndex("PromoEndDate");
			int colPromoStartDate = dbCursor.getColumnIndex("PromoStartDate");
			int colCategoryNr = dbCursor.getColumnIndex("CategoryNr");

			ArrayList<PromoScheduledFee> list = new ArrayList<PromoScheduledFee>(dbCursor.getCount());

			// As in getPromoFees, a bad row ends the read with an exception, and the finally block
			// still releases both resources.
			try {
			while(dbCursor.moveToNext()) {
				PromoScheduledFee item = new PromoScheduledFee();
				item.Channel = Enum.valueOf(EChannel.class, dbCursor.getString(colChannel));
				item.CategoryType = Enum.valueOf(ECategoryType.class, dbCursor.getString(colCategoryType));
				item.Bold = dbCursor.getFloat(colBold);
				item.BuyNow = dbCursor.getFloat(colBuyNow);
				item.FeaturedListing = dbCursor.getFloat(colFeaturedListing);
				item.Gallery = dbCursor.getFloat(colGallery);
				item.Highlight = dbCursor.getFloat(colHighlight);
				item.HomePage = dbCursor.getFloat(colHomePage);
				item.PersonalHomePage = dbCursor.getFloat(colPersonalHomePage);
				item.Reactivation = dbCursor.getFloat(colReactivation);
				item.Shedule = dbCursor.getFloat(colShedule);
				item.Showcase = dbCursor.getFloat(colShowcase);
				item.Subtitle = dbCursor.getFloat(colSubtitle);
				item.TopCat = dbCursor.getFloat(colTopCat);
				// Both dates come back as the text that updatePromoFees stored. They are not
				// parsed here.
				item.PromoEndDate = dbCursor.getString(colPromoEndDate);
				item.PromoStartDate = dbCursor.getString(colPromoStartDate);
				item.CategoryNr = dbCursor.getInt(colCategoryNr);

				// Splits the stored image prices on the literal '|'. An empty string yields no
				// images.
				String[] images = TextUtils.split(dbCursor.getString(colImages), "\\|");
				item.Images = new Vector<Float>(images.length);
				int i = 0;
				for(String image : images) {
					item.Images.add(Float.parseFloat(image));
					i++;
				}

				list.add(item);
			}
			} finally {
			db.close();
			dbCursor.close();
			}
			return list;
		}
	}

	/**
	 * Returns the stored payment methods as key/label pairs, adjusted for the current country. One
	 * country removes two IDs, and another gets one label replaced.
	 */
	public ArrayList<KeyValueItem> getPaymentMethods() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			// The filter applies only when CountryID is 20. Other countries get every row.
			String condition = null;
			if(MainStatics.currentCountry.CountryID==20)
				condition="ID<> '2097152' AND ID<> '4194304'";

			Cursor dbCursor = db.query("PaymentMethods",  new String[] { "ID", "Label" }, condition, null, null, null, null);
			ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>(dbCursor.getCount());

			while(dbCursor.moveToNext()) {
				KeyValueItem item = new KeyValueItem();
				item.Key = dbCursor.getInt(0);
				item.Value = dbCursor.getString(1);
				// For CountryID 14, the label of the method with key 8 is replaced by a fixed
				// string in the returned item only. The stored row is not changed.
				if(MainStatics.currentCountry.CountryID==14 && item.Key==8)
					item.Value="PayPal";
				list.add(item);
			}

			db.close();
			dbCursor.close();
			return list;
		}
	}

	/**
	 * Rebuilds ListingFee objects from the ListingFees table, mapping the stored category name
	 * back to ECategoryType.
	 */
	public ArrayList<ListingFee> getListingFees() {
		synchronized (DbSettings.class) {
			db = getReadableDatabase();

			Cursor dbCursor = db.query("ListingFees",  new String[] { "CategoryType", "ClassifiedFee", "FixedPriceFee", "LongFixedPriceFee", "NormalFee",
					"PriceHigh", "PriceLow", "ReservePriceFee" },
					null, null, null, null, null);

			int colCategoryType = dbCursor.getColumnIndex("CategoryType");
			int colClassifiedFee = dbCursor.getColumnIndex("ClassifiedFee");
			int colFixedPriceFee = dbCursor.getColumnIndex("FixedPriceFee");
			int colLongFixedPriceFee = dbCursor.getColumnIndex("LongFixedPriceFee");
			int colNormalFee = dbCursor.getColumnIndex("NormalFee");
			int colPriceHigh = dbCursor.getColumnIndex("PriceHigh");
			int colPriceLow = dbCursor.getColumnIndex("PriceLow");
			int colReservePriceFee = dbCursor.getColumnIndex("ReservePriceFee");

			ArrayList<ListingFee> list = new ArrayList<ListingFee>(dbCursor.getCount());

			// The finally block closes the connection and cursor even if Enum.valueOf rejects a
			// stored category name.
			try {
			while(dbCursor.moveToNext()) {
				ListingFee item = new ListingFee();
				// The rebuilt fields mirror the columns bound in updateListingFees, one for one.
				item.CategoryType = Enum.valueOf(ECategoryType.class, dbCursor.getString(colCategoryType));
				item.ClassifiedFee = dbCursor.getFloat(colClassifiedFee);
				item.FixedPriceFee = dbCursor.getFloat(colFixedPriceFee);
				item.LongFixedPriceFee = dbCursor.getFloat(colLongFixedPriceFee);
				item.NormalFee = dbCursor.getFloat(colNormalFee);
				item.PriceHigh = dbCursor.getFloat(colPriceHigh);
				item.PriceLow = dbCursor.getFloat(colPriceLow);
				item.ReservePriceFee = dbCursor.getFloat(colReservePriceFee);

				list.add(item);
			}
			} finally {
			db.close();
			dbCursor.close();
			}
			return list;
		}
	}

	/**
	 * Unlike the other updates, this runs synchronously on the calling thread. It blocks on two
	 * service calls, then rewrites all fifteen TypeId-tagged tables through one connection.
	 */
	public void updateMotorLists(Context context, final int partnerNr) throws Exception
	{
		// Declared outside the try so that the catch can close whichever helper was open when a
		// failure happened.
		InsertHelper ih = null;
		// Both requests use the same partner number. The second argument, 10 here and 60 below, is
		// the same value written into TypeId for that fetch's rows.
		MotorList listingMotor = new GetMotorLists(context).executeSync(new GetMotorListsParams(partnerNr, 10, null));
		MotorList listingBike = new GetMotorLists(context).executeSync(new GetMotorListsParams(partnerNr, 60, null));

		// Both responses are required. If either is null, no table is touched, and the exception
		// below reaches the caller.
		if(listingMotor!=null && listingBike!=null)
		{
			try{
				// A single connection serves all fifteen tables and is closed only after the last
				// one.
				db = getWritableDatabase();

				db.delete("VehiculeType", null, null);
				ih = new InsertHelper(db, "VehiculeType");
				// These indexes come from VehiculeType, but they are reused for every table below.
				// That works only while all fifteen tables keep the same column order.
				int colKey = ih.getColumnIndex("ID");
				int colValue = ih.getColumnIndex("Label");
				int colTypeId = ih.getColumnIndex("TypeId");

				for(KeyValueItem kv : listingMotor.VehiculeType.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					// Rows from the first fetch are tagged 10. getMotorFeature uses the tag to
					// separate them from the second fetch's rows, which are tagged 60.
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.VehiculeType.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				// Each helper is closed before the next table's helper is created. The ih variable
				// always refers to the helper currently in use.
				ih.close();

				// Each table below repeats the same steps: delete all rows, insert the first
				// fetch's items tagged 10, insert the second fetch's items tagged 60, then close
				// the helper.
				db.delete("BodyType", null, null);
				ih = new InsertHelper(db, "BodyType");
				for(KeyValueItem kv : listingMotor.BodyTypes.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.BodyTypes.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("Brand", null, null);
				ih = new InsertHelper(db, "Brand");
				for(KeyValueItem kv : listingMotor.Brand.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.Brand.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("EngineType", null, null);
				ih = new InsertHelper(db, "EngineType");
				for(KeyValueItem kv : listingMotor.EngineType.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.EngineType.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("DefaultEquipment", null, null);
				ih = new InsertHelper(db, "DefaultEquipment");
				for(KeyValueItem kv : listingMotor.DefaultEquipment.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.DefaultEquipment.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("EquipmentSearch", null, null);
				ih = new InsertHelper(db, "EquipmentSearch");
				for(KeyValueItem kv : listingMotor.EquipmentSearch.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.EquipmentSearch.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("AddonsSearch", null, null);
				ih = new InsertHelper(db, "AddonsSearch");
				for(KeyValueItem kv : listingMotor.AddonsSearch.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.AddonsSearch.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("Fuel", null, null);
				ih = new InsertHelper(db, "Fuel");
				for(KeyValueItem kv : listingMotor.Fuel.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.Fuel.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("Transmission", null, null);
				ih = new InsertHelper(db, "Transmission");
				for(KeyValueItem kv : listingMotor.Transmission.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.Transmission.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("VAT", null, null);
				ih = new InsertHelper(db, "VAT");
				for(KeyValueItem kv : listingMotor.VAT.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.VAT.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("Color", null, null);
				ih = new InsertHelper(db, "Color");
				for(KeyValueItem kv : listingMotor.Color.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.Color.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("DrivingLicence", null, null);
				ih = new InsertHelper(db, "DrivingLicence");
				for(KeyValueItem kv : listingMotor.DrivingLicence.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.DrivingLicence.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("Starter", null, null);
				ih = new InsertHelper(db, "Starter");
				for(KeyValueItem kv : listingMotor.Starter.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.Starter.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("DrivingWheels", null, null);
				ih = new InsertHelper(db, "DrivingWheels");
				for(KeyValueItem kv : listingMotor.DrivingWheels.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.DrivingWheels.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				db.delete("Gears", null, null);
				ih = new InsertHelper(db, "Gears");
				for(KeyValueItem kv : listingMotor.Gears.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 10);
					ih.execute();
				}
				for(KeyValueItem kv : listingBike.Gears.List)
				{
					ih.prepareForInsert();
					ih.bind(colKey, kv.Key);
					ih.bind(colValue, kv.Value);
					ih.bind(colTypeId, 60);
					ih.execute();
				}
				ih.close();

				// Reached only when all fifteen tables were rewritten without an exception.
				db.close();
			}catch(Exception ex){
				// A failure here is printed and swallowed, so the method returns normally. Tables
				// rewritten before the failure keep their new rows, and the table being written
				// may be partly filled.
				ex.printStackTrace();
				if(ih != null) {
					try {
						ih.close();
					}catch(Exception e1) {}
				}

				// Closed in its own try, so a failing close cannot replace the outcome of the
				// catch.
				try {
					db.close();
				}
				catch(Exception e1) {}    
			}
		}
		else
		{
			// Thrown when either list is null, and nothing has been written at that point.
			throw new Exception("oups");
		}
	}
}
