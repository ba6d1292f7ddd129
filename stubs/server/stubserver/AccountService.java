// Test stand-in for the app's servers: the AccountService.asmx operations, one handler method each.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A handler is {@code static Xml <Operation>(Request r)}: its Xml is the content of {@code <OperationResult>}, null
 * leaves the response empty. A call that needs a login starts with {@code r.member()}.
 */
final class AccountService {
	/** A wrong nick or password is a status, not a fault; a member forced to change the password gets the fault. */
	static Xml CheckAccount(Request r) {
		Seed.Member member = member(r.text("userNick"), r.text("userPassword"));
		if (member == null)
			return new Xml().el("AccountStatus", "NotValidAliasPwd");
		if (member.forcedToChangePassword)
			throw Request.fault("IsForcedToChangePwd");
		return account(r, member);
	}

	/** Checks the nick and old password, that both new ones are equal and long enough; sets it, then answers as CheckAccount. */
	static Xml ChangePassword(Request r) {
		Seed.Member member = member(r.text("CustomerNick"), r.text("OldPassword"));
		if (member == null)
			throw Request.fault("NotValidNickPwd");
		String password = r.text("NewPassword");
		if (password == null || !password.equals(r.text("NewPasswordConf")))
			throw Request.fault("PwdNotIdentical");
		if (password.length() < MIN_PASSWORD)
			throw Request.fault("PwdTooShort");
		member.password = password;
		member.forcedToChangePassword = false;
		return account(r, member);
	}

	/** The fewest characters a new password has. */
	private static final int MIN_PASSWORD = 6;

	/** Removes this phone's push registration, which names its member (no session needed); true when there was one. */
	static Xml PushNotif_UnRegisterDevice(Request r) {
		return new Xml().text(Seed.pushDevices.remove(r.text("DeviceId")) != null);
	}

	/** The member with this nick and password, or null. */
	private static Seed.Member member(String nick, String password) {
		return Seed.members.stream().filter(m -> m.nick.equals(nick) && m.password.equals(password)).findFirst().orElse(null);
	}

	/** The account with its status; an active one gets a session. */
	private static Xml account(Request r, Seed.Member member) {
		if (member.status.startsWith("Active"))
			r.login(member);
		return memberInfo(new Xml().el("AccountStatus", member.status).el("FirstName", member.firstName).el("LastName", member.lastName)
				.el("Phone", member.phone()).el("EMail", member.email()), member);
	}

	/** Registers the device's push token for the member; answers true. */
	static Xml PushNotif_RegisterDevice(Request r) {
		Seed.pushDevices.put(r.text("DeviceId"), new Seed.PushDevice(r.member().id, r.text("DeviceToken")));
		return new Xml().text(true);
	}

	/** The logged-in member's preferences on the device named in the call. */
	static Xml GetMemberPreferences(Request r) {
		Xml x = new Xml();
		Seed.preferences(r.member(), r.text("DeviceId")).forEach((group, fields) -> {
			x.open(group);
			fields.forEach(x::el);
			x.close(group);
		});
		return x;
	}

	/** Keeps every preference field the call sends, for the logged-in member and the device; answers true. */
	static Xml SetPreferences(Request r) {
		Map<String, Map<String, String>> groups = Seed.preferences(r.member(), r.text("DeviceId"));
		for (Node group = Request.child(r.call, "Preferences").getFirstChild(); group != null; group = group.getNextSibling())
			if (groups.containsKey(group.getLocalName()))
				for (Node field = group.getFirstChild(); field != null; field = field.getNextSibling())
					if (field instanceof Element)
						groups.get(group.getLocalName()).put(field.getLocalName(), field.getTextContent());
		return new Xml().text(true);
	}

	/** One page of the member's messages by date, newest first for a DESC sort. */
	static Xml InboxGetMessageList(Request r) {
		Seed.Member m = r.member();
		List<Seed.Message> mine = Seed.messages.stream().filter(x -> x.memberId == m.id).sorted(Comparator.comparing(x -> x.date))
				.collect(Collectors.toList());
		if (r.text("sortType").endsWith("DESC"))
			Collections.reverse(mine);
		int size = r.integer("PageSize"), from = Math.min(mine.size(), (r.integer("PageNr") - 1) * size);
		Xml x = new Xml();
		for (Seed.Message message : mine.subList(from, Math.min(mine.size(), from + size)))
			inboxMessage(x.open("InboxMessage"), message, mine.size()).close("InboxMessage");
		return x;
	}

	/** One of the member's messages; reading marks it read. None: an empty answer. */
	static Xml InboxGetMessage(Request r) {
		Seed.Member m = r.member();
		int nr = r.integer("MessageNr");
		Seed.Message message = Seed.messages.stream().filter(x -> x.memberId == m.id && x.nr == nr).findFirst().orElse(null);
		if (message == null)
			return null;
		message.read = true;
		return inboxMessage(new Xml(), message, 1);
	}

	/** Deletes the member's messages whose numbers the comma-separated list names. */
	static Xml InboxDeleteMessage(Request r) {
		Seed.Member m = r.member();
		List<String> numbers = List.of(r.text("MessageNrList").split(","));
		Seed.messages.removeIf(x -> x.memberId == m.id && numbers.contains(Integer.toString(x.nr)));
		return null;
	}

	private static Xml inboxMessage(Xml x, Seed.Message message, int count) {
		return x.el("AuctionNr", message.auctionNr).el("Date", message.date).el("IsRead", message.read).el("MailFromName", message.fromName)
				.el("MessageNr", message.nr).el("MessageText", message.text).el("NbMessages", count).el("Subject", message.subject);
	}

	/** The questions on the member's auctions and those the member asked, newest first, each followed by its answer. */
	static Xml GetAllQuestionsAnswers(Request r) {
		Seed.Member m = r.member();
		Xml x = new Xml();
		Seed.posts.stream().filter(q -> q.questionId() == 0 && (q.customerId() == m.id || Seed.auction(q.auctionId()).sellerId == m.id))
				.sorted(Comparator.comparing(Seed.Post::date).reversed()).forEach(q -> {
					Seed.Post answer = answer(q.id());
					questionAnswer(x, q, answer == null ? "Question" : "QuestionAnswered");
					if (answer != null)
						questionAnswer(x, answer, "Answer");
				});
		return x;
	}

	/** The seller answers an open question on the auction; someone else's or a second answer is not allowed, an empty one refused. */
	static Xml AddReply(Request r) {
		Seed.Member m = r.member();
		int auctionId = r.integer("ArticleNr"), questionId = r.integer("IdQuestion");
		Seed.Post question = Seed.posts.stream().filter(p -> p.id() == questionId && p.questionId() == 0 && p.auctionId() == auctionId)
				.findFirst().orElse(null);
		String reply = r.text("Reply");
		String error = question == null || Seed.auction(auctionId).sellerId != m.id || answer(questionId) != null ? "AddQuestionNotAllowed"
				: reply == null || reply.isBlank() ? "EmptyDescription" : null;
		if (error == null)
			Seed.posts.add(new Seed.Post(Seed.posts.stream().mapToInt(Seed.Post::id).max().orElse(0) + 1, questionId, auctionId, m.id, reply,
					!Boolean.parseBoolean(r.text("IsVisible")), new Date()));
		return new Xml().el("HasError", error != null).el("MessageKey", error);
	}

	/** The questions on an auction that the logged-in member may read: the public ones, his own, all of them for the seller. */
	static Xml GetQuestionsAnswers(Request r) {
		return UpdateService.questions(r.integer("ArticleNr"), r.member().id);
	}

	/** Anyone logged in but the seller may ask while the auction runs; an empty question is refused. */
	static Xml AddQuestion(Request r) {
		Seed.Member m = r.member();
		Seed.Auction auction = Seed.auction(r.integer("ArticleNr"));
		String question = r.text("Question");
		String error = auction == null || auction.ended() || auction.sellerId == m.id ? "AddQuestionNotAllowed"
				: question == null || question.isBlank() ? "EmptyDescription" : null;
		if (error == null)
			Seed.posts.add(new Seed.Post(Seed.posts.stream().mapToInt(Seed.Post::id).max().orElse(0) + 1, 0, auction.id, m.id, question, false,
					new Date()));
		return new Xml().el("HasError", error != null).el("MessageKey", error);
	}

	private static Seed.Post answer(int questionId) {
		return Seed.posts.stream().filter(p -> p.questionId() == questionId).findFirst().orElse(null);
	}

	private static void questionAnswer(Xml x, Seed.Post post, String status) {
		Seed.Member author = Seed.member(post.customerId());
		Seed.Auction auction = Seed.auction(post.auctionId());
		x.open("QuestionAnswer").el("QuestionAnswerId", post.id()).el("QuestionAnswerReferenceId", post.questionId()).el("Date", post.date())
				.el("Text", post.text()).el("CustomerId", author.id).el("CustomerNick", author.nick).el("QuestionAnswerStatus", status)
				.el("ArticleId", auction.id).el("Title", auction.title).el("TotalRateResult", author.rate).el("IsPrivate", post.isPrivate())
				.el("ArticleImagesCount", auction.images).close("QuestionAnswer");
	}

	/** The lowest bid the member may place now, as Cost. */
	static Xml GetNextBid(Request r) {
		Seed.Auction a = Seed.auction(r.integer("ArticleNr"));
		Xml refused = refusal(a, r.member());
		return refused != null ? refused : new Xml().el("HasError", false).el("Cost", a.minimumBid());
	}

	/** A bid of at least the minimum becomes the highest; a lower one is refused for its item, as the app reads it. */
	static Xml PlaceBid(Request r) {
		Seed.Member m = r.member();
		Seed.Auction a = Seed.auction(r.integer("ArticleNr"));
		Xml refused = refusal(a, m);
		if (refused != null)
			return refused;
		float price = Float.parseFloat(r.text("Bid_Price"));
		if (price < a.minimumBid())
			return new Xml().el("HasError", true).el("MessageKey", "BidPriceLowerThanOfferPrice").open("ItemsList").open("UploadResultItem")
					.el("ItemID", a.id).open("MessageKeys").el("string", "BidPriceLowerThanOfferPrice").close("MessageKeys")
					.close("UploadResultItem").close("ItemsList");
		a.bid(m.id, price, 0);
		return new Xml().el("HasError", false);
	}

	/** Buys Bid_Qty of the units left at the buy-now price (a purchase is kept as a bid); buying the last one ends the auction. */
	static Xml BuyNow(Request r) {
		Seed.Member m = r.member();
		Seed.Auction a = Seed.auction(r.integer("ArticleNr"));
		int quantity = r.integer("Bid_Qty");
		Xml refused = refusal(a, m);
		if (refused == null && quantity > a.currentQuantity)
			refused = refused("BidQuantityIsTooHigh", "Only " + a.currentQuantity + " left.");
		if (refused != null)
			return refused;
		a.currentQuantity -= quantity;
		a.bid(m.id, a.buyNowPrice, 0);
		if (a.currentQuantity == 0)
			a.end = new Date();
		return new Xml().el("HasError", false).el("Cost", quantity * a.buyNowPrice);
	}

	/** Why the member may not bid on or buy the auction (unknown, ended, his own), null when he may. */
	private static Xml refusal(Seed.Auction a, Seed.Member m) {
		return a == null ? refused("BidNoValidId", "There is no such item.") : a.ended() ? refused("BidIsClosed", "This auction has ended.")
				: a.sellerId == m.id ? refused("BidderIsSeller", "You cannot bid on your own item.") : null;
	}

	/** A refusal of the whole call: its key and the text the app shows. */
	private static Xml refused(String messageKey, String infoText) {
		return new Xml().el("HasError", true).el("MessageKey", messageKey).el("InfoText", infoText);
	}

	/** Stores the decoded picture for the member under a new name; false when the text is no picture. */
	static Xml UploadPicture(Request r) throws IOException {
		Seed.Member m = r.member();
		byte[] data = Base64.getMimeDecoder().decode(r.text("Base64Image"));
		if (ImageIO.read(new ByteArrayInputStream(data)) == null)
			return new Xml().text(false);
		Seed.pictures.add(new Seed.Picture(m.id, m.id + "_" + (Seed.pictures.stream().filter(p -> p.memberId() == m.id).count() + 1), data));
		return new Xml().text(true);
	}

	/** The names of the customer's uploaded pictures, oldest first (served as images/mobile/NAME_p.jpg and NAME_Big.jpg). */
	static Xml GetUploadedPicturesPath(Request r) {
		int customer = r.integer("CustomerNr");
		Xml x = new Xml();
		Seed.pictures.stream().filter(p -> p.memberId() == customer).forEach(p -> x.el("string", p.name()));
		return x;
	}

	/** The member's ended auctions with a winner whose other side he has not rated yet; UserType is that other side's. */
	static Xml GetOpenRatings(Request r) {
		Seed.Member m = r.member();
		Xml x = new Xml();
		for (Seed.Auction a : toRate(m)) {
			Seed.Member other = Seed.member(otherSide(a, m));
			x.open("RatingOpen").el("EndDate", a.end).el("LotID", a.id).el("MemberAlias", other.nick).el("MemberID", other.id)
					.el("Price", a.highest().price()).el("Qty", 1).el("UserID", m.id).el("UserType", a.sellerId == m.id ? "Buyer" : "Seller")
					.el("LotTitle", a.title).close("RatingOpen");
		}
		return x;
	}

	/** Files the member's ratings (score and comment) of the other side (MemberID) of auctions still to rate (LotID); the answer is empty. */
	static Xml AddRatings(Request r) {
		Seed.Member m = r.member();
		for (Node node = Request.child(r.call, "RatingsToAddList").getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element rating))
				continue;
			int lot = Integer.parseInt(Request.child(rating, "LotID").getTextContent());
			int member = Integer.parseInt(Request.child(rating, "MemberID").getTextContent());
			Seed.Auction a = toRate(m).stream().filter(open -> open.id == lot && otherSide(open, m) == member).findFirst()
					.orElseThrow(() -> Request.fault("ServiceError"));
			Element comment = Request.child(rating, "Comment");
			Seed.rate(new Seed.Rating(a.id, a.title, m.id, member, a.sellerId == m.id ? "Buyer" : "Seller",
					Integer.parseInt(Request.child(rating, "Score").getTextContent()), comment == null ? "" : comment.getTextContent(), new Date()));
		}
		return null;
	}

	private static List<Seed.Auction> toRate(Seed.Member m) {
		return Seed.auctions.stream().filter(a -> a.ended() && a.highest() != null && (a.sellerId == m.id || a.highest().bidderId() == m.id)
				&& !Seed.rated(a.id, m.id)).toList();
	}

	private static int otherSide(Seed.Auction a, Seed.Member m) {
		return a.sellerId == m.id ? a.highest().bidderId() : a.sellerId;
	}

	/** MemberInfo's fields, then Member's. */
	static Xml memberInfo(Xml x, Seed.Member m) {
		x.el("CountryID", m.countryId).el("PartnerID", m.partnerId).el("County", m.county).el("Country", m.country).el("Zip", m.zip)
				.el("City", m.city).el("RegisterDate", m.registered);
		return member(x, m);
	}

	/** Member's fields; sold and bought count the ended auctions with a winning bid. */
	static Xml member(Xml x, Seed.Member m) {
		long sold = Seed.auctions.stream().filter(a -> a.ended() && a.sellerId == m.id && a.highest() != null).count();
		long bought = Seed.auctions.stream().filter(a -> a.ended() && a.highest() != null && a.highest().bidderId() == m.id).count();
		return x.el("ID", m.id).el("Alias", m.nick).el("Language", m.language).el("Rate", m.rate).el("PositiveRate", m.positiveRate)
				.el("Moneybookers", m.status.equals("ActiveWithMoneyBookers")).el("Ambassador", false).el("SoldItemsQuantity", sold)
				.el("BoughtItemsQuantity", bought);
	}

	/** How many auctions each buying and selling folder of the member holds, over the three months its lists show, then the
	 * member's running watched items, open ratings, saved searches, unanswered questions and unread messages. */
	static Xml GetAuctionsCount(Request r) {
		Seed.Member m = r.member();
		Date since = Date.from(ZonedDateTime.now().minusMonths(3).toInstant());
		Xml x = new Xml();
		for (String folder : List.of("BuyingOpen", "BuyingWon", "BuyingLost", "SellingOpen", "SellingSold", "SellingUnsold"))
			count(x, folder, Seed.auctions.stream().filter(a -> !a.end.before(since) && inFolder(a, m, folder)).count());
		count(x, "Observer", Seed.auctions.stream().filter(a -> !a.ended() && m.watched.contains(a.id)).count());
		count(x, "RatingsOpen", toRate(m).size());
		count(x, "SearchAgent", Seed.searchOrders.stream().filter(o -> o.memberId() == m.id).count());
		count(x, "UnansweredQuestionsCount", Seed.posts.stream()
				.filter(q -> q.questionId() == 0 && Seed.auction(q.auctionId()).sellerId == m.id && answer(q.id()) == null).count());
		count(x, "UnreadMessagesCount", Seed.messages.stream().filter(message -> message.memberId == m.id && !message.read).count());
		return x;
	}

	private static void count(Xml x, String type, long count) {
		x.open("AuctionCount").el("Type", type).el("NbAuctions", count).close("AuctionCount");
	}

	/** The member's auctions of a buying folder that end on lowerDate or later, in the order asked. */
	static Xml GetBuyerAuctionListWithSorting(Request r) {
		Seed.Member m = r.member();
		Xml x = new Xml();
		folder(r, m, r.text("buyerAuctionType")).forEach(a -> buyerAuction(x, m, a, r.text("buyerAuctionType")));
		return x;
	}

	/** The member's auctions of a buying or watch folder that end on lowerDate (a day) or later; a watched one with its reminder. */
	static Xml GetBuyerAuctionList(Request r) {
		Seed.Member m = r.member();
		String folder = r.text("buyerAuctionType");
		Date since = Date.from(LocalDate.parse(r.text("lowerDate")).atStartOfDay().toInstant(ZoneOffset.UTC));
		Xml x = new Xml();
		Seed.auctions.stream().filter(a -> !a.end.before(since) && inFolder(a, m, folder)).forEach(a -> buyerAuction(x, m, a, folder));
		return x;
	}

	/** A BuyerAuction of the member's folder: FolderType is his buying folder when he bid, else the folder asked for. */
	private static void buyerAuction(Xml x, Seed.Member m, Seed.Auction a, String folder) {
		Seed.Bid own = a.bids.stream().filter(b -> b.bidderId() == m.id).max(Comparator.comparing(Seed.Bid::price)).orElse(null);
		Seed.Reminder reminder = m.reminders.get(a.id);
		x.open("BuyerAuction").el("FolderType", own == null ? folder : a.buyerFolder(m.id)).el("UserID", m.id).el("SellerID", a.sellerId)
				.el("SellerAlias", Seed.member(a.sellerId).nick).el("AuctionID", a.id).el("Title", a.title).el("TotalQuantity", a.quantity)
				.el("BidDate", own == null ? null : own.date()).el("Bids", a.bids.size()).el("BuyNow", a.buyNowPrice)
				.el("HighestBid", a.highest() == null ? null : a.highest().price()).el("YourMaxBid", own == null ? null : own.price())
				.el("NotificationFlags", reminder == null ? null : reminder.flags())
				.el("NotificationThreshold", reminder == null ? null : reminder.minutes()).el("Channel", a.channel())
				.el("CategoryID", a.categoryId).el("ImagesCount", a.images).el("StartDate", a.start).el("EndDate", a.end).close("BuyerAuction");
	}

	/**
	 * Status New puts a running auction (AuctionID) on the member's watch list with its reminder (NotificationThreshold,
	 * NotificationFlags); Delete takes a watched one off.
	 */
	static Xml UpdateObservers(Request r) {
		Seed.Member m = r.member();
		Map<String, String> observer = Request.fields(Request.child(Request.child(r.call, "listBuyerAuction"), "BuyerAuction"));
		int id = Integer.parseInt(observer.get("AuctionID"));
		if ("Delete".equals(observer.get("SyncStatus"))) {
			m.reminders.remove(id);
			m.pushWatched.remove(id);
			return uploadResult(m.watched.remove(id) ? null : "BidNoValidId");
		}
		if (!"New".equals(observer.get("SyncStatus")))
			throw Request.fault("ServiceError");
		Seed.Auction a = Seed.auction(id);
		if (a == null || a.ended())
			return uploadResult(a == null ? "BidNoValidId" : "BidIsClosed");
		m.watched.add(id);
		m.reminders.put(id, new Seed.Reminder(Integer.parseInt(observer.get("NotificationThreshold")), observer.get("NotificationFlags")));
		return uploadResult(null);
	}

	/** The member gets a push message before the end of a running auction (ArticleNr); false for an unknown or ended one. */
	static Xml AddPushNotificationObserver(Request r) {
		Seed.Member m = r.member();
		Seed.Auction a = Seed.auction(r.integer("ArticleNr"));
		boolean running = a != null && !a.ended();
		if (running)
			m.pushWatched.add(a.id);
		return new Xml().text(running);
	}

	/** The member's entry for one auction (AuctionNrFilter) when it lies in the buying folder asked for; the seller's contact once won. */
	static Xml GetBuyerAuctionListWithFilter(Request r) {
		Seed.Member m = r.member();
		Seed.Auction a = Seed.auction(r.integer("AuctionNrFilter"));
		Xml x = new Xml();
		if (a == null || !inFolder(a, m, r.text("buyerAuctionType")))
			return x;
		Seed.Member seller = Seed.member(a.sellerId);
		Seed.Bid own = a.bids.stream().filter(b -> b.bidderId() == m.id).max(Comparator.comparing(Seed.Bid::price)).get();
		x.open("BuyerAuction").el("FolderType", a.buyerFolder(m.id)).el("UserID", m.id).el("SellerID", seller.id).el("SellerAlias", seller.nick)
				.el("AuctionID", a.id).el("Title", a.title).el("BougthQuantity", 1).el("TotalQuantity", a.quantity).el("BidDate", own.date())
				.el("Bids", a.bids.size()).el("BuyNow", a.buyNowPrice).el("HighestBid", a.highest().price()).el("YourMaxBid", own.price());
		if (a.buyerFolder(m.id).equals("BuyingWon"))
			x.el("SellerEmail", seller.email()).el("SellerFirstName", seller.firstName).el("SellerLastName", seller.lastName)
					.el("SellerTel1", seller.phone()).el("SellerAdr1", seller.firstName + " " + seller.lastName).el("SellerAdr2", "")
					.el("SellerZIP", seller.zip).el("SellerCity", seller.city).el("SellerCountry", seller.country);
		return x.el("Channel", a.channel()).el("LiveAuctionID", a.id).el("CategoryID", a.categoryId).el("ImagesCount", a.images)
				.el("StartDate", a.start).el("EndDate", a.end).close("BuyerAuction");
	}

	/**
	 * The member's buying and selling auctions that are open or ended since LastCheck, all of them or the one AuctionNr names;
	 * BidID counts the auction's bids up to the member's last one (0 for the seller).
	 */
	static Xml GetMyPagesStatus(Request r) {
		Seed.Member m = r.member();
		Date since = Date.from(Instant.parse(r.text("LastCheck")));
		int number = r.integer("AuctionNr");
		Xml x = new Xml();
		for (Seed.Auction a : Seed.auctions) {
			String folder = a.sellerId == m.id ? a.sellerFolder(m.id) : a.buyerFolder(m.id);
			if (folder == null || a.end.before(since) || number != 0 && a.id != number)
				continue;
			int bid = 0;
			for (int i = 0; i < a.bids.size(); i++)
				if (a.bids.get(i).bidderId() == m.id)
					bid = i + 1;
			Seed.Bid highest = a.highest();
			x.open("MyPagesAuction").el("FolderType", folder.replaceAll("Winning|Loosing", "")).el("AuctionNr", a.id).el("Title", a.title)
					.el("Price", highest == null ? a.startPrice : highest.price()).el("EndDate", a.end)
					.el("IsWinner", highest != null && highest.bidderId() == m.id).el("Channel", a.channel()).el("BidID", bid).close("MyPagesAuction");
		}
		return x;
	}

	/** One page (numberOfLines, PageNumber) of the member's auctions of a selling folder that end on lowerDate or later. */
	static Xml GetSellerAuctionListWithSorting(Request r) {
		Seed.Member m = r.member();
		String folder = r.text("sellerAuctionType");
		int lines = r.integer("numberOfLines");
		Xml x = new Xml();
		folder(r, m, folder).stream().skip((long) (r.integer("PageNumber") - 1) * lines).limit(lines)
				.forEach(a -> auction(x.open("Auction"), a, folder).close("Auction"));
		return x;
	}

	/**
	 * The member's auctions of a folder that end on lowerDate or later, sorted as MainStatics.Sort* ask: Sort 2 descending,
	 * SortType 4 by number, 8 by title, 64 by price, else by end date.
	 */
	private static List<Seed.Auction> folder(Request r, Seed.Member m, String folder) {
		Date since = Date.from(LocalDate.parse(r.text("lowerDate").substring(0, 10)).atStartOfDay().toInstant(ZoneOffset.UTC));
		Comparator<Seed.Auction> order = switch (r.integer("SortType")) {
		case 4 -> Comparator.comparing(a -> a.id);
		case 8 -> Comparator.comparing(a -> a.title);
		case 64 -> Comparator.comparing(a -> a.highest() == null ? a.startPrice : a.highest().price());
		default -> Comparator.comparing(a -> a.end);
		};
		return Seed.auctions.stream().filter(a -> !a.end.before(since) && inFolder(a, m, folder))
				.sorted(r.integer("Sort") == 2 ? order.reversed() : order).toList();
	}

	/** Whether the auction is in the member's folder (EFolderType name): Observer the watched ones, ObserverClosed those ended; BuyingOpen holds the winning and the losing ones. */
	private static boolean inFolder(Seed.Auction a, Seed.Member m, String folder) {
		if (folder.equals("Observer") || folder.equals("ObserverClosed"))
			return m.watched.contains(a.id) && (folder.equals("Observer") || a.ended());
		String own = folder.startsWith("Buying") ? a.buyerFolder(m.id) : a.sellerFolder(m.id);
		return own != null && own.startsWith(folder);
	}

	/** Auction's fields, then BaseArticle's (no pictures list, no motor data); folder may be null. */
	static Xml auction(Xml x, Seed.Auction a, String folder) {
		Seed.Bid highest = a.highest();
		x.el("Quantity", a.quantity).el("CurrentQuantity", a.currentQuantity).el("StartPrice", a.startPrice).el("BuyNowPrice", a.buyNowPrice)
				.el("Bids", a.bids.size());
		if (highest != null)
			x.el("BidPrice", highest.price()).el("BuyerID", highest.bidderId()).el("BuyerAlias", Seed.member(highest.bidderId()).nick);
		return x.el("FolderType", folder).el("Channel", a.channel()).el("LiveAuctionID", a.id).el("UserID", a.sellerId).open("TextList")
				.open("Text").el("Lng", "de").el("Title", a.title).el("Subtitle", a.subtitle).el("Desc", a.description).close("Text").close("TextList")
				.el("CategoryID", a.categoryId).el("ImagesCount", a.images).el("StartDate", a.start).el("EndDate", a.end)
				.el("Duration", (a.end.getTime() - a.start.getTime()) / 60_000).el("CurrentImagesVersion", 1);
	}

	/** Checks the auctions sent as AddAuctions does and answers their fees; keeps nothing. */
	static Xml TestAddAuctions(Request r) {
		return addAuctions(r, false);
	}

	/**
	 * Checks each auction sent; when all pass, they become the member's pending listings (each with a new number, odd for a
	 * classified and even else, open from now until the EndDate sent when it lies ahead (a relisting sends the old one), else
	 * for its Duration in minutes, with the units and texts sent) and Cost is their listing and promotion fees.
	 * AuctionNrInList of AddPictures is the index here.
	 */
	static Xml AddAuctions(Request r) {
		return addAuctions(r, true);
	}

	private static Xml addAuctions(Request r, boolean keep) {
		Seed.Member m = r.member();
		List<Seed.Auction> batch = new ArrayList<>();
		Xml x = new Xml().open("ItemsList");
		boolean error = false;
		float cost = 0;
		int number = Seed.auctions.stream().mapToInt(a -> a.id).max().orElse(600000100);
		for (Element e : children(Request.child(r.call, "AuctionsArray"))) {
			Element text = Request.child(Request.child(e, "TextList"), "Text");
			String title = field(text, "Title"), price = field(e, "StartPrice"), buyNow = field(e, "BuyNowPrice");
			int category = Integer.parseInt(field(e, "CategoryID"));
			List<String> keys = new ArrayList<>();
			if (title == null || title.isBlank())
				keys.add("EmptyTitle");
			if (Seed.categories.stream().noneMatch(c -> c.id == category))
				keys.add("CategoryNotFound");
			// A fixed-price listing has no start price, whatever the form still holds.
			float startPrice = price == null || "Fixed".equals(field(e, "Channel")) ? 0 : Float.parseFloat(price),
					buyNowPrice = buyNow == null ? 0 : Float.parseFloat(buyNow);
			if (startPrice <= 0 && buyNowPrice <= 0)
				keys.add("EnterPrice");
			error |= !keys.isEmpty();
			boolean classified = "Classified".equals(field(e, "Channel"));
			number += (number % 2 == 0) == classified ? 1 : 2;
			Seed.Auction a = new Seed.Auction(number, category, m.id, title, field(text, "Desc"), startPrice, buyNowPrice,
					Integer.parseInt(field(e, "ImagesCount")), 0, 0);
			int units = Integer.parseInt(field(e, "Quantity"));
			a.quantity(units, units);
			a.classified = classified;
			Date end = field(e, "EndDate") == null ? null : Date.from(Instant.parse(field(e, "EndDate")));
			a.end = end != null && end.after(a.start) ? end : new Date(a.start.getTime() + Long.parseLong(field(e, "Duration")) * 60_000);
			a.subtitle = Objects.toString(field(text, "Subtitle"), "");
			a.paymentText = Objects.toString(field(text, "Payment"), "");
			a.deliveryText = Objects.toString(field(text, "Delivery"), "");
			a.warrantyText = Objects.toString(field(text, "Warranty"), "");
			// The conditions listed, as the item page shows them.
			a.state(Integer.parseInt(field(e, "StateID")));
			a.availabilityId = Integer.parseInt(field(e, "AvailabilityID"));
			a.deliveryId = Integer.parseInt(field(e, "DeliveryID"));
			a.paymentId = Integer.parseInt(field(e, "PaymentID"));
			a.warrantyId = Integer.parseInt(field(e, "WarrantyID"));
			a.paymentMethods = Integer.parseInt(field(e, "PaymentMethodsFlags"));
			a.deliveryCost = Float.parseFloat(field(e, "DeliveryCost"));
			batch.add(a);
			cost += listingFee(a) + promotionFee(a, field(e, "PromotionFlags"));
			x.open("UploadResultItem").el("ItemID", a.id).open("MessageKeys");
			keys.forEach(key -> x.el("string", key));
			x.close("MessageKeys").close("UploadResultItem");
		}
		if (!error && keep)
			Seed.pending.put(m.id, batch);
		return x.close("ItemsList").el("HasError", error).el("Cost", error ? 0 : cost);
	}

	/** The promotion flags that cost, at their index in a PromoFee's fees; every listing has the showcase ("-"). */
	private static final List<String> PROMOTIONS = List.of("Bold", "BuyNow", "SubTitle", "-", "HomePage", "TopCat", "Gallery", "Highlight",
			"FeatListing", "PersonalHomePage");

	/** The standing promotion fees of the auction's channel (a buy-now auction is an auction) for the flags sent. */
	static float promotionFee(Seed.Auction a, String flags) {
		String channel = a.startPrice == 0 ? "Fixed" : "Auction";
		Seed.PromoFee fee = Seed.promoFees.stream().filter(f -> f.start() == null && f.channel().equals(channel)).findFirst().orElseThrow();
		float sum = 0;
		for (String flag : flags == null ? new String[0] : flags.split(" "))
			if (PROMOTIONS.contains(flag))
				sum += fee.fees()[PROMOTIONS.indexOf(flag)];
		return sum;
	}

	/** The listing fee of the auction's band: the normal fee by start price, or the fixed-price fee by buy-now price. */
	static float listingFee(Seed.Auction a) {
		boolean fixed = a.startPrice == 0;
		float price = fixed ? a.buyNowPrice : a.startPrice;
		for (float[] band : Seed.listingFees)
			if (band[0] <= price && price < band[1])
				return fixed ? band[4] : band[2];
		return 0;
	}

	/** The pictures sent (Img entries with data) become the pictures of pending listing AuctionNrInList, by Number; none keeps its count. */
	static Xml AddPictures(Request r) {
		List<Seed.Auction> batch = Seed.pending.getOrDefault(r.member().id, List.of());
		int index = r.integer("AuctionNrInList");
		if (index < 0 || index >= batch.size())
			return new Xml().el("HasError", true).el("MessageKey", "ServiceError");
		for (Element img : children(Request.child(r.call, "imageList")))
			if (!img.getAttribute("ImageBuffer").isEmpty())
				batch.get(index).pictures.put(Integer.parseInt(img.getAttribute("Number")), Base64.getMimeDecoder().decode(img.getAttribute("ImageBuffer")));
		if (!batch.get(index).pictures.isEmpty())
			batch.get(index).images = batch.get(index).pictures.size();
		return new Xml().el("HasError", false);
	}

	/** The member's pending listings join the auctions, open until their end dates. */
	static Xml FinalizeAuctionsAdding(Request r) {
		List<Seed.Auction> batch = Seed.pending.remove(r.member().id);
		if (batch == null)
			return new Xml().el("HasError", true).el("MessageKey", "ServiceError");
		Seed.auctions.addAll(batch);
		Xml x = new Xml().el("HasError", false).open("ItemsList");
		batch.forEach(a -> x.open("UploadResultItem").el("ItemID", a.id).close("UploadResultItem"));
		return x.close("ItemsList");
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<>();
		for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element element)
				children.add(element);
		return children;
	}

	private static String field(Element parent, String name) {
		Element field = parent == null ? null : Request.child(parent, name);
		return field == null ? null : field.getTextContent();
	}

	/** The member's saved searches, with the fields the app saved them with. */
	static Xml GetSearchOrders(Request r) {
		Seed.Member member = r.member();
		Xml x = new Xml();
		for (Seed.SavedSearch saved : Seed.searchOrders)
			if (saved.memberId() == member.id) {
				x.open("SearchOrder");
				saved.fields().forEach(x::el);
				x.close("SearchOrder");
			}
		return x;
	}

	/** Status New saves the order under a new OrderID (a name the member already uses is refused); Delete removes the member's order. */
	static Xml UpdateSearchOrders(Request r) {
		Seed.Member member = r.member();
		Map<String, String> order = Request.fields(Request.child(Request.child(r.call, "listSearchOrder"), "SearchOrder"));
		List<Seed.SavedSearch> own = Seed.searchOrders.stream().filter(s -> s.memberId() == member.id).toList();
		if ("Delete".equals(order.get("Status"))) {
			Seed.SavedSearch found = own.stream().filter(s -> s.fields().get("OrderID").equals(order.get("OrderID"))).findFirst().orElse(null);
			return uploadResult(Seed.searchOrders.remove(found) ? null : "SearchOrderNotFound");
		}
		if (!"New".equals(order.get("Status")))
			throw Request.fault("ServiceError");
		if (own.stream().anyMatch(s -> Objects.equals(s.fields().get("Name"), order.get("Name"))))
			return uploadResult("SearchOrderNameExists");
		order.put("Status", "Live");
		order.put("OrderID", String.valueOf(Seed.nextOrderId++));
		order.put("UserID", String.valueOf(member.id));
		order.put("ModifiedDate", Xml.format(new Date()));
		Seed.searchOrders.add(new Seed.SavedSearch(member.id, order));
		return uploadResult(null);
	}

	/** An UploadResult: HasError when there is a message key. */
	private static Xml uploadResult(String messageKey) {
		return new Xml().el("HasError", messageKey != null).el("MessageKey", messageKey);
	}
}
