/*
 * Reads the name typed into the activity's searchSubjectEdit. Text that is not empty hides the
 * keyboard and goes to searchPerson trimmed; empty text opens an error dialog.
 */
package msra.renlifang.listeners;

import android.app.AlertDialog;
import android.view.View;

final class SubmitNameClickListener implements View.OnClickListener {
	private MainActivity activity;

	SubmitNameClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String personName = activity.searchSubjectEdit.getText().toString();
				
		// The check runs before trimming, so a name of three spaces passes and reaches
		// searchPerson as an empty string.
		if (personName != null && !personName.equalsIgnoreCase("")) {
			activity.hideKeyboard(activity.searchSubjectEdit, v);
			activity.searchPerson(personName.trim());
		} else {
			AlertDialog.Builder build = new AlertDialog.Builder(v.getContext());
			build.setTitle("出错啦");
			build.setPositiveButton("知道了", null);
			build.setMessage("请输入要提交的名字!");
			build.show();
		}
	}
}
