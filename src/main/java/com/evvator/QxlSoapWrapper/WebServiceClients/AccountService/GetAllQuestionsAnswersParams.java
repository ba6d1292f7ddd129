/*
 * Holds the filter string that GetAllQuestionsAnswers sends unchanged as filterType, plus the
 * callback for the base class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetAllQuestionsAnswersParams extends AsyncWsCallParam {
	public String filterType;

	public GetAllQuestionsAnswersParams(String filterType,
			AsyncTaskResult callResult) {
		super(callResult);
		this.filterType = filterType;
	}
}
