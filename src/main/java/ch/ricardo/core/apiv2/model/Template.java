/*
 * Holds one description template as begin and end texts, a customer-template flag, an id and a
 * name, either built empty and filled with setters or read from JSON.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Template {

	private String beginTemplateText;
	private String endTemplateText;
	private boolean isCustomerTemplate;
	private int templateId;
	private String templateName;

    public Template(){}

	/**
	 * All five keys are required and read in order; the first one that is missing or of the wrong
	 * kind throws JSONException and no template is returned.
	 */
	public Template(JSONObject obj) throws JSONException {
		beginTemplateText = obj.getString("BeginTemplateText");
		endTemplateText = obj.getString("EndTemplateText");
		isCustomerTemplate = obj.getBoolean("IsCustomerTemplate");
		templateId = obj.getInt("TemplateId");
		templateName = obj.getString("TemplateName");
	}

	public String getBeginTemplateText() {
		return beginTemplateText;
	}

	public void setBeginTemplateText(String beginTemplateText) {
		this.beginTemplateText = beginTemplateText;
	}

	public String getEndTemplateText() {
		return endTemplateText;
	}

	public void setEndTemplateText(String endTemplateText) {
		this.endTemplateText = endTemplateText;
	}

	/**
	 * The flag reads as isCustomerTemplate and is written through setCustomerTemplate, following
	 * the boolean accessor naming.
	 */
	public boolean isCustomerTemplate() {
		return isCustomerTemplate;
	}

	public void setCustomerTemplate(boolean isCustomerTemplate) {
		this.isCustomerTemplate = isCustomerTemplate;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

}
