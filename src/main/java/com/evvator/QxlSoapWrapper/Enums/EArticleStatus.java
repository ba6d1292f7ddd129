/*
 * Enumerates article status values; Java accepts the trailing comma after UploadedByAssistant.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum EArticleStatus
{
    None,
    MakeMeAnOffer,
    Banished,

    ReUploadedByCopy,
    OneCh,
    NoFiveMin,
    ClosedByExtFraudTool,
    ScannedByFraudTool,
    UploadedByAssistant,
}
