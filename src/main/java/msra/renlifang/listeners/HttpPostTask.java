/*
 * Runs one form POST on a worker thread and posts the outcome to a Handler: what 200 with the
 * parsed JSONObject, or what 100 with a user-facing message; a null handler drops it.
 */
package msra.renlifang.listeners;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public final class HttpPostTask implements Runnable {

	private Handler handler;
	private List<NameValuePair> params;
	private String url;
	private Message result;

	public HttpPostTask(Handler handler, String url,
			List<NameValuePair> params) {
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.result = new Message();
	}

	public final void run() {
		try {
			JSONObject json = HttpUtils.postForm(this.url, this.params);
			result.what = 200;
			result.obj = json;
		} catch (ConnectTimeoutException e) {
			result.what = 100;
			result.obj = "联网失败，请检查您的网络状况!";
		} catch (IOException e) { // 协议错误,通讯失败
			result.what = 100;
			result.obj = "联网失败，请检查您的网络状况!";
		} catch (Exception e) {
			String errorMessage = e.getMessage();
			// Keeps messages of two or more characters that start above ASCII, such as the Chinese
			// ones postForm throws; anything else becomes the generic text.
			if (null == errorMessage || errorMessage.equals("")
					|| errorMessage.length() < 2 || errorMessage.charAt(0) < 128) {
				errorMessage = "出错啦，请重新试一下吧!";
			}
			result.what = 100;
			result.obj = errorMessage;
		}
		if (handler != null)
			handler.sendMessage(result);
	}
}
