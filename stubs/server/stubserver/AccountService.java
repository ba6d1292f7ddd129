// Test stand-in for the app's servers: the AccountService.asmx operations, one handler method each.
package stubserver;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
