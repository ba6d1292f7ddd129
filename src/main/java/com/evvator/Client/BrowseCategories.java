package com.evvator.Client;

/**
 * The browse tab and the search form's category picker. Both use the extras and results of
 * Categories: with no extras a chosen category starts a search; with returnResult it comes back
 * as result 6 with selectedCategory.
 */
public class BrowseCategories extends Categories {
}
