/*
 * Fetches the list of states for a partner as key/value pairs by streaming the raw response
 * through FastXmlParser. When cache holds a list fetched for the same partnerNr, that list is
 * returned with no network call. Otherwise the cache is cleared, the service is called, each
 * KeyValueItem element becomes one item, and the finished list is stored together with its partner
 * number. An exception yields an empty list, but a null response stream yields null.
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fetches states as key/value pairs. The last fully parsed list is kept in a public static cache
 * shared across instances, together with the partner number it was fetched for.
 */
public class GetStateList extends AsyncWsCall<GetStateListParams, Void, List<KeyValueItem>> {
	
	/**
	 * Public and static, so every instance and any other code see the same list and can read or
	 * clear it.
	 */
	public static List<KeyValueItem> cache;
	/**
	 * Meaningful only while cache is non-null; it starts at 0.
	 */
	private static int cachePartnerNr;

	public GetStateList(Context c) {
		super(c);
	}

	@Override
	protected final List<KeyValueItem> doInBackground(GetStateListParams... arg0) {
		p = arg0[0];
		
		List<KeyValueItem> items = null;
		
		// The cache is returned only when it was fetched for the same partnerNr.
		if(cache != null && cachePartnerNr == this.p.partnerNr) {
			items = cache;
		} else {
			// Clearing first means a failed fetch cannot leave another partner's list in place,
			// and the next run calls the service again.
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

			// Filled by the parse callback. If the reply has no KeyValueItem elements it stays
			// empty, and that empty list is still cached.
			items = new ArrayList<KeyValueItem>();

			try {
				InputStream responseStream = (InputStream) UpdateServiceClient.Call(context, "GetStateList", params, mappings, false, 2);
				if(responseStream == null) {
					items = null;
				} else {	
					FastXmlParser parser = new FastXmlParser();
					final List<KeyValueItem> parserItems = items;
					parser.parseXml(responseStream, "KeyValueItem", new FastXmlParser.OnParseLine() {
						@Override
						public void parseLine(FastXmlParser parser, StringBuilder content) {
							KeyValueItem item = new KeyValueItem();
							// Key must be a decimal integer string, for example "12" gives 12;
							// anything else makes parseInt throw NumberFormatException.
							item.Key = Integer.parseInt(parser.getAttributValue("Key"));
							item.Value = parser.getAttributValue("Value");
							parserItems.add(item);
						}
					});
					// Written only after parseXml returns normally, so a list cut short by an
					// exception never becomes the cache.
					cachePartnerNr = this.p.partnerNr;
					cache = items;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An immutable empty list rather than null, so callers can iterate without a null
				// check; cache stays null from the clear above.
				items = Collections.emptyList();
			}		
		}
		
		return items;
	}
}
