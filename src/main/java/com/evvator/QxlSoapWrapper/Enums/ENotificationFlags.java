/*
 * Lists two notification flags: Email at ordinal zero, SMS one.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum ENotificationFlags
{
    Email,
    SMS
}
