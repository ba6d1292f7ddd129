/*
 * Obtains session tokens, either anonymously or by login, and stores each new key in the shared
 * config. Later requests from any service using that config then authenticate with it.
 */
package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.V2Configuration;
import ch.ricardo.core.apiv2.model.TokenCredential;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityService extends HttpService {

	public SecurityService(V2Configuration config) {
		super(config, "SecurityService.Json.svc");
	}

	public TokenCredential getAnonymouseToken() {
		// Clearing the token first makes post send the configured username and password headers
		// instead of a stale token.
		config.setRequestToken(null);
		return post(new HttpCall<TokenCredential>("GetAnonymousTokenCredential") {
			@Override
			public void reqeustData(JSONObject param) throws JSONException {

			}

			@Override
			public void result(TokenCredential model, JSONObject jsonObject) throws JSONException {
				JSONObject token = jsonObject.getJSONObject("GetAnonymousTokenCredentialResult").getJSONObject("TokenCredential");
				model.setTokenCredentialKey(token.getString("TokenCredentialKey"));
				model.setSessionDuration(token.getLong("SessionDuration"));
				config.setRequestToken(model.getTokenCredentialKey());
			}
		});

	}

	public TokenCredential login(final String login, final String pass) {
		// Cleared for the same reason; if login fails the token stays null, so later calls fall
		// back to the configured credentials.
		config.setRequestToken(null);
		return post(new HttpCall<TokenCredential>("Login") {
			@Override
			public void reqeustData(JSONObject param) throws JSONException {
				JSONObject param1 = new JSONObject();
				param1.put("Login", login);
				param1.put("Password", pass);
				param.putOpt("loginParameter", param1);
			}

			@Override
			public void result(TokenCredential model, JSONObject jsonObject) throws JSONException {
				JSONObject token = jsonObject.getJSONObject("LoginResult").getJSONObject("TokenCredential");
				model.setTokenCredentialKey(token.getString("TokenCredentialKey"));
				model.setSessionDuration(token.getLong("SessionDuration"));
				// Runs only on a successful reply, so a failed login never stores a key.
				config.setRequestToken(model.getTokenCredentialKey());
			}
		});
	}

}
