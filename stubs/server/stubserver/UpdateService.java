// Test stand-in for the app's servers: the UpdateService.asmx operations, one handler method each (see AccountService).
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import org.w3c.dom.Element;

final class UpdateService {
	/** Now, as text (no xsi:type: the app reads a String and parses it itself). */
	static Xml GetServerDate(Request r) {
		return new Xml().text(new Date());
	}

	/** Result type 2: raw {@code <Category .../>} tags, attributes in the app's read order; Name HTML-encoded, then URL-encoded. */
	static Xml GetCategoryList(Request r) {
		Xml x = new Xml();
		for (Seed.Category c : Seed.categories)
			x.tag("Category", "ID", c.id, "ParentID", c.parentId, "Name", URLEncoder.encode(html(c.name), StandardCharsets.UTF_8), "Type", c.type,
					"Channels", c.channels, "HasChildren", c.hasChildren());
		return x;
	}

	/** Result type 1 (the app scans the raw text): the most searched sentences first, at most nbResults, URL-encoded. */
	static Xml GetMostSearchWords(Request r) {
		Xml x = new Xml();
		Seed.searchWords.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(r.integer("nbResults"))
				.forEach(w -> x.open("SearchedWords").el("SearchCounts", w.getValue())
						.el("Sentence", URLEncoder.encode(w.getKey(), StandardCharsets.UTF_8)).close("SearchedWords"));
		return x;
	}

	static Xml GetAvailabilityList(Request r) {
		return keyValueItems(new Xml(), Seed.lists.get(r.operation));
	}

	static Xml GetDeliveryList(Request r) {
		return keyValueItems(new Xml(), Seed.lists.get(r.operation));
	}

	static Xml GetPaymentMethodList(Request r) {
		return keyValueItems(new Xml(), Seed.lists.get(r.operation));
	}

	static Xml GetStateList(Request r) {
		return keyValueItems(new Xml(), Seed.lists.get(r.operation));
	}

	static Xml GetWarrantyList(Request r) {
		return keyValueItems(new Xml(), Seed.lists.get(r.operation));
	}

	/** A KeyValueList. */
	static Xml GetPaymentList(Request r) {
		return keyValueItems(new Xml().open("List"), Seed.lists.get(r.operation)).close("List");
	}

	/**
	 * AuctionInfos: the auction with its units, bid increment, conditions, texts, the contact of a classified's seller and vehicle data,
	 * its bids newest first (only the highest active), whether it has ended; counts a visit. An unknown number is the fault the app
	 * takes as none.
	 */
	static Xml GetAuction(Request r) {
		Seed.Auction a = Seed.auction(r.integer("AuctionNr"));
		if (a == null)
			throw new Request.Fault("soap:Server", "ServiceErrorKey.ServiceError: no auction with AuctionNr " + r.text("AuctionNr"));
		a.visits++;
		Seed.Bid highest = a.highest();
		Seed.Member seller = Seed.member(a.sellerId);
		Xml x = new Xml().open("auction").el("Quantity", a.quantity).el("CurrentQuantity", a.currentQuantity)
				.el("WarrantyID", a.warrantyId).el("DeliveryID", a.deliveryId)
				.el("PaymentID", a.paymentId).el("PaymentMethodsFlags", a.paymentMethods).el("StartPrice", a.startPrice)
				.el("BuyNowPrice", a.buyNowPrice).el("DeliveryCost", a.deliveryCost).el("AvailabilityID", a.availabilityId).el("Bids", a.bids.size())
				.el("BidPrice", highest == null ? a.startPrice : highest.price()).el("PriceIncrement", a.increment());
		if (a.classified)
			x.el("BuyerTel1", seller.phone()).el("BuyerEmail", seller.email()).el("BuyerAdr1", seller.firstName + " " + seller.lastName)
					.el("BuyerAdr2", "").el("BuyerZIP", seller.zip).el("BuyerCity", seller.city).el("BuyerCountry", seller.country)
					.el("SellerTel1", seller.phone());
		x.el("Channel", a.channel()).el("LiveAuctionID", a.id).el("Visits", a.visits).el("StateID", a.stateId)
				.el("CategoryType", a.motor == null ? "Normal" : a.motor.typeNr() == 10 ? "Car" : "Bike").el("PartnerID", seller.partnerId)
				.el("UserID", a.sellerId).el("CurrencyID", 1).open("TextList").open("Text").el("Lng", seller.language).el("Title", a.title)
				.el("Subtitle", a.subtitle).el("Desc", a.description).el("Payment", a.paymentText).el("Delivery", a.deliveryText)
				.el("Warranty", a.warrantyText).close("Text").close("TextList")
				.el("CategoryID", a.categoryId).el("ImagesCount", a.images).el("StartDate", a.start).el("EndDate", a.end)
				.el("Duration", (a.end.getTime() - a.start.getTime()) / 60_000).el("CurrentImagesVersion", 0);
		if (a.motor != null) {
			Seed.Motor m = a.motor;
			// No inspection on file: the app leaves the field empty for the year 1.
			x.open("Motor").el("TypeID", m.typeNr()).el("MakeID", m.makeId()).el("Make", choice("Brand", m.typeNr(), m.makeId()))
					.el("Model", m.model()).el("BodyTypeID", m.bodyTypeId()).el("RegDate", m.year() + "-01-01T00:00:00").el("Km", m.km())
					.el("ExtColID", m.colorId()).el("InspectionDate", "0001-01-01T00:00:00").el("WarrantyMonths", -1).el("PriceNew", -1).close("Motor");
		}
		x.close("auction").open("Bids");
		a.bids.stream().sorted(Comparator.comparing(Seed.Bid::date).reversed())
				.forEach(b -> x.open("BidHistory").el("Nick", Seed.member(b.bidderId()).nick).el("DateE", b.date()).el("Prix", b.price())
						.el("Actif", b == highest ? 1 : 0).el("IDU", b.bidderId()).el("Qt", 1).close("BidHistory"));
		return x.close("Bids").el("Closed", a.ended());
	}

	/** The value of a vehicle list's entry, empty when there is none. */
	private static String choice(String list, int typeNr, int key) {
		return Seed.vehicleLists.stream().filter(c -> c.list().equals(list) && c.typeNr() == typeNr && c.key() == key).map(Seed.Choice::value)
				.findFirst().orElse("");
	}

	/** The questions on an auction that everyone may read, each followed by its answer (Auction_QA items). */
	static Xml GetQuestionsAnswers(Request r) {
		return questions(r.integer("ArticleNr"), 0);
	}

	/**
	 * The questions on an auction with their answers, as Auction_QA: Stat 1 marks an answer, 4 an answered question. A question
	 * whose answer is not private is public (ControlStat 1); the others only its author and the seller (the viewer) see.
	 */
	static Xml questions(int auctionId, int viewerId) {
		Seed.Auction a = Seed.auction(auctionId);
		Xml x = new Xml();
		for (Seed.Post q : Seed.posts) {
			if (q.auctionId() != auctionId || q.questionId() != 0)
				continue;
			Seed.Post answer = Seed.posts.stream().filter(p -> p.questionId() == q.id()).findFirst().orElse(null);
			boolean open = answer != null && !answer.isPrivate();
			if (open || viewerId == q.customerId() || viewerId == a.sellerId) {
				questionAnswer(x, q, q.id(), answer == null ? 0 : 4, open, a);
				if (answer != null)
					questionAnswer(x, answer, q.id(), 1, open, a);
			}
		}
		return x;
	}

	private static void questionAnswer(Xml x, Seed.Post post, int questionId, int stat, boolean open, Seed.Auction a) {
		Seed.Member author = Seed.member(post.customerId());
		x.open("Auction_QA").el("IdQA", post.id()).el("IdQA_Ref", questionId).el("Idu", author.id).el("DateQA", post.date()).el("Stat", stat)
				.el("ControlStat", open ? 1 : 0).el("TotalRateResult", author.rate).el("QA_Nick", author.nick).el("QA_Rating", author.positiveRate)
				.el("QA_message", post.text()).el("QA_AuctionTitle", a.title).el("QA_AuctionIDO", a.id).close("Auction_QA");
	}

	/** Result type 2: raw {@code <Increment .../>} tags, attributes in the app's read order. */
	static Xml GetIncrementList(Request r) {
		Xml x = new Xml();
		for (float[] i : Seed.increments)
			x.tag("Increment", "PriceHigh", i[0], "IncHigh", i[1], "IncLow", i[2], "IncPropose", i[3]);
		return x;
	}

	/** The standing fees under List; no scheduled ones. */
	static Xml GetListingFeeList(Request r) {
		Xml x = new Xml().open("List");
		for (float[] f : Seed.listingFees)
			x.tag("ListingFee", "CategoryType", "Normal", "PriceLow", f[0], "PriceHigh", f[1], "NormalFee", f[2], "ReservePriceFee", f[3],
					"FixedPriceFee", f[4], "LongFixedPriceFee", f[5], "ClassifiedFee", f[6]);
		return x.close("List").open("ScheduledFeeList").close("ScheduledFeeList");
	}

	/** The plain fees under List, the scheduled ones under ScheduledPromoFeeList; each with its Img prices. */
	static Xml GetPromotionFeeList(Request r) {
		Xml x = new Xml();
		for (boolean scheduled : new boolean[] { false, true }) {
			x.open(scheduled ? "ScheduledPromoFeeList" : "List");
			for (Seed.PromoFee f : Seed.promoFees) {
				if ((f.start() != null) != scheduled)
					continue;
				List<Object> attributes = new ArrayList<>(scheduled ? List.of("PromoStartDate", f.start(), "PromoEndDate", f.end(),
						"CategoryNr", f.categoryNr()) : List.of());
				attributes.addAll(List.of("Channel", f.channel(), "CategoryType", f.categoryType()));
				for (int i = 0; i < PROMO_FEES.length; i++)
					attributes.addAll(List.of(PROMO_FEES[i], f.fees()[i]));
				String tag = scheduled ? "PromoScheduledFee" : "PromoFee";
				x.open(tag, attributes.toArray()).open("Img");
				f.images().forEach(price -> x.el("decimal", price));
				x.close("Img").close(tag);
			}
			x.close(scheduled ? "ScheduledPromoFeeList" : "List");
		}
		return x;
	}

	private static final String[] PROMO_FEES = { "Bold", "BuyNow", "Subtitle", "Showcase", "HomePage", "TopCat", "Gallery", "Highlight",
			"FeaturedListing", "PersonalHomePage", "Reactivation", "Shedule" };

	/** {@code <KeyValueItem Key=".." Value=".."/>} tags, Key first (the raw reader's order). */
	private static Xml keyValueItems(Xml x, Map<Integer, String> items) {
		items.forEach((key, value) -> x.tag("KeyValueItem", "Key", key, "Value", value));
		return x;
	}

	/** HTML-encodes as the server does before URL-encoding: markup characters and non-ASCII as entities. */
	private static String html(String text) {
		StringBuilder out = new StringBuilder();
		text.codePoints().forEach(c -> out.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '"' ? "&quot;"
				: c > 127 ? "&#" + c + ";" : Character.toString(c)));
		return out.toString();
	}
	/**
	 * Running auctions with all the words in title or description, in the category or below it, of the article type, in the
	 * price range (current price), within the range of the postcode, of the condition and seller (-1: any); 20 a page.
	 */
	static Xml AdvSearch(Request r) {
		int category = r.integer("CategoryNr"), type = r.integer("ArticleType"), state = r.integer("StateID"),
				seller = r.integer("SellerCustomerNr"), language = r.integer("LanguageNr");
		float min = Float.parseFloat(r.text("MinPrice")), max = Float.parseFloat(r.text("MaxPrice"));
		String zip = r.text("ZipCode");
		int range = r.integer("ZipCodeRange");
		return searchResult(a -> words(a, r.text("Text")) && within(a.categoryId, category) && ofType(a, type)
				&& (min < 0 || price(a) >= min) && (max < 0 || price(a) <= max) && near(a, zip, range)
				&& (state == -1 || a.stateId == state) && (seller == -1 || a.sellerId == seller)
				&& (language != 1 && language != 2 || Seed.member(a.sellerId).language.equals(language == 1 ? "de" : "fr")),
				r.integer("SortType"), r.integer("PageNr"), 20, category);
	}

	/** The car (TypeNr 10) and motorbike (60) search: make, model (key, or words of the bike model), mileage, registration years, body, colour. */
	static Xml AdvancedSearch(Request r) {
		Element search = Request.child(r.call, "searchParams");
		Map<String, String> p = Request.fields(search), v = Request.fields(Request.child(search, "CBSearchParameters"));
		int type = Integer.parseInt(v.get("TypeNr")), kmMin = number(v, "KilometrageMin", 0), kmMax = number(v, "KilometrageMax", Integer.MAX_VALUE);
		int[] years = { year(v.get("RegistrationDateMin")), year(v.get("RegistrationDateMax")) };
		Arrays.sort(years);
		float min = Float.parseFloat(p.get("MinPrice")), max = Float.parseFloat(p.get("MaxPrice"));
		return searchResult(a -> a.motor != null && a.motor.typeNr() == type && words(a, p.get("Text")) && price(a) >= min && price(a) <= max
				&& number(v, "MakeId", a.motor.makeId()) == a.motor.makeId() && number(v, "ModelId", a.motor.modelId()) == a.motor.modelId()
				&& (v.get("Model") == null || a.motor.model().toLowerCase(Locale.ROOT).contains(v.get("Model").trim().toLowerCase(Locale.ROOT)))
				&& a.motor.km() >= kmMin && a.motor.km() <= kmMax && a.motor.year() >= years[0] && a.motor.year() <= years[1]
				&& number(v, "BodyType", a.motor.bodyTypeId()) == a.motor.bodyTypeId() && number(v, "ExteriorColor", a.motor.colorId()) == a.motor.colorId(),
				Integer.parseInt(p.get("SortType")), Integer.parseInt(p.get("PageNum")), Integer.parseInt(p.get("PageSize")),
				Integer.parseInt(p.get("CategoryNr")));
	}

	/** Result type 2: the models of a make. */
	static Xml GetModelList(Request r) {
		int make = r.integer("makeId");
		Xml x = new Xml();
		Seed.vehicleLists.stream().filter(c -> c.list().equals("Model") && c.makeId() == make)
				.forEach(c -> x.tag("KeyValueItem", "Key", c.key(), "Value", c.value()));
		return x;
	}

	/** The hits of one page, sorted by sortType (257 ending first, 258 newest first, 65/66 price up/down, else as listed), and per child of category the hits below it. */
	private static Xml searchResult(Predicate<Seed.Auction> filter, int sortType, int page, int pageSize, int category) {
		Comparator<Seed.Auction> order = sortType == 257 ? Comparator.comparing((Seed.Auction a) -> a.end)
				: sortType == 258 ? Comparator.comparing((Seed.Auction a) -> a.start).reversed()
				: sortType == 65 ? Comparator.comparingDouble(UpdateService::price)
				: sortType == 66 ? Comparator.comparingDouble(UpdateService::price).reversed() : (a, b) -> 0;
		List<Seed.Auction> hits = Seed.auctions.stream().filter(a -> !a.ended()).filter(filter).sorted(order).toList();
		Xml x = new Xml().open("Auctions");
		hits.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(a -> auctionFound(x, a));
		x.close("Auctions").open("Categories");
		for (Seed.Category c : Seed.categories) {
			long count = hits.stream().filter(a -> within(a.categoryId, c.id)).count();
			if (c.parentId == category && count > 0)
				x.open("SearchCategory").el("idc", c.id).el("nomCatg", c.name).el("ItemsCount", count).el("Level", level(c.id))
						.close("SearchCategory");
		}
		return x.close("Categories").el("ItemsCount", hits.size());
	}

	/** An Auction of a search result: what the result row shows, without the nested types the search does not map (Motor, images). */
	private static void auctionFound(Xml x, Seed.Auction a) {
		Seed.Bid top = a.highest();
		x.open("Auction").el("Quantity", a.quantity).el("CurrentQuantity", a.currentQuantity).el("StartPrice", a.startPrice)
				.el("BuyNowPrice", a.buyNowPrice).el("Bids", a.bids.size()).el("BidPrice", top == null ? 0f : top.price()).el("Channel", a.channel())
				.el("LiveAuctionID", a.id).el("StateID", a.stateId).el("UserID", a.sellerId).el("ItemID", a.id).el("CategoryID", a.categoryId)
				.el("ImagesCount", a.images).el("CurrentImagesVersion", 1).el("StartDate", a.start).el("EndDate", a.end).open("TextList")
				.open("Text").el("Lng", "de").el("Title", a.title).el("Subtitle", a.subtitle).el("Desc", a.description).close("Text")
				.close("TextList").close("Auction");
	}

	/** Every word of the text (case ignored) is in the title or the description. */
	private static boolean words(Seed.Auction a, String text) {
		String found = (a.title + " " + a.description).toLowerCase(Locale.ROOT);
		return text == null || Arrays.stream(text.toLowerCase(Locale.ROOT).split("\\s+")).allMatch(found::contains);
	}

	/** The category is {@code top} or below it; 1 is the root. */
	private static boolean within(int categoryId, int top) {
		for (int id = categoryId; id != 1; id = parent(id))
			if (id == top)
				return true;
		return top == 1;
	}

	private static int parent(int id) {
		return Seed.categories.stream().filter(c -> c.id == id).findFirst().map(c -> c.parentId).orElse(1);
	}

	/** Levels below the root: a top category is 1. */
	private static int level(int id) {
		int level = 0;
		for (; id != 1; id = parent(id))
			level++;
		return level;
	}

	/** ArticleType 1: auctions (a start price, no classified), 2: fixed price (buy now, no classified), 4: classifieds, else all. */
	private static boolean ofType(Seed.Auction a, int type) {
		return type == 1 ? a.startPrice > 0 && !a.classified : type == 2 ? a.buyNowPrice > 0 && !a.classified : type != 4 || a.classified;
	}

	/** The highest bid, else the start price. */
	private static double price(Seed.Auction a) {
		return a.highest() == null ? a.startPrice : a.highest().price();
	}

	/** No postcode given, or the seller's postcode lies within range km of it. */
	private static boolean near(Seed.Auction a, String zip, int range) {
		if (zip == null || zip.isEmpty())
			return true;
		double[] from = Seed.places.get(zip.trim()), to = Seed.places.get(Seed.member(a.sellerId).zip);
		if (from == null || to == null)
			return false;
		double dLat = Math.toRadians(to[0] - from[0]), dLon = Math.toRadians(to[1] - from[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h)) <= range;
	}

	private static int number(Map<String, String> fields, String name, int absent) {
		return fields.get(name) == null ? absent : Integer.parseInt(fields.get(name).trim());
	}

	/** The year of a {@code yyyy-01-01} date. */
	private static int year(String date) {
		return Integer.parseInt(date.substring(0, 4));
	}

	/** The vehicle lists of one typeNr, each a KeyValueList (no Version); lists without entries go out empty. */
	static Xml GetMotorLists(Request r) {
		int type = r.integer("typeNr");
		Xml x = new Xml();
		for (String list : new String[] { "BodyTypes", "Brand", "EngineType", "EquipmentSearch", "AddonsSearch", "DefaultEquipment", "Fuel",
				"Transmission", "VAT", "Color", "VehiculeType", "DrivingLicence", "Starter", "DrivingWheels", "Gears" }) {
			x.open(list).open("List");
			Seed.vehicleLists.stream().filter(c -> c.list().equals(list) && (c.typeNr() == type || c.typeNr() == 0))
					.forEach(c -> x.tag("KeyValueItem", "Key", c.key(), "Value", c.value()));
			x.close("List").close(list);
		}
		return x;
	}


	// Ratings: the member's rating summaries and comments, for the own ratings and the member's profile.

	/** Ratings over 2, 6 and 12 months and all, each rater once, and the comments when IncludeRatings; then MemberInfo. */
	static Xml GetSellerInfos(Request r) {
		Seed.Member m = Seed.member(r.integer("CustomerNr"));
		Xml x = new Xml();
		ratingInfo(x, "RatingsCurrent", Seed.ratingCounts(m.id, 2));
		ratingInfo(x, "Ratings6Month", Seed.ratingCounts(m.id, 6));
		ratingInfo(x, "Ratings12Month", Seed.ratingCounts(m.id, 12));
		ratingInfo(x, "RatingsAll", Seed.ratingCounts(m.id, 0));
		List<Seed.Rating> received = Seed.ratings.stream().filter(g -> g.memberId() == m.id)
				.sorted((a, b) -> b.date().compareTo(a.date())).toList();
		Map<Integer, Seed.Rating> latestByRater = new HashMap<>();
		received.forEach(g -> latestByRater.putIfAbsent(g.raterId(), g));
		int[] differentRater = Seed.earlierRatings.getOrDefault(m.id, new int[3]).clone();
		latestByRater.values().forEach(g -> differentRater[1 - g.score()]++);
		ratingInfo(x, "RatingsDifferentRater", differentRater);
		if ("true".equals(r.text("IncludeRatings"))) {
			x.el("CommentsCount", received.size()).open("Comments");
			for (Seed.Rating g : received) {
				Seed.Member rater = Seed.member(g.raterId());
				x.open("UserComment").el("RatingDate", g.date()).el("Rating", g.score()).el("RaterCustomerNr", rater.id)
						.el("IsSeller", g.userType().equals("Seller")).el("AuctionNr", g.auctionId()).el("Title", g.title())
						.el("RaterComment", g.comment()).el("RaterNick", rater.nick).el("TotalRateResult", rater.rate).close("UserComment");
			}
			x.close("Comments");
		}
		return AccountService.memberInfo(x, m);
	}

	/** A RatingInfo from positive, neutral and negative counts. */
	private static Xml ratingInfo(Xml x, String name, int[] counts) {
		return x.open(name).el("Positive", counts[0]).el("Neutral", counts[1]).el("Negative", counts[2]).close(name);
	}
}
