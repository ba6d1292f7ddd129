package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The personal details of a customer.
 */
public class Infos {
    private String nickName;
    private String firstName;
    private String lastName;
    private String email;

    /**
     * All four keys are required, and a missing one throws JSONException.
     */
    public Infos(JSONObject wrapper) throws JSONException {
        this.nickName = wrapper.getString("NickName");
        this.firstName = wrapper.getString("FirstName");
        this.lastName = wrapper.getString("LastName");
        this.email = wrapper.getString("Email");
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getEmail() {
        return this.email;
    }
}
