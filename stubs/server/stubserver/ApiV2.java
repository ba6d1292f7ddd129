// Test stand-in for the app's servers: the JSON v2 services (/apiv2/<Service>.Json.svc/<Method>) and the payment pages
// (/payment/<lang>/...), answering from the seed. Uses org.json (Android's, on the test class path).
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every v2 call is a POST of {"xParameter": {...}}. Security calls need the partnership credentials in the
 * Ricardo-Username and Ricardo-Password headers and give a token; the others need a token in Ricardo-Username,
 * Customer and SellerAccount calls a member's. The answer is {"MethodResult": ...}; a refused call gets
 * {"ErrorCodes": [code], "ErrorCodesType": ..., "ErrorType": ...}. Tokens live in Seed.sessions (0 = anonymous).
 */
final class ApiV2 {
	static final String PARTNER = "partner", PARTNER_PASSWORD = "partner123";
	private static final String JSON = "application/json; charset=utf-8";
	private static final Pattern ARTICLE = Pattern.compile("SellerAccountService\\.Get(Open|Sold|Unsold|Planned)?Article");
	private static final Pattern ARTICLES = Pattern.compile("SellerAccountService\\.Get(Open|Sold|Unsold|Planned)Articles");

	private static final String COUNTRIES = "[{CountryId:2,CountryText:'Switzerland'},{CountryId:3,CountryText:'Liechtenstein'}]";
	private static final String ARTICLE_CONDITIONS = "[{ArticleConditionId:1,ArticleConditionText:'New',IsGroup:false},"
			+ "{ArticleConditionId:2,ArticleConditionText:'Used',IsGroup:false},{ArticleConditionId:3,ArticleConditionText:'Defective',IsGroup:false},"
			+ "{ArticleConditionId:10,ArticleConditionText:'New or used',IsGroup:true}]";
	private static final String DELIVERY_CONDITIONS = "[{DeliveryConditionId:1,DeliveryConditionText:'Pick-up',DeliveryCost:'0.00'},"
			+ "{DeliveryConditionId:2,DeliveryConditionText:'Post',DeliveryCost:'9.00',PackageSizes:["
			+ "{PackageSizeId:1,PackageSizeText:'Small',PackageSizeCost:9},{PackageSizeId:2,PackageSizeText:'Large',PackageSizeCost:15}]}]";
	private static final String INCREMENTS = "[{MinPrice:0,MaxPrice:50,MinIncrement:0.5,DefaultIncrement:1,MaxIncrement:5},"
			+ "{MinPrice:50,MaxPrice:500,MinIncrement:1,DefaultIncrement:5,MaxIncrement:50},"
			+ "{MinPrice:500,MaxPrice:1000000,MinIncrement:5,DefaultIncrement:10,MaxIncrement:500}]";
	/** ArticleTypes: the CategoryArticleType codes a promotion is offered for. */
	private static final String PROMOTIONS = "[{PromotionId:1,GroupId:1,IsMandatory:false,PromotionFee:2,ArticleTypes:[1,2]},"
			+ "{PromotionId:2,GroupId:1,IsMandatory:false,PromotionFee:4.5,ArticleTypes:[1]},"
			+ "{PromotionId:3,GroupId:2,IsMandatory:true,PromotionFee:0.5,ArticleTypes:[1,2,4]}]";
	private static final String TEMPLATES = "[{TemplateId:1,TemplateName:'Plain',BeginTemplateText:'<div>',EndTemplateText:'</div>',IsCustomerTemplate:false}]";
	private static final String LANGUAGES = "[{LanguageId:2,LanguageText:'Deutsch',IsMainLanguage:true},{LanguageId:3,LanguageText:'Français',IsMainLanguage:false}]";
	/** The ids are the bits of an auction's payment methods, as in the SOAP list. */
	private static final String PAYMENT_METHODS = "[{PaymentMethodId:1,PaymentMethodText:'Cash'},{PaymentMethodId:2,PaymentMethodText:'Bank transfer'},"
			+ "{PaymentMethodId:8,PaymentMethodText:'Credit card'}]";
	/** Methods: the payment methods of a condition. */
	private static final String PAYMENT_CONDITIONS = "[{PaymentConditionId:1,PaymentConditionText:'Payment in advance',Methods:[2,8]},"
			+ "{PaymentConditionId:2,PaymentConditionText:'Payment on pick-up',Methods:[1]}]";

	/** A refused call: its error codes type, error type and code. */
	private static final class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String codesType, errorType;

		Refused(String codesType, String errorType, String code) {
			super(code);
			this.codesType = codesType;
			this.errorType = errorType;
		}
	}

	static Server.Reply answer(String method, String target, Map<String, String> headers, byte[] body) {
		String text = new String(body, StandardCharsets.UTF_8);
		synchronized (Seed.class) {
			if (target.startsWith("/payment/"))
				return payment(method, target, text);
			String[] path = target.split("/");
			if (!method.equals("POST") || path.length != 4)
				return new Server.Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null);
			JSONObject reply;
			int status = 200;
			try {
				JSONObject call = new JSONObject(text.isEmpty() ? "{}" : text);
				JSONObject p = call.length() == 0 ? new JSONObject() : call.getJSONObject(call.keys().next());
				reply = o(path[3] + "Result", call(path[2].replace(".Json.svc", "") + "." + path[3], headers, p));
			} catch (Refused e) {
				reply = o("ErrorCodes", a(List.of(e.getMessage())), "ErrorCodesType", e.codesType, "ErrorType", e.errorType);
				status = 500;
			} catch (Exception e) {
				reply = o("ErrorCodes", a(List.of(String.valueOf(e))), "ErrorCodesType", "InternalError", "ErrorType", "JSONException");
				status = 500;
			}
			return new Server.Reply(status, JSON, reply.toString().getBytes(StandardCharsets.UTF_8), null);
		}
	}

	private static Refused security(String code) {
		return new Refused("SecurityErrors", "SecurityException", code);
	}

	private static Refused notFound(String code) {
		return new Refused("InternalError", "UNDEFINED", code);
	}

	/** The result of Service.Method for parameters p, after the header checks. */
	private static Object call(String name, Map<String, String> headers, JSONObject p) throws Exception {
		String user = headers.get("ricardo-username");
		if (name.startsWith("SecurityService.")) {
			if (!PARTNER.equals(user) || !PARTNER_PASSWORD.equals(headers.get("ricardo-password")))
				throw security("InvalidPartnerCredentials");
			if (name.equals("SecurityService.GetAnonymousTokenCredential"))
				return token(0);
			if (!name.equals("SecurityService.Login"))
				throw notFound("UnknownMethod " + name);
			Seed.Member member = nick(p.getString("Login"));
			if (member == null || !member.password.equals(p.getString("Password")))
				throw security("InvalidLogin");
			return token(member.id);
		}
		Integer id = user == null ? null : Seed.sessions.get(user);
		if (id == null)
			throw security("InvalidToken");
		Seed.Member member = Seed.member(id);
		if (member == null && (name.startsWith("CustomerService.") || name.startsWith("SellerAccountService.")))
			throw security("LoginRequired");
		Matcher article = ARTICLE.matcher(name), articles = ARTICLES.matcher(name);
		if (article.matches())
			return articleResult(member, p.getInt("ArticleId"), article.group(1));
		if (articles.matches())
			return articles(member, p, articles.group(1));
		switch (name) {
		case "SystemService.GetCategories":
			int branding = p.optInt("CategoryBrandingFilter");
			boolean toSell = p.optBoolean("OnlyAllowToSell");
			return o("Categories", a(Seed.categories.stream().filter(c -> branding != 2 && !(toSell && c.hasChildren())).map(ApiV2::category).toList()));
		case "SystemService.GetParentsCategories":
			LinkedList<JSONObject> parents = new LinkedList<>();
			for (Seed.Category c = findCategory(p.getInt("CategoryId")); c != null; c = findCategory(c.parentId))
				parents.addFirst(category(c));
			return o("Categories", a(parents));
		case "SystemService.GetCountries":
			return o("Countries", new JSONArray(COUNTRIES));
		case "SystemService.GetArticleConditions":
			return o("ArticleConditions", a(rows(ARTICLE_CONDITIONS, c -> !p.has("IsGroup") || c.optBoolean("IsGroup") == p.optBoolean("IsGroup"))));
		case "SystemService.GetAvailabilities":
			return o("Availabilities", list("GetAvailabilityList", "AvailabilityId", "AvailabilityText"));
		case "SystemService.GetDeliveryConditions":
			return o("DeliveryConditions", new JSONArray(DELIVERY_CONDITIONS));
		case "SystemService.GetIncrements":
			return o("Increments", new JSONArray(INCREMENTS));
		case "SystemService.GetWarranties":
			return o("Warranties", list("GetWarrantyList", "WarrantyId", "WarrantyConditionText"));
		case "SystemService.GetPromotions":
			if (p.has("ArticleStartDate"))
				date(p.getString("ArticleStartDate")); // must be a /Date(ms)/ value
			int type = p.has("ArticleType") ? p.getInt("ArticleType") : 0;
			if (findCategory(p.getInt("CategoryId")) == null)
				throw notFound("CategoryNotFound");
			return o("Promotions", a(rows(PROMOTIONS, r -> (type == 0 || contains(r.optJSONArray("ArticleTypes"), type))
					&& (p.optBoolean("DisplayMandatory") || !r.optBoolean("IsMandatory")))));
		case "SystemService.GetTemplates":
			return o("Templates", new JSONArray(TEMPLATES));
		case "SystemService.GetLanguages":
			return o("Languages", new JSONArray(LANGUAGES));
		case "SystemService.GetPaymentMethods":
			JSONArray allowed = !p.has("PaymentConditionId") ? null : rows(PAYMENT_CONDITIONS, r -> r.optInt("PaymentConditionId") == p.optInt("PaymentConditionId"))
					.stream().map(r -> r.optJSONArray("Methods")).findFirst().orElse(new JSONArray());
			return o("PaymentMethods", a(rows(PAYMENT_METHODS, r -> allowed == null || contains(allowed, r.optInt("PaymentMethodId")))));
		case "SystemService.GetPaymentConditions":
			List<JSONObject> conditions = rows(PAYMENT_CONDITIONS, r -> !p.has("PaymentMethodId") || contains(r.optJSONArray("Methods"), p.optInt("PaymentMethodId")));
			for (JSONObject condition : conditions)
				condition.put("PaymentMethods", a(rows(PAYMENT_METHODS, r -> contains(condition.optJSONArray("Methods"), r.optInt("PaymentMethodId")))));
			return o("PaymentConditions", a(conditions));
		case "SearchService.SimpleSearch":
			String text = p.optString("SearchText").toLowerCase(Locale.ROOT);
			int in = p.optInt("CategoryId");
			List<Seed.Auction> hits = Seed.auctions.stream().filter(x -> !x.ended() && (x.title + " " + x.description).toLowerCase(Locale.ROOT).contains(text)
					&& (in <= 1 || x.categoryId == in || findCategory(x.categoryId).parentId == in)).sorted(searchOrder(p)).toList();
			return o("TotalLines", hits.size(), "Articles", page(hits, p, ApiV2::smallArticle));
		case "SearchService.GetCategoryBestMatch":
			List<String> words = Arrays.stream(p.optString("Sentence").toLowerCase(Locale.ROOT).split("\\W+")).filter(w -> w.length() > 2).toList();
			return o("CategoriesBestMatch", a(Seed.categories.stream().filter(c -> !(p.optBoolean("OnlyAllowToSell") && c.hasChildren()))
					.filter(c -> words.stream().anyMatch(w -> c.name.toLowerCase(Locale.ROOT).contains(w)
							|| Seed.auctions.stream().anyMatch(x -> x.categoryId == c.id && x.title.toLowerCase(Locale.ROOT).contains(w))))
					.limit(p.optInt("NumberMaxOfResult", 10)).map(c -> o("CategoryId", c.id, "CategoryName", c.name)).toList()));
		case "CustomerService.IsAllowedToSell":
			return o("IsAllowedToSell", member.status.startsWith("Active"), "SellerAccountStatus", member.status.equals("Closed") ? 5 : 0);
		case "CustomerService.GetCustomer":
			Seed.Member c = p.has("CustomerId") ? Seed.member(p.getInt("CustomerId")) : p.has("NickName") ? nick(p.getString("NickName")) : member;
			if (c == null)
				throw notFound("CustomerNotFound");
			return o("Customer", o("CustomerId", c.id, "IpAddress", "127.0.0.1", "Infos", o("NickName", c.nick, "FirstName", c.firstName, "LastName",
					c.lastName, "Email", c.email()), "Addresses", a(List.of(o("ZipCode", c.zip, "City", c.city, "CountryId", c.countryId)))));
		case "SellerAccountService.GetTemplates":
			return o("Templates", JSONObject.NULL); // the seed members have no templates of their own
		default:
			throw notFound("UnknownMethod " + name);
		}
	}

	/** One of the SOAP side's key/value lists (Seed.lists), as id/text rows. */
	private static JSONArray list(String operation, String id, String text) {
		return a(Seed.lists.get(operation).entrySet().stream().map(e -> o(id, e.getKey(), text, e.getValue())).toList());
	}

	private static JSONObject token(int memberId) {
		String key = UUID.randomUUID().toString();
		Seed.sessions.put(key, memberId);
		return o("TokenCredential", o("TokenCredentialKey", key, "SessionDuration", 1200));
	}

	private static Seed.Member nick(String nick) {
		return Seed.members.stream().filter(m -> m.nick.equals(nick)).findFirst().orElse(null);
	}

	private static Seed.Category findCategory(int id) {
		return Seed.categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
	}

	private static int level(Seed.Category c) {
		return c == null ? 0 : 1 + level(findCategory(c.parentId));
	}

	private static JSONObject category(Seed.Category c) {
		return o("CategoryId", c.id, "ParentId", c.parentId, "CategoryName", c.name, "CategoryNameRewritten",
				c.name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"), "Level", level(c), "IsFinal", !c.hasChildren(), "IsBranding", false,
				"ArticleTypeId", 0, "CategoryTypeId", 0);
	}

	/** Open, Sold, Unsold or Planned, as the seller's lists sort it. */
	private static String type(Seed.Auction x) {
		return x.start.after(new Date()) ? "Planned" : !x.ended() ? "Open" : x.highest() != null ? "Sold" : "Unsold";
	}

	private static double price(Seed.Auction x) {
		return x.highest() == null ? x.startPrice : x.highest().price();
	}

	private static double increment(double price) {
		return rows(INCREMENTS, r -> r.optDouble("MinPrice") <= price && price < r.optDouble("MaxPrice")).get(0).optDouble("MinIncrement");
	}

	private static double minimumBid(Seed.Auction x) {
		return x.highest() == null ? x.startPrice : price(x) + increment(price(x));
	}

	/** The winner of an ended auction. */
	private static Seed.Member buyer(Seed.Auction x) {
		return x.ended() && x.highest() != null ? Seed.member(x.highest().bidderId()) : null;
	}

	private static JSONObject picture(Seed.Auction x) {
		return o("PictureIndex", 1, "PictureUrls",
				a(IntStream.rangeClosed(1, 5).mapToObj(size -> o("Key", size, "Value", Server.BASE + "/images/" + x.id + "_1_" + size + ".png")).toList()));
	}

	private static JSONObject smallArticle(Seed.Auction x) {
		return o("ArticleId", x.id, "ArticleTitle", x.title, "ArticleSubtitle", x.description, "CategoryId", x.categoryId, "StartDate", date(x.start),
				"EndDate", date(x.end), "BidCount", x.bids.size(), "BuyNowPrice", x.buyNowPrice, "NextMinimumBidPrice", minimumBid(x), "MainPicture",
				x.images > 0 ? picture(x) : "");
	}

	private static JSONObject article(Seed.Auction x) {
		Seed.Member buyer = buyer(x);
		return o("ArticleId", x.id, "ArticleTitle", x.title, "CategoryId", x.categoryId, "StartPrice", x.startPrice, "BuyNowPrice", x.buyNowPrice,
				"StartDate", date(x.start), "EndDate", date(x.end), "BidCount", x.bids.size(), "AvailableQuantity", x.currentQuantity, "ViewCount", 0,
				"ObserverCount", 0, "RelistCount", 0, "BuyerId", buyer == null ? null : buyer.id, "BuyerNick", buyer == null ? null : buyer.nick, "WinningBidPrice",
				buyer == null ? null : price(x));
	}

	/** One of the member's articles, of the given type when there is one, with its conditions, units and texts. */
	private static JSONObject articleResult(Seed.Member member, int id, String type) {
		Seed.Auction x = Seed.auctions.stream().filter(a -> a.id == id && a.sellerId == member.id && (type == null || type.equals(type(a)))).findFirst()
				.orElseThrow(() -> notFound("ArticleNotFound"));
		Seed.Bid top = x.highest();
		return o("MainPictureId", x.images > 0 ? 1 : 0, "MainPicture", x.images > 0 ? picture(x) : null,
				"ArticleInformation", o("ArticleId", x.id, "CategoryId", x.categoryId, "CategoryTypeId", 0, "ArticleConditionId", x.stateId,
						"AvailabilityId", x.availabilityId, "WarrantyId", x.warrantyId, "PaymentConditionIds", a(List.of(x.paymentId)),
						"PaymentMethodIds", a(Seed.lists.get("GetPaymentMethodList").keySet().stream().filter(bit -> (x.paymentMethods & bit) != 0).toList()),
						"PromotionIds", a(List.of()),
						"StartPrice", x.startPrice, "BuyNowPrice", x.buyNowPrice, "IsBuyNow", x.buyNowPrice > 0, "Increment", increment(price(x)),
						"StartDate", date(x.start), "EndDate", date(x.end), "IsClosed", x.ended(), "IsPlanned", type(x).equals("Planned"),
						"IsCustomerTemplate", false, "InitialQuantity", x.quantity, "ViewCount", 0, "ObserverCount", 0),
				"BidInformation", o("CurrentBuyerId", top == null ? 0 : top.bidderId(), "ArticleCurrentPrice", price(x), "ArticleEndDate", date(x.end),
						"MinimumBidPrice", minimumBid(x), "BidCount", x.bids.size(), "AvailableQuantity", x.currentQuantity),
				"RelistInformation", o("ArticleDuration", (x.end.getTime() - x.start.getTime()) / 86_400_000L, "RelistCount", 0, "MaxRelistCount", 3,
						"DurationAmountChanges", 0, "IsRelistSoldOut", false),
				"Deliveries", a(List.of(o("DeliveryId", x.deliveryId, "DeliveryPackageSizeId", 1, "DeliveryCost", x.deliveryCost, "IsDeliveryFree",
						x.deliveryCost == 0))),
				"Descriptions", a(List.of(o("LanguageId", 2, "ArticleTitle", x.title, "ArticleSubtitle", x.subtitle, "ArticleDescription", x.description,
						"DeliveryDescription", x.deliveryText, "PaymentDescription", x.paymentText, "WarrantyDescription", x.warrantyText))),
				"InternalReferences", a(List.of()));
	}

	/** The member's articles of one type, filtered, sorted (ArticlesSortBy codes) and paged. */
	private static JSONObject articles(Seed.Member member, JSONObject p, String type) throws JSONException {
		Date after = p.has("MinimumEndDate") ? date(p.getString("MinimumEndDate")) : new Date(0);
		int kind = p.has("ArticleTypeFilter") ? p.getInt("ArticleTypeFilter") : 0;
		String title = p.optString("ArticleTitleFilter").toLowerCase(Locale.ROOT);
		Predicate<Seed.Auction> filters = x -> x.sellerId == member.id && type.equals(type(x)) && !x.end.before(after)
				&& (!p.has("ArticleIdFilter") || x.id == p.optInt("ArticleIdFilter")) && x.title.toLowerCase(Locale.ROOT).contains(title)
				&& (kind == 0 || kind == 1 && x.startPrice > 0 && !x.classified || kind == 2 && !x.bids.isEmpty() || kind == 3 && x.bids.isEmpty()
						|| kind == 4 && x.buyNowPrice > 0)
				&& (!p.has("NicknameFilter") || buyer(x) != null && buyer(x).nick.equalsIgnoreCase(p.optString("NicknameFilter")))
				&& (!p.has("LastnameFilter") || buyer(x) != null && buyer(x).lastName.equalsIgnoreCase(p.optString("LastnameFilter")))
				&& !p.has("InternalReferenceFilter"); // the seed articles have no internal references
		Comparator<Seed.Auction> order = switch (p.has("SortBy") ? p.getInt("SortBy") : 1) {
		case 2 -> Comparator.comparing(x -> x.title);
		case 7 -> Comparator.comparingInt(x -> x.bids.size());
		case 8 -> Comparator.comparingDouble(x -> x.startPrice);
		case 9 -> Comparator.comparingDouble(x -> x.buyNowPrice);
		case 11 -> Comparator.comparingDouble(ApiV2::price);
		case 12 -> Comparator.comparing(x -> x.end);
		default -> Comparator.comparingInt(x -> x.id);
		};
		List<Seed.Auction> found = Seed.auctions.stream().filter(filters).sorted(p.optBoolean("AscendingSort", true) ? order : order.reversed()).toList();
		return o("TotalLines", found.size(), type + "Articles", page(found, p, ApiV2::article));
	}

	/** SearchSortBy codes; AscendingSort false reverses. */
	private static Comparator<Seed.Auction> searchOrder(JSONObject p) throws JSONException {
		Comparator<Seed.Auction> order = switch (p.has("SortBy") ? p.getInt("SortBy") : 0) {
		case 2 -> Comparator.comparing(x -> x.start);
		case 3 -> Comparator.comparingInt(x -> x.bids.size());
		case 4 -> Comparator.comparing(x -> x.title);
		case 5 -> Comparator.comparingDouble(ApiV2::price);
		default -> Comparator.comparing(x -> x.end);
		};
		return p.optBoolean("AscendingSort", true) ? order : order.reversed();
	}

	/** Page PageNumber (from 1) of PageSize rows; all rows without a PageSize. */
	private static JSONArray page(List<Seed.Auction> found, JSONObject p, Function<Seed.Auction, JSONObject> row) {
		int size = p.optInt("PageSize", Integer.MAX_VALUE);
		return a(found.stream().skip((long) (p.optInt("PageNumber", 1) - 1) * size).limit(size).map(row).toList());
	}

	/** The payment pages: an access token for a customer, and the purchase overlay for a token's holder (never paid here). */
	private static Server.Reply payment(String method, String target, String body) {
		String[] path = target.replaceFirst("\\?.*", "").split("/");
		if (method.equals("GET") && path.length == 5 && path[3].equals("RicardoPayAuth") && path[4].equals("CreateAccessToken")) {
			Map<String, String> query = fields(target.replaceFirst("^[^?]*\\??", ""), "&", true);
			Seed.Member member = query.getOrDefault("customerNr", "").matches("\\d+") ? Seed.member(Integer.parseInt(query.get("customerNr"))) : null;
			// requestToken is the client's token and its hash joined by '#'; sessionId names the client's session
			if (member == null || !query.getOrDefault("requestToken", "").matches(".+#.+") || query.get("sessionId") == null)
				return new Server.Reply(500, "text/plain", new byte[0], null);
			String token = UUID.randomUUID().toString();
			Seed.sessions.put(token, member.id);
			return new Server.Reply(200, "text/plain", token.getBytes(StandardCharsets.UTF_8), null);
		}
		if (method.equals("POST") && path.length == 5 && path[3].equals("PurchaseOverlay") && path[4].equals("Index")) {
			// key=<K>;RicardoKey=<token> as plain text, or the same two fields form-encoded
			Map<String, String> form = body.contains(";RicardoKey=") ? fields(body, ";", false) : fields(body, "&", true);
			Integer id = Seed.sessions.get(form.getOrDefault("RicardoKey", ""));
			Seed.Member buyer = id == null ? null : Seed.member(id);
			String page = buyer == null || form.getOrDefault("key", "").isBlank() ? "<p>Access denied</p>"
					: "<h1>Purchase</h1><p>Buyer: " + buyer.nick + "</p><p>Status: not paid</p>";
			return new Server.Reply(buyer == null ? 500 : 200, "text/html; charset=utf-8",
					("<html lang=\"" + path[2] + "\"><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8), null);
		}
		return new Server.Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null);
	}

	/** name=value pairs split at separator; values URL-decoded when asked. */
	private static Map<String, String> fields(String text, String separator, boolean decode) {
		Map<String, String> fields = new HashMap<>();
		for (String field : text.split(separator)) {
			int equals = field.indexOf('=');
			if (equals > 0)
				fields.put(field.substring(0, equals).trim(),
						decode ? URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8) : field.substring(equals + 1).trim());
		}
		return fields;
	}

	private static String date(Date date) {
		return "/Date(" + date.getTime() + ")/";
	}

	/** A /Date(ms)/ or /Date(ms+zone)/ value. */
	private static Date date(String value) {
		return new Date(Long.parseLong(value.replaceAll("^/Date\\((-?\\d+).*$", "$1")));
	}

	/** An object from name/value pairs; null values are left out. */
	private static JSONObject o(Object... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2)
				json.put((String) pairs[i], pairs[i + 1]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	private static boolean contains(JSONArray numbers, int number) {
		return IntStream.range(0, numbers.length()).anyMatch(i -> numbers.optInt(i) == number);
	}

	private static JSONArray a(Collection<?> items) {
		return new JSONArray(items);
	}

	/** The rows of a table that pass the filter, as new objects. */
	private static List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
		try {
			JSONArray all = new JSONArray(table);
			List<JSONObject> rows = new ArrayList<>();
			for (int i = 0; i < all.length(); i++)
				if (filter.test(all.getJSONObject(i)))
					rows.add(all.getJSONObject(i));
			return rows;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
