/*
 * Wraps the system endpoints of a JSON web service: each public method builds a request object,
 * posts it to a named operation on the service path given to the superclass, and unpacks the named
 * result array into a typed list holder. getCategories drives the exchange itself, sending the
 * request string and checking the returned ResponseHolder, while every other method hands an
 * anonymous HttpCall to post, whose reqeustData fills the outgoing JSONObject and whose result
 * fills the holder that post returns. Delivery and payment conditions are parsed by hand so each
 * entry also carries its nested package sizes or payment methods. The class adds no fields of its
 * own.
 */
package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.JsonUtils;
import ch.ricardo.core.apiv2.V2Configuration;
import ch.ricardo.core.apiv2.model.ArticleCondition;
import ch.ricardo.core.apiv2.model.ArticleConditions;
import ch.ricardo.core.apiv2.model.Availabilities;
import ch.ricardo.core.apiv2.model.Availability;
import ch.ricardo.core.apiv2.model.Categories;
import ch.ricardo.core.apiv2.model.Category;
import ch.ricardo.core.apiv2.model.Countries;
import ch.ricardo.core.apiv2.model.Country;
import ch.ricardo.core.apiv2.model.DateTime;
import ch.ricardo.core.apiv2.model.DeliveryCondition;
import ch.ricardo.core.apiv2.model.DeliveryConditions;
import ch.ricardo.core.apiv2.model.Increment;
import ch.ricardo.core.apiv2.model.Increments;
import ch.ricardo.core.apiv2.model.Language;
import ch.ricardo.core.apiv2.model.Languages;
import ch.ricardo.core.apiv2.model.PackageSize;
import ch.ricardo.core.apiv2.model.PackageSizes;
import ch.ricardo.core.apiv2.model.PaymentCondition;
import ch.ricardo.core.apiv2.model.PaymentConditions;
import ch.ricardo.core.apiv2.model.PaymentMethod;
import ch.ricardo.core.apiv2.model.PaymentMethods;
import ch.ricardo.core.apiv2.model.Promotion;
import ch.ricardo.core.apiv2.model.Promotions;
import ch.ricardo.core.apiv2.model.Template;
import ch.ricardo.core.apiv2.model.Templates;
import ch.ricardo.core.apiv2.model.Warranties;
import ch.ricardo.core.apiv2.model.Warranty;
import ch.ricardo.core.apiv2.model.enums.CategoryArticleType;
import ch.ricardo.core.apiv2.model.enums.CategoryBrandingFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemService extends HttpService
{
    public SystemService(V2Configuration config)
    {
        // Every operation name used below is posted against this service path.
        super(config, "SystemService.Json.svc");
    }

    /**
     * Unlike the other methods, this one builds and posts the request directly, so JSON and IO
     * errors reach the caller instead of being handled through an HttpCall.
     */
    public Categories getCategories(CategoryBrandingFilter filter, boolean onlyAllowToSell) throws IOException, JSONException
    {

        final JSONObject param1 = new JSONObject();
        // set branding filter
        param1.put("CategoryBrandingFilter", filter.getValue());
        // get only allowed categories to sell
        param1.put("OnlyAllowToSell", onlyAllowToSell);
        // wrap up into request
        final JSONObject request = new JSONObject();
        // putOpt only skips the key when the value is null, and param1 never is, so the parameter
        // object is always sent.
        request.putOpt("getCategoriesParameter", param1);

        Categories c = new Categories();
        ResponseHolder holder = post("GetCategories", request.toString());

        // On failure only the status is copied, leaving the holder's list unset; callers must
        // check the status before reading the list.
        if (holder.resposeStatus.fail())
        {
            c.setResponseStatus(holder.resposeStatus);
        } 
        else
        {
            // getJSONObject and getJSONArray throw JSONException if either key is missing, so a
            // success response without this exact shape ends the call with an exception.
            JSONArray jsonArray = holder.jsonObject.getJSONObject("GetCategoriesResult").getJSONArray("Categories");
            c.setList(JsonUtils.asList(jsonArray, Category.class));
        }
        return c;
    }

    public Countries getCountries()
    {
        // The anonymous HttpCall pairs the operation name with two callbacks: reqeustData fills
        // the request and result fills the holder post returns.
        return post(new HttpCall<Countries>("GetCountries")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                // JSONObject.opt only looks up the key and returns its value, so no parameter is
                // added and the request goes out as post supplied it.
                param.opt("getCountries");
            }

            @Override
            public void result(Countries result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetCountriesResult").getJSONArray("Countries");
                result.setList(JsonUtils.asList(jsonArray, Country.class));
            }
        });
    }

    /**
     * isGroup is a Boolean, so put resolves to put(String, Object), and a null value leaves
     * IsGroup out of the request rather than sending false.
     */
    public ArticleConditions getArticleConditions(final Boolean isGroup)
    {
        return post(new HttpCall<ArticleConditions>("GetArticleConditions")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                final JSONObject param1 = new JSONObject();
                // set IsGroup flag
                param1.put("IsGroup", isGroup);
                // wrap up into request
                param.putOpt("getArticleConditionsParameter", param1);
            }

            @Override
            public void result(ArticleConditions result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetArticleConditionsResult").getJSONArray("ArticleConditions");
                result.setList(JsonUtils.asList(jsonArray, ArticleCondition.class));
            }
        });
    }

    /**
     * Same empty-request shape as getCountries: the opt call below adds nothing.
     */
    public Availabilities getAvailabilities()
    {
        return post(new HttpCall<Availabilities>("GetAvailabilities")
        {
            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                param.opt("getAvailabiltiesParameter");
            }

            @Override
            public void result(Availabilities result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetAvailabilitiesResult").getJSONArray("Availabilities");
                result.setList(JsonUtils.asList(jsonArray, Availability.class));
            }
        });
    }

    /**
     * Parsed entry by entry instead of through JsonUtils.asList because each condition needs its
     * nested PackageSizes array turned into a PackageSizes holder.
     */
    public DeliveryConditions getDeliveryConditions()
    {
        return post(new HttpCall<DeliveryConditions>("GetDeliveryConditions")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                param.opt("getDeliveryConditionsParameter");
            }

            @Override
            public void result(DeliveryConditions delConditions, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetDeliveryConditionsResult").getJSONArray("DeliveryConditions");
                List<DeliveryCondition> result = new ArrayList<DeliveryCondition>();
                // Each pass builds a fresh holder and list, so no package sizes are shared between
                // conditions.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    PackageSizes p = new PackageSizes();
                    List<PackageSize> pac = new ArrayList<PackageSize>();
                    // isNull is true both for a missing key and for JSON null; in that case one
                    // default PackageSize is added, so the list is never empty. Example: an entry
                    // with two sizes yields a list of two, an entry with null yields a list of one
                    // default size.
                    if (jsonArray.getJSONObject(i).isNull("PackageSizes") == false)
                    {
                        JSONArray jsonArrayDel = jsonArray.getJSONObject(i).getJSONArray("PackageSizes");
                        for (int j = 0; j < jsonArrayDel.length(); j++)
                        {
                            pac.add(new PackageSize(jsonArrayDel.getJSONObject(j)));
                        }
                    } else
                        pac.add(new PackageSize());
                    p.setList(pac);
                    // The condition is built from the whole entry first and then given the parsed
                    // sizes, so setPackageSizes decides what the condition finally holds.
                    DeliveryCondition condition = new DeliveryCondition(jsonArray.getJSONObject(i));
                    condition.setPackageSizes(p);
                    result.add(condition);
                }
                // An empty DeliveryConditions array gives an empty, non-null list.
                delConditions.setList(result);
            }
        });
    }

    public Increments getIncrements()
    {
        return post(new HttpCall<Increments>("GetIncrements")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                param.opt("getIncrementsParameter");
            }

            @Override
            public void result(Increments result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetIncrementsResult").getJSONArray("Increments");
                result.setList(JsonUtils.asList(jsonArray, Increment.class));
            }
        });
    }

    public Warranties getWarranties()
    {
        return post(new HttpCall<Warranties>("GetWarranties")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                param.opt("getWarrantiesParameter");
            }

            @Override
            public void result(Warranties result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetWarrantiesResult").getJSONArray("Warranties");
                result.setList(JsonUtils.asList(jsonArray, Warranty.class));
            }
        });
    }

    /**
     * articleStartDate goes out in the "/Date(...)/" form and articleType as its int code; a null
     * value leaves the key out. CategoryId and DisplayMandatory are primitives and are always sent.
     */
    public Promotions getPromotions(final Date articleStartDate, final CategoryArticleType articleType, final int categoryId, final boolean displayMandatory)
    {
        // Date, type, id and flag all go into one getPromotionsParameter object.
        return post(new HttpCall<Promotions>("GetPromotions")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                final JSONObject param1 = new JSONObject();
                // set date of article start 
                param1.put("ArticleStartDate", articleStartDate == null ? null : new DateTime(articleStartDate.getTime()));
                // set article type
                param1.put("ArticleType", articleType == null ? null : articleType.getIntValue());
                // set category id
                param1.put("CategoryId", categoryId);
                // set if it is mandatory
                param1.put("DisplayMandatory", displayMandatory);
                // wrap up into request
                param.putOpt("getPromotionsParameter", param1);
            }

            @Override
            public void result(Promotions result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetPromotionsResult").getJSONArray("Promotions");
                result.setList(JsonUtils.asList(jsonArray, Promotion.class));
            }
        });
    }

    public Templates getTemplates()
    {
        return post(new HttpCall<Templates>("GetTemplates")
        {
            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                param.opt("getTemplatesParameter");
            }

            @Override
            public void result(Templates result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetTemplatesResult").getJSONArray("Templates");
                result.setList(JsonUtils.asList(jsonArray, Template.class));
            }
        });
    }

    public Languages getLanguages()
    {
        return post(new HttpCall<Languages>("GetLanguages")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                param.opt("getLangagesParameter");
            }

            @Override
            public void result(Languages result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetLanguagesResult").getJSONArray("Languages");
                result.setList(JsonUtils.asList(jsonArray, Language.class));
            }
        });
    }

    /**
     * onlyAllowToSell is a primitive and always sent; paymentConditionId is an Integer routed to
     * put(String, Object), so null leaves PaymentConditionId out.
     */
    public PaymentMethods getPaymentMethods(final boolean onlyAllowToSell, final Integer paymentConditionId)
    {
        return post(new HttpCall<PaymentMethods>("GetPaymentMethods")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                final JSONObject param1 = new JSONObject();
                // get only allowed payment methods
                param1.put("OnlyAllowToSell", onlyAllowToSell);
                // set payment condition id
                param1.put("PaymentConditionId", paymentConditionId);
                // wrap up into request
                param.putOpt("getPaymentMethodsParameter", param1);
            }

            @Override
            public void result(PaymentMethods result, JSONObject jsonObject) throws JSONException
            {
                JSONArray jsonArray = jsonObject.getJSONObject("GetPaymentMethodsResult").getJSONArray("PaymentMethods");
                result.setList(JsonUtils.asList(jsonArray, PaymentMethod.class));
            }
        });
    }

    public PaymentConditions getPaymentConditions(final Integer paymentMethodId)
    {
        return post(new HttpCall<PaymentConditions>("GetPaymentConditions")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {

                // A null paymentMethodId leaves PaymentMethodId out, since the Integer goes
                // through put(String, Object).
                final JSONObject param1 = new JSONObject();
                // set payment method id
                param1.put("PaymentMethodId", paymentMethodId);
                // wrap up into request
                param.putOpt("getPaymentConditionsParameter", param1);
            }

            @Override
            public void result(PaymentConditions payConditions, JSONObject jsonObject) throws JSONException
            {
                // As in getDeliveryConditions, a missing GetPaymentConditionsResult or
                // PaymentConditions key throws JSONException.
                JSONArray jsonArray = jsonObject.getJSONObject("GetPaymentConditionsResult").getJSONArray("PaymentConditions");
                List<PaymentCondition> result = new ArrayList<PaymentCondition>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    PaymentMethods paymentMethods = new PaymentMethods();
                    List<PaymentMethod> paymentMethod = new ArrayList<PaymentMethod>();
                    // A missing or null PaymentMethods key yields one default PaymentMethod, so
                    // each condition's method list has at least one element.
                    if (jsonArray.getJSONObject(i).isNull("PaymentMethods") == false)
                    {
                        JSONArray jsonArrayDel = jsonArray.getJSONObject(i).getJSONArray("PaymentMethods");
                        for (int j = 0; j < jsonArrayDel.length(); j++)
                        {
                            paymentMethod.add(new PaymentMethod(jsonArrayDel.getJSONObject(j)));
                        }
                    } else
                        paymentMethod.add(new PaymentMethod());
                    paymentMethods.setList(paymentMethod);
                    PaymentCondition condition = new PaymentCondition(jsonArray.getJSONObject(i));
                    // Each condition gets a one-element list whose single PaymentMethods holder
                    // carries every method parsed for that entry; singletonList makes that outer
                    // list unmodifiable.
                    condition.setPaymentMethods(Collections.singletonList(paymentMethods));
                    result.add(condition);
                }
                payConditions.setList(result);
            }
        });
    }

    /**
     * The CategoryId argument is sent unchanged as the request's CategoryId.
     */
    public Categories getParentsCategories(final int CategoryId)
    {
        return post(new HttpCall<Categories>("GetParentsCategories")
        {

            @Override
            public void reqeustData(JSONObject param) throws JSONException
            {
                final JSONObject param1 = new JSONObject();
                // set parameter Category Id
                param1.put("CategoryId", CategoryId);
                // wrap up into request
                param.putOpt("getParentsCategoriesParameter", param1);
            }

            @Override
            public void result(Categories result, JSONObject jsonObject) throws JSONException
            {
                // The parents come back in a Categories array, parsed into the same Categories
                // holder that getCategories fills.
                JSONArray jsonArray = jsonObject.getJSONObject("GetParentsCategoriesResult").getJSONArray("Categories");
                result.setList(JsonUtils.asList(jsonArray, Category.class));
            }
        });
    }

}
