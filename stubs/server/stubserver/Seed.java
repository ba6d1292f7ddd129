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
		/** Names of the pictures the member uploaded (GetUploadedPicturesPath). */
		final List<String> pictures = new ArrayList<>();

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
		final int id, categoryId, sellerId;
		/** Picture count; AddPictures sets it on a listing before it is finalized. */
		int images;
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

		/** EChannel name: from the prices the auction has. */
		String channel() {
			return buyNowPrice == 0 ? "Auction" : startPrice == 0 ? "Fixed" : "AuctionFixed";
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

	static final List<Member> members = new ArrayList<>();
	static final List<Category> categories = new ArrayList<>();
	static final List<Auction> auctions = new ArrayList<>();
	/** Session id (cookie) to member id. */
	static final Map<String, Integer> sessions = new HashMap<>();
	/** Per member id, the auctions added and not yet finalized (AddAuctions, AddPictures, FinalizeAuctionsAdding). */
	static final Map<Integer, List<Auction>> pending = new HashMap<>();
	/** Search word of the one active banner per country tag the app can have (MainStatics.COUNTRY_TAG). */
	static final Map<String, String> banners = new LinkedHashMap<>();

	static final int DEMO = 1001, SELLER = 1002, CLOSED = 1003;

	static synchronized void load() {
		members.clear();
		categories.clear();
		auctions.clear();
		sessions.clear();
		banners.clear();
		pending.clear();

		members.add(new Member(DEMO, "demo", "demo123", "Active", "Daniel", "Demo", "8001", "Zürich", "2009-04-12", 12, 100f));
		members.add(new Member(SELLER, "seller", "seller123", "ActiveWithMoneyBookers", "Sandra", "Keller", "3011", "Bern", "2006-09-30", 154, 99.4f));
		members.add(new Member(CLOSED, "closed", "closed123", "Closed", "Carl", "Weber", "4051", "Basel", "2011-01-20", 3, 66.7f));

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
		auctions.add(new Auction(600000107, 52, SELLER, "Silver ring", "Sterling silver, size 56.", 30f, 0f, 1, 10, -3)
				.bid(DEMO, 40f, 100).bid(CLOSED, 45f, 90));
		auctions.add(new Auction(600000108, 42, DEMO, "Oak side table", "Solid oak, 50 x 50 cm.", 40f, 0f, 2, 9, -2)
				.bid(SELLER, 60f, 60));
		auctions.add(new Auction(600000109, 22, DEMO, "Leather backpack", "Brown leather, 25 litres.", 35f, 0f, 2, 8, -1));
		member(DEMO).pictures.addAll(List.of("demo_1", "demo_2"));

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

	private static Date hoursFromNow(int hours) {
		return new Date(new Date().getTime() + hours * 3600_000L);
	}

	static Member member(int id) {
		return members.stream().filter(m -> m.id == id).findFirst().orElse(null);
	}

	// Interim, for relisting (issue 13): the weekly update (issue 7) brings the same tables; drop these when it lands.
	/** Bid increment bands: PriceHigh, IncHigh, IncLow, IncPropose. */
	static final List<float[]> increments = List.of(new float[] { 10, 1, 0.5f, 0.5f }, new float[] { 100, 5, 1, 2 },
			new float[] { 1000, 20, 5, 10 });
	/** Listing fees of category type Normal: PriceLow, PriceHigh, NormalFee, ReservePriceFee, FixedPriceFee, LongFixedPriceFee, ClassifiedFee. */
	static final List<float[]> listingFees = List.of(new float[] { 0, 50, 0.5f, 2, 0.5f, 1, 5 }, new float[] { 50, 10000, 1.5f, 3, 1.5f, 2, 5 });
}
