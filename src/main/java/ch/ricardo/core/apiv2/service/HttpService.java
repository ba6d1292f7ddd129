/*
 * Sends JSON POST requests to service methods and turns the replies into ResponseStatus models.
 * Each subclass fixes a service path, and each call builds its URL from the configured API root
 * and adds credential headers. The typed post drives an HttpCall: it creates the model, fills the
 * request, then either copies a failure status or lets the call parse the body. All services share
 * one static HTTP client, while the request token lives in the config they are given.
 */
package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.V2Configuration;
import ch.ricardo.core.apiv2.model.ResponseStatus;
import ch.ricardo.core.apiv2.model.enums.ErrorCodesType;
import ch.ricardo.core.apiv2.model.enums.ErrorType;
import ch.ricardo.core.util.LOG;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpService {
    protected static final HttpClient httpClient = RicardoHttpClient.getHttpClient();
    protected final V2Configuration config;
    protected final String serviceUrl;

    public HttpService(V2Configuration config, String serviceUrl) {
        this.config = config;
        this.serviceUrl = serviceUrl;
    }

    public String getRequestUrl(String methodUrl) {
        // Example: service path S and method M give apiUrl + "/S/M".
        return new StringBuilder().append(config.getApiUrl()).append("/").append(serviceUrl).append("/").append(methodUrl).toString();
    }

    public ResponseHolder post(String url) throws IOException {
        return post(url, null);
    }

    public <E extends ResponseStatus> E post(HttpCall<E> httpCall) {
        E newInstance = null;
        try {
            // The model comes from a public no-argument constructor; if that fails, newInstance
            // stays null and the catch below rethrows.
            newInstance = httpCall.getClazz().getConstructor().newInstance();
            JSONObject params = new JSONObject();
            httpCall.reqeustData(params);
            ResponseHolder post = post(httpCall.getMethod(), params.toString());
            // On a failed status the result step is skipped, so the model carries only the status.
            if (post.resposeStatus.fail()) {
                newInstance.setResponseStatus(post.resposeStatus);
            } else {
                httpCall.result(newInstance, post.jsonObject);
            }

        } catch (Exception e) {
            LOG.e(e);
            if(newInstance==null) throw new RuntimeException("Invalid constructor in ResponseStatus");
            // Any exception from filling, sending or parsing lands here and is reported as an
            // internal JSON error.
            newInstance.setResponseStatus(ErrorCodesType.InternalError, ErrorType.JSONException);
        }
        return newInstance;
    }

    public ResponseHolder post(String methodUrl, final String data) throws IOException {
        final String requestUrl = getRequestUrl(methodUrl);
        HttpPost post = new HttpPost(requestUrl);
        // A stored token goes alone in the username header; without one, the configured username
        // and password are sent.
        if (config.getRequestToken() != null)
            post.addHeader("Ricardo-Username", config.getRequestToken());
        else {
            post.addHeader("Ricardo-Username", config.getUserName());
            post.addHeader("Ricardo-Password", config.getPassword());
        }
        LOG.d("Request Url", requestUrl);
        if (data != null) {
            StringEntity stringEntity = new StringEntity(data, "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            stringEntity.setContentType("application/json");
            post.setEntity(stringEntity);
        }

        ResponseStatus responseError = new ResponseStatus();
        JSONObject res = null;
        try {
            HttpResponse execute = httpClient.execute(post);
            String json = EntityUtils.toString(execute.getEntity());
            res = new JSONObject(json);
            // Error detection is a text search: any body containing "ErrorCodes" is read for the
            // two error fields, and a missing field throws into the catch.
            if (json.contains("ErrorCodes")) {
                responseError.setResponseStatus(res.getString("ErrorCodesType"), res.getString("ErrorType"));
            }

        } catch (Exception e) {
            LOG.e(e);
            // Transport or parse failures become an internal-error status carrying the exception
            // message; res stays null if parsing failed.
            responseError.setResponseStatus(ErrorCodesType.InternalError.name(), e.getMessage());
        }
        return new ResponseHolder(responseError, res);
    }

    class ResponseHolder {
        ResponseStatus resposeStatus;
        JSONObject jsonObject;

        public ResponseHolder(ResponseStatus error, JSONObject obj) {
            resposeStatus = error;
            jsonObject = obj;
        }
    }
}
