/*
 * Uses the clicked view's Integer tag as one index into the activity's parallel questionList and
 * answerList JSON arrays, then asks that question text together with its id.
 */
package msra.renlifang.listeners;

import android.view.View;

import org.json.JSONException;

final class QuestionRadioClickListener implements View.OnClickListener
{
	private MainActivity activity;

	QuestionRadioClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		int questionIndex = (Integer) v.getTag();

		String text = null, id = null;

		try
		{
			text = activity.questionList.getString(questionIndex);
			id = activity.answerList.getString(questionIndex);

		}
		catch (JSONException e)
		{
			return;
		}

		activity.askQuestion(text, id);
	}

}
