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
 * Fetches payment methods as key/value pairs. The last list that parses without error is kept in
 * a static cache shared by all instances, together with the partner number it was fetched for.
 */
public class GetPaymentMethodList extends AsyncWsCall<GetPaymentMethodListParams, Void, List<KeyValueItem>> {
	
	/**
	 * Null until a response has been fully parsed. A failure leaves it null, so the next run
	 * queries the service again.
	 */
	static List<KeyValueItem> cache;

	/** Partner number the cached list belongs to. */
	static int cachePartnerNr;

	public GetPaymentMethodList(Context c) {
		super(c);
	}

	@Override
	protected final List<KeyValueItem> doInBackground(GetPaymentMethodListParams... arg0) {
		p = arg0[0];
		
		List<KeyValueItem> items = null;
		
		// The cache is returned only when it was fetched for the same partnerNr.
		if(cache != null && cachePartnerNr == this.p.partnerNr) {
			items = cache;
		} else {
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

			items = new ArrayList<KeyValueItem>();

			try {
				InputStream responseStream = (InputStream) UpdateServiceClient.Call(context, "GetPaymentMethodList", params, mappings, false, 2);
				if(responseStream == null) {
					items = null;
				} else {	
					FastXmlParser parser = new FastXmlParser();
					// The parser callback fills this list in place. It reaches the cache only
					// after parseXml returns.
					final List<KeyValueItem> parserItems = items;
					parser.parseXml(responseStream, "KeyValueItem", new FastXmlParser.OnParseLine() {
						@Override
						public void parseLine(FastXmlParser parser, StringBuilder content) {
							KeyValueItem item = new KeyValueItem();
							// A Key that is not an integer throws, which discards the whole list
							// and returns null.
							item.Key = Integer.parseInt(parser.getAttributValue("Key"));
							item.Value = parser.getAttributValue("Value");
							parserItems.add(item);
						}
					});
					cachePartnerNr = this.p.partnerNr;
					cache = items;
				}
			} catch (Exception e) {
				e.printStackTrace();
				items = null;
			}		
		}
		
		return items;
	}
}
