/*
 * Pairs a reference value string with a numeric type id, parsed from an element of ArticleResult's
 * InternalReferences array.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalReference {
    private String internalReferenceValue;
    private int internalReferenceTypeId;

    /**
     * Both keys are required; the value is read as a string and the type id as an int, and either
     * missing key throws JSONException.
     */
    public InternalReference(JSONObject wrapper) throws JSONException {
        this.internalReferenceValue = wrapper.getString("InternalReferenceValue");
        this.internalReferenceTypeId = wrapper.getInt("InternalReferenceTypeId");
    }

    public String getInternalReferenceValue() {
        return this.internalReferenceValue;
    }

    public void setInternalReferenceValue(String internalReferenceValue) {
        this.internalReferenceValue = internalReferenceValue;
    }

    public int getInternalReferenceTypeId() {
        return this.internalReferenceTypeId;
    }

    public void setInternalReferenceTypeId(int internalReferenceTypeId) {
        this.internalReferenceTypeId = internalReferenceTypeId;
    }
}
