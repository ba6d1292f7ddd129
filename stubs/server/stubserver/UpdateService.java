// Test stand-in for the app's servers: the UpdateService.asmx operations, one handler method each (see AccountService).
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

final class UpdateService {
	/** Now, as text (no xsi:type: the app reads a String and parses it itself). */
	static Xml GetServerDate(Request r) {
		return new Xml().text(new Date());
	}

	/** Result type 2: raw {@code <Category .../>} tags, attributes in the app's read order; Name URL-encoded. */
	static Xml GetCategoryList(Request r) {
		Xml x = new Xml();
		for (Seed.Category c : Seed.categories)
			x.tag("Category", "ID", c.id, "ParentID", c.parentId, "Name", URLEncoder.encode(c.name, StandardCharsets.UTF_8), "Type", c.type,
					"Channels", c.channels, "HasChildren", c.hasChildren());
		return x;
	}

	/** Minimal, for relisting (issue 13): the auction and whether it ended; the item page (issue 10) owns the full answer. */
	static Xml GetAuction(Request r) {
		int number = r.integer("AuctionNr");
		Seed.Auction a = Seed.auctions.stream().filter(x -> x.id == number).findFirst().orElseThrow(() -> Request.fault("ServiceError"));
		return AccountService.auction(new Xml().open("auction"), a, null).close("auction").el("Closed", a.ended());
	}

	// Interim, for relisting (issue 13): the weekly update (issue 7) brings the same two operations; drop these when it lands.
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
}
