package com.evvator.QxlSoapWrapper.Enums;

/**
 * AnswerToIncoming is a reply to an Incoming rating, not a further rating direction.
 */
public enum RatingStatus
{
    /// <summary>
    /// incoming rating
    /// </summary>
    Incoming,
    /// <summary>
    /// outgoing rating
    /// </summary>
    Outgoing,
    /// <summary>
    /// sent rating
    /// </summary>
    Sent,
    /// <summary>
    /// answer of an incoming rating
    /// </summary>
    AnswerToIncoming
}
