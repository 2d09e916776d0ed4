package msra.renlifang.listeners;

import android.view.View;

/**
 * Asks the activity for the next guess when the reload control is clicked.
 */
final class ReloadClickListener2 implements android.view.View.OnClickListener {

	private MainActivity activity;

	ReloadClickListener2(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(View view) {
		activity.requestGuessNext();
	}
}
