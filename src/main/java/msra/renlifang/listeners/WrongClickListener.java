/*
 * Click listener that holds only its activity. The clicked view is never read, so every attached
 * view triggers the same call.
 */
package msra.renlifang.listeners;

import android.view.View;

/**
 * Calls submitImprovement on click.
 */
final class WrongClickListener implements View.OnClickListener {
	private MainActivity activity;

	WrongClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		activity.submitImprovement();
	}
}
