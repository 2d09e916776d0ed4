package msra.renlifang.listeners;

import android.view.View;

/**
 * Asks the activity for the next question when the next control is clicked.
 */
final class NextClickListener implements android.view.View.OnClickListener {

	private MainActivity activity;

	NextClickListener(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(View view) {
		activity.askNextQuestion();
	}
}
