/*
 * Carries a token's key, session duration and expiration date alongside the inherited error state;
 * with no JSON constructor, its fields stay 0 or null until set.
 */
package ch.ricardo.core.apiv2.model;

public class TokenCredential extends ResponseStatus { 
	
	private long sessionDuration;
	private String tokenCredentialKey;
	/**
	 * The expiration date is kept as a string and never parsed here.
	 */
	private String tokenExpirationDate;
	
	public long getSessionDuration() {
		return sessionDuration;
	} 
	
	public void setSessionDuration(long sessionDuration) {
		this.sessionDuration = sessionDuration;
	} 
	
	public String getTokenCredentialKey() {
		return tokenCredentialKey;
	} 
	
	public void setTokenCredentialKey(String tokenCredentialKey) {
		this.tokenCredentialKey = tokenCredentialKey;
	} 
	
	public String getTokenExpirationDate() {
		return tokenExpirationDate;
	}	  
	
	public void setTokenExpirationDate(String tokenExpirationDate) {
		this.tokenExpirationDate = tokenExpirationDate;
	}	
	
}
