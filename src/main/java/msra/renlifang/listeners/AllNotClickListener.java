/*
 * Any click, whatever view it came from, calls showSearchSubjectPage on the activity held since
 * construction.
 */
package msra.renlifang.listeners;

import android.view.View;

final class AllNotClickListener implements View.OnClickListener {
	private MainActivity activity;

	AllNotClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showSearchSubjectPage();
	}
}
