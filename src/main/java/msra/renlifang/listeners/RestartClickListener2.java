package msra.renlifang.listeners;

import android.view.View;

/**
 * Calls sendBingAnswer on click; despite the class name, nothing here restarts the game.
 */
final class RestartClickListener2 implements View.OnClickListener {
	private MainActivity activity;

	RestartClickListener2(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		activity.sendBingAnswer();
	}
}
