/*
 * Lists user types; UserType.Seller and EType.Seller are unrelated constants.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum UserType
{
    Seller,
    Buyer
}
