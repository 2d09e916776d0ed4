/*
 * Handles the server reply to an answer on the main thread: what 100 carries an error string and
 * what 200 a JSON object. On success with step 1 it copies the next question's text and follow-up
 * URLs into host fields and refreshes the question view. Any other step stores a guess and its
 * URLs, then shows the guess page. Every failure path shows a non-cancelable dialog whose button
 * calls resetAnswerButtons on host through AnswerRetryClickListener.
 */
package msra.renlifang.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class AnswerResponseHandler extends Handler
{
	MainActivity host;
	private MainActivity activity;

	AnswerResponseHandler(MainActivity host, MainActivity activity)
	{
		super();
		this.host = host;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Replies that arrive after the activity has begun finishing are dropped, so no dialog is
		// built on a closing window.
		if (activity.isFinishing())
			return;

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("出错啦");
		dialogBuilder.setPositiveButton("知道了",
				new AnswerRetryClickListener(this)).setCancelable(false);

		// Restores the current question text before parsing; this runs for any what code,
		// including codes that neither branch below matches.
		host.questionView.setText(host.question);

		if (msg.what == 100)
		{
			String err = (String) msg.obj;
			dialogBuilder.setMessage(err);
			dialogBuilder.show();
		}
		else if (msg.what == 200)
		{
			JSONObject resObject = (JSONObject) msg.obj;
			// A JSONException partway through leaves the fields assigned before it holding their
			// new values.
			try
			{
				int ret = resObject.getInt("res");
				if (ret == 0)
				{
					int nextStep = resObject.getInt("step");
					if (nextStep == 1)
					{
						host.step = resObject
								.getInt("qnumber");
						host.question = resObject
								.getString("qtext");
						host.guessName = resObject
								.getString("qtag");
						host.yesUrl = resObject
								.getString("yesurl");
						host.noUrl = resObject
								.getString("nourl");
						host.notSureUrl = resObject
								.getString("notsureurl");
						host.prevUrl = resObject
								.getString("prevurl");
						host.robotMood = resObject
								.getString("state");

						host.updateQuestionView();
					}
					else
					{
						host.subjectGuess = new GuessInfo();
						host.subjectGuess.name = resObject
								.getString("guessname");
						host.subjectGuess.id = resObject
								.getInt("pid");

						host.bingAnswerUrl = resObject
								.getString("righturl");
						host.improveUrl = resObject
								.getString("wrongurl");
						host.prevAnswerUrl = resObject
								.getString("prevans");

						// For example "a?contrtype=answer" becomes "a?contrtype=binganswer";
						// String.replace changes every occurrence.
						if (host.bingAnswerUrl.contains("contrtype=answer"))
							host.bingAnswerUrl = host.bingAnswerUrl.replace(
									"contrtype=answer", "contrtype=binganswer");

						host.showGuessPage();
					}
				}
				else
				{
					String errMsg = resObject
							.getString("reason");
					dialogBuilder.setMessage(errMsg);
					dialogBuilder.show();
				}

			}
			catch (JSONException e)
			{
				dialogBuilder.setMessage("数据传输失败，请请检查您的网络状况，然后重试一下!");
				dialogBuilder.show();
			}
		}

	}
}
