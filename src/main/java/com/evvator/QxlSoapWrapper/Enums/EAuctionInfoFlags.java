/*
 * Lists auction info flags as constants carrying no explicit values.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum EAuctionInfoFlags
{
    New,
    EndingAfter3h,
    EndingAfter24h,
    ManyBids,
    ReservePriceNotReached,
    ReservePriceReached
}
