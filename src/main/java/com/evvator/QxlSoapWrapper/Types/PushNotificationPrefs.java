/*
 * Holds a user's push notification settings as twelve ksoap2 child properties: ten booleans, plus
 * the integers Language at index 1 and Observer_timeBeforeEnd at index 11. getPropertyInfo,
 * getProperty and setProperty share one index order that must stay in step with PROPERTIES_COUNT,
 * and there are no XML attributes. toString renders every field as one line of text.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class PushNotificationPrefs implements Serializable, KvmSerializable
{
	private static final long serialVersionUID = 7134978681523292091L;
	
	/**
	 * All fields start as false or 0 until set from a response or by the caller.
	 */
	public boolean KeepLogged;
	public int Language;
	public boolean Overbid;
	public boolean WonArticle;
	public boolean SoldArticle;
	public boolean SearchAgentMatch;
	public boolean ReceiveQuestion;
	public boolean ReceiveReply;
	
	   
	public boolean Observer;
	public boolean FirstBid;
	public boolean AllBids;
	
	public int    Observer_timeBeforeEnd;


	/**
	 * Must equal the twelve cases in each property switch; Observer_timeBeforeEnd is the last
	 * index, 11.
	 */
	private static final int PROPERTIES_COUNT = 12;

	public PushNotificationPrefs() {
		super();
	}
	
	

	@Override
	public int getAttributesCount() {
		// Returning 0 means every setting is sent as a child element, never as an attribute.
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
		
	}

	@Override
	public void setAttribute(int index, Object value) {
		
	}

	@Override
	public Object getProperty(int index)
	{
        // Booleans and ints are autoboxed; indexes outside 0 to 11 return null.
        Object obj = null;
        switch (index)
        {
            case 0:
                obj = KeepLogged;
                break;
            case 1:
                obj = Language;
                break;
            case 2:
                obj = Overbid;
                break;
            case 3:
                obj = WonArticle;
                break;
            case 4:
                obj = SoldArticle;
                break;
            case 5:
                obj = SearchAgentMatch;
                break;
            case 6:
                obj = ReceiveQuestion;
                break;
            case 7:
                obj = ReceiveReply;
                break;
            case 8:
                obj = Observer;
                break;
            case 9:
                obj = FirstBid;
                break;
            case 10:
                obj = AllBids;
                break;
            case 11:
                obj = Observer_timeBeforeEnd;
                break;
        }
        return obj;
	}
	 


	@Override
	public int getPropertyCount()
	{
		return PROPERTIES_COUNT;
	}

	@Override
	public void setProperty(int index, Object value)
	{
        // Each cast expects the boxed type for its index, Boolean for the flags and Integer for
        // indexes 1 and 11; a string or other type throws ClassCastException, and null throws
        // NullPointerException when unboxed. Unknown indexes are ignored.
        switch (index)
        {
            case 0:
            	KeepLogged = (Boolean)value;
                break;
            case 1:
            	Language = (Integer)value;
                break;
            case 2:
            	Overbid = (Boolean)value;
                break;
            case 3:
            	WonArticle = (Boolean)value;
                break;
            case 4:
            	SoldArticle = (Boolean)value;
                break;
            case 5:
            	SearchAgentMatch = (Boolean)value;
                break;
            case 6:
            	ReceiveQuestion = (Boolean)value;
                break;
            case 7:
            	ReceiveReply = (Boolean)value;
                break;
            case 8:
            	Observer = (Boolean)value;
                break;
            case 9:
            	FirstBid = (Boolean)value;
                break;
            case 10:
            	AllBids = (Boolean)value;
                break;
            case 11:
            	Observer_timeBeforeEnd = (Integer)value;
                break;
        }

	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The declared types must agree with the casts in setProperty: INTEGER_CLASS only for
        // Language and Observer_timeBeforeEnd, BOOLEAN_CLASS for the rest.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "KeepLogged";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Language";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "Overbid";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "WonArticle";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "SoldArticle";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "SearchAgentMatch";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ReceiveQuestion";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ReceiveReply";
                break;
            case 8:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "Observer";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "FirstBid";
                break;
            case 10:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "AllBids";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Observer_timeBeforeEnd";
                break;
        }
		
	}

	
	
	@Override
	public String toString()
	{
		// The labels do not share one separator style: Language 3 renders as " Language3" while
		// KeepLogged true renders as " KeepLogged= true", so the text starts "push notifications:
		// KeepLogged= true" with two spaces after the colon.
		return new StringBuilder()
		.append("push notifications: ")
		
		.append(" KeepLogged= ")
		.append(KeepLogged)
		.append(" Language" )
		.append(Language)
		.append(" Overbid " )
		.append(Overbid)
		.append(" WonArticle " )
		.append(WonArticle)
		.append(" SoldArticle " )
		.append(SoldArticle)
		.append( " SearchAgentMatch " )
		.append(SearchAgentMatch)
		.append(" ReceiveQuestion " )
		.append(ReceiveQuestion)
		.append(" ReceiveReply " )
		.append(ReceiveReply)
		.append( " Observer " )
		.append(Observer)
		.append( " FirstBid " )
		.append(FirstBid)
		.append(" AllBids ")
		.append(AllBids)
		.append(" Observer_timeBeforeEnd ")
		.append(Observer_timeBeforeEnd)
		.toString();
	}
	
}
