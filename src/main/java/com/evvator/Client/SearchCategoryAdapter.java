/*
 * Renders SearchCategory rows with a name, an item count and a ring icon, and builds a browse
 * CBSearchParams for a single category. getView reuses convertView when one is supplied and reads
 * items by position. At position 0 it shows a fixed all-in-category label with the ring, unless
 * currentCategory is 1; every other row shows its trimmed nomCatg. getCategorySearch takes partner
 * and country from MainStatics and language from UpdateServiceClient.country, and leaves the text,
 * zip and price fields empty or zero.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.Types.CBSearchParams;
import com.evvator.QxlSoapWrapper.Types.SearchCategory;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

import java.util.List;

class SearchCategoryAdapter extends ArrayAdapter<SearchCategory> {

    /**
     * Same list handed to ArrayAdapter; getView indexes it directly.
     */
    private List<SearchCategory> items;
    private Context context;
    /**
     * Compared with 1 in getView: any other value turns row 0 into the all-in-category entry.
     */
    private int currentCategory;

    public SearchCategoryAdapter(Context context, int textViewResourceId,
                                 List<SearchCategory> objects, int currentCategory) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.items = objects;
        this.currentCategory = currentCategory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.category_line, null);
        }
        SearchCategory item = items.get(position);

        if (item != null) {
            TextView itemView = (TextView) view.findViewById(R.id.category_name);
            TextView mCount = (TextView) view.findViewById(R.id.count);
            ImageView mAllInThisCAtegory = (ImageView) view.findViewById(R.id.ring);

            if (itemView != null) {
                // Example: with currentCategory 5, row 0 shows the fixed label and the ring; with
                // currentCategory 1, row 0 shows its own name. The ring is set in both branches
                // because a recycled view keeps its earlier visibility.
                if (position == 0 && currentCategory != 1) {
                    itemView.setText(R.string.BrowseCategotyAllInCategory);
                    mAllInThisCAtegory.setVisibility(View.VISIBLE);
                } else {
                    itemView.setText(item.nomCatg.trim());
                    mAllInThisCAtegory.setVisibility(View.GONE);
                }
                Log.d("123123", "'" + item.nomCatg + "'");

                // The count is shown for every row, row 0 included.
                mCount.setText(String.valueOf(item.ItemsCount));

            }
        }
        return view;
    }

    /**
     * Only CategoryNr changes between calls. PageNum and PageSize 0, SortType 1, and Condition and
     * SellerNr -1 are fixed values passed as they are.
     */
    public CBSearchParams getCategorySearch(int categoryNr) {
        CBSearchParams objCarSearch = new CBSearchParams();
        objCarSearch.PartnerNr = MainStatics.partnerNr;
        objCarSearch.CountryNr = MainStatics.countryNr;
        objCarSearch.LanguageNr = UpdateServiceClient.country.LanguageNr;
        objCarSearch.Text = "";
        objCarSearch.PageNum = 0;
        objCarSearch.PageSize = 0;
        objCarSearch.CategoryNr = categoryNr;
        objCarSearch.ArticleType = 0;
        objCarSearch.SortType = 1;

        objCarSearch.ListingType = 0;
        objCarSearch.ZipCode = "";
        objCarSearch.ZipRange = 0;

        objCarSearch.MinPrice = 0;
        objCarSearch.MaxPrice = 0;
        objCarSearch.Condition = -1;
        objCarSearch.SellerNr = -1;

        return objCarSearch;
    }
}
