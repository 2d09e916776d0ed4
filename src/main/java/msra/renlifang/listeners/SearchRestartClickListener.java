/*
 * Hides the keyboard for the activity's searchSubjectEdit, using the clicked view, then shows the
 * activity's ready page.
 */
package msra.renlifang.listeners;

import android.view.View;

final class SearchRestartClickListener implements View.OnClickListener
{

	private MainActivity activity;

	SearchRestartClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.hideKeyboard(activity.searchSubjectEdit, v);
		activity.showReadyPage();
	}
}
