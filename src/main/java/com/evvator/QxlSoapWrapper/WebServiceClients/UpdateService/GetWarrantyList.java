/*
 * Fetches warranty options for a partner as key/value pairs by streaming the raw response through
 * FastXmlParser. A cached list is reused only when it was fetched for the same partnerNr.
 * Otherwise the cache is cleared, the service is called, and each KeyValueItem element is parsed
 * into an item. A list that parses completely is stored with its partner number. Both a null
 * response stream and an exception return null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.FastXmlParser;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fetches warranty options as key/value pairs. The last fully parsed list is kept in a public
 * static cache shared by all instances, together with the partner number it was fetched for.
 */
public class GetWarrantyList extends AsyncWsCall<GetWarrantyListParams, Void, List<KeyValueItem>> {
	
	/**
	 * Public and static, so all instances share one list, and any other code may read or replace
	 * it.
	 */
	public static List<KeyValueItem> cache;
	/**
	 * Holds the partner number the list in cache was fetched for; it is ignored while cache is
	 * null.
	 */
	private static int cachePartnerNr;

	public GetWarrantyList(Context c) {
		super(c);
	}

	@Override
	protected final List<KeyValueItem> doInBackground(GetWarrantyListParams... arg0) {
		p = arg0[0];
		
		List<KeyValueItem> items = null;
		
		// The cached list is returned only for the partnerNr it was fetched for.
		if(cache != null && cachePartnerNr == this.p.partnerNr) {
			items = cache;
		} else {
			// Cleared before fetching, so if the call fails for a new partner the old partner's
			// list is not kept, and a later run retries.
			cache = null;
			List<PropertyInfo> params = new ArrayList<PropertyInfo>();

			PropertyInfo partnerId = new PropertyInfo();
			partnerId.setName("partnerId");
			partnerId.setValue(this.p.partnerNr);
			params.add(partnerId);

			PropertyInfo identifier = new PropertyInfo();
			identifier.setName("identifier");
			identifier.setValue(UpdateServiceClient.IDENTIFIER);
			params.add(identifier);

			LinkedHashMap<String, Class> mappings = new LinkedHashMap<String, Class>();

			// The callback adds to this list. An empty reply gives an empty list, which is cached
			// like any other.
			items = new ArrayList<KeyValueItem>();

			try {
				InputStream responseStream = (InputStream) UpdateServiceClient.Call(context, "GetWarrantyList", params, mappings, false, 2);
				if(responseStream == null) {
					items = null;
				} else {	
					FastXmlParser parser = new FastXmlParser();
					final List<KeyValueItem> parserItems = items;
					parser.parseXml(responseStream, "KeyValueItem", new FastXmlParser.OnParseLine() {
						@Override
						public void parseLine(FastXmlParser parser, StringBuilder content) {
							KeyValueItem item = new KeyValueItem();
							// Key has to parse as an int, for example "3" gives 3; a missing or
							// non-numeric value throws NumberFormatException.
							item.Key = Integer.parseInt(parser.getAttributValue("Key"));
							item.Value = parser.getAttributValue("Value");
							parserItems.add(item);
						}
					});
					// Partner number and list are set together, only after parsing completes, so
					// the pair always matches.
					cachePartnerNr = this.p.partnerNr;
					cache = items;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike GetStateList, a failure here returns null, so callers must check for
				// null.
				items = null;
			}		
		}
		
		return items;
	}
}
