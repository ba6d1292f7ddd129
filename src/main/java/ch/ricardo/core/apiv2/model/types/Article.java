/*
 * Mutable holder for one article's data, with public fields and no checks. Numbers start at 0 and
 * references at null until assigned. Prices and costs are floats, while warranty, state, delivery,
 * payment, availability and currency are held only as integer ids.
 */
package ch.ricardo.core.apiv2.model.types;

import ch.ricardo.core.apiv2.model.enums.CategoryArticleType;

import java.util.Date;
import java.util.List;

public class Article {
    public int articleId;
    public CategoryArticleType articleType;
    public int categoryId;
    public String title;
    public String subtitle;
    public String description;
    public int warrantyId;
    public String deliveryDescription;
    public List<String> imageUris;
    public Date endDate;
    public int observerCount;
    public int currentQuantity;
    public int quantity;
    public int stateId;
    public int deliveryId;
    public int ricardoPayFlag;
    public int availabilityId;
    public int currencyId;
    public int paymentId;
    public float auctionPrice;
    public float priceIncrement;
    public float fixPrice;
    public float deliveryCost;
    public long duration;
    public int userId;

}
