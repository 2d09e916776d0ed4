/*
 * Receives HttpPostTask results on the Handler's thread and either applies them to MainActivity or
 * reports errors in an alert whose button goes to ResultDialogListener. stepMode selects which
 * reply shape is read: the suggestion lists for the fail page, or a step field that either fills
 * the candidate lists or restarts the name search.
 */
package msra.renlifang.listeners;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultHandler extends Handler {
	MainActivity activity;
	private MainActivity dialogContext;
	boolean stepMode;

	ResultHandler(MainActivity activity, MainActivity dialogContext,
			boolean stepMode) {
		this.activity = activity;
		this.dialogContext = dialogContext;
		this.stepMode = stepMode;
	}

	public final void handleMessage(Message message) {
		// A finishing activity gets neither the dialog nor any list updates.
		if (!dialogContext.isFinishing()) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					dialogContext);
			builder.setTitle("出错啦");
			builder.setPositiveButton("知道了", new ResultDialogListener(this))
					.setCancelable(false);
			// Codes other than 100 and 200 fall through with no dialog.
			if (message.what == 100) {
				builder.setMessage((String) message.obj);
				builder.show();
			} else if (message.what == 200) {
				JSONObject jsonobject = (JSONObject) message.obj;
				try {
					// A nonzero res shows the reply's reason field in the alert.
					if (jsonobject.getInt("res") == 0) {
						if (!stepMode) {
							activity.nameList = jsonobject
									.getJSONArray("suggestNames");
							activity.idList = jsonobject
									.getJSONArray("suggestPids");
							activity.urlList = jsonobject
									.getJSONArray("suggestUrls");
							activity.showFailPage(false);
						} else {
							int step = jsonobject.getInt("step");
							// Only steps 1 and 0 are handled; any other value leaves the screen
							// unchanged.
							if (step == 1) {
								activity.candidateNames = jsonobject
										.getJSONArray("suggestNames");
								activity.candidateIds = jsonobject
										.getJSONArray("suggestPids");
								activity.candidateUrls = jsonobject
										.getJSONArray("suggestUrls");
								activity.allWrongUrl = jsonobject
										.getString("allwrongurl");
								activity.showCandidatePage(true);
							} else if (step == 0) {
								activity.selectedCandidate = new GuessInfo();
								activity.selectedCandidate.name = activity.searchedName;
								activity.searchNameAgain();
							}
						}
					} else {
						builder.setMessage(jsonobject.getString("reason"));
						builder.show();
					}
				} catch (JSONException e) {
					builder.setMessage("数据传输失败，请请检查您的网络状况，然后重试一下!");
					builder.show();
				}
			}
		}
	}
}
