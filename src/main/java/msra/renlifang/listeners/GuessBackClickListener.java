package msra.renlifang.listeners;

import android.view.View;

/**
 * Asks the activity for the next question when the back control is clicked.
 */
final class GuessBackClickListener implements android.view.View.OnClickListener {

	private MainActivity activity;

	GuessBackClickListener(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(View view) {
		activity.askNextQuestion();
	}
}
