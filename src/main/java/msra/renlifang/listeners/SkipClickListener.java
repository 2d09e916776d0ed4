package msra.renlifang.listeners;

import android.view.View;

/**
 * Calls submitImprovement on click; despite the class name, no skipping happens here.
 */
final class SkipClickListener implements View.OnClickListener {
	private MainActivity activity;

	SkipClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		activity.submitImprovement();
	}
}
