/*
 * Edits the advanced options of an Auction passed in under the "auction" extra: article condition,
 * payment, delivery, warranty, availability, delivery fee and the free-text details for some
 * conditions. onCreate fills the spinners from DbSettings, onResume pushes the auction's IDs,
 * texts and delivery cost into the widgets, and saveAuction copies the widgets back into the
 * auction and returns it as the activity result. Saving happens on Back, on Submit and before
 * SellingFormPaymentMethods is opened. The auction that screen returns replaces this one in
 * onActivityResult, and onResume then refills the form from it.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Sql.DbSettings;
import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.Text;

import java.util.ArrayList;
import java.util.Vector;

public class SellingFormAdvanced extends MasterActivity
{
private Spinner articlecondition;
private Spinner paymentcondition;
private EditText paymentconditionDetails;
private Spinner deliverycondition;
private EditText deliveryconditionDetails;
private Spinner warrantycondition;
private EditText warrantyconditionDetails;
private Spinner availability;
private ImageButton paymentterms;
private EditText deliveryfee;
private Button submit;
private Auction auction;
@Override 
protected void onSaveInstanceState(Bundle outState) {
super.onSaveInstanceState(outState);
// The auction is kept across recreation so that onCreate can prefer it over the intent extra,
// which may be older.
outState.putSerializable("auction", auction);
}
public final void onCreate(Bundle savedInstanceState) 
{
reqTitle();
super.onCreate(savedInstanceState);
setContentView(R.layout.selling_form_advanced);
Initialize();
Intent data = getIntent();
if(savedInstanceState!=null)
{
auction = (Auction)savedInstanceState.getSerializable("auction");
}
else
{
auction = (Auction)data.getSerializableExtra("auction");
}
articlecondition = (Spinner)findViewById(R.id.ArticleCondition);
paymentcondition =  (Spinner)findViewById(R.id.PaymentCondition);
paymentconditionDetails = (EditText)findViewById(R.id.PaymentConditionDetails);
deliverycondition =  (Spinner)findViewById(R.id.DeliveryCondition);
deliveryconditionDetails = (EditText)findViewById(R.id.DeliveryConditionDetails);
warrantycondition =  (Spinner)findViewById(R.id.WarrantyCondition);
warrantyconditionDetails = (EditText)findViewById(R.id.WarrantyConditionDetails);
availability =  (Spinner)findViewById(R.id.Availability);
paymentterms = (ImageButton)findViewById(R.id.PaymentTerms);
deliveryfee = (EditText)findViewById(R.id.DeliveryFee);
submit = (Button)findViewById(R.id.Submit);



// For partner ID 2 the payment terms layout is hidden.
if (MainStatics.currentCountry.PartnerID == 2)
	((RelativeLayout)findViewById(R.id.LayoutPaymentTerms)).setVisibility(View.GONE);
// Payment uses a different listener from delivery and warranty because its list starts with a
// placeholder: its details field belongs to position 1, while in the other two lists it belongs to
// position 0.
paymentcondition.setOnItemSelectedListener(new ConditionsSelectedListener(paymentconditionDetails));
deliverycondition.setOnItemSelectedListener(new ConditionSelectedListener(deliveryconditionDetails));
warrantycondition.setOnItemSelectedListener(new ConditionSelectedListener(warrantyconditionDetails));

submit.setOnClickListener(this);
paymentterms.setOnClickListener(this);



DbSettings db = new DbSettings(this);

ArrayList<KeyValueItem> states = new ArrayList<KeyValueItem>();
// The placeholder has key -1, so setSpinnerSelection with an auction ID of -1 selects it, and
// Submit refuses it.
KeyValueItem please = new KeyValueItem ();
please.Key = -1;
please.Value = this.getResources().getString(R.string.PleaseChoose);
states.add(0, please);
states.addAll(db.getStates());
articlecondition.setAdapter(new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item, states));
((ArrayAdapter<KeyValueItem>)articlecondition.getAdapter()).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

ArrayList<KeyValueItem> payments = new ArrayList<KeyValueItem>();
please = new KeyValueItem ();
please.Key = -1;
please.Value = this.getResources().getString(R.string.PleaseChoose);
payments.add(0, please);
payments.addAll(db.getPayments());
paymentcondition.setAdapter(new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item, payments));
((ArrayAdapter<KeyValueItem>)paymentcondition.getAdapter()).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// The delivery, warranty and availability lists have no placeholder, so their first database entry
// is selected by default.
deliverycondition.setAdapter(new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item, db.getDeliveries()));
((ArrayAdapter<KeyValueItem>)deliverycondition.getAdapter()).setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
warrantycondition.setAdapter(new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item, db.getWarranties()));
((ArrayAdapter<KeyValueItem>)warrantycondition.getAdapter()).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
availability.setAdapter(new ArrayAdapter<KeyValueItem>(this, android.R.layout.simple_spinner_item, db.getAvailabilities()));
((ArrayAdapter<KeyValueItem>)availability.getAdapter()).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
db.close();
if(requireLogin(this));

}
@Override
public void onResume() 
{	
super.onResume();
// Detail texts are restored only from the first Text entry, and only if the list has one. A
// restored text is shown, so the spinner listeners do not take it for a stale hidden one and clear it.
if(auction.TextList!=null&&auction.TextList.size()!=0)
{
paymentconditionDetails.setText(auction.TextList.get(0).Payment);
warrantyconditionDetails.setText(auction.TextList.get(0).Warranty); 
deliveryconditionDetails.setText(auction.TextList.get(0).Delivery);
for (EditText details : new EditText[] { paymentconditionDetails, warrantyconditionDetails, deliveryconditionDetails })
	if (details.length() > 0) details.setVisibility(View.VISIBLE);
}
// Selections are restored by key rather than position, so the placeholder offset in the state and
// payment lists does not matter.
setSpinnerSelection(paymentcondition,auction.PaymentID);
setSpinnerSelection(availability,auction.AvailabilityID);
setSpinnerSelection(warrantycondition,auction.WarrantyID);
setSpinnerSelection(deliverycondition,auction.DeliveryID);
setSpinnerSelection(articlecondition,auction.StateID);
System.out.println("stateId = " + auction.StateID);
// A zero cost leaves the field empty and shows the formatted zero only as a hint.
if (auction.DeliveryCost == 0) {
	deliveryfee.setText("");
	deliveryfee.setHint(Format.price(auction.DeliveryCost, false));
}
else
	deliveryfee.setText(Format.price(auction.DeliveryCost, false));
// When focus leaves, a non-empty entry is parsed and rewritten in Format.price form; for example,
// typing 5 is replaced by Format.price(5.0f, false).
deliveryfee.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && !deliveryfee.getText().toString().equals(""))
			try {
				deliveryfee.setText(Format.price(Float.parseFloat(deliveryfee.getText().toString()), false));
			} catch (NumberFormatException e) {
				// Non-numeric text stays as typed; saving reports it.
			}
		
	}
});	
}


/**
 * Scans the items in order and selects the first whose Key equals key; when none matches, the
 * current selection is left unchanged. Every item must be a KeyValueItem or the cast fails.
 */
public static void setSpinnerSelection(Spinner spinner, int key)
{
int count = spinner.getCount();
for(int i = 0;i<count;i++)
{
if (((KeyValueItem)spinner.getItemAtPosition(i)).Key == key)
{
spinner.setSelection(i);
break;
}
}
}
/**
 * Copies the selected keys, delivery fee and details back into auction. When no error was
 * collected, it sets the auction as the RESULTCODE_SELLINGFORM_ADVANCED result; callers finish or
 * open the next screen only when this returns true.
 */
private boolean saveAuction()
{
ArrayList<String> errors = new ArrayList<String>();
auction.DeliveryID = ((KeyValueItem)deliverycondition.getSelectedItem()).Key;
auction.PaymentID = ((KeyValueItem)paymentcondition.getSelectedItem()).Key;
System.out.println("key = " + ((KeyValueItem)paymentcondition.getSelectedItem()).Key);
auction.AvailabilityID = ((KeyValueItem)availability.getSelectedItem()).Key;
auction.WarrantyID = ((KeyValueItem)warrantycondition.getSelectedItem()).Key;
auction.StateID = ((KeyValueItem)articlecondition.getSelectedItem()).Key;
// ParseFloat receives the errors list, and any entry present afterwards makes the save fail below.
auction.DeliveryCost = SellingFormActivity.ParseFloat(deliveryfee.getText().toString(),errors,"deliveryfee");
// Detail texts live only in the first Text entry, so one is created when the list is missing or
// empty.
if(auction.TextList==null)auction.TextList = new Vector<Text>();
if(auction.TextList.size()==0)auction.TextList.add(new Text());
// Payment details are stored only for payment key 1, and warranty and delivery details only for
// key 0; otherwise the entry keeps its previous text.
if(auction.PaymentID == 1) auction.TextList.get(0).Payment = paymentconditionDetails.getText().toString();
if(auction.WarrantyID == 0) auction.TextList.get(0).Warranty = warrantyconditionDetails.getText().toString();
if(auction.DeliveryID == 0) auction.TextList.get(0).Delivery = deliveryconditionDetails.getText().toString();
if(errors.size()!=0)
{
StringBuilder errorMessage = new StringBuilder();
for(String item: errors) 
errorMessage.append("- " + item + "\n") ;
// Errors are listed one per line after the SellingFormError text; for example, one error "x"
// appends "- x" and a newline.
showAlert("",getString(R.string.SellingFormError) + errorMessage.toString(),this,null);
return false;
}
Intent negotiationintent = new Intent();
negotiationintent.putExtra("auction", auction);
setResult(MainStatics.RESULTCODE_SELLINGFORM_ADVANCED, negotiationintent);
return true;
}
@Override 
public boolean onKeyDown(int keyCode, KeyEvent event) 
{
// Only the first Back event tries to save. A failed save consumes the key so the screen stays open
// with the alert, while a successful one lets the default handling close the screen with the
// result already set.
if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
{
if (!saveAuction())return true;
}
return super.onKeyDown(keyCode, event);
}
/**
 * Builds key/label pairs from the parallel PaymentMeans and PaymentMean resource arrays, index by
 * index, skipping entries with an empty label; the label array must be at least as long as the key
 * array.
 */
public ArrayList<KeyValueItem> getTerms() 
{
int[] paymentmeans = getResources().getIntArray(R.array.PaymentMeans);
String[] paymentmean = getResources().getStringArray(R.array.PaymentMean);
ArrayList<KeyValueItem> paymentterms = new ArrayList<KeyValueItem>(paymentmeans.length);
for(int i=0;i<paymentmeans.length;i++)
{
KeyValueItem nvp = new KeyValueItem() ;
nvp.Key = paymentmeans[i];
nvp.Value = paymentmean[i];
if (nvp.Value.length() > 0)
	paymentterms.add(nvp);
}
return paymentterms;
}
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) 
{
// Only the payment methods screen's result code replaces auction; onResume runs afterwards and
// refills the widgets from it.
if(resultCode==MainStatics.RESULTCODE_SELLINGFORM_PAYMENT_METHODS){
	auction = (Auction)data.getSerializableExtra("auction");
	
}
else
super.onActivityResult(requestCode, resultCode, data);
}
public void onClick(View v) 
{
switch(v.getId())
{
case R.id.Submit:
	// The placeholder is detected by comparing the selected item's string form with the
	// PleaseChoose text, checking condition first and then payment.
	if (articlecondition.getSelectedItem().toString().equals(this.getResources().getString(R.string.PleaseChoose)))
		Toast.makeText(getApplicationContext(), R.string.PleaseChooseCondition, Toast.LENGTH_SHORT).show();
	else if (paymentcondition.getSelectedItem().toString().equals(this.getResources().getString(R.string.PleaseChoose)))
		Toast.makeText(getApplicationContext(), R.string.PleaseChoosePayment, Toast.LENGTH_SHORT).show();
	else {
		boolean save = saveAuction();
		if(save)
			finish();
	}
break; 
case R.id.PaymentTerms: 
	// The form is saved first so the payment methods screen receives an auction holding the
	// current selections, and they survive when that screen returns its copy.
	boolean save = saveAuction();
	if(save){
		Intent listingaddIntent = new Intent(this, SellingFormPaymentMethods.class);
		listingaddIntent.putExtra("auction", auction);
		startActivityForResult(listingaddIntent, MainStatics.REQUESTCODE_SELLINGFORM_PAYMENT_METHODS);
	}
break;
}
}
//Dropdown Listener
private class ConditionsSelectedListener implements AdapterView.OnItemSelectedListener{
	EditText description;
	public ConditionsSelectedListener(EditText description){
		this.description = description;
	}
	/**
	 * For the payment list, position 1 shows the details field and clears it only if it was
	 * hidden, so text already shown survives a reselection; any other position clears and hides
	 * the field.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		if (position == 1) {
			if (description.getVisibility() != View.VISIBLE) {
				description.setText("");
				description.setVisibility(View.VISIBLE);
			}
		}
		else {
			description.setText("");
			description.setVisibility(View.GONE);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
	
}
/**
 * Behaves the same as ConditionsSelectedListener but is keyed to position 0, for the delivery and
 * warranty lists, which have no placeholder.
 */
private class ConditionSelectedListener implements AdapterView.OnItemSelectedListener{
	EditText description;
	public ConditionSelectedListener(EditText description){
		this.description = description;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {

		if (position == 0) {
			if (description.getVisibility() != View.VISIBLE) {
				description.setText("");
				description.setVisibility(View.VISIBLE);
			}
		}
		else {
			description.setText("");
			description.setVisibility(View.GONE);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
}
}
