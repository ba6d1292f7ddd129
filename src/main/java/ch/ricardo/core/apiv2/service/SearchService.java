/*
 * Exposes two search endpoints through HttpCall subclasses run by the inherited post. One is a
 * free search returning small article summaries; the other finds categories matching a sentence.
 * Each wraps its arguments under a single parameter key and, on success, turns the reply's array
 * into a list on the returned model.
 */
package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.JsonUtils;
import ch.ricardo.core.apiv2.V2Configuration;
import ch.ricardo.core.apiv2.model.CategoryBestMatch;
import ch.ricardo.core.apiv2.model.CategoryBestMatchResult;
import ch.ricardo.core.apiv2.model.SimpleSearchParameters;
import ch.ricardo.core.apiv2.model.SimpleSearchResult;
import ch.ricardo.core.apiv2.model.SmallArticle;
import ch.ricardo.core.apiv2.model.enums.LanguageCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchService extends HttpService {

	public SearchService(V2Configuration config) {
		super(config, "SearchService.Json.svc");
	}

	public SimpleSearchResult simpleSearch(final SimpleSearchParameters searchParams) {
		return post(new HttpCall<SimpleSearchResult>("SimpleSearch") {
			@Override
			public void reqeustData(JSONObject param) throws JSONException {
				// The caller's parameters object is serialized as it is; a null searchParams
				// throws here, and post reports it as an internal error.
				param.put("simpleSearchParameter", searchParams.toJSONObject());
			}

			@Override
			public void result(SimpleSearchResult clean, JSONObject jsonObject) throws JSONException {
				clean.setList(JsonUtils.asList(jsonObject.getJSONObject("SimpleSearchResult").getJSONArray("Articles"), SmallArticle.class));
			}
		});
	}

	public CategoryBestMatchResult getCategoryBestMatch(final LanguageCode languageCode, final int numberMaxOfResult, final boolean onlyAllowToSell, final String sentence) {
		return post(new HttpCall<CategoryBestMatchResult>("GetCategoryBestMatch") {
			@Override
			public void reqeustData(JSONObject param) throws JSONException {
				JSONObject param1 = new JSONObject();
				// A null languageCode throws here, and post turns that into an internal-error
				// status instead of sending a request.
				param1.put("LanguageCode", languageCode.getValue());
				param1.put("NumberMaxOfResult", numberMaxOfResult);
				param1.put("OnlyAllowToSell", onlyAllowToSell);
				param1.put("Sentence", sentence);
				param.putOpt("getCategoryBestMatchParamter", param1);
			}

			@Override
			public void result(CategoryBestMatchResult result, JSONObject jsonObject) throws JSONException {
				// A missing result object or array makes the getter throw; post then marks the
				// model as an internal error.
				JSONArray jsonArray = jsonObject.getJSONObject("GetCategoryBestMatchResult").getJSONArray("CategoriesBestMatch");
				result.setList(JsonUtils.asList(jsonArray, CategoryBestMatch.class));
			}
		});
	}

}
