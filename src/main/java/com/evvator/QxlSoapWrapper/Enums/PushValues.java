package com.evvator.QxlSoapWrapper.Enums;

/**
 * One constant per push event kind. Observer here means an observed object ends within 24 hours.
 * It shares its name with EFolderType.Observer, but the two belong to different types.
 */
public enum PushValues
{
    /// <summary>
    /// an object was sold
    /// </summary>
    Sold,
    /// <summary>
    /// you have received a question regarding a classified object
    /// </summary>
    ReceivedQuestion,
    /// <summary>
    /// a bidder has replied to your question
    /// </summary>
    ReceivedReply,
    /// <summary>
    /// you have been overbid
    /// </summary>
    Overbid,
    /// <summary>
    /// You have won an auction
    /// </summary>
    Won,
    /// <summary>
    /// an object that you are observing ends within 24 hours
    /// </summary>
    Observer,
    /// <summary>
    /// new bid opens
    /// </summary>
    FirstBid,
    /// <summary>
    /// number of bids changes
    /// </summary>
    Bids,
    /// <summary>
    /// there is an object matching one of your SearchAgents
    /// </summary>
    SearchAgent
}
