/*
 * Shared networking and device helpers. postAsync and loadBitmapAsync each start a new named
 * thread running HttpPostTask or BitmapLoadTask, which call postForm or downloadBitmap and report
 * back to a Handler. postForm goes through the static httpClient, so that field must be assigned
 * before any POST. captureScreen writes capture.png under Constants.storageDir, and shareImage can
 * attach that file.
 */
package msra.renlifang.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpUtils {

	/**
	 * One client is shared by every POST; postForm is synchronized on the class, so requests
	 * through it run one at a time.
	 */
	public static HttpClient httpClient;
	private static int requestCounter = 0;

	/**
	 * The three endpoint getters decode fixed strings through StringDecoder on every call.
	 */
	public static String getApiUrl() {
		return StringDecoder.decode("FjpkgtF");
	}

	public static String getShareUrl() {
		return StringDecoder.decode("humcy");
	}

	public static String getUploadUrl() {
		return StringDecoder.decode("njqgyujrv6e{iz");
	}

	/**
	 * Drops everything up to and including the first dot, then swaps each category keyword for
	 * key. For category 1, "3.它有续集吗" with key "那部剧" gives "那部剧有续集吗"; with no dot, indexOf gives -1
	 * and the whole string is kept.
	 */
	public static String replaceKeywords(int categoryId, String string, String key) {
		String[] keywords = Constants.categoryKeywords[categoryId];
		String text = string.substring(string.indexOf(".") + 1);
		for (String name : keywords) {
			text = text.replace(name, key);
		}
		return text;
	}

	public static String getDeviceUuid(Activity activity) {
		String key = "";
		String defaultKey = StringDecoder.decodeDefault();
		// Rotates the decoded key left by four, so "abcdef" becomes "efabcd".
		if (defaultKey.length() > 5) {
			key = key
					+ defaultKey.substring(4, defaultKey.length())
					+ defaultKey.substring(0, 4);
		} else {
			key = defaultKey;
		}
		key += "$";
		TelephonyManager tm = (TelephonyManager) activity.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null id into the text "null", so hashCode is never called
		// on null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(
						activity.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The high half of the UUID is the Android id hash; the low half puts the device id hash
		// in its upper 32 bits and ORs in the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		key += deviceId;
		return key;
	}

	/**
	 * Sends nvps as a UTF-8 form and returns the parsed body with StatusCode added. A non-200
	 * status or an unparsable body throws with a Chinese message, which HttpPostTask passes on to
	 * the user.
	 */
	public synchronized static JSONObject postForm(String url,
			List<NameValuePair> nvps) throws Exception {
		try {
			HttpPost request = new HttpPost(url);
			// A null list posts an empty form instead of failing.
			if (nvps == null) {
				nvps = new ArrayList<NameValuePair>();
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps,
					HTTP.UTF_8);
			request.setEntity(entity);

			HttpResponse response = httpClient.execute(request);
			JSONObject re = new JSONObject();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				// Strips leading byte order marks, which JSONObject would not parse.
				while (result.charAt(0) == 0xFEFF) { // BOM头。
					result = result.substring(1);
				}
				try {
					re = new JSONObject(result);
				} catch (Exception e1) {
					throw new Exception("数据传输失败，请请检查您的网络状况，然后重试一下!");
				}
			} else {
				throw new Exception("数据传输失败，请重试!");
			}
			// This line is only reached on status 200, so StatusCode is always 200 here.
			re.put("StatusCode", response.getStatusLine().getStatusCode());
			return re;
		} finally {
		}
	}

	/**
	 * Opens the system chooser for an image share; the file is added as a stream only when it
	 * exists, otherwise only the text and subject are sent.
	 */
	public static void shareImage(Activity activity, File file, String text) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");

		intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享必应读心机器人");

		if (file != null && file.exists()) {
			intent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(file));
		}
		intent = Intent.createChooser(intent, "用以下方式分享必应读心机器人");
		activity.startActivity(intent);
	}

	public static void loadBitmapAsync(Handler handler, String url) {
		BitmapLoadTask task = new BitmapLoadTask(handler, url);
		Thread thread = new Thread(task, "HttpConnectThread_" + requestCounter++);
		thread.start();
	}

	public static void postAsync(Handler handler, String url,
			List<NameValuePair> nvps) {
		HttpPostTask task = new HttpPostTask(handler, url, nvps);
		Thread thread = new Thread(task, "HttpConnectThread_" + requestCounter++);
		thread.start();
	}

	public static void postAsync(String url) {
		HttpPostTask task = new HttpPostTask(null, url, null);
		Thread thread = new Thread(task, "HttpConnectThread_" + requestCounter++);
		thread.start();
	}

	/**
	 * Returns null on a malformed URL, on an IOException, or when BitmapFactory cannot decode the
	 * stream; none of these reach the caller as exceptions.
	 */
	public static Bitmap downloadBitmap(String imageUrlString) {
		// 下载网络图片
		Bitmap bm = null;
		URL imageUrl;
		try {
			imageUrl = new URL(imageUrlString);
		} catch (MalformedURLException e1) {
			return bm;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return bm;
	}

	/**
	 * Grabs the decor view's drawing cache, crops off the status bar, and saves the result as
	 * capture.png; returns false if the folder cannot be made or anything throws.
	 */
	public static boolean captureScreen(Activity activity) {
		try {
			// View是你需要截图的View
			View view = activity.getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap cache = view.getDrawingCache();

			// 获取状态栏高度
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			// The visible frame's top is the status bar height; the crop starts below it and keeps
			// the screen height minus that many rows.
			int statusBarHeight = frame.top;

			// 获取屏幕长和高
			int width = activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			int height = activity.getWindowManager().getDefaultDisplay()
					.getHeight();
			// 去掉状态栏
			Bitmap screen = Bitmap.createBitmap(cache, 0, statusBarHeight, width,
					height - statusBarHeight);
			System.out.println(width);
			System.out.println(height);
			System.out.println(statusBarHeight);
			view.destroyDrawingCache();

			File file = new File(Constants.storageDir);
			if (!file.exists()) { // 如果不存在该文件夹，则创建该文件夹
				boolean mkdir = file.mkdir();
				if (!mkdir) {
					return false;
				}
			}
			FileOutputStream fos = new FileOutputStream(Constants.storageDir
					+ "/capture.png");
			try {
				screen.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
