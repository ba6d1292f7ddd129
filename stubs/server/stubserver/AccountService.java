// Test stand-in for the app's servers: the AccountService.asmx operations, one handler method each.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Comparator;
import java.util.Date;
import java.util.function.Predicate;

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

	/** Checks the nick and old password and that both new ones are equal; sets it, then answers as CheckAccount. */
	static Xml ChangePassword(Request r) {
		Seed.Member member = member(r.text("CustomerNick"), r.text("OldPassword"));
		if (member == null)
			throw Request.fault("NotValidNickPwd");
		String password = r.text("NewPassword");
		if (password == null || !password.equals(r.text("NewPasswordConf")))
			throw Request.fault("PwdNotIdentical");
		member.password = password;
		member.forcedToChangePassword = false;
		return account(r, member);
	}

	/** Removes this phone's push registration for the logged-in member; true when there was one. */
	static Xml PushNotif_UnRegisterDevice(Request r) {
		Seed.Member member = r.member();
		Seed.PushDevice device = Seed.pushDevices.get(r.text("DeviceId"));
		return new Xml().text(device != null && device.memberId() == member.id && Seed.pushDevices.remove(r.text("DeviceId")) != null);
	}

	/** The member's auctions in a buyer folder (watched, or bid on and leading or not) that end from lowerDate on, by end date. */
	static Xml GetBuyerAuctionListWithSorting(Request r) {
		Seed.Member member = r.member();
		String folder = r.text("buyerAuctionType");
		Predicate<Seed.Auction> inFolder = switch (folder) {
			case "Observer" -> a -> member.watched.contains(a.id);
			case "BuyingOpenWinning" -> a -> !a.ended() && leads(a, member);
			case "BuyingOpenLoosing" -> a -> !a.ended() && bidOn(a, member) && !leads(a, member);
			case "BuyingWon" -> a -> a.ended() && leads(a, member);
			case "BuyingLost" -> a -> a.ended() && bidOn(a, member) && !leads(a, member);
			default -> throw Request.fault("ServiceError");
		};
		String lower = r.text("lowerDate");
		Date from = Date.from(lower.length() > 10 ? LocalDateTime.parse(lower.substring(0, 19)).toInstant(ZoneOffset.UTC)
				: LocalDate.parse(lower).atStartOfDay().toInstant(ZoneOffset.UTC));
		Xml x = new Xml();
		Seed.auctions.stream().filter(a -> inFolder.test(a) && !a.end.before(from)).sorted(Comparator.comparing(a -> a.end))
				.forEach(a -> x.open("BuyerAuction").el("FolderType", folder).el("AuctionID", a.id).el("Title", a.title).el("SellerID", a.sellerId)
						.el("SellerAlias", Seed.member(a.sellerId).nick).el("Bids", a.bids.size())
						.el("HighestBid", a.highest() == null ? null : a.highest().price()).el("BuyNow", a.buyNowPrice)
						.el("ImagesCount", a.images).el("StartDate", a.start).el("EndDate", a.end).close("BuyerAuction"));
		return x;
	}

	private static boolean leads(Seed.Auction a, Seed.Member member) {
		return a.highest() != null && a.highest().bidderId() == member.id;
	}

	private static boolean bidOn(Seed.Auction a, Seed.Member member) {
		return a.bids.stream().anyMatch(b -> b.bidderId() == member.id);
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
