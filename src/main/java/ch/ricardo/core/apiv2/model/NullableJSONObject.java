/*
 * Adds put overloads to JSONObject that write enum ints, DateTime strings and Nullable wrappers as
 * plain JSON values. Java picks an overload by the static argument type, so a Nullable passed as
 * Object goes to the inherited put.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.model.enums.EnumBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class NullableJSONObject extends JSONObject {

    public JSONObject put(String name, EnumBuilder.EnumInt value) throws JSONException  {
        return super.put(name, value.getIntValue());
    }

    public JSONObject put(String name, DateTime value) throws JSONException {
        return super.put(name, value.toString());
    }

    /**
     * Dispatches on the wrapper's recorded class: String, Integer and Long are written as they
     * are, and EnumInt implementations as their int. Any other class, such as Boolean or Double,
     * throws IllegalArgumentException.
     */
    public JSONObject put(String name, Nullable<?> value) throws JSONException {
        if(value.getValue() == null) {
            // The cast selects put(String, Object), which in org.json removes the key instead of
            // storing JSON null.
            return super.put(name, (Object) null);
        } else if(value.getType().equals(String.class)) {
            return super.put(name, (String) value.getValue());
        } else if(value.getType().equals(Integer.class)) {
            return super.put(name, (Integer) value.getValue());
        } else if(value.getType().equals(Long.class)) {
            return super.put(name, (Long) value.getValue());
        } else if(EnumBuilder.EnumInt.class.isAssignableFrom(value.getType())) {
            // the runtime class is the implementing type, never the interface itself
            final EnumBuilder.EnumInt obj = (EnumBuilder.EnumInt) value.getValue();
            if(obj == null) return super.put(name, (Object) null);
            else return super.put(name, obj.getIntValue());
        } else {
            throw new IllegalArgumentException("JSONObject Nullable type not implemented");
        }

    }

}
