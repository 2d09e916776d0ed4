/*
 * Any click calls the activity's retryCandidates; the clicked view is not read.
 */
package msra.renlifang.listeners;

import android.view.View;

final class OutClickListener implements View.OnClickListener {
	private MainActivity activity;

	OutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.retryCandidates();
	}
}
