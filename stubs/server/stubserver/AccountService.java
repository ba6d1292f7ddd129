// Test stand-in for the app's servers: the AccountService.asmx operations, one handler method each.
package stubserver;

import java.util.LinkedHashMap;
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
