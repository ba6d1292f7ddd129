/*
 * Fetches the questions and answers for the logged-in customer, filtered by the string in
 * GetAllQuestionsAnswersParams. The customer number and the filter are sent as customerId and
 * filterType. The reply's QuestionAnswer elements are mapped to that class, and the resulting
 * Vector is copied into a list.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.QuestionAnswer;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class GetAllQuestionsAnswers
		extends
		AsyncWsCall<GetAllQuestionsAnswersParams, Void, List<QuestionAnswer>> {

	public GetAllQuestionsAnswers(Context context) {
		super(context);
	}

	@Override
	protected final List<QuestionAnswer> doInBackground(
			GetAllQuestionsAnswersParams... params) {
		p = params[0];
		// Null is returned both when no account is logged and when the call throws.
		if (AccountServiceClient.isLogged()) {
			List<PropertyInfo> props = new ArrayList<PropertyInfo>();
			PropertyInfo customerId = new PropertyInfo();
			customerId.setName("customerId");
			customerId.setValue(AccountServiceClient.loggedAccount.iD);
			props.add(customerId);

			PropertyInfo filterType = new PropertyInfo();
			filterType.setName("filterType");
			filterType.setValue(p.filterType);
			props.add(filterType);

			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("QuestionAnswer", QuestionAnswer.class);
			try {
				Object result = AccountServiceClient.Call(context,
						"GetAllQuestionsAnswers", props, Mappings, true);
				// The result must be a Vector; any other reply type throws ClassCastException,
				// which the catch below turns into null.
				return SoapObject.VectorToArrayList((Vector<?>) ((Vector<?>) result));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}
}
