/*
 * Gives the app one shared entry point to the v2 API. The single instance owns one V2Configuration
 * and hands that same object to every service at construction. Credentials set through
 * partnershipCredential, and the token cleared by logout, are therefore seen by all services.
 * Callers set credentials first, then log in or fetch an anonymous token, and reach the individual
 * services through the getters.
 */
package ch.ricardo.core.apiv2;

import ch.ricardo.core.apiv2.service.BrandingService;
import ch.ricardo.core.apiv2.service.CustomerService;
import ch.ricardo.core.apiv2.service.SearchService;
import ch.ricardo.core.apiv2.service.SecurityService;
import ch.ricardo.core.apiv2.service.SellService;
import ch.ricardo.core.apiv2.service.SellerAccountService;
import ch.ricardo.core.apiv2.service.SystemService;
import ch.ricardo.core.util.LOG;
import ch.ricardo.core.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * This class is the central api v2 class
 * 
 */
public class ApiV2 {

	/**
	 * Created eagerly when the class loads, so getInstacne needs no locking and always returns
	 * this one object.
	 */
	private static ApiV2 INSTANCE = new ApiV2();

	/**
	 * Declared before the services because their initializers read it. Each service receives this
	 * same configuration object, not a copy of its values.
	 */
	private final V2Configuration v2Configuration = new V2Configuration();
	private final SecurityService securityService = new SecurityService(
			v2Configuration);
	private final SystemService systemService = new SystemService(
			v2Configuration);
	private final SearchService searchService = new SearchService(
			v2Configuration);
	private final BrandingService brandingService = new BrandingService(
			v2Configuration);
	private final CustomerService customerService = new CustomerService(
			v2Configuration);
	private final SellService sellService = new SellService(v2Configuration);

	private final SellerAccountService	sellerAccountService	= new SellerAccountService(v2Configuration);

	public static ApiV2 getInstacne() {

		return INSTANCE;
	}

	/**
	 * Use this method to setup username and password
	 * 
	 * @param userName
	 * @param password
	 */
	public void partnershipCredential(String userName, String password) {
		// Both arguments are checked before either is stored. An empty password therefore also
		// leaves the previous user name in place.
		if (StringUtils.isEmpty(userName)) {
			throw new IllegalArgumentException("User name is empty");
		}

		if (StringUtils.isEmpty(password)) {
			throw new IllegalArgumentException("Password is empty");
		}

		v2Configuration.setUserName(userName);
		v2Configuration.setPassword(password);
	}



	/*
	 * =======================USER METHODS====================
	 */

	public void anonimouse() throws IOException, JSONException {
		securityService.getAnonymouseToken();
	}

	/**
	 * Logout (Clear all authentication credential)
	 */
	public void logout() {
		// Only the request token is dropped. The partnership user name and password stay in the
		// configuration for later calls.
		v2Configuration.setRequestToken(null);
	}

	/**
	 * Login to the system using the account
	 * @param username
	 * @param password
	 * @return true or false
	 */
	public boolean login(String username, String password) {
		try {
			// Any exception, whether network, JSON or otherwise, is logged and turned into false.
			// A false result therefore does not tell wrong credentials apart from a failed
			// request.
			return securityService.login(username, password).success();
		} catch (Exception e) {
			LOG.e(e);
		}
		return false;
	}


	/*
	 * ===================SECURITY================
	 */
	public SecurityService getSecurityService() {
		return securityService;
	}

	/*
	 * ================================ SYSTEM SERVICES
	 * ==============================
	 */

	public SystemService getSystemService() {
		return this.systemService;
	}

	public V2Configuration getV2Configuration() {
		return this.v2Configuration;
	}


	/**
	 * Get the search service
	 * @return
	 */
	public SearchService getSearchService() {
		return this.searchService;
	}

	public SellerAccountService getSellerAccountService() {
		return this.sellerAccountService;
	}

	public BrandingService getBrandingService() {
		return this.brandingService;
	}

	public CustomerService getCustomerService() {
		return this.customerService;
	}

	public SellService getSellService() {
		return this.sellService;
	}

}
