/*
 * On a click, reads the clicked view's tag as an Integer index and hands it to the activity's
 * selectCandidate.
 */
package msra.renlifang.listeners;

import android.view.View;

final class CandidateClickListener implements View.OnClickListener {
	private MainActivity activity;

	CandidateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int index = (Integer) v.getTag();
		activity.selectCandidate(index);
	}
}
