/*
 * Public-field holder for a user's profile: identity, address and contact details, company,
 * registration date and an AccountStatus. Every field is null or 0 until set.
 */
package ch.ricardo.core.apiv2.model.types;

import ch.ricardo.core.apiv2.model.enums.AccountStatus;

import java.util.Date;

public class RicardoUser {
    public int userId;
    public int userRating;
    public String userNick;
    public String userFirstName;
    public String userLastName;
    public String userAdr;
    public String userZip;
    public String userCity;
    public String userCountry;
    public String userTel;
    public String userEmail;
    public String userMobile;
    public AccountStatus accountStatus;
    public String companyName;
    public Date registerDate;
}
