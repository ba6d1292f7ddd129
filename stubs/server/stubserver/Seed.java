// Test stand-in for the app's servers: the state they answer from; load() puts back this seed.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Seed {
	static final class Member {
		final int id;
		/** Positives minus negatives, and positives over positives and negatives: follow the ratings held (Seed.rerate). */
		int rate;
		float positiveRate;
		final String nick, status, firstName, lastName, zip, city;
		String password;
		/** CheckAccount refuses the login until ChangePassword has set a new password. */
		boolean forcedToChangePassword;
		/** Auction numbers on the member's watch list (the Observer folder). */
		final Set<Integer> watched = new LinkedHashSet<>();
		/** The reminder the member set on a watched auction (UpdateObservers); the seed's watched ones have none. */
		final Map<Integer, Reminder> reminders = new HashMap<>();
		/** Watched auctions the member gets a push message about before their end (AddPushNotificationObserver). */
		final Set<Integer> pushWatched = new LinkedHashSet<>();
		final String county = "ZH", country = "CH", language = "de";
		final int countryId = 2, partnerId = 2;
		final Date registered;

		Member(int id, String nick, String password, String status, String firstName, String lastName, String zip, String city,
				String registered) {
			this.id = id;
			this.nick = nick;
			this.password = password;
			this.status = status;
			this.firstName = firstName;
			this.lastName = lastName;
			this.zip = zip;
			this.city = city;
			this.registered = Date.from(LocalDate.parse(registered).atStartOfDay().toInstant(ZoneOffset.UTC));
		}

		Member forcePasswordChange() {
			forcedToChangePassword = true;
			return this;
		}

		Member watch(Integer... auctionIds) {
			watched.addAll(List.of(auctionIds));
			return this;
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

	record PushDevice(int memberId, String token) {
	}

	/** Minutes before the end to remind, and how besides the app (ENotificationFlags names, space-separated; null: no other way). */
	record Reminder(int minutes, String flags) {
	}

	/** An inbox message to {@code memberId}; auctionNr 0 = about no auction. */
	static final class Message {
		final int nr, memberId, auctionNr;
		final String fromName, subject, text;
		final Date date;
		boolean read;

		Message(int nr, int memberId, int auctionNr, String fromName, String subject, String text, int hoursAgo) {
			this.nr = nr;
			this.memberId = memberId;
			this.auctionNr = auctionNr;
			this.fromName = fromName;
			this.subject = subject;
			this.text = text;
			this.date = hoursFromNow(-hoursAgo);
		}
	}

	/** A question on an auction, or with questionId set the seller's answer to that question. */
	record Post(int id, int questionId, int auctionId, int customerId, String text, boolean isPrivate, Date date) {
	}

	/** A picture a member uploaded, served under its name; the seed's have no data and are served as plain pictures. */
	record Picture(int memberId, String name, byte[] data) {
	}

	/** A rating given after an ended auction: the rated member's side in it (Seller or Buyer), score 1, 0 or -1. */
	record Rating(int auctionId, String title, int raterId, int memberId, String userType, int score, String comment, Date date) {
	}

	static final class Auction {
		final int id, categoryId, sellerId;
		/** Picture count; AddPictures sets it on a listing before it is finalized. */
		int images;
		/** The pictures AddPictures stored, by number from 1; served as the item's pictures. */
		final Map<Integer, byte[]> pictures = new HashMap<>();
		final String title, description;
		final float startPrice, buyNowPrice;
		final Date start;
		/** Brought forward to now when buy now takes the last unit. */
		Date end;
		/** Units offered, and those not yet bought (buy now). */
		int quantity = 1, currentQuantity = 1;
		/** The texts the seller gave besides title and description (Text's Subtitle, Payment, Delivery, Warranty). */
		String subtitle = "", paymentText = "", deliveryText = "", warrantyText = "";
		final List<Bid> bids = new ArrayList<>();
		/** Condition (a key of GetStateList's list); vehicle data for the car and bike search, null for other items. */
		int stateId = 2;
		Motor motor;
		/** The item page: keys of the condition lists (lists), payment method bits, visits (GetAuction counts them). */
		int availabilityId = 0, deliveryId = 2, paymentId = 1, warrantyId = 12, paymentMethods = 3, visits;
		float deliveryCost = 9f;
		/** A classified: no bidding, the item page shows the seller's contact (the app takes an odd number for one). */
		boolean classified;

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

		Auction classified() {
			classified = true;
			return this;
		}

		Auction quantity(int quantity, int currentQuantity) {
			this.quantity = quantity;
			this.currentQuantity = currentQuantity;
			return this;
		}

		boolean ended() {
			return end.before(new Date());
		}

		Bid highest() {
			return bids.stream().max((a, b) -> Float.compare(a.price, b.price)).orElse(null);
		}

		/** The bid increment at the current price: IncPropose of its band of {@link Seed#increments} (the last band above them all). */
		float increment() {
			float price = highest() == null ? startPrice : highest().price;
			return increments.stream().filter(band -> price < band[0]).findFirst().orElse(increments.get(increments.size() - 1))[3];
		}

		/** The lowest bid taken now: the start price, or the highest bid plus the increment. */
		float minimumBid() {
			return highest() == null ? startPrice : highest().price + increment();
		}

		/** EChannel name: Classified, else from the prices the auction has. */
		String channel() {
			return classified ? "Classified" : buyNowPrice == 0 ? "Auction" : startPrice == 0 ? "Fixed" : "AuctionFixed";
		}

		/** The seller's EFolderType name of this auction, null when {@code memberId} does not sell it. */
		String sellerFolder(int memberId) {
			return sellerId != memberId ? null : !ended() ? "SellingOpen" : highest() != null ? "SellingSold" : "SellingUnsold";
		}

		/** The buyer's EFolderType name of this auction, null when {@code memberId} has no bid on it. */
		String buyerFolder(int memberId) {
			if (bids.stream().noneMatch(b -> b.bidderId == memberId))
				return null;
			boolean highest = highest().bidderId == memberId;
			return ended() ? (highest ? "BuyingWon" : "BuyingLost") : highest ? "BuyingOpenWinning" : "BuyingOpenLoosing";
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
	/** Member preferences per member and device ("id/device"): group, then field, to its text; the defaults until set. */
	static final Map<String, Map<String, Map<String, String>>> preferences = new HashMap<>();
	/** The lowest app version that the version file lets run without asking for an update. */
	static final String MIN_VERSION = "1.0";
	/** Titles of the help pages that the country statics link to, by file name (/site/<partner>/ and /legal/). */
	static final Map<String, String> pages = Map.of("fees", "Fees", "privacy", "Privacy policy", "prohibited", "Prohibited items",
			"terms", "Terms and conditions", "terms_of_use", "Terms of use", "impressum", "Legal notice", "auction_rules", "Auction rules",
			"terms_conditions", "Terms and conditions");
	/** Per member id, the auctions added and not yet finalized (AddAuctions, AddPictures, FinalizeAuctionsAdding). */
	static final Map<Integer, List<Auction>> pending = new HashMap<>();
	/** Search word of the one active banner per country tag the app can have (MainStatics.COUNTRY_TAG). */
	static final Map<String, String> banners = new LinkedHashMap<>();
	/** Push registrations by device id. */
	static final Map<String, PushDevice> pushDevices = new HashMap<>();
	static final List<Message> messages = new ArrayList<>();
	static final List<Post> posts = new ArrayList<>();
	/** Short link code to the long URL it stands for (Server's /shorturl/create). */
	static final Map<String, String> shortUrls = new LinkedHashMap<>();
	static final List<Picture> pictures = new ArrayList<>();
	/** The ratings on file, with their comments. */
	static final List<Rating> ratings = new ArrayList<>();
	/** Per member: positive, neutral and negative ratings older than those on file (no comments kept). */
	static final Map<Integer, int[]> earlierRatings = new HashMap<>();

	/**
	 * A promotion fee: the 12 fees in PromoFee's attribute order (Bold ... Shedule); start, end (yyyy-MM-dd'T'HH:mm:ssZ, as the selling form
	 * parses them) and category only when scheduled.
	 */
	record PromoFee(String channel, String categoryType, List<Float> images, String start, String end, int categoryNr, float... fees) {
	}

	/** The weekly update's key/value lists, Key to Value, by the operation that sends them. */
	static final Map<String, Map<Integer, String>> lists = Map.of(
			"GetAvailabilityList", items(0, "Immediately", 2, "Within 3 days", 3, "Within 2 weeks"),
			"GetDeliveryList", items(1, "Pick-up", 2, "Post", 3, "Courier"),
			"GetPaymentMethodList", items(1, "Cash", 2, "Bank transfer", 8, "Credit card"),
			"GetStateList", items(1, "New", 2, "Used", 3, "Defective"),
			"GetWarrantyList", items(0, "No warranty", 6, "6 months", 12, "12 months"),
			"GetPaymentList", items(1, "Payment in advance", 2, "Cash on delivery", 3, "Cash on pick-up"));
	/** Bid increment bands: PriceHigh, IncHigh, IncLow, IncPropose. */
	static final List<float[]> increments = List.of(new float[] { 10, 1, 0.5f, 0.5f }, new float[] { 100, 5, 1, 2 },
			new float[] { 1000, 20, 5, 10 });
	/** Listing fees of category type Normal: PriceLow, PriceHigh, NormalFee, ReservePriceFee, FixedPriceFee, LongFixedPriceFee, ClassifiedFee. */
	static final List<float[]> listingFees = List.of(new float[] { 0, 50, 0.5f, 2, 0.5f, 1, 5 }, new float[] { 50, 10000, 1.5f, 3, 1.5f, 2, 5 });
	static final List<PromoFee> promoFees = List.of(
			new PromoFee("Auction", "Normal", List.of(0.5f, 1f), null, null, 0, 1, 2, 1, 10, 20, 5, 2, 3, 8, 4, 0, 1),
			new PromoFee("Fixed", "Normal", List.of(), null, null, 0, 1, 0, 1, 10, 20, 5, 2, 3, 8, 4, 0, 1),
			new PromoFee("Auction", "Normal", List.of(0.25f), "2024-12-01T00:00:00+0000", "2024-12-24T00:00:00+0000", 10, 0.5f, 1, 0.5f, 5, 10, 2, 1, 1,
					4, 2, 0, 0.5f));
	/** Search sentences with how often they were searched. */
	static final Map<String, Integer> searchWords = Map.of("camera", 120, "mountain bike", 95, "guitar", 80, "watch", 64, "lamp", 30,
			"vinyl", 22, "chaise café", 12);

	static final int DEMO = 1001, SELLER = 1002, CLOSED = 1003, NOSAC = 1004, NOADDRESS = 1005, NEWBIE = 1006, DEALER = 1007;
	static final List<SavedSearch> searchOrders = new ArrayList<>();
	/** Vehicle lists (GetMotorLists, GetModelList), places of postcodes (latitude, longitude). */
	static final List<Choice> vehicleLists = new ArrayList<>();
	static final Map<String, double[]> places = new HashMap<>();
	static int nextOrderId;


	static synchronized void load() {
		members.clear();
		categories.clear();
		auctions.clear();
		sessions.clear();
		preferences.clear();
		banners.clear();
		pushDevices.clear();
		pending.clear();
		searchOrders.clear();
		vehicleLists.clear();
		places.clear();
		messages.clear();
		posts.clear();
		shortUrls.clear();
		pictures.clear();
		ratings.clear();
		earlierRatings.clear();

		members.add(new Member(DEMO, "demo", "demo123", "Active", "Daniel", "Demo", "8001", "Zürich", "2009-04-12")
				.watch(600000116, 600000104, 600000110));
		members.add(new Member(SELLER, "seller", "seller123", "ActiveWithMoneyBookers", "Sandra", "Keller", "3011", "Bern", "2006-09-30"));
		members.add(new Member(CLOSED, "closed", "closed123", "Closed", "Carl", "Weber", "4051", "Basel", "2011-01-20"));
		members.add(new Member(NOSAC, "nosac", "nosac123", "NotSetSAC", "Nina", "Sutter", "6003", "Luzern", "2012-02-14"));
		members.add(new Member(NOADDRESS, "noaddress", "noaddress123", "NotSetAddressPhone", "Otto", "Frei", "9000", "St. Gallen", "2012-03-01"));
		members.add(new Member(NEWBIE, "newbie", "newbie123", "Active", "Nora", "Neu", "1201", "Genève", "2012-05-20").forcePasswordChange());
		members.add(new Member(DEALER, "dealer", "dealer123", "Active", "Gina", "Meier", "8400", "Winterthur", "2010-03-01"));

		// Root 1 (the app's "all categories") is not a row; top categories have ParentID 1.
		category(10, "Electronics", 11, "Cameras", 12, "Phones");
		category(20, "Sports", 21, "Bicycles", 22, "Camping");
		category(30, "Music", 31, "Guitars", 32, "Records");
		category(40, "Home & Garden", 41, "Lamps", 42, "Furniture");
		category(50, "Watches & Jewellery", 51, "Watches", 52, "Rings");
		category(69956, "Vehicles", 69957, "Cars", 69962, "Motorbikes");

		// Auctions and fixed price items have even numbers, classifieds odd ones: the app takes an odd number for a classified.
		auctions.add(new Auction(600000114, 11, SELLER, "Vintage camera 35mm", "Film camera in working order, with leather case.", 20f, 0f, 3, 4, 3)
				.bid(DEMO, 25f, 30).bid(CLOSED, 30f, 5));
		auctions.add(new Auction(600000102, 21, SELLER, "Mountain bike 26 inch", "Aluminium frame, 21 gears, new tyres.", 200f, 450f, 2, 2, 5)
				.bid(DEMO, 210f, 20));
		auctions.add(new Auction(600000116, 31, SELLER, "Acoustic guitar", "Spruce top, with soft case.", 80f, 0f, 1, 1, 6).state(1));
		auctions.add(new Auction(600000104, 41, SELLER, "Brass desk lamp", "Adjustable arm, E27 socket.", 10f, 0f, 2, 8, -1)
				.bid(DEMO, 15f, 40));
		auctions.add(new Auction(600000118, 51, SELLER, "Automatic wrist watch", "Steel case, 40 mm, serviced last year.", 150f, 300f, 4, 3, 2));
		auctions.add(new Auction(600000106, 12, DEMO, "Smartphone 64 GB", "Unlocked, screen without scratches.", 50f, 0f, 2, 2, 4)
				.bid(SELLER, 55f, 10));
		auctions.add(new Auction(600000120, 52, SELLER, "Silver ring", "Sterling silver, size 56.", 30f, 0f, 1, 10, -3)
				.bid(DEMO, 40f, 100).bid(CLOSED, 45f, 90));
		auctions.add(new Auction(600000108, 42, DEMO, "Oak side table", "Solid oak, 50 x 50 cm.", 40f, 0f, 2, 9, -2)
				.bid(SELLER, 60f, 60));
		auctions.add(new Auction(600000122, 22, DEMO, "Leather backpack", "Brown leather, 25 litres.", 35f, 0f, 2, 8, -1));
		pictures.add(new Picture(DEMO, "demo_1", null));
		pictures.add(new Picture(DEMO, "demo_2", null));

		// The dealer's vehicles and a record collection (more than one page of search results).
		auctions.add(new Auction(600000204, 69957, DEALER, "Volvo V70 2.4 estate", "Service book, winter tyres.", 8500f, 0f, 2, 3, 7)
				.motor(new Motor(10, 11, 101, "V70", 120000, 2015, 1, 2)));
		auctions.add(new Auction(600000202, 69957, DEALER, "Fiat Panda 1.2", "First owner, low mileage.", 6900f, 0f, 1, 2, 8)
				.motor(new Motor(10, 12, 111, "Panda", 40000, 2019, 3, 3)));
		auctions.add(new Auction(600000206, 69962, DEALER, "Honda CB500F", "Naked roadster with ABS.", 4500f, 0f, 1, 1, 9)
				.motor(new Motor(60, 21, 0, "CB500F", 15000, 2020, 4, 1)));
		// Ends as the seed loads: watched by demo, it is ended by the time a list asks.
		auctions.add(new Auction(600000110, 22, DEALER, "Camping lantern", "LED, 40 hours on one charge.", 15f, 0f, 1, 3, 0));
		// A classified (the item page shows the seller's contact); its price is its start and its buy-now price.
		auctions.add(new Auction(600000111, 42, DEALER, "Teak garden bench", "Seats three, oiled last spring.", 120f, 120f, 1, 2, 20).classified());
		// A fixed price item, several units: one of three bought.
		auctions.add(new Auction(600000112, 22, DEALER, "Camping chair", "Aluminium frame, carries 120 kg.", 0f, 25f, 1, 3, 10)
				.quantity(3, 2).bid(CLOSED, 25f, 30));
		for (int n = 1; n <= 25; n++)
			auctions.add(new Auction(600000300 + 2 * n, 32, DEALER, "Vinyl record no. " + n, "LP in good condition.", 5f + n, 0f, 1, 1, 1 + n % 5));

		choices("Brand", 10, 11, "Volvo", 12, "Fiat");
		choices("BodyTypes", 10, 1, "Estate", 2, "SUV", 3, "Small car");
		choices("Brand", 60, 21, "Honda", 22, "Ducati");
		choices("BodyTypes", 60, 4, "Naked", 5, "Touring");
		choices("Color", 0, 1, "Black", 2, "Silver", 3, "Red");
		choices("VehiculeType", 10, 1, "Saloon", 2, "Estate");
		choices("VehiculeType", 60, 5, "Scooter", 6, "Touring");
		choices("Fuel", 10, 1, "Petrol", 2, "Diesel");
		choices("Fuel", 60, 1, "Petrol");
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

		messages.add(new Message(7001, DEMO, 600000114, "Service", "You have been outbid", "<p>Another member bid 30.00 on the vintage camera.</p>", 5));
		messages.add(new Message(7002, DEMO, 600000104, "seller", "Your purchase: Brass desk lamp", "<p>Thank you for buying the lamp. Please pay within 7 days.</p>", 20));
		messages.add(new Message(7003, DEMO, 0, "Service", "Welcome", "<p>Welcome! Your account is ready.</p>", 24 * 30));
		messages.add(new Message(7004, SELLER, 600000102, "Service", "New bid", "<p>demo bid 210.00 on your mountain bike.</p>", 20));

		posts.add(new Post(8001, 0, 600000114, DEMO, "Does the camera come with a film?", false, hoursFromNow(-48)));
		posts.add(new Post(8002, 8001, 600000114, SELLER, "No, but the battery is new.", false, hoursFromNow(-40)));
		posts.add(new Post(8003, 0, 600000106, CLOSED, "Is the phone unlocked?", false, hoursFromNow(-30)));
		posts.add(new Post(8004, 8003, 600000106, DEMO, "Yes, for every network.", false, hoursFromNow(-28)));
		posts.add(new Post(8005, 0, 600000106, SELLER, "Is the charger included?", false, hoursFromNow(-3)));

		// Earlier transactions, rated both ways or one way; with the earlier counts they give the members' rates.
		ratings.add(new Rating(600000020, "Leather wallet", CLOSED, SELLER, "Seller", 1, "Good seller.", hoursFromNow(-24 * 300)));
		ratings.add(new Rating(600000030, "Desk chair", DEMO, CLOSED, "Buyer", -1, "Paid only after three reminders.", hoursFromNow(-24 * 250)));
		ratings.add(new Rating(600000040, "Bike helmet", CLOSED, DEMO, "Seller", 1, "Item as described, thank you.", hoursFromNow(-24 * 150)));
		ratings.add(new Rating(600000050, "Camping stove", SELLER, DEMO, "Buyer", 1, "Quick payment, recommended.", hoursFromNow(-24 * 40)));
		ratings.add(new Rating(600000050, "Camping stove", DEMO, SELLER, "Seller", 1, "Well packed and fast.", hoursFromNow(-24 * 40)));
		earlierRatings.put(DEMO, new int[] { 10, 0, 0 });
		earlierRatings.put(SELLER, new int[] { 153, 2, 1 });
		earlierRatings.put(CLOSED, new int[] { 6, 0, 2 });
		earlierRatings.put(DEALER, new int[] { 40, 0, 0 });
		members.forEach(Seed::rerate);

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

	/** Key/value pairs in the order given. */
	private static Map<Integer, String> items(Object... pairs) {
		Map<Integer, String> items = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			items.put((Integer) pairs[i], (String) pairs[i + 1]);
		return items;
	}

	/** Entries of one vehicle list for a typeNr, given as key/value pairs. */
	private static void choices(String list, int typeNr, Object... pairs) {
		for (int i = 0; i < pairs.length; i += 2)
			vehicleLists.add(new Choice(list, typeNr, (Integer) pairs[i], (String) pairs[i + 1], 0));
	}

	private static Date hoursFromNow(int hours) {
		return new Date(new Date().getTime() + hours * 3600_000L);
	}

	/** A member's preferences on a device: every push type on until the member sets them. */
	static Map<String, Map<String, String>> preferences(Member m, String device) {
		return preferences.computeIfAbsent(m.id + "/" + device, key -> {
			Map<String, Map<String, String>> groups = new LinkedHashMap<>();
			groups.put("GeneralPrefs", fields("DeliverNewsletter", 1, "EmailPrefs1", 0, "EmailPrefs2", 0, "IsregisterQXLInbox", true,
					"BuyNowAmountrating", 0, "MaxItemPerPage", 15, "BuyingShowPeriod", 30, "SellingShowPeriod", 30, "InboxShowPeriod", 30));
			groups.put("QuickSellingPrefs", fields("GuaranteeCondition", 0, "Availability", 0, "DeliveryCondition", 0, "DeliveryCost", "0.00",
					"PaymentCondition", 0, "PaymentMethod", 0, "SellingPromotionsFlags", 0, "SellingPremiumsFlags", 0, "AutomaticReactivation", 0,
					"ReminderByMail", 0));
			groups.put("PushNotificationPrefs", fields("KeepLogged", false, "Language", m.countryId, "Overbid", true, "WonArticle", true,
					"SoldArticle", true, "SearchAgentMatch", true, "ReceiveQuestion", true, "ReceiveReply", true, "Observer", true, "FirstBid", true,
					"AllBids", true, "Observer_timeBeforeEnd", 15));
			return groups;
		});
	}

	private static Map<String, String> fields(Object... pairs) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			fields.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		return fields;
	}

	static Auction auction(int id) {
		return auctions.stream().filter(a -> a.id == id).findFirst().orElse(null);

	}

	/** Files a rating; the rated member's rate and positive share follow from all his ratings. */
	static void rate(Rating rating) {
		ratings.add(rating);
		rerate(member(rating.memberId()));
	}

	/** The member's rate and positive share from all his ratings. */
	private static void rerate(Member m) {
		int[] all = ratingCounts(m.id, 0);
		m.rate = all[0] - all[2];
		m.positiveRate = (float) all[0] / Math.max(1, all[0] + all[2]);
	}

	/** Positive, neutral and negative ratings the member got in the last {@code months} months; 0: all, the earlier ones included. */
	static int[] ratingCounts(int memberId, int months) {
		int[] counts = months == 0 ? earlierRatings.getOrDefault(memberId, new int[3]).clone() : new int[3];
		Date since = hoursFromNow(-24 * 30 * months);
		for (Rating rating : ratings)
			if (rating.memberId() == memberId && (months == 0 || rating.date().after(since)))
				counts[1 - rating.score()]++;
		return counts;
	}

	/** Whether the member has rated the other side of this auction. */
	static boolean rated(int auctionId, int raterId) {
		return ratings.stream().anyMatch(rating -> rating.auctionId() == auctionId && rating.raterId() == raterId);
	}

	static Member member(int id) {
		return members.stream().filter(m -> m.id == id).findFirst().orElse(null);
	}
}
