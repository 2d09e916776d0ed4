/*
 * Calls openBingSearch with the name of the activity's current subjectGuess; the clicked view is
 * not read.
 */
package msra.renlifang.listeners;

import android.view.View;

final class SearchAllClickListener implements android.view.View.OnClickListener {
	private MainActivity activity;

	SearchAllClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String text = activity.subjectGuess.name;
		activity.openBingSearch(text);
	}
}
