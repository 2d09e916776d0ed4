/*
 * Click listener that holds only its activity. The clicked view is never read, so every attached
 * view triggers the same call.
 */
package msra.renlifang.listeners;

import android.view.View;

/**
 * Calls sendBingAnswer on click.
 */
final class RightClickListener implements View.OnClickListener {
	private MainActivity activity;

	RightClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		activity.sendBingAnswer();
	}
}
