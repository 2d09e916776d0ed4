package msra.renlifang.listeners;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
	private MainActivity activity;

	SecondaryClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view is unused, so one instance can serve several views.
		activity.retryCandidates();
	}
}
