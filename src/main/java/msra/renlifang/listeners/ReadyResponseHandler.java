/*
 * Takes the reply to the session start request. A what of 100 carries an error text; 200 carries a
 * JSON object whose res of 0 passes uid, sid and starturl to host and then starts the search
 * request. Every failure shows an error dialog that cannot be cancelled, whose button goes to a
 * SessionRetryClickListener built on this handler.
 */
package msra.renlifang.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ReadyResponseHandler extends Handler
{
	MainActivity host;
	private MainActivity activity;

	ReadyResponseHandler(MainActivity host, MainActivity activity)
	{
		super();
		this.host = host;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// A reply that arrives while the activity is finishing is dropped, so no dialog is built
		// on a closing window.
		if (activity.isFinishing())
			return;

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("出错啦");
		dialogBuilder.setPositiveButton("知道了",
				new SessionRetryClickListener(this)).setCancelable(false);

		// A what other than 100 or 200 is ignored.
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
					host.userId = resObject.getInt("uid");
					host.sessionId = resObject.getInt("sid");
					// Fields are set one by one, so a reply missing sid still leaves userId
					// already changed when the exception jumps to the catch.
					host.questionUrl = resObject
							.getString("starturl");

					host.sendSearchRequest();
				}
				else
				{
					dialogBuilder.setMessage("出错啦，请重新试一下吧!");
					dialogBuilder.show();
				}

			}
			catch (JSONException e)
			{
				// Reached when res, uid, sid or starturl is missing or of the wrong type.
				dialogBuilder.setMessage("数据传输失败，请请检查您的网络状况，然后重试一下!");
				dialogBuilder.show();
			}
		}
	}
}
