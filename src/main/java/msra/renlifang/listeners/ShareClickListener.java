/*
 * Builds the promotional share text, naming the last guessed subject when activity.fromWin is set,
 * and passes it with capture.png to HttpUtils.shareImage, which attaches the image only if the
 * file exists.
 */
package msra.renlifang.listeners;

import android.view.View;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
	private MainActivity activity;

	ShareClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		File shareFile = new File(Constants.storageDir + "/capture.png");
		String sharetxt;
		if (activity.fromWin) {
			sharetxt = String
					.format("#必应读心机器人#读出了我的心思，猜到了@%s。必应读心机器人基于示例公司人立方研究项目，只要你心中想到一个公众人物、影视剧等，它就能够猜出你想到的是什么。快来试试吧！ http://play.google.com/store/apps/details?id=msra.renlifang.q20",
							activity.subjectGuess.name);
		} else {
			sharetxt = "#必应读心机器人#必应读心机器人基于示例公司人立方研究项目，只要你心中想到一个公众人物、影视剧等，它就能够猜出你想到的是什么。快来试试吧！ http://play.google.com/store/apps/details?id=msra.renlifang.q20";
		}
		HttpUtils.shareImage(activity, shareFile, sharetxt);
	}
}
