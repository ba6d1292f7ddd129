/*
 * Carries the article number that GetQuestionsAnswers sends as ArticleNr, plus the result callback
 * handed to the base class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetQuestionsAnswersParams extends AsyncWsCallParam {
	
	public int ArticleNr;
	
	public GetQuestionsAnswersParams(int ArticleNr, AsyncTaskResult result) {
		super(result);
		
		this.ArticleNr = ArticleNr;
	}

}
