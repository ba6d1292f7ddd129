/*
 * Lists two types, Seller and Auction, as plain enum constants.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum EType
{
    Seller,
    Auction
}
