/*
 * Lists transaction flags; constants hold no explicit values, so ordinals follow declaration
 * order.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum ETransactionFlags
{
    None,
    ContactMember,
    ReContactMember,
    ItemTransferred,
    MoneyTransferred,
    RatingGiven,
    RatingReminder,
    RatedByMember,
    Cancelled,
    Completed
}
