package com.evvator.QxlSoapWrapper.Enums;

/**
 * Destinations are grouped: AdvancedSearch first, then the My area pages from Overview to Mailbox,
 * then SellingForm and the More pages. valueOf needs the exact, case-sensitive name, so renaming a
 * constant breaks any lookup by text.
 */
public enum InAppLink
{
    /// <summary>
    /// Advanced Search.
    /// </summary>
    AdvancedSearch,
    /// <summary>
    /// My area Overview.
    /// </summary>
    MyRicardoOverview,
    /// <summary>
    /// My area My Buying.
    /// </summary>
    MyRicardoMyBuying,
    /// <summary>
    /// My area My Selling.
    /// </summary>
    MyRicardoMySelling,
    /// <summary>
    /// My area Observer.
    /// </summary>
    MyRicardoObserver,
    /// <summary>
    /// My area Saved Searches.
    /// </summary>
    MyRicardoSavedSearches,
    /// <summary>
    /// My area Questions.
    /// </summary>
    MyRicardoQuestions,
    /// <summary>
    /// My area Ratings.
    /// </summary>
    MyRicardoRatings,
    /// <summary>
    /// My area Mailbox.
    /// </summary>
    MyRicardoMailbox,
    /// <summary>
    /// Selling Form.
    /// </summary>
    SellingForm,
    /// <summary>
    /// More  Settings.
    /// </summary>
    MoreSettings,
    /// <summary>
    /// More Contact.
    /// </summary>
    MoreContact,
    /// <summary>
    /// More Legal.
    /// </summary>
    MoreLegal
}
