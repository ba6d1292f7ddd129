/*
 * Lists channels; All is one plain constant, not a combination.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum EChannel
{
    None,
    Auction,
    Fixed,
    Classified,
    LongFixed,
    AuctionFixed,
    All
}
