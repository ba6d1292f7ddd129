package com.evvator.QxlSoapWrapper.Enums;

/**
 * Declaration order fixes ordinal(), so add new statuses after the last one; inserting one earlier
 * shifts every later status.
 */
public enum AccountStatus
{
    /// <summary>
    /// this is an active user
    /// </summary>
    Active,

    /// <summary>
    /// this user has had his account closed
    /// </summary>
    Closed,

    /// <summary>
    /// sets status of account to NotValidAliasPwd
    /// </summary>
    NotValidAliasPwd,

    /// <summary>
    /// sets status of account to NotSetSAC
    /// </summary>
    NotSetSAC,

    /// <summary>
    /// sets status of account to NotSetAddressPhone
    /// </summary>
    NotSetAddressPhone,

    /// <summary>
    /// sets status of account to Debited
    /// </summary>
    Debited,

    /// <summary>
    /// sets status of account to Banned
    /// </summary>
    Banned,

    /// <summary>
    /// sets status of account to NotValidEmail
    /// </summary>
    NotValidEmail,

    /// <summary>
    /// sets status of account to BlacklistedIP
    /// </summary>
    BlacklistedIP,

    /// <summary>
    /// sets status of account to NotValidIdentifier
    /// </summary>
    NotValidIdentifier,

    ActiveWithMoneyBookers,

    /**
     * Last status, ordinal 11. valueOf only accepts this exact, case-sensitive spelling.
     */
    CPRNoSetSAC
}
