/*
 * Wraps two customer endpoints as HttpCall subclasses handed to the inherited post. Post builds
 * the request body, sends it and runs the call's result step on a freshly built model only when no
 * error status came back.
 */
package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.V2Configuration;
import ch.ricardo.core.apiv2.model.CustomerResult;
import ch.ricardo.core.apiv2.model.IsAllowedToSell;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerService extends HttpService {
	public CustomerService(final V2Configuration config) {
		super(config, "CustomerService.Json.svc");
	}

	public IsAllowedToSell isAllowedToSell() {
		return post(new HttpCall<IsAllowedToSell>("IsAllowedToSell") {
			@Override
			public void reqeustData(JSONObject param) throws JSONException {
				param.opt("IsAllowedToSellParameter");
			}

			@Override
			public void result(IsAllowedToSell result, JSONObject jsonObject) throws JSONException {
				// Parses the nested result into a temporary model and copies just the two fields
				// onto the instance that post returns.
				IsAllowedToSell parsed = new IsAllowedToSell(jsonObject.getJSONObject("IsAllowedToSellResult"));
				result.setAllowedToSell(parsed.isAllowedToSell());
				result.setSellerAccountStatus(parsed.getSellerAccountStatus());
			}
		});
	}

	public CustomerResult getCustomer(final Integer customerId, final String nickName) {
		return post(new HttpCall<CustomerResult>("GetCustomer") {
			@Override
			public void reqeustData(JSONObject param) throws JSONException {
				JSONObject param1 = new JSONObject();
				// With org.json, putting a null value removes the key, so a null id or nick name
				// is simply left out of the request.
				param1.put("CustomerId", customerId);
				param1.put("NickName", nickName);
				param.putOpt("getCustomerParameter", param1);
			}

			@Override
			public void result(CustomerResult result, JSONObject jsonObject) throws JSONException {
				result.setCustomer(new CustomerResult(jsonObject.getJSONObject("GetCustomerResult")).getCustomer());

			}
		});
	}

}
