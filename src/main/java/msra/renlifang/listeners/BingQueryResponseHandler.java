/*
 * Handles the reply to a search-query request: on res 0 it stores the bingqueries array on host,
 * sets fromWin, saves state and shows the search page. Error strings, a non-zero res with a reason
 * and JSON failures all show a non-cancelable dialog whose button calls hideContinueProgressAgain
 * through BingQueryRetryClickListener.
 */
package msra.renlifang.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class BingQueryResponseHandler extends Handler
{
	MainActivity host;
	private MainActivity activity;

	BingQueryResponseHandler(MainActivity host, MainActivity activity)
	{
		super();
		this.host = host;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Replies arriving while the activity is finishing are dropped.
		if (activity.isFinishing())
			return;

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("出错啦");
		dialogBuilder.setPositiveButton("知道了",
				new BingQueryRetryClickListener(this)).setCancelable(false);

		// Codes other than 100 and 200 are ignored with no change to the UI.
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
					host.bingQueries = resObject
							.getJSONArray("bingqueries");
					// The flag is set before saveState, so the saved state records the page as
					// reached from a right guess.
					host.fromWin = true;
					host.saveState();
					host.showBingSearchPage();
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
