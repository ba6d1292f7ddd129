/*
 * Holds the parsed fields of one action entry as plain strings, all null until a setter fills
 * them; nothing here checks or converts the text. Several accessor names differ from their fields:
 * getActionDate and setActionDate use takeActionDate, and getActionStatus and setActionStatus use
 * active.
 */
package com.evvator.QxlSoapWrapper.Types;

public class ParsedExampleDataSet {
	
	private String takeActionDate = null;
	private String imagePath = null;
	private String active = null; //means action active or not active
	private String actionMode = null;
	private String searchWord = null;
	private String searchCatN = null;
	private String articleType = null;
	private String CatNumber = null;
	
	private String extLinkURL = null;
	private String inAppLinkURL = null;
	private String extPopupURL = null;
	
	
	public String getActionDate() {
		return takeActionDate;
	}
	public void setActionDate(String actionDate) {
		this.takeActionDate = actionDate;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getActionStatus() {
		return active;
	}
	public void setActionStatus(String status) {
		this.active = status;
	}
	public String getActionMode() {
		return actionMode;
	}
	public void setActionMode(String actionMode) {
		this.actionMode = actionMode;
	}
	public String getSearchWord() {
		return searchWord;
	}
	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}
	public String getSearchCatN() {
		return searchCatN;
	}
	public void setSearchCatN(String searchCatN) {
		this.searchCatN = searchCatN;
	}
	public String getArticleType() {
		return articleType;
	}
	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}
	public String getCatNumber() {
		return CatNumber;
	}
	public void setCatNumber(String catNumber) {
		CatNumber = catNumber;
	}
	/**
	 * The getter is spelled getExtLinkUrl while its setter is setExtLinkURL, so code that pairs
	 * accessors by name must use each spelling as written.
	 */
	public String getExtLinkUrl() {
		return extLinkURL;
	}
	public void setExtLinkURL(String extLinkURL) {
		this.extLinkURL = extLinkURL;
	}
	public String getInAppLinkURL() {
		return inAppLinkURL;
	}
	public void setInAppLinkURL(String inAppLinkURL) {
		this.inAppLinkURL = inAppLinkURL;
	}
	public String getExtPopupURL() {
		return extPopupURL;
	}
	public void setExtPopupURL(String extPopupURL) {
		this.extPopupURL = extPopupURL;
	}
}
