/*
 * Shows the signed-in user's inbox as a list. onCreate hides the header dropdown controls, shows a
 * loading animation and starts InboxGetMessageList, sorted by date descending over all periods.
 * The result callback ends the loading state and binds the rows to a new EndlessInboxAdapter.
 * Tapping a row, or choosing the read item in its context menu, opens InboxMessage with the
 * message number as the "MessageNr" extra. The delete item asks for confirmation, sends
 * InboxDeleteMessage for the number saved in contextMessageNr, and fetches the whole list again
 * once the service answers.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.EndlessInboxAdapter;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.InboxPeriod;
import com.evvator.QxlSoapWrapper.Enums.InboxSortType;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxDeleteMessage;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxDeleteMessageParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxGetMessageList;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxGetMessageListParams;

import java.util.List;

public class InboxActivity extends MasterActivity {

    /**
     * Holds the list from the most recent successful fetch; each fetch replaces it, including the
     * refetch after a delete.
     */
    private List<com.evvator.QxlSoapWrapper.Types.InboxMessage> items;
    private ListView listInbox;
    private EndlessInboxAdapter inboxAdapter;

    private TextView loadMessage;
    private ImageView loadImage;

    /**
     * Message number of the row whose context menu was used last. It is set in
     * onContextItemSelected before the confirmation dialog opens and read later by deleteMessage,
     * so a delete targets the row that was long-pressed most recently.
     */
    private int contextMessageNr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypages_auctions_list_test);
        Initialize();

        analytics.trackPage("/MyRicardo/Inbox", null);

        //TitleMenu
        ((TextView)findViewById(R.id.menuTitle)).setText(getResources().getString(R.string.MyRicardoDashboardMailbox));
        
        //Hide dropdown menu, selected item text, arrow
        ((ImageView)findViewById(R.id.divider)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.SelectedItemText)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.imageView1)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.imageView2)).setVisibility(View.GONE);
        
        loadMessage = (TextView)findViewById(R.id.mypages_auctions_list_message);
        loadImage = (ImageView)findViewById(R.id.mypages_auctions_loading);
        loadImage.setBackgroundResource(R.anim.loading);

        listInbox = (ListView)findViewById(R.id.mypages_auctions_list);
        // The loading state is shown before the request starts, because only the success callback
        // hides it again.
        startLoading();
        getInboxMessages();
        listInbox.setOnItemClickListener(onItemClick);
        // Long-pressing a row opens the menu built in onCreateContextMenu, which is handled in
        // onContextItemSelected.
        registerForContextMenu(listInbox);
    }

    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(InboxActivity.this, com.evvator.Client.InboxMessage.class);
            // The adapter item is cast to the service's message type. Only its MessageNr is passed
            // on, under the same key that InboxMessage reads.
            intent.putExtra("MessageNr", ((com.evvator.QxlSoapWrapper.Types.InboxMessage)parent.getItemAtPosition(position)).MessageNr);
            InboxActivity.this.startActivityForResult(intent, 0);
        }
    };

    private void getInboxMessages(){
        InboxGetMessageList inboxGetMessageList = new InboxGetMessageList(this);
        inboxGetMessageList.execute(new InboxGetMessageListParams(1, 100,InboxSortType.Sort_Inbox_DateDESC,
                InboxPeriod.Period_Inbox_All,
                new AsyncTaskResult() {
                    public void onWsResult(Object pResult) {
                        // A null result leaves the loading image running and swaps the loading
                        // text for the no-message notice; the list keeps whatever adapter it
                        // already had.
                        if (pResult == null) {
                            loadMessage.setText(getString(R.string.AlertNoMessage));
                        } else {
                            stopLoading();
                            // Unchecked cast: the callback assumes the service returns a List of
                            // inbox messages. A fresh adapter is built on every success, so the
                            // rows shown always match the latest fetch.
                            items = (List<com.evvator.QxlSoapWrapper.Types.InboxMessage>) pResult;
                            inboxAdapter = new EndlessInboxAdapter(InboxActivity.this, items);
                            listInbox.setAdapter(inboxAdapter);
                        }
                    }
                    // Cancellation does nothing, so the loading text and image stay visible.
                    public void onWsCancelled() {

                    }
                })
        );
    }

    /**
     * Each view is null-checked before use. Starting the animation is posted to the image's
     * message queue instead of being run directly.
     */
    protected final void startLoading() {
        if (loadMessage != null) {
            loadMessage.setVisibility(View.VISIBLE);
            loadMessage.setText(getString(R.string.AlertFetchingMessages));
        }
        if (loadImage != null) {
            loadImage.setVisibility(View.VISIBLE);
            loadImage.post(new ImageViewStarter(loadImage));
        }
    }

    protected final void stopLoading() {
        if (loadMessage != null) {
            loadMessage.setVisibility(View.GONE);
        }
        if (loadImage != null) {
            loadImage.setVisibility(View.GONE);
            ((AnimationDrawable) loadImage.getBackground()).stop();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the inbox list gets the inbox_message menu.
        if (v.getId() == R.id.mypages_auctions_list) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.inbox_message, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // info.position indexes the adapter's items. The adapter exists only after a successful
        // fetch, because that is where it is created.
        contextMessageNr = inboxAdapter.getItem(info.position).MessageNr;
        if (item.getItemId() == R.id.itemRead)
        {
            openMessage(this.contextMessageNr);
        }
        // The "yes" label sits on the negative button and starts the delete; the "no" label sits
        // on the positive button and only closes the dialog.
        if (item.getItemId() == R.id.itemDelete)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getString(R.string.InboxMessageAlertDelete))
                    .setCancelable(false)
                    .setNegativeButton(this.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The list is fetched again once the deletion has answered.
                            deleteMessage();
                        }
                    })
                    .setPositiveButton(this.getString(android.R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Returns true for every item id, so the event counts as handled even when neither branch
        // matched.
        return true;
    }

    private void openMessage(int messageNr){
        Intent intent = new Intent(this, com.evvator.Client.InboxMessage.class);
        intent.putExtra("MessageNr", messageNr);
        this.startActivityForResult(intent, 0);
    }

    private void deleteMessage(){
        analytics.trackEvent("InboxMessageDelete", "", 0);
        InboxDeleteMessage del = new InboxDeleteMessage(this);
        // The callback ignores the result value and reloads the list whatever the delete returned;
        // a cancelled delete reloads nothing.
        InboxDeleteMessageParams p = new InboxDeleteMessageParams(new AsyncTaskResult() {
            public void onWsResult(Object pResult) {
                getInboxMessages();
            }
            public void onWsCancelled() {
            }
        });
        // Only the single remembered message number goes into the request's list.
        p.MessageNrList.add(this.contextMessageNr);
        del.execute(p);
    }
}
