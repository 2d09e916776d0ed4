/*
 * Any click makes the activity submit its subject info; the view and its tag play no part.
 */
package msra.renlifang.listeners;

import android.view.View;

final class ReadyClickListener implements View.OnClickListener {
	private MainActivity activity;

	ReadyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submitSubjectInfo();
	}
}
