/*
 * Any click calls the held activity's showFailPage with true; the clicked view itself is never
 * read.
 */
package msra.renlifang.listeners;

import android.view.View;

final class BackFailClickListener implements android.view.View.OnClickListener {
	private MainActivity activity;

	BackFailClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showFailPage(true);
	}
}
