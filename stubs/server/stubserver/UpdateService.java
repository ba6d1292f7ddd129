// Test stand-in for the app's servers: the UpdateService.asmx operations, one handler method each (see AccountService).
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	/** Result type 2: raw {@code <Increment .../>} tags, attributes in the app's read order. */
	static Xml GetIncrementList(Request r) {
		Xml x = new Xml();
		for (float[] i : Seed.increments)
			x.tag("Increment", "PriceHigh", i[0], "IncHigh", i[1], "IncLow", i[2], "IncPropose", i[3]);
		return x;
	}

	static Xml GetListingFeeList(Request r) {
		Xml x = new Xml().open("List");
		for (float[] f : Seed.listingFees)
			x.tag("ListingFee", "CategoryType", "Normal", "PriceLow", f[0], "PriceHigh", f[1], "NormalFee", f[2], "ReservePriceFee", f[3],
					"FixedPriceFee", f[4], "LongFixedPriceFee", f[5], "ClassifiedFee", f[6]);
		return x.close("List");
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

	/** The 15 lists of one vehicle type (typeNr), each a KeyValueList. */
	static Xml GetMotorLists(Request r) {
		Xml x = new Xml();
		Map<String, Map<Integer, String>> lists = Seed.motorLists.getOrDefault(r.integer("typeNr"), Map.of());
		for (String name : MOTOR_LISTS)
			keyValueItems(x.open(name).open("List"), lists.getOrDefault(name, Map.of())).close("List").close(name);
		return x;
	}

	private static final String[] PROMO_FEES = { "Bold", "BuyNow", "Subtitle", "Showcase", "HomePage", "TopCat", "Gallery", "Highlight",
			"FeaturedListing", "PersonalHomePage", "Reactivation", "Shedule" };
	private static final String[] MOTOR_LISTS = { "BodyTypes", "Brand", "EngineType", "EquipmentSearch", "AddonsSearch", "DefaultEquipment",
			"Fuel", "Transmission", "VAT", "Color", "VehiculeType", "DrivingLicence", "Starter", "DrivingWheels", "Gears" };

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

	// Ratings (issue 15): the member's rating summaries and comments, for the own ratings and the member's profile.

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
