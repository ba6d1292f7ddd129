package com.evvator.QxlSoapWrapper.Enums;

/**
 * none comes first with ordinal 0. The link modes follow in a fixed order that ordinal() reflects.
 */
public enum ActionMode
{
    /// <summary>
    /// Not Specified.
    /// </summary>
    none,
    /// <summary>
    ///    Search.
    /// </summary>
    search,
    /// <summary>
    /// Category.
    /// </summary>
    category,
    /// <summary>
    /// Go to a URL outside the shop.
    /// </summary>
    extLink,
    /// <summary>
    /// Go to a URL in the shop.
    /// </summary>
    inAppLink,
    /// <summary>
    /// Open an external URL in a pop-up.
    /// </summary>
    extPopup
}
