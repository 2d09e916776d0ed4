/*
 * Hides the keyboard for the activity's searchQuestionEdit, using the clicked view, then shows the
 * activity's ready page.
 */
package msra.renlifang.listeners;

import android.view.View;

final class ImproveRestartClickListener implements View.OnClickListener
{
	private MainActivity activity;

	ImproveRestartClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.hideKeyboard(activity.searchQuestionEdit, v);
		activity.showReadyPage();
	}

}
