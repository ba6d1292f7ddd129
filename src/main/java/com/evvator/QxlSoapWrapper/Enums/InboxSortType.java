package com.evvator.QxlSoapWrapper.Enums;

/**
 * Constants come in ASC/DESC pairs per field, with ascending first. Each ascending key has an even
 * ordinal and its descending partner the next odd one; Sort_Inbox_DateASC is 6 and
 * Sort_Inbox_DateDESC is 7.
 */
public enum InboxSortType
{
    /// <summary>
    /// Message .ASC.
    /// </summary>
    Sort_Inbox_MessageASC,
    /// <summary>
    /// Message .DESC.
    /// </summary>
    Sort_Inbox_MessageDESC,
    /// <summary>
    /// From .ASC
    /// </summary>
    Sort_Inbox_FromASC,
    /// <summary>
    /// From.DESC
    /// </summary>
    Sort_Inbox_FromDESC,
    /// <summary>
    /// Auction name.ASC
    /// </summary>
    Sort_Inbox_AuctionASC,
    /// <summary>
    /// Auction name .DESC
    /// </summary>
    Sort_Inbox_AuctionDESC,
    /// <summary>
    /// Date.ASC
    /// </summary>
    Sort_Inbox_DateASC,
    /// <summary>
    /// Date.DESC
    /// </summary>
    Sort_Inbox_DateDESC
}
