/*
 * Lets the seller tick the payment methods accepted for an auction. The methods come from
 * DbSettings, and the keys ticked at the start are those whose bits are set in the auction's
 * PaymentMethodsFlags. The activity and its adapter share one list of ticked keys: row clicks add
 * or remove keys in it. Saving sums that list back into PaymentMethodsFlags and returns the
 * auction as the RESULTCODE_SELLINGFORM_PAYMENT_METHODS result, which SellingFormAdvanced reads.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Sql.DbSettings;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;

import java.util.ArrayList;

public class SellingFormPaymentMethods extends MasterActivity {
	private Auction auction;
	private ListView lv1 = null;
	private Button submit;
	private ArrayList<KeyValueItem> searchResults;
	final String SETTING_TODOLIST = "todolist";
	/**
	 * Keys of the ticked methods; the adapter holds this same list object, so its changes are what
	 * getSavedItems sums.
	 */
	ArrayList paymentMethods;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("auction", auction);
		outState.putIntegerArrayList("paymentMethods", paymentMethods);
	}

	public final void onCreate(Bundle savedInstanceState) {
		reqTitle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selling_form_payment_method);
		Initialize();
		Intent data = getIntent();
		DbSettings db = new DbSettings(this);
		searchResults = db.getPaymentMethods();
		if (savedInstanceState != null) {
			auction = (Auction) savedInstanceState.getSerializable("auction");
			 paymentMethods = savedInstanceState.getStringArrayList("paymentMethods");
			}
		else {
			auction = (Auction) data.getSerializableExtra("auction");
			paymentMethods = new ArrayList<Integer>();
			// A method is ticked when its key shares a set bit with the flags; for example, flags
			// 5 with keys 1, 2 and 4 ticks 1 and 4.
			for (KeyValueItem item : searchResults)
				if ((auction.PaymentMethodsFlags & item.Key) != 0)
					paymentMethods.add(item.Key);
		}
		submit = (Button) findViewById(R.id.SellingFormSave);
		submit.setOnClickListener(lSubmit);
		lv1 = (ListView) findViewById(R.id.ListView01);
		Log.d("123123", paymentMethods.toString());
		InteractiveArrayAdapter adapter = new InteractiveArrayAdapter(this,
				searchResults, paymentMethods);
		lv1.setAdapter(adapter);
		lv1.setItemsCanFocus(false);
		lv1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		db.close();
	}

	/**
	 * Sums the ticked keys; the sum equals the bitwise OR of the flags only while each key is a
	 * distinct single bit listed once, so ticked keys 1 and 4 give 5.
	 */
	private int getSavedItems() {
		int adapterlength = lv1.getAdapter().getCount();
		int sum = 0;
		InteractiveArrayAdapter ad = (InteractiveArrayAdapter) lv1.getAdapter();
		Log.d("123123", "checked" + ad.getCheckedItems().toString());
		for (int i = 0; i < ad.getCheckedItems().size(); i++)
			sum += ad.getCheckedItems().get(i);
		Log.d("123123", "sum" + sum);
		return sum;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Writes the flags into auction and sets the auction, under the payment methods result code,
	 * as the result that SellingFormAdvanced.onActivityResult reads.
	 */
	private boolean saveAuction() {
		ArrayList<String> errors = new ArrayList<String>();
		auction.PaymentMethodsFlags = getSavedItems();
		if (errors.size() != 0) {
			StringBuilder errorMessage = new StringBuilder();
			for (String item : errors)
				errorMessage.append("- " + item + "\n");
			showAlert("", getString(R.string.SellingFormError)
					+ errorMessage.toString(), this, null);
			return false;
		}
		Intent negotiationintent = new Intent();
		negotiationintent.putExtra("auction", auction);
		setResult(MainStatics.RESULTCODE_SELLINGFORM_PAYMENT_METHODS, negotiationintent);
		return true;
	}

	private View.OnClickListener lSubmit = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			boolean save = saveAuction();
			if (save) {
				finish();
				System.out.println("Flag = " + auction.PaymentMethodsFlags);
			}
		}
	};

	/**
	 * Back also saves, so leaving by Back keeps the ticked methods just as the save button does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (!saveAuction())
				return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Row adapter whose rows show a method label and a checkbox that mirrors whether the method's
	 * key is in chlist.
	 */
	public class InteractiveArrayAdapter extends ArrayAdapter<KeyValueItem> {
		private final Activity context;
		private final ArrayList<KeyValueItem> list;
		private final ArrayList<Integer> chlist;
		private LayoutInflater mInflater;

		public InteractiveArrayAdapter(Activity context, ArrayList<KeyValueItem> cus_list,
				ArrayList checked_list) {
			super(context, R.layout.selling_form_custom_payment, cus_list);
			this.context = context;
			this.list = cus_list;
			this.chlist = checked_list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public  long getItemId(int position) {
			return 0;
		}

		@Override
		public KeyValueItem getItem(int position) {
			return list.get(position);
		}

		int getKey(int position) {
			return getItem(position).Key;
		}

		ArrayList<Integer> getCheckedItems() {
			return chlist;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (convertView == null) {
				mInflater = context.getLayoutInflater();
				rowView = mInflater
						.inflate(R.layout.selling_form_custom_payment, null);
				// configure view holder
				
				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.text = (TextView) rowView.findViewById(R.id.name);
				viewHolder.checkbox = (CheckBox) rowView
						.findViewById(R.id.checkBox1);
				// The checkbox takes neither clicks nor focus, so the row's own click listener
				// receives taps and does the toggling.
				viewHolder.checkbox.setClickable(false);
				viewHolder.checkbox.setFocusable(false);
				viewHolder.text.setText(list.get(position).Value);
				// The key is kept as the checkbox tag, and the click listener reads it at click
				// time, so after the row is recycled it toggles the key now shown.
				viewHolder.checkbox.setTag(list.get(position).Key);
				for (Integer msg : chlist) {
					if (viewHolder.checkbox.getTag().equals(msg)) {
						viewHolder.checkbox.setChecked(true);
					}
				}
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
				
						
						viewHolder.checkbox.setChecked(!viewHolder.checkbox
								.isChecked());
						if (viewHolder.checkbox.isChecked()) {
							chlist.add((Integer) viewHolder.checkbox.getTag());
						} else {
							// The Integer cast selects remove(Object), which removes the key
							// itself rather than the element at that index.
							chlist.remove((Integer) viewHolder.checkbox.getTag());

						}
					}
				});

				rowView.setTag(viewHolder);
			} else {

				// fill data
				ViewHolder holder = (ViewHolder) rowView.getTag();
				
				// A recycled row gets its new key, label and ticked state, and its existing click
				// listener keeps working through the updated tag.
				holder.checkbox.setTag(list.get(position).Key);
				holder.text.setText(list.get(position).Value);
				holder.checkbox.setChecked(chlist.contains(list.get(position).Key));
			}
			
			return rowView;
		}
	
	}

	/**
	 * Caches a row's label and checkbox in the row tag so that recycled rows skip the view
	 * lookups.
	 */
	static class ViewHolder {
		protected TextView text;
		protected CheckBox checkbox;
	}
}
