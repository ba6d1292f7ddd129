/*
 * Runs the ApiV2 services against the stub Server under Robolectric and checks the values each
 * call returns. Each test starts from seed(), then picks a session with anonimouse() or login()
 * before calling a service. Several tests take a service object first and log in afterwards, or
 * log in a second time with the same object, and still get the current member's answers. So the
 * tests rely on every call using the session the api holds at that moment, not the one it held
 * when the service was obtained.
 */
package ch.ricardo.core.apiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.ricardo.core.apiv2.model.ArticleResult;
import ch.ricardo.core.apiv2.model.ArticlesResult;
import ch.ricardo.core.apiv2.model.Category;
import ch.ricardo.core.apiv2.model.Customer;
import ch.ricardo.core.apiv2.model.IsAllowedToSell;
import ch.ricardo.core.apiv2.model.RequestArticlesParameter;
import ch.ricardo.core.apiv2.model.SimpleSearchParameters;
import ch.ricardo.core.apiv2.model.SmallArticle;
import ch.ricardo.core.apiv2.model.TokenCredential;
import ch.ricardo.core.apiv2.model.enums.ArticleType;
import ch.ricardo.core.apiv2.model.enums.ArticleTypeFilter;
import ch.ricardo.core.apiv2.model.enums.CategoryArticleType;
import ch.ricardo.core.apiv2.model.enums.CategoryBrandingFilter;
import ch.ricardo.core.apiv2.model.enums.ErrorType;
import ch.ricardo.core.apiv2.model.enums.LanguageCode;
import ch.ricardo.core.apiv2.model.sort.ArticlesSortBy;
import ch.ricardo.core.apiv2.service.CustomerService;
import ch.ricardo.core.apiv2.service.SellerAccountService;
import ch.ricardo.core.apiv2.service.SystemService;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class ApiV2Test {
	private final ApiV2 api = ApiV2.getInstacne();

	/**
	 * Runs before every test. The partner credential is set again each time because
	 * refusedCalls... sets a wrong one for a while, and the anonymous token call is refused
	 * without the right one.
	 */
	@Before
	public void seed() {
		Server.reset();
		api.partnershipCredential("partner", "partner123");
	}

	/** The README's example. */
	@Test
	public void logsInThenGetsTheCategoriesAndASearchsHits() throws Exception {
		// login returns true when the member is accepted. The category and search calls below then
		// run with that member's session.
		assertTrue(api.login("demo", "demo123"));
		List<Category> categories = api.getSystemService().getCategories(CategoryBrandingFilter.AllCategories, false).getList();
		assertEquals(18, categories.size());
		assertEquals("Electronics", categories.get(0).getCategoryName());
		List<SmallArticle> hits = api.getSearchService().simpleSearch(SimpleSearchParameters.TEST("camera")).getList();
		assertEquals(1, hits.size());
		assertEquals("Vintage camera 35mm", hits.get(0).getArticleTitle());
	}

	@Test
	public void systemAndSearchCallsAnswerWithAnAnonymousToken() throws Exception {
		// anonimouse() opens a session without a member. Every system and search call in this test
		// succeeds with it.
		api.anonimouse();
		SystemService system = api.getSystemService();
		assertEquals("Cameras", system.getParentsCategories(11).getList().get(1).getCategoryName());
		assertEquals("Switzerland", system.getCountries().getList().get(0).getCountryText());
		assertEquals(1, system.getArticleConditions(true).getList().size());
		assertEquals("Immediately", system.getAvailabilities().getList().get(0).getAvailabilityText());
		// getPackageSizes() is itself a list wrapper, so the second delivery condition's sizes are
		// counted through getList().
		assertEquals(2, system.getDeliveryConditions().getList().get(1).getPackageSizes().getList().size());
		assertEquals(0.5, system.getIncrements().getList().get(0).getMinIncrement(), 0);
		assertEquals("No warranty", system.getWarranties().getList().get(0).getWarrantyConditionText());
		assertEquals(1, system.getPromotions(new Date(), CategoryArticleType.BuyNow, 11, false).getList().size());
		assertEquals("Plain", system.getTemplates().getList().get(0).getTemplateName());
		assertEquals("Deutsch", system.getLanguages().getList().get(0).getLanguageText());
		assertEquals("Cash", system.getPaymentMethods(true, 2).getList().get(0).getPaymentMethodText());
		// Each payment condition's getPaymentMethods() holds list wrappers. The first wrapper of
		// condition 8's first entry holds two methods.
		assertEquals(2, system.getPaymentConditions(8).getList().get(0).getPaymentMethods().get(0).getList().size());
		assertEquals("Guitars", api.getSearchService().getCategoryBestMatch(LanguageCode.SwitzerlandDe, 3, true, "old guitar").getList().get(0)
				.getCategoryName());
	}

	@Test
	public void customerCallsAnswerForTheLoggedInMember() {
		// The service is taken before login. The asserts after the second login show that each
		// call answers for whoever is logged in when it runs.
		CustomerService customers = api.getCustomerService();
		assertTrue(api.login("demo", "demo123"));
		assertTrue(customers.isAllowedToSell().isAllowedToSell());
		// With null for both arguments the logged-in member's own record comes back. The next call
		// passes customer 1002 to read another member, seller, with the same session.
		Customer demo = customers.getCustomer(null, null).getCustomer();
		assertEquals("Demo", demo.getInfos().getLastName());
		assertEquals("8001", demo.getAddresses().get(0).getZipCode());
		assertEquals("seller", customers.getCustomer(1002, null).getCustomer().getInfos().getNickName());
		// Logging in as closed replaces demo's session. Its seller account status 5 goes with
		// isAllowedToSell being false.
		assertTrue(api.login("closed", "closed123"));
		IsAllowedToSell closed = customers.isAllowedToSell();
		assertFalse(closed.isAllowedToSell());
		assertEquals(5, closed.getSellerAccountStatus());
	}

	@Test
	public void sellerAccountListsFilterSortAndPageTheSellersArticles() {
		SellerAccountService account = api.getSellerAccountService();
		assertTrue(api.login("seller", "seller123"));
		// The request sorts by start price, highest first, two per page. getTotalLines() still
		// counts all four open articles, while getList() holds just the first page of two, headed
		// by the bike.
		RequestArticlesParameter byPrice = RequestArticlesParameter.TEST();
		byPrice.setSortBy(ArticlesSortBy.SortByStartPrice);
		byPrice.setAscendingSort(false);
		byPrice.setPageSize(2);
		ArticlesResult open = account.getArticlesByType(byPrice, ArticleType.OPEN);
		assertEquals(4, open.getTotalLines());
		assertEquals(2, open.getList().size());
		assertEquals("Mountain bike 26 inch", open.getList().get(0).getArticleTitle());
		// getEndDate().getDate() is compared with System.currentTimeMillis(), so it is a time in
		// milliseconds. An open article ends in the future.
		assertTrue(open.getList().get(0).getEndDate().getDate() > System.currentTimeMillis());
		// The FixedPrice filter is added to the same request, so sort and page size stay. The
		// total drops from four to two.
		byPrice.setArticleTypeFilter(ArticleTypeFilter.FixedPrice);
		assertEquals(2, account.getArticlesByType(byPrice, ArticleType.OPEN).getTotalLines());
		// A new TEST() request is used here, so the filter and page size set on byPrice above
		// don't apply to the sold list.
		assertEquals("demo", account.getArticlesByType(RequestArticlesParameter.TEST(), ArticleType.SOLD).getList().get(0).getBuyerNick());
		// Article 600000104 is found among SOLD articles, at current price 15, but the OPEN lookup
		// of the same number fails. The type given restricts the lookup.
		assertEquals(15, account.getArticleByType(600000104, ArticleType.SOLD).getBidInformation().getArticleCurrentPrice());
		assertTrue(account.getArticleByType(600000104, ArticleType.OPEN).fail());
		assertEquals("Acoustic guitar", account.getArticle(600000116).getDescriptions().get(0).getArticleTitle());
		// Article 600000106 is demo's (PHONE in ConfirmBidTest), so seller's getArticle fails for
		// it.
		assertTrue(account.getArticle(600000106).fail());
		// seller has no templates, and that comes back as an empty list rather than a failure.
		assertTrue(account.getTemplates().getList().isEmpty());
		// As dealer, article 600000112 shows three offered and two still available.
		assertTrue(api.login("dealer", "dealer123"));
		ArticleResult chairs = account.getArticle(600000112);
		assertEquals(3, chairs.getArticleInformation().getInitialQuantity());
		assertEquals(2, chairs.getBidInformation().getAvailableQuantity());
	}

	@Test
	public void refusedCallsCarryTheErrorCodesAndTheTokenGoesOnlyWhileLoggedIn() throws Exception {
		// With a wrong partner password even the anonymous token is refused. It carries both the
		// SecurityErrors code and the SecurityException type.
		api.partnershipCredential("partner", "wrong");
		TokenCredential refused = api.getSecurityService().getAnonymouseToken();
		assertEquals("SecurityErrors", refused.getErrorCodeString());
		assertEquals(ErrorType.SecurityException, refused.getErrorType());
		api.partnershipCredential("partner", "partner123");
		// A wrong member password makes login return false. The anonymous session after it serves
		// system calls but not customer calls.
		assertFalse(api.login("demo", "wrong"));
		api.anonimouse();
		assertTrue(api.getSystemService().getCountries().success());
		assertTrue(api.getCustomerService().getCustomer(null, null).fail());
		assertTrue(api.login("demo", "demo123"));
		assertTrue(api.getCustomerService().isAllowedToSell().success());
		// After logout the member token no longer goes with the call, so the same customer call is
		// refused with SecurityErrors.
		api.logout();
		assertEquals("SecurityErrors", api.getCustomerService().isAllowedToSell().getErrorCodeString());
	}
}
