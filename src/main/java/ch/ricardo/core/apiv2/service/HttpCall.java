package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.model.ResponseStatus;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes one remote method: its name, how to fill the request body, and how to read a
 * successful reply into a model that HttpService.post creates.
 */
public abstract class HttpCall<E extends ResponseStatus> {
    private final String method;
    private Class<E> clazz;

    @SuppressWarnings("unchecked")
    public HttpCall(String method) {
        this.method = method;
        // the result type is taken from the type argument of the anonymous subclass
        this.clazz = (Class<E>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void result(final E result, final JSONObject jsonObject) throws JSONException;

    public String getMethod() {
        return method;
    }

    public Class<E> getClazz() {
        return clazz;
    }

    public void setClazz(Class<E> clazz) {
        this.clazz = clazz;
    }

    public abstract void reqeustData(JSONObject param) throws JSONException;
}
