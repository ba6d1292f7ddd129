/*
 * Lists promotion flags; None has ordinal zero and PremiumVideo, the last, twelve.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum EPromotionFlags
{
    None,
    Bold,
    HomePage,
    TopCat,
    Gallery,
    Highlight,
    FeatListing,
    PersonalHomePage,
    BuyNow,
    SubTitle,
    ShowCase,
    Video,
    PremiumVideo
}
