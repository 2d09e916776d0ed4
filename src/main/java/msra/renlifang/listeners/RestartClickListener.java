/*
 * View click action that returns the activity to its ready page by calling showReadyPage.
 */
package msra.renlifang.listeners;

import android.view.View;

final class RestartClickListener implements View.OnClickListener
{

	private MainActivity activity;

	RestartClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.showReadyPage();
	}
}
