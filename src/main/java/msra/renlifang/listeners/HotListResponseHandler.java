/*
 * Stores the hotlist array from a 200 reply on host and refills the hot panel; failures show only
 * a short toast, never a dialog.
 */
package msra.renlifang.listeners;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class HotListResponseHandler extends Handler
{
	private MainActivity host;
	private MainActivity activity;

	HotListResponseHandler(MainActivity host, MainActivity activity)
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

		if (msg.what == 100)
			Toast.makeText(activity, "获取最近热猜失败，请检查您的网络状况!", Toast.LENGTH_SHORT)
					.show();
		else if (msg.what == 200)
		{
			JSONObject resObject = (JSONObject) msg.obj;
			try
			{
				host.hotList = resObject
						.getJSONArray("hotlist");
			}
			catch (JSONException e)
			{
				Toast.makeText(activity, "获取最近热猜失败，请检查您的网络状况!",
						Toast.LENGTH_SHORT).show();
			}
			// Runs even after a JSONException, so the panel is redrawn from whatever hotList held
			// before.
			host.fillHotPanel();
		}
	}
}
