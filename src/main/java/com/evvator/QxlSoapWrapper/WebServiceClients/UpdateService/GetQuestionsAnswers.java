/*
 * Fetches the questions and answers for one article. The request sends the identifier, the
 * country's partner ID and the article number from the params. Auction_QA elements are mapped to
 * that class, and the returned Vector is converted into a list for the caller. There is no
 * caching, so each run calls the service.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction_QA;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class GetQuestionsAnswers  extends AsyncWsCall<GetQuestionsAnswersParams, Void, List<Auction_QA>> {

	public GetQuestionsAnswers(Context c) {
		super(c);
	}

	@Override
	protected final List<Auction_QA> doInBackground(GetQuestionsAnswersParams... params) {
		p = params[0];
		
		List<PropertyInfo> params2 = new ArrayList<PropertyInfo>();

		PropertyInfo identifier = new PropertyInfo();
		identifier.setName("identifier");
		identifier.setValue(UpdateServiceClient.IDENTIFIER);
		params2.add(identifier);
		
		PropertyInfo PartnerNr = new PropertyInfo();
		PartnerNr.setName("PartnerNr");
		PartnerNr.setValue(UpdateServiceClient.country.PartnerID);
		params2.add(PartnerNr);

		PropertyInfo ArticleNr = new PropertyInfo();
		ArticleNr.setName("ArticleNr");
		ArticleNr.setValue(this.p.ArticleNr);
		params2.add(ArticleNr);
		
		LinkedHashMap<String, Class> mappings = new LinkedHashMap<String, Class>();
		mappings.put("Auction_QA", Auction_QA.class);

		List<Auction_QA> result = null;
		try 
		{
			// The cast assumes Call returns a Vector; any other non-null type throws
			// ClassCastException, which the catch below turns into a null result.
			Vector coll = (Vector) UpdateServiceClient.Call(context, "GetQuestionsAnswers", params2, mappings, true);
			result = SoapObject.VectorToArrayList(coll);
		} catch (Exception e) {			
			// Failures are swallowed without logging, so the caller sees only null and cannot tell
			// which step failed.
			result = null;
		}
		
		return result;
	}
	
}
