/*
 * Distinguishes seller from buyer; it carries no code, only its name and ordinal.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum UserType {
    Seller,
    Buyer
}
