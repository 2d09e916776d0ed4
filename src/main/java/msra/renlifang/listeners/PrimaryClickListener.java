package msra.renlifang.listeners;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {
	private MainActivity activity;

	PrimaryClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view is ignored, so every click opens the search page.
		activity.showSearchSubjectPage();
	}
}
