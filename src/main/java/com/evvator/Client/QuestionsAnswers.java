/*
 * Lists questions and answers fetched from the account service and lets the user reply from within
 * the list. Each onResume asks GetAllQuestionsAnswers for the "All" set with this activity as
 * callback, and onWsResult rebuilds the adapter from the returned list. The reply listener is
 * handed to that adapter. After a reply is accepted, it calls reloadQuestionsAnswers again, so the
 * list is refetched rather than patched. Tapping a row opens the item screen for that row's
 * article.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.AllQuestionsAnswersAdapter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.ServiceErrorKey;
import com.evvator.QxlSoapWrapper.Types.BoolWithMessageResult;
import com.evvator.QxlSoapWrapper.Types.QuestionAnswer;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddReply;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddReplyParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetAllQuestionsAnswers;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetAllQuestionsAnswersParams;

import java.util.ArrayList;

public class QuestionsAnswers extends MasterActivity implements View.OnClickListener, AsyncTaskResult {
    
    private AllQuestionsAnswersAdapter adapterQA;
    
    public int temp = 0;
    
    private ArrayList<QuestionAnswer> qas;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // Must come before super.onCreate and setContentView, because Android accepts window
        // features only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_answers_layout);
        
        Initialize();
        
        getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
        TextView titleDashboardMenu = (TextView) findViewById(R.id.menuTitle);
        titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardQuestionsAnswers));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Runs after onCreate and again each time the screen returns, for example when the item
        // screen opened from a row closes. The list is therefore refetched on every return.
        reloadQuestionsAnswers();
    }
    
    /* Retrieve data from the server */
    public void onWsResult(Object result) {
        
        // A null result leaves the current rows and message as they were.
        if(result != null) {
            
            qas = (ArrayList<QuestionAnswer>) result;
            
            ArrayList<QuestionAnswer> maintainedAnswersArray = new ArrayList<QuestionAnswer>();
            
            for (QuestionAnswer item : qas) {
                
                maintainedAnswersArray.add(item);
            }
            
            // An empty answer shows the question_answer_message text in place of rows.
            if(qas.size() == 0)
            {
                ((TextView)findViewById(R.id.question_answer_message)).setVisibility(View.VISIBLE);
            }
            else
            {
                ((TextView)findViewById(R.id.question_answer_message)).setVisibility(View.GONE);
            }
            
            // Each answer gets a new adapter over the fresh list, with listenerAnswer wired into
            // it for the reply buttons.
            adapterQA = new AllQuestionsAnswersAdapter(getBaseContext(), 0, 0, qas, listenerAnswer);
            ListView list = (ListView) findViewById(R.id.QuestionAnswerList);
            // Lets focusable views inside a row take focus while rows still receive item clicks.
            list.setItemsCanFocus(true);
            list.setAdapter(adapterQA);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    
                    // Expects the row's QATitleArticle view to carry the article id as an Integer
                    // tag.
                    int artId = (Integer) ((TextView) v.findViewById(R.id.QATitleArticle)).getTag();
                    
                    // The item screen is started by action string and gets the article id in the
                    // AuctionNr extra.
                    Intent intent = new Intent("com.evvator.client.VIEW_ITEM");
                    Bundle bundle = new Bundle();
                    bundle.putInt("AuctionNr", artId);
                    
                    intent.putExtras(bundle);
                    
                    startActivityForResult(intent, 0);
                }
            });
        }
    }
    
    public void onWsCancelled() {
    }
    
    private View.OnClickListener listenerAnswer = new View.OnClickListener() {
        
        public void onClick(View v) {

            // Each reply button carries its QuestionAnswer as tag, and the reply text is taken
            // from its editingText.
            final QuestionAnswer qa = (QuestionAnswer) v.getTag();
            
            analytics.trackEvent("Reply", Integer.toString(qa.ArticleId), qa.QuestionAnswerId);
            
            
            // Sends the article and question ids, the reply text, the inverse of IsPrivate and
            // false. The inner callback then reports the outcome.
            new AddReply(getBaseContext()).execute(new AddReplyParams(qa.ArticleId, qa.QuestionAnswerId, qa.editingText.toString(), !qa.IsPrivate, false, new AsyncTaskResult() {
                
                public void onWsResult(Object result) {
                    
                    BoolWithMessageResult resp = (BoolWithMessageResult) result;
                    
                    // null means no service answer came back. With HasError, an EmptyDescription
                    // key gets a readable extra line, and any other MessageKey is shown raw under
                    // the generic error.
                    if(resp == null)
                    {
                        Toast.makeText(getBaseContext(), getString(R.string.AlertErrorReplyPosted), Toast.LENGTH_SHORT).show();
                    }
                    else if (resp.HasError)
                    {
                    	if(resp.MessageKey.equalsIgnoreCase(ServiceErrorKey.EmptyDescription.toString())){
                    		String AddreplyEmptyMessage= getString(R.string.add_reply_empty_desc);
                    		Toast.makeText(getBaseContext(), getString(R.string.AlertErrorReplyPosted) + "\n"+  AddreplyEmptyMessage, Toast.LENGTH_SHORT).show();
                    	}
                    	else
                    	{
                    		
                    		Toast.makeText(getBaseContext(), getString(R.string.AlertErrorReplyPosted) + "\n"+  resp.MessageKey, Toast.LENGTH_SHORT).show();
                    	}
                        
                    }
                    else
                    {
                        Toast.makeText(getBaseContext(), getString(R.string.AlertReplyPosted), Toast.LENGTH_SHORT).show();
                        
                        // Only a successful reply refetches the list. On errors the rows and their
                        // typed text stay as they were.
                        reloadQuestionsAnswers();
                    }
                }
                
                public void onWsCancelled() {
                }
            }));
        }
    };
    
    /**
     * (re)load the question responses.
     */
    private void reloadQuestionsAnswers() {
        
        new GetAllQuestionsAnswers(this).execute(new GetAllQuestionsAnswersParams("All", this));
    }
}
