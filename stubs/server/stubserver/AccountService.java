// Test stand-in for the app's servers: the AccountService.asmx operations, one handler method each.
package stubserver;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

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
}
