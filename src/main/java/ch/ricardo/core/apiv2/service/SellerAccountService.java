/*
 * Reads a seller's articles and templates. Each public method wraps an HttpCall for the inherited
 * post. The typed variants build the remote method name, parameter key and result key from the
 * article type's string value, and set that type on what they return.
 */
package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.JsonUtils;
import ch.ricardo.core.apiv2.V2Configuration;
import ch.ricardo.core.apiv2.model.Article;
import ch.ricardo.core.apiv2.model.ArticleResult;
import ch.ricardo.core.apiv2.model.ArticlesResult;
import ch.ricardo.core.apiv2.model.RequestArticlesParameter;
import ch.ricardo.core.apiv2.model.Template;
import ch.ricardo.core.apiv2.model.Templates;
import ch.ricardo.core.apiv2.model.enums.ArticleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerAccountService extends HttpService {

    public SellerAccountService(V2Configuration config) {
        super(config, "SellerAccountService.Json.svc");
    }

    public ArticleResult getArticle(final int id) {
        return post(new HttpCall<ArticleResult>("GetArticle") {
            @Override
            public void reqeustData(final JSONObject param) throws JSONException {
                param.put("getArticleParameter", JsonUtils.nameValue("ArticleId", id));
            }

            @Override
            public void result(ArticleResult clean, JSONObject jsonObject) throws JSONException {
                JSONObject articleJson = jsonObject.getJSONObject("GetArticleResult");
                // Filling is delegated to the model, which receives the whole result object.
                clean.populate(articleJson);
            }
        });
    }

    public ArticleResult getArticleByType(final int id, final ArticleType type) {
        final String pre = type.getStringValue();
        // For a type whose string value is X, this calls GetXArticle, sends getXArticleParameter
        // and reads GetXArticleResult, so every enum value must match a remote method name.
        return post(new HttpCall<ArticleResult>("Get" + pre + "Article") {
            @Override
            public void reqeustData(final JSONObject param) throws JSONException {
                param.put("get" + pre + "ArticleParameter", JsonUtils.nameValue("ArticleId", id));
            }

            @Override
            public void result(ArticleResult clean, JSONObject jsonObject) throws JSONException {
                JSONObject articleJson = jsonObject.getJSONObject("Get" + pre + "ArticleResult");
                clean.populate(articleJson);
                // Set after populate, so the requested type overrides anything populate may have
                // stored.
                clean.setArticleType(type);
            }
        });
    }

    public ArticlesResult getArticlesByType(final RequestArticlesParameter params, final ArticleType type) {
        final String pre = type.getStringValue();
        // Same naming scheme: GetXArticles goes out and GetXArticlesResult comes back, with the
        // list under XArticles, without the Get prefix.
        return post(new HttpCall<ArticlesResult>("Get" + pre + "Articles") {
            @Override
            public void reqeustData(final JSONObject param) throws JSONException {
                param.put("get" + pre + "ArticlesParameter", params.toJSONObject());
            }

            @Override
            public void result(ArticlesResult clean, JSONObject jsonObject) throws JSONException {
                JSONObject res = jsonObject.getJSONObject("Get" + pre + "ArticlesResult");
                // TotalLines may already be set when a missing array key throws into post's catch.
                clean.setTotalLines(res.getInt("TotalLines"));
                clean.setList(JsonUtils.<Article>asList(res.getJSONArray(pre + "Articles"), Article.class));
                updateArticleType(clean.getList(), type);
            }
        });
    }


    /**
     * Stamps the requested type on each parsed article; an empty list leaves nothing to change,
     * and a null list throws.
     */
    private void updateArticleType(List<Article> list, ArticleType type) {
        for (Article article : list) {
            article.setArticleType(type);
        }

    }

    public Templates getTemplates() {
        return post(new HttpCall<Templates>("GetTemplates") {
            @Override
            public void reqeustData(final JSONObject param) throws JSONException {
                param.opt("getTemplatesParameter");
            }

            @Override
            public void result(Templates result, JSONObject jsonObject) throws JSONException {
                // isNull is true for a missing key or a JSON null, and both give an empty list, so
                // a successful call always sets a list on the model.
                if (!jsonObject.getJSONObject("GetTemplatesResult").isNull("Templates")) {
                    JSONArray jsonArray = jsonObject.getJSONObject("GetTemplatesResult").getJSONArray("Templates");
                    result.setList(JsonUtils.<Template>asList(jsonArray, Template.class));
                } else {
                    result.setList(new ArrayList<>());
                }
            }

        });
    }

}
