package com.evvator.Client.Utils;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.Types.Country;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Différentes fonctions qui permettent de formater des champs texte selon une
 * culture donnée
 */
public final class Format {
	public static Locale locale;
	/**
	 * Returns "" for any country ID not listed, so prices then carry no symbol. IDs 14 and 8 both
	 * use the euro sign.
	 */
	public static String getCurrencySymbol()
	{
		String c = "";
		
		Country country = MainStatics.currentCountry;
		switch (country.CountryID){
		case 2://CH
			c = "CHF";
			break;
		case 14:
		case 8://Austrich
			c = "\u20AC";
			break;
		case 20://Norway
			c = "NOK";
			break;
		case 12://Danemark
			c = "DKK";
			break;
		}
		
		return c;
	}
	
	
	/**
	 * The pattern and separators depend on the current country. An unlisted ID keeps the default
	 * pattern and default-locale symbols.
	 */
	public static String price(float f, boolean showCurrencySymbol) {
		
		DecimalFormat df = new DecimalFormat();
		DecimalFormatSymbols dks = new DecimalFormatSymbols();
		if(showCurrencySymbol)
			dks.setCurrencySymbol(getCurrencySymbol());
		else dks.setCurrencySymbol("");
		
		Country country = MainStatics.currentCountry;
		switch (country.CountryID){
		case 2://CH
			dks.setGroupingSeparator('\''); // Apostrophe
			dks.setDecimalSeparator('.');
			// ¤ is replaced by the currency symbol set above, so 12.5 gives "CHF 12.50". With the
			// symbol off, the leftover space is removed by trim() on return.
			df.applyPattern("\u00A4 0.00");
			
			break;
		case 8://Autriche
			df.setGroupingUsed(false);
			dks.setDecimalSeparator('.'); // Point
			df.applyPattern("0.00 \u00A4");
			break;
		case 14:
			df.setGroupingUsed(false);
			dks.setDecimalSeparator('.'); // Point
			df.applyPattern("0.00 \u00A4");
			break;
		case 20://Norway
			df.setGroupingUsed(false);
			dks.setDecimalSeparator(','); // Virgule
			df.applyPattern("0.00 \u00A4");
			break;
		case 12://Danemark
			df.setGroupingUsed(false);
			dks.setDecimalSeparator('.'); // Point
			df.applyPattern("0.00 \u00A4");
			break;		
		}
		df.setDecimalFormatSymbols(dks);

		return df.format(f).trim().replace(",", ".");
	}
	
	/**
	 * Formate un prix avec l'apostrophe comme séparateur de milliers, par
	 * exemple 10'000 au lieu de 10.000
	 * 
	 * @param f			Prix à formater (float)
	 * @param showCurrencySymbol true/false
	 */
	public static String price(float f, boolean showCurrencySymbol, boolean test) {
		
		DecimalFormat df = new DecimalFormat("##,###.##");
		DecimalFormatSymbols dks = new DecimalFormatSymbols();
		if(showCurrencySymbol)
			dks.setCurrencySymbol(getCurrencySymbol());
		else dks.setCurrencySymbol("");
		
		dks.setGroupingSeparator('\''); // Apostrophe
		df.setGroupingUsed(true);
		dks.setDecimalSeparator('.');
			
		// At 1000 and above, digits are grouped by three with the apostrophe: 12345.6 gives
		// "12'345.60 €". Below that there is no grouping, so 999.5 gives "999.50 €". The symbol
		// is added after formatting: a currency sign in the pattern would group with the monetary
		// grouping separator, which is not set here.
		if (f >= 1000)
			df.applyPattern("0,000.00");
		else 
			df.applyPattern("0.00");
			
		
		df.setDecimalFormatSymbols(dks);

		return (df.format(f) + " " + dks.getCurrencySymbol()).trim().replace(",", ".");
	}
	

	public static String price(float f) {
		return price(f, true);
	}

	/**
	 * Uses the static locale field, so 0.25 gives "25%" in that locale's style.
	 */
	public static String percent(float f) {
		return DecimalFormat.getPercentInstance(locale).format(f);
	}

	/**
	 * Date here is this package's Date class. The output is day.month.year, a bar, then 24-hour
	 * time.
	 */
	public static String date(Date d) {
		DateFormat df = new SimpleDateFormat("dd.MM.yyyy | HH:mm");
		return df.format(d);
	}

	public static String dateOnly(Date d) {
		return DateFormat.getDateInstance().format(d);
	}

	/**
	 * Joins the elements' toString() values with single spaces. An empty set gives "".
	 */
	public static String enumSetToString(EnumSet enumSet) {
		Iterator i = enumSet.iterator();
		StringBuilder v = new StringBuilder();
		if (i.hasNext()) {
			v.append(i.next().toString());
			while (i.hasNext())
				v.append(" " + i.next().toString());
			return v.toString();
		}

		return v.toString();
	}
}
