/*
 * Lists category types; by declaration order, Undefined has ordinal zero, Collector fifteen.
 */
package com.evvator.QxlSoapWrapper.Enums;

public enum ECategoryType
{
    Undefined,
    Normal,
    _Reserved,
    Erotic,
    Military,
    Car,
    Bike,
    Boats,
    RealEstate,
    Jobs,
    SearchAds,
    Technology,
    Electronics,
    Lifestyle,
    Media,
    Collector
}
