/*
 * Downloads one image on a worker thread and sends the outcome to the Handler: what 200 with the
 * Bitmap, what 100 with an error string.
 */
package msra.renlifang.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public final class BitmapLoadTask implements Runnable {

	private Handler handler;
	private String url;
	private Message result;

	public BitmapLoadTask(Handler handler, String url) {
		this.handler = handler;
		this.url = url;
		this.result = new Message();
	}

	public final void run() {
		try {
			Bitmap bitmap = HttpUtils.downloadBitmap(url);
			// This is still 200 when downloadBitmap returned null after catching its own failures.
			result.what = 200;
			result.obj = bitmap;
		} catch (Exception e) {
			String errorMessage = e.toString();
			// toString begins with the exception class name, so an ASCII first character usually
			// swaps in the generic retry text.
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
