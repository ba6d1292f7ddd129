// Test stand-in for the app's servers: the AccountService.asmx operations, one handler method each.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * A handler is {@code static Xml <Operation>(Request r)}: its Xml is the content of {@code <OperationResult>}, null
 * leaves the response empty. A call that needs a login starts with {@code r.member()}.
 */
final class AccountService {
	static Xml CheckAccount(Request r) {
		String nick = r.text("userNick");
		Seed.Member member = Seed.members.stream().filter(m -> m.nick.equals(nick)).findFirst().orElse(null);
		if (member == null || !member.password.equals(r.text("userPassword")))
			throw Request.fault("NotValidNickPwd");
		if (member.status.startsWith("Active"))
			r.login(member);
		return memberInfo(new Xml().el("AccountStatus", member.status).el("FirstName", member.firstName).el("LastName", member.lastName)
				.el("Phone", member.phone()).el("EMail", member.email()), member);
	}

	/** The member's auctions per folder: open, sold and unsold as seller, open, won and lost as bidder. */
	static Xml GetAuctionsCount(Request r) {
		Seed.Member m = r.member();
		Map<String, Long> counts = new LinkedHashMap<>();
		for (Seed.Auction a : Seed.auctions) {
			if (a.sellerId == m.id)
				counts.merge(!a.ended() ? "SellingOpen" : a.highest() != null ? "SellingSold" : "SellingUnsold", 1L, Long::sum);
			else if (a.bids.stream().anyMatch(b -> b.bidderId() == m.id))
				counts.merge(!a.ended() ? "BuyingOpen" : a.highest().bidderId() == m.id ? "BuyingWon" : "BuyingLost", 1L, Long::sum);
		}
		Xml x = new Xml();
		counts.forEach((type, count) -> x.open("AuctionCount").el("Type", type).el("NbAuctions", count).close("AuctionCount"));
		return x;
	}

	/** Registers the device's push token for the member; answers true. */
	static Xml PushNotif_RegisterDevice(Request r) {
		Seed.pushDevices.put(r.text("DeviceId"), new Seed.PushDevice(r.member().id, r.text("DeviceToken")));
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

	/** Stores the decoded picture for the member under a new name; false when the text is no picture. */
	static Xml UploadPicture(Request r) throws IOException {
		Seed.Member m = r.member();
		byte[] data = Base64.getMimeDecoder().decode(r.text("Base64Image"));
		if (ImageIO.read(new ByteArrayInputStream(data)) == null)
			return new Xml().text(false);
		Seed.pictures.add(new Seed.Picture(m.id, m.id + "_" + (Seed.pictures.size() + 1), data));
		return new Xml().text(true);
	}

	/** The names of the customer's uploaded pictures, oldest first (served as images/mobile/NAME_p.jpg and NAME_Big.jpg). */
	static Xml GetUploadedPicturesPath(Request r) {
		int customer = r.integer("CustomerNr");
		Xml x = new Xml();
		Seed.pictures.stream().filter(p -> p.memberId() == customer).forEach(p -> x.el("string", p.name()));
		return x;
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
}
