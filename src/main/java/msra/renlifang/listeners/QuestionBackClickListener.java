package msra.renlifang.listeners;

import android.view.View;

/**
 * Goes back to the previous question (prevUrl) when the back control is clicked.
 */
final class QuestionBackClickListener implements android.view.View.OnClickListener {

	private MainActivity activity;

	QuestionBackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.requestGuessNext();
	}
}
