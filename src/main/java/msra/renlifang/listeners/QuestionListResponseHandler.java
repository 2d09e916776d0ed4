/*
 * Handles the reply to a question-list search: on res 0 it stores questionlist, qids and qtext on
 * host and opens the improve page. Error strings, a non-zero res and JSON failures show a
 * non-cancelable dialog whose button calls hideQuestionProgress through
 * QuestionListRetryClickListener.
 */
package msra.renlifang.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class QuestionListResponseHandler extends Handler
{
	MainActivity host;
	private MainActivity activity;

	QuestionListResponseHandler(MainActivity host, MainActivity activity)
	{
		super();
		this.host = host;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (activity.isFinishing())
			return;

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("出错啦");
		dialogBuilder.setPositiveButton("知道了",
				new QuestionListRetryClickListener(this)).setCancelable(false);

		if (msg.what == 100)
		{
			String err = (String) msg.obj;
			dialogBuilder.setMessage(err);
			dialogBuilder.show();
		}
		else if (msg.what == 200)
		{
			JSONObject resObject = (JSONObject) msg.obj;
			try
			{
				int ret = resObject.getInt("res");
				if (ret == 0)
				{
					// The three fields are assigned before the page is shown; a missing key throws
					// before showImprovePage, and any fields assigned before it have already been
					// replaced.
					host.questionList = resObject
							.getJSONArray("questionlist");
					host.answerList = resObject
							.getJSONArray("qids");
					host.searchedQuestion = resObject
							.getString("qtext");
					host.showImprovePage(true, false);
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
