/*
 * Adds per-country link, phone and imprint strings to the Country type. set copies each public
 * field listed by Country.class.getFields() from another Country into this object by name, using
 * reflection.
 */
package com.evvator.Client.Utils;

import com.evvator.QxlSoapWrapper.Types.Country;

import java.lang.reflect.Field;

public class CountryStatics extends Country {

	private static final long serialVersionUID = 2776142149157160202L;

	public String imagePath;
	public String promoHomepageLink;
	public String promoCategoryLink;
	public String promoFeaturedListingLink;
	public String promoHighlightsLink;
	public String promoBoldTitleLink;
	public String promoSubtitleLink;
	public String promoThumbnailLink;
	public String sacActivationLink;
	public String registrationLink;
	public String feesRegulationsLink;
	public String forgotPasswordLink;
	public String customerCarePhone;
	public String privacyPolicyLink;
	public String termsLink;
	public String prohibitedProductsLink;
	public String appFeedbackLink;
	public String impressum;
	public String buyingConditionsLink;
	public String loginLink;
	public String termsOfUseLink;
	
	public void set(Country c) {
		Field[] fs = Country.class.getFields();		
		for (Field f : fs) {
			try {
				// The same field is looked up on CountryStatics, which inherits it; a field that
				// can't be read or written only prints a stack trace and the loop goes on to the
				// next one.
				CountryStatics.class.getField(f.getName()).set(this, f.get(c));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		
	}
	
}
