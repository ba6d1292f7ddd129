/*
 * Maps one language entry from JSON: its id, its text and whether it is the main language.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Language {
    private boolean isMainLanguage;
    private int languageId;
    private String languageText;

    public Language() {
        super();
    }

    /**
     * All three keys are required; getBoolean, getInt and getString throw JSONException on a
     * missing key. The no-argument constructor instead leaves the flag false, the id 0 and the
     * text null.
     */
    public Language(JSONObject wrapper) throws JSONException {
        this.isMainLanguage = wrapper.getBoolean("IsMainLanguage");
        this.languageId = wrapper.getInt("LanguageId");
        this.languageText = wrapper.getString("LanguageText");
    }

    public boolean isMainLanguage() {
        return this.isMainLanguage;
    }

    public void setMainLanguage(boolean isMainLanguage) {
        this.isMainLanguage = isMainLanguage;
    }

    public int getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getLanguageText() {
        return this.languageText;
    }

    public void setLanguageText(String languageText) {
        this.languageText = languageText;
    }
}
