package com.evvator.QxlSoapWrapper.Enums;

/// <summary>
/// Enumerated Type ESyncStatus.
/// </summary>
public enum ESyncStatus
{
    /// <summary>
    /// New
    /// </summary>
    New,
    /// <summary>
    /// Live
    /// </summary>
    Live,
    /// <summary>
    /// Edit
    /// </summary>
    Edit,
    /// <summary>
    /// Edit Cancelled
    /// </summary>
    EditCancelled,
    /// <summary>
    /// Delete
    /// </summary>
    Delete
}
