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
}
