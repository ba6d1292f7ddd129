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

	record PushDevice(int memberId, String token) {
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

	/** A picture a member uploaded, served under its name. */
	record Picture(int memberId, String name, byte[] data) {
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
	static final List<Message> messages = new ArrayList<>();
	static final List<Post> posts = new ArrayList<>();
	static final List<Picture> pictures = new ArrayList<>();

	static final int DEMO = 1001, SELLER = 1002, CLOSED = 1003;

	static synchronized void load() {
		members.clear();
		categories.clear();
		auctions.clear();
		sessions.clear();
		banners.clear();
		pushDevices.clear();
		messages.clear();
		posts.clear();
		pictures.clear();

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

		messages.add(new Message(7001, DEMO, 600000101, "Service", "You have been outbid", "<p>Another member bid 30.00 on the vintage camera.</p>", 5));
		messages.add(new Message(7002, DEMO, 600000104, "seller", "Your purchase: Brass desk lamp", "<p>Thank you for buying the lamp. Please pay within 7 days.</p>", 20));
		messages.add(new Message(7003, DEMO, 0, "Service", "Welcome", "<p>Welcome! Your account is ready.</p>", 24 * 30));
		messages.add(new Message(7004, SELLER, 600000102, "Service", "New bid", "<p>demo bid 210.00 on your mountain bike.</p>", 20));

		posts.add(new Post(8001, 0, 600000101, DEMO, "Does the camera come with a film?", false, hoursFromNow(-48)));
		posts.add(new Post(8002, 8001, 600000101, SELLER, "No, but the battery is new.", false, hoursFromNow(-40)));
		posts.add(new Post(8003, 0, 600000106, CLOSED, "Is the phone unlocked?", false, hoursFromNow(-30)));
		posts.add(new Post(8004, 8003, 600000106, DEMO, "Yes, for every network.", false, hoursFromNow(-28)));
		posts.add(new Post(8005, 0, 600000106, SELLER, "Is the charger included?", false, hoursFromNow(-3)));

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

	static Auction auction(int id) {
		return auctions.stream().filter(a -> a.id == id).findFirst().orElse(null);
	}

	static Member member(int id) {
		return members.stream().filter(m -> m.id == id).findFirst().orElse(null);
	}
}
