/*
 * Handles the reply that starts a question round. With res 0 and step 1 it stores the question
 * number, the question text and the yes, no, not-sure and previous URLs on host, then shows the
 * question page. Any other step, a non-zero res, an error string or a JSON failure shows a
 * non-cancelable dialog whose button calls hideReadyProgress through QuestionRetryClickListener.
 */
package msra.renlifang.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class QuestionResponseHandler extends Handler
{
	MainActivity host;
	private MainActivity activity;

	QuestionResponseHandler(MainActivity host, MainActivity activity)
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
		dialogBuilder.setPositiveButton("知道了", new QuestionRetryClickListener(
				this)).setCancelable(false);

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
					int nextStep = resObject.getInt("step");
					// Unlike AnswerResponseHandler, this path sets neither guessName nor
					// robotMood, so both keep their earlier values.
					if (nextStep == 1)
					{

						host.step = resObject
								.getInt("qnumber");
						host.question = resObject
								.getString("qtext");
						host.yesUrl = resObject
								.getString("yesurl");
						host.noUrl = resObject
								.getString("nourl");
						host.notSureUrl = resObject
								.getString("notsureurl");
						host.prevUrl = resObject
								.getString("prevurl");

						host.showQuestionPage(true);
					}
					else
					{
						// A step other than 1 is treated here as an error rather than as a guess.
						dialogBuilder.setMessage("出错啦，请重新试一下吧!");
						dialogBuilder.show();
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
