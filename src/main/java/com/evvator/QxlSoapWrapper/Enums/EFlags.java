/*
 * Lists flags; each constant carries only its name and ordinal.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum EFlags
{
    None,
    UserTheme,
    ManualPriceIncrement,
    StartDatePlanned,
    IsReactivated,
    Reminder,
    CantChangeDuration
}
