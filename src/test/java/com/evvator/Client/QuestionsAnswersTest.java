package com.evvator.Client;

import static org.junit.Assert.assertEquals;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionsAnswersTest {

	/** Questions on the member's items and its own, newest first with their answers; a typed reply is kept, sent and shown. */
	@Test
	public void listsQuestionsAndRepliesInline() {
		QuestionsAnswers screen = open();
		assertEquals("Is the charger included?|Is the phone unlocked?|Yes, for every network.|Does the camera come with a film?|"
				+ "No, but the battery is new.|", rows(screen));
		ListView list = screen.findViewById(R.id.QuestionAnswerList);
		assertEquals(View.GONE, row(list, 3).findViewById(R.id.QALineLayoutSendAnswer).getVisibility());

		View open = list.getChildAt(0);
		((EditText) open.findViewById(R.id.QALineAnswerText)).setText("Yes, in the box.");
		assertEquals("Yes, in the box.", ((TextView) row(list, 0).findViewById(R.id.QALineAnswerText)).getText().toString());
		open.findViewById(R.id.QALineSendAnswer).performClick();
		Screens.waitFor(() -> "Your answer has been sent.".equals(ShadowToast.getTextOfLatestToast()));
		Screens.waitFor(() -> rows(screen).startsWith("Is the charger included?|Yes, in the box.|Is the phone"));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.QALineLayoutSendAnswer).getVisibility());
	}

	/** An empty reply is refused with its own message; a second reply to the same question is not allowed. */
	@Test
	public void refusesEmptyAndSecondReply() {
		QuestionsAnswers screen = open();
		View open = ((ListView) screen.findViewById(R.id.QuestionAnswerList)).getChildAt(0);
		open.findViewById(R.id.QALineSendAnswer).performClick();
		Screens.waitFor(() -> "Your answer could not be sent.\nThe answer is empty.".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) open.findViewById(R.id.QALineAnswerText)).setText("Yes.");
		open.findViewById(R.id.QALineSendAnswer).performClick();
		open.findViewById(R.id.QALineSendAnswer).performClick();
		Screens.waitFor(() -> "Your answer could not be sent.\nAddQuestionNotAllowed".equals(ShadowToast.getTextOfLatestToast()));
		Screens.waitFor(() -> rows(screen).startsWith("Is the charger included?|Yes.|Is the phone"));
	}

	/** Logged in as demo, questions and answers as My account opens it, once its list has come. */
	private static QuestionsAnswers open() {
		Screens.launchHome();
		Screens.login("demo", "demo123");
		QuestionsAnswers screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), QuestionsAnswers.class));
		Screens.waitFor(() -> ((ListView) screen.findViewById(R.id.QuestionAnswerList)).getChildCount() > 0);
		return screen;
	}

	private static String rows(QuestionsAnswers screen) {
		ListView list = screen.findViewById(R.id.QuestionAnswerList);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.append(((TextView) row(list, i).findViewById(R.id.QALineQuestionMessage)).getText()).append('|');
		return out.toString();
	}

	/** Row {@code position} as the list draws it, bound afresh. */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
