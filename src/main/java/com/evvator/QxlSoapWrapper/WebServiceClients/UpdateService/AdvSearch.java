/*
 * Runs the AdvSearch SOAP operation in the background. doInBackground turns an AdvSearchParams
 * into a list of named request properties. It fills the partner, country and language values from
 * the shared UpdateServiceClient.country and the device locale. It then passes that list and a
 * type-mapping table to UpdateServiceClient.Call, and returns the decoded SearchResult, or null
 * when the call throws.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.res.Resources;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.SearchCategory;
import com.evvator.QxlSoapWrapper.Types.SearchResult;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AdvSearch extends AsyncWsCall<AdvSearchParams, Void, SearchResult> {

	public AdvSearch (final Context context) {
		super(context);
	}

	@Override
	public final SearchResult doInBackground(AdvSearchParams... params) {
		// Only the first argument is read. It is kept in the inherited field p, and its LanguageNr
		// may be overwritten below, so the caller's params object can change.
		this.p = params[0];
    SearchResult result = null;
		ArrayList<PropertyInfo> pInfo = new ArrayList<PropertyInfo>();
		PropertyInfo pi;

		pi = new PropertyInfo();
		pi.setName("Identifier");
		pi.setValue(UpdateServiceClient.IDENTIFIER);
		pInfo.add(pi);

    Resources res = this.context.getResources();

		pi = new PropertyInfo();
		res.getInteger(R.integer.ricardo_country_nr);
    // PartnerNr starts as the default partner number from resources, and it keeps that value only
    // when the country id is 2 and the locale language is neither "de" nor "fr". For example, id 2
    // with locale "fr" sends 200000, and any other country id sends country.PartnerID whatever the
    // language.
    int PartnerNr = res.getInteger(R.integer.ricardo_default_partner_nr);
		pi.setName("PartnerNr");
    String lang = res.getConfiguration().locale.getLanguage();
    switch (UpdateServiceClient.country.CountryID) {
      case 2:
        if (lang.equals("de")) {
          PartnerNr = 2;
        } else if (lang.equals("fr")) {
          PartnerNr = 200000;
        }
        break;
      default:
        PartnerNr = UpdateServiceClient.country.PartnerID;
        break;
    }
    pi.setValue(PartnerNr);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("CountryNr");
		pi.setValue(UpdateServiceClient.country.CountryID);
		pInfo.add(pi);

    // A LanguageNr of 0 means none was chosen. Country id 2 then gets 3, and any other country
    // gets its own LanguageNr. The result is written back into p, so a reused params object keeps
    // it.
    if (this.p.LanguageNr == 0) {
      if (UpdateServiceClient.country.CountryID == 2) {
        this.p.LanguageNr = 3;
      } else {
        this.p.LanguageNr = UpdateServiceClient.country.LanguageNr;
      }
    }

		pi = new PropertyInfo();
		pi.setName("LanguageNr");
		pi.setValue(this.p.LanguageNr);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("Text");
		// A null search text is sent as an empty string.
		pi.setValue(this.p.Text == null ? "" : this.p.Text);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("PageNr");
		pi.setValue(this.p.PageNr);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("CategoryNr");
		pi.setValue(this.p.CategoryNr);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("ArticleType");
		pi.setValue(this.p.ArticleType);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("SortType");
		pi.setValue(this.p.SortType);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("ZipCode");
		pi.setValue(this.p.ZipCode);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("ZipCodeRange");
		pi.setValue(this.p.ZipCodeRange);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("MinPrice");
		// Prices go out as Float.toString strings, so 12.5f becomes "12.5" and an unset 0 becomes
		// "0.0".
		pi.setValue(Float.toString(this.p.MinPrice));
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("MaxPrice");
		pi.setValue(Float.toString(this.p.MaxPrice));
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("StateID");
		pi.setValue(this.p.StateID);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("SellerCustomerNr");
		pi.setValue(this.p.SellerCustomerNr);
		pInfo.add(pi);

		// Tells Call which class to build for each element name it meets in the response.
		LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
		Mappings.put("SearchResult", SearchResult.class);
		Mappings.put("Auction", Auction.class);
		Mappings.put("SearchCategory", SearchCategory.class);
		Mappings.put("Text", Text.class);

    // Any exception is dropped here, so a failure shows up to the caller only as a null result.
    try {
      result = (SearchResult) UpdateServiceClient.Call(this.context, "AdvSearch", pInfo, Mappings, false);
    } catch (Exception ex) {

		}
		
		return result;
	}
}
