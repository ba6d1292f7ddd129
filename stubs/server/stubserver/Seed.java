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
		final int id;
		/** Positives minus negatives, and positives over positives and negatives: follow each new rating. */
		int rate;
		float positiveRate;
		final String nick, password, status, firstName, lastName, zip, city;
		final String county = "ZH", country = "CH", language = "de";
		final int countryId = 2, partnerId = 2;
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

	record PushDevice(int memberId, String token) {
	}

	/** A rating given after an ended auction: the rated member's side in it (Seller or Buyer), score 1, 0 or -1. */
	record Rating(int auctionId, String title, int raterId, int memberId, String userType, int score, String comment, Date date) {
	}

	static final class Auction {
		final int id, categoryId, sellerId, images;
		final String title, description;
		final float startPrice, buyNowPrice;
		final Date start, end;
		final List<Bid> bids = new ArrayList<>();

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

		boolean ended() {
			return end.before(new Date());
		}

		Bid highest() {
			return bids.stream().max((a, b) -> Float.compare(a.price, b.price)).orElse(null);
		}
	}

	static final List<Member> members = new ArrayList<>();
	static final List<Category> categories = new ArrayList<>();
	static final List<Auction> auctions = new ArrayList<>();
	/** Session id (cookie) to member id. */
	static final Map<String, Integer> sessions = new HashMap<>();
	/** Search word of the one active banner per country tag the app can have (MainStatics.COUNTRY_TAG). */
	static final Map<String, String> banners = new LinkedHashMap<>();
	/** Push registrations by device id. */
	static final Map<String, PushDevice> pushDevices = new HashMap<>();
	/** The ratings on file, with their comments. */
	static final List<Rating> ratings = new ArrayList<>();
	/** Per member: positive, neutral and negative ratings older than those on file (no comments kept). */
	static final Map<Integer, int[]> earlierRatings = new HashMap<>();

	/** A promotion fee: the 12 fees in PromoFee's attribute order (Bold ... Shedule); start, end and category only when scheduled. */
	record PromoFee(String channel, String categoryType, List<Float> images, String start, String end, int categoryNr, float... fees) {
	}

	/** The weekly update's key/value lists, Key to Value, by the operation that sends them. */
	static final Map<String, Map<Integer, String>> lists = Map.of(
			"GetAvailabilityList", items(1, "Immediately", 2, "Within 3 days", 3, "Within 2 weeks"),
			"GetDeliveryList", items(1, "Pick-up", 2, "Post", 3, "Courier"),
			"GetPaymentMethodList", items(1, "Cash", 2, "Bank transfer", 8, "Credit card"),
			"GetStateList", items(1, "New", 2, "Used", 3, "Defective"),
			"GetWarrantyList", items(0, "No warranty", 6, "6 months", 12, "12 months"),
			"GetPaymentList", items(1, "Payment in advance", 2, "Cash on delivery", 3, "Cash on pick-up"));
	/** Motor lists by vehicle type (10 car, 60 bike), then list name; a list not named is empty. */
	static final Map<Integer, Map<String, Map<Integer, String>>> motorLists = Map.of(
			10, Map.of("VehiculeType", items(1, "Saloon", 2, "Estate"), "Brand", items(11, "Autowerk", 12, "Carrozza"), "Fuel", items(1, "Petrol", 2, "Diesel")),
			60, Map.of("VehiculeType", items(5, "Scooter", 6, "Touring"), "Brand", items(21, "Moto Alpina"), "Fuel", items(1, "Petrol")));
	/** Bid increment bands: PriceHigh, IncHigh, IncLow, IncPropose. */
	static final List<float[]> increments = List.of(new float[] { 10, 1, 0.5f, 0.5f }, new float[] { 100, 5, 1, 2 },
			new float[] { 1000, 20, 5, 10 });
	/** Listing fees of category type Normal: PriceLow, PriceHigh, NormalFee, ReservePriceFee, FixedPriceFee, LongFixedPriceFee, ClassifiedFee. */
	static final List<float[]> listingFees = List.of(new float[] { 0, 50, 0.5f, 2, 0.5f, 1, 5 }, new float[] { 50, 10000, 1.5f, 3, 1.5f, 2, 5 });
	static final List<PromoFee> promoFees = List.of(
			new PromoFee("Auction", "Normal", List.of(0.5f, 1f), null, null, 0, 1, 2, 1, 10, 20, 5, 2, 3, 8, 4, 0, 1),
			new PromoFee("Fixed", "Normal", List.of(), null, null, 0, 1, 0, 1, 10, 20, 5, 2, 3, 8, 4, 0, 1),
			new PromoFee("Auction", "Normal", List.of(0.25f), "2024-12-01", "2024-12-24", 10, 0.5f, 1, 0.5f, 5, 10, 2, 1, 1, 4, 2, 0, 0.5f));
	/** Search sentences with how often they were searched. */
	static final Map<String, Integer> searchWords = Map.of("camera", 120, "mountain bike", 95, "guitar", 80, "watch", 64, "lamp", 30,
			"vinyl", 22, "chaise café", 12);

	static final int DEMO = 1001, SELLER = 1002, CLOSED = 1003;

	static synchronized void load() {
		members.clear();
		categories.clear();
		auctions.clear();
		sessions.clear();
		banners.clear();
		pushDevices.clear();
		ratings.clear();
		earlierRatings.clear();

		members.add(new Member(DEMO, "demo", "demo123", "Active", "Daniel", "Demo", "8001", "Zürich", "2009-04-12", 12, 1f));
		members.add(new Member(SELLER, "seller", "seller123", "ActiveWithMoneyBookers", "Sandra", "Keller", "3011", "Bern", "2006-09-30", 154, 0.994f));
		members.add(new Member(CLOSED, "closed", "closed123", "Closed", "Carl", "Weber", "4051", "Basel", "2011-01-20", 3, 0.667f));

		// Root 1 (the app's "all categories") is not a row; top categories have ParentID 1.
		category(10, "Electronics", 11, "Cameras", 12, "Phones");
		category(20, "Sports", 21, "Bicycles", 22, "Camping");
		category(30, "Music", 31, "Guitars", 32, "Records");
		category(40, "Home & Garden", 41, "Lamps", 42, "Furniture");
		category(50, "Watches & Jewellery", 51, "Watches", 52, "Rings");

		auctions.add(new Auction(600000101, 11, SELLER, "Vintage camera 35mm", "Film camera in working order, with leather case.", 20f, 0f, 3, 4, 3)
				.bid(DEMO, 25f, 30).bid(CLOSED, 30f, 5));
		auctions.add(new Auction(600000102, 21, SELLER, "Mountain bike 26 inch", "Aluminium frame, 21 gears, new tyres.", 200f, 450f, 2, 2, 5)
				.bid(DEMO, 210f, 20));
		auctions.add(new Auction(600000103, 31, SELLER, "Acoustic guitar", "Spruce top, with soft case.", 80f, 0f, 1, 1, 6));
		auctions.add(new Auction(600000104, 41, SELLER, "Brass desk lamp", "Adjustable arm, E27 socket.", 10f, 0f, 2, 8, -1)
				.bid(DEMO, 15f, 40));
		auctions.add(new Auction(600000105, 51, SELLER, "Automatic wrist watch", "Steel case, 40 mm, serviced last year.", 150f, 300f, 4, 3, 2));
		auctions.add(new Auction(600000106, 12, DEMO, "Smartphone 64 GB", "Unlocked, screen without scratches.", 50f, 0f, 2, 2, 4)
				.bid(SELLER, 55f, 10));

		// Earlier transactions, rated both ways or one way; with the earlier counts they give the members' rates above.
		ratings.add(new Rating(600000020, "Leather wallet", CLOSED, SELLER, "Seller", 1, "Good seller.", hoursFromNow(-24 * 300)));
		ratings.add(new Rating(600000030, "Desk chair", DEMO, CLOSED, "Buyer", -1, "Paid only after three reminders.", hoursFromNow(-24 * 250)));
		ratings.add(new Rating(600000040, "Bike helmet", CLOSED, DEMO, "Seller", 1, "Item as described, thank you.", hoursFromNow(-24 * 150)));
		ratings.add(new Rating(600000050, "Camping stove", SELLER, DEMO, "Buyer", 1, "Quick payment, recommended.", hoursFromNow(-24 * 40)));
		ratings.add(new Rating(600000050, "Camping stove", DEMO, SELLER, "Seller", 1, "Well packed and fast.", hoursFromNow(-24 * 40)));
		earlierRatings.put(DEMO, new int[] { 10, 0, 0 });
		earlierRatings.put(SELLER, new int[] { 153, 2, 1 });
		earlierRatings.put(CLOSED, new int[] { 6, 0, 2 });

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

	private static Date hoursFromNow(int hours) {
		return new Date(new Date().getTime() + hours * 3600_000L);
	}

	/** Files a rating; the rated member's rate and positive share follow from all his ratings. */
	static void rate(Rating rating) {
		ratings.add(rating);
		Member m = member(rating.memberId());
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
