package ch.ricardo.core.apiv2;

/**
 * Settings shared by the v2 services: the base address, the partnership credentials and the
 * session token. While a token is set it is sent instead of the credentials.
 */
public class V2Configuration {

	/**
	 * Base address of the v2 services; each service's path is appended to it.
	 */
	public static String API_URL = "http://127.0.0.1:18080/apiv2";

	private String userName;
	private String password;
	private String requestToken;

	public String getApiUrl() {
		return API_URL;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Null while no session is open.
	 */
	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}
}
