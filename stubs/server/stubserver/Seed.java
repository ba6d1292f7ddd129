// Test stand-in for the app's servers: the state they answer from; load() puts back this seed.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {
	static final class Member {
		final int id, rate;
		final String nick, password, status, firstName, lastName, zip, city;
		final String county = "ZH", country = "CH", language = "de";
		final int countryId = 2, partnerId = 2;
		final float positiveRate;
		final Date registered;

		Member(int id, String nick, String password, String status, String firstName, String lastName, String zip, String city,
				String registered, int rate, float positiveRate) {
			this.id = id;
			this.nick = nick;
			this.password = password;
			this.status = status;
			this.firstName = firstName;
			this.lastName = lastName;
			this.zip = zip;
			this.city = city;
			this.registered = Date.from(LocalDate.parse(registered).atStartOfDay().toInstant(ZoneOffset.UTC));
			this.rate = rate;
			this.positiveRate = positiveRate;
		}

		String email() {
			return nick + "@example.com";
		}

		String phone() {
			return "+41 44 555 " + id;
		}
	}

	static final class Category {
		final int id, parentId;
		final String name, type = "Normal", channels = "Auction Fixed";

		Category(int id, int parentId, String name) {
			this.id = id;
			this.parentId = parentId;
			this.name = name;
		}

		boolean hasChildren() {
			return categories.stream().anyMatch(c -> c.parentId == id);
		}
	}

	record Bid(int bidderId, float price, Date date) {
	}

	static final class Auction {
		final int id, categoryId, sellerId, images;
		final String title, description;
		final float startPrice, buyNowPrice;
		final Date start, end;
		final List<Bid> bids = new ArrayList<>();
		/** Condition (a key of {@link Seed#states}); vehicle data for the car and bike search, null for other items. */
		int stateId = 2;
		Motor motor;

		/** Starts {@code startDays} days ago and ends in {@code endDays} days (negative: ended); buyNowPrice 0 = none. */
		Auction(int id, int categoryId, int sellerId, String title, String description, float startPrice, float buyNowPrice, int images,
				int startDays, int endDays) {
			this.id = id;
			this.categoryId = categoryId;
			this.sellerId = sellerId;
			this.title = title;
			this.description = description;
			this.startPrice = startPrice;
			this.buyNowPrice = buyNowPrice;
			this.images = images;
			this.start = hoursFromNow(-24 * startDays);
			this.end = hoursFromNow(24 * endDays);
		}

		/** A bid placed {@code hoursAgo} hours ago. */
		Auction bid(int bidderId, float price, int hoursAgo) {
			bids.add(new Bid(bidderId, price, hoursFromNow(-hoursAgo)));
			return this;
		}

		Auction state(int stateId) {
			this.stateId = stateId;
			return this;
		}

		Auction motor(Motor motor) {
			this.motor = motor;
			return this;
		}

		boolean ended() {
			return end.before(new Date());
		}

		Bid highest() {
			return bids.stream().max((a, b) -> Float.compare(a.price, b.price)).orElse(null);
		}
	}

	/** A car (typeNr 10) or motorbike (60): make and model keys of {@link Seed#vehicleLists}, first registration year. */
	record Motor(int typeNr, int makeId, int modelId, String model, int km, int year, int bodyTypeId, int colorId) {
	}

	/** One entry of a vehicle list: list name (MotorList's field, or "Model" for GetModelList), typeNr (0: all), key, parent make. */
	record Choice(String list, int typeNr, int key, String value, int makeId) {
	}

	/** A saved search: its member and the SearchOrder fields as the app sent them (plus OrderID, UserID, Status). */
	record SavedSearch(int memberId, Map<String, String> fields) {
	}

	static final List<Member> members = new ArrayList<>();
	static final List<Category> categories = new ArrayList<>();
	static final List<Auction> auctions = new ArrayList<>();
	/** Session id (cookie) to member id. */
	static final Map<String, Integer> sessions = new HashMap<>();
	/** Search word of the one active banner per country tag the app can have (MainStatics.COUNTRY_TAG). */
	static final Map<String, String> banners = new LinkedHashMap<>();

	static final List<SavedSearch> searchOrders = new ArrayList<>();
	/** Item conditions (GetStateList), vehicle lists (GetMotorLists, GetModelList), places of postcodes (latitude, longitude). */
	static final Map<Integer, String> states = new LinkedHashMap<>();
	static final List<Choice> vehicleLists = new ArrayList<>();
	static final Map<String, double[]> places = new HashMap<>();
	static int nextOrderId;

	static final int DEMO = 1001, SELLER = 1002, CLOSED = 1003, DEALER = 1004;

	static synchronized void load() {
		members.clear();
		categories.clear();
		auctions.clear();
		sessions.clear();
		banners.clear();
		searchOrders.clear();
		states.clear();
		vehicleLists.clear();
		places.clear();

		members.add(new Member(DEMO, "demo", "demo123", "Active", "Daniel", "Demo", "8001", "Zürich", "2009-04-12", 12, 100f));
		members.add(new Member(SELLER, "seller", "seller123", "ActiveWithMoneyBookers", "Sandra", "Keller", "3011", "Bern", "2006-09-30", 154, 99.4f));
		members.add(new Member(CLOSED, "closed", "closed123", "Closed", "Carl", "Weber", "4051", "Basel", "2011-01-20", 3, 66.7f));
		members.add(new Member(DEALER, "dealer", "dealer123", "Active", "Gina", "Meier", "8400", "Winterthur", "2010-03-01", 40, 100f));

		// Root 1 (the app's "all categories") is not a row; top categories have ParentID 1.
		category(10, "Electronics", 11, "Cameras", 12, "Phones");
		category(20, "Sports", 21, "Bicycles", 22, "Camping");
		category(30, "Music", 31, "Guitars", 32, "Records");
		category(40, "Home & Garden", 41, "Lamps", 42, "Furniture");
		category(50, "Watches & Jewellery", 51, "Watches", 52, "Rings");
		category(69956, "Vehicles", 69957, "Cars", 69962, "Motorbikes");

		auctions.add(new Auction(600000101, 11, SELLER, "Vintage camera 35mm", "Film camera in working order, with leather case.", 20f, 0f, 3, 4, 3)
				.bid(DEMO, 25f, 30).bid(CLOSED, 30f, 5));
		auctions.add(new Auction(600000102, 21, SELLER, "Mountain bike 26 inch", "Aluminium frame, 21 gears, new tyres.", 200f, 450f, 2, 2, 5)
				.bid(DEMO, 210f, 20));
		auctions.add(new Auction(600000103, 31, SELLER, "Acoustic guitar", "Spruce top, with soft case.", 80f, 0f, 1, 1, 6).state(1));
		auctions.add(new Auction(600000104, 41, SELLER, "Brass desk lamp", "Adjustable arm, E27 socket.", 10f, 0f, 2, 8, -1)
				.bid(DEMO, 15f, 40));
		auctions.add(new Auction(600000105, 51, SELLER, "Automatic wrist watch", "Steel case, 40 mm, serviced last year.", 150f, 300f, 4, 3, 2));
		auctions.add(new Auction(600000106, 12, DEMO, "Smartphone 64 GB", "Unlocked, screen without scratches.", 50f, 0f, 2, 2, 4)
				.bid(SELLER, 55f, 10));

		// The dealer's vehicles and a record collection (more than one page of search results).
		auctions.add(new Auction(600000201, 69957, DEALER, "Volvo V70 2.4 estate", "Service book, winter tyres.", 8500f, 0f, 2, 3, 7)
				.motor(new Motor(10, 11, 101, "V70", 120000, 2015, 1, 2)));
		auctions.add(new Auction(600000202, 69957, DEALER, "Fiat Panda 1.2", "First owner, low mileage.", 6900f, 0f, 1, 2, 8)
				.motor(new Motor(10, 12, 111, "Panda", 40000, 2019, 3, 3)));
		auctions.add(new Auction(600000203, 69962, DEALER, "Honda CB500F", "Naked roadster with ABS.", 4500f, 0f, 1, 1, 9)
				.motor(new Motor(60, 21, 0, "CB500F", 15000, 2020, 4, 1)));
		for (int n = 1; n <= 25; n++)
			auctions.add(new Auction(600000300 + n, 32, DEALER, "Vinyl record no. " + n, "LP in good condition.", 5f + n, 0f, 1, 1, 1 + n % 5));

		states.put(1, "New");
		states.put(2, "Used");
		states.put(3, "Defective");
		choices("Brand", 10, 11, "Volvo", 12, "Fiat");
		choices("BodyTypes", 10, 1, "Estate", 2, "SUV", 3, "Small car");
		choices("Brand", 60, 21, "Honda", 22, "Ducati");
		choices("BodyTypes", 60, 4, "Naked", 5, "Touring");
		choices("Color", 0, 1, "Black", 2, "Silver", 3, "Red");
		vehicleLists.add(new Choice("Model", 10, 101, "V70", 11));
		vehicleLists.add(new Choice("Model", 10, 102, "XC60", 11));
		vehicleLists.add(new Choice("Model", 10, 111, "Panda", 12));
		places.put("8001", new double[] { 47.377, 8.540 });
		places.put("8400", new double[] { 47.500, 8.724 });
		places.put("3011", new double[] { 46.948, 7.447 });
		places.put("4051", new double[] { 47.555, 7.589 });

		nextOrderId = 502;
		Map<String, String> guitars = new LinkedHashMap<>();
		for (String[] field : new String[][] { { "Status", "Live" }, { "OrderID", "501" }, { "UserID", "" + DEMO }, { "Type", "Auction" },
				{ "ProductType", "Normal" }, { "Name", "Guitars" }, { "Channel", "All" }, { "AllOfWords", "guitar" }, { "CategoryID", "1" },
				{ "LngID", "3" }, { "CountryID", "2" }, { "StateID", "-1" }, { "MinPrice", "-1.0" }, { "MaxPrice", "-1.0" } })
			guitars.put(field[0], field[1]);
		searchOrders.add(new SavedSearch(DEMO, guitars));

		banners.put("DE", "camera");
		banners.put("FR", "guitar");
		banners.put("DA", "lamp");
		banners.put("NO", "bike");
		banners.put("GR", "watch");
	}

	/** A top category under root 1 and its children, given as id/name pairs. */
	private static void category(int id, String name, Object... children) {
		categories.add(new Category(id, 1, name));
		for (int i = 0; i < children.length; i += 2)
			categories.add(new Category((Integer) children[i], id, (String) children[i + 1]));
	}

	/** Entries of one vehicle list for a typeNr, given as key/value pairs. */
	private static void choices(String list, int typeNr, Object... pairs) {
		for (int i = 0; i < pairs.length; i += 2)
			vehicleLists.add(new Choice(list, typeNr, (Integer) pairs[i], (String) pairs[i + 1], 0));
	}

	private static Date hoursFromNow(int hours) {
		return new Date(new Date().getTime() + hours * 3600_000L);
	}

	static Member member(int id) {
		return members.stream().filter(m -> m.id == id).findFirst().orElse(null);
	}
}
