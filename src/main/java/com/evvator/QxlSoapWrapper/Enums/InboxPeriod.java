package com.evvator.QxlSoapWrapper.Enums;

/**
 * Periods widen in declaration order, from today to everything. Period_Inbox_All is ordinal 3.
 */
public enum InboxPeriod
{
    /// <summary>
    /// Today.
    /// </summary>
    Period_Inbox_Today,
    /// <summary>
    /// Yesterday.
    /// </summary>
    Period_Inbox_Yesterday,
    /// <summary>
    /// Previous week.
    /// </summary>
    Period_Inbox_Last7Days,
    /// <summary>
    /// All.
    /// </summary>
    Period_Inbox_All
}
