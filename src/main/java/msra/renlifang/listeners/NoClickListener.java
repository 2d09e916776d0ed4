/*
 * Any click requests the next question through the activity's noUrl, passing false as the flag.
 */
package msra.renlifang.listeners;

import android.view.View;

final class NoClickListener implements View.OnClickListener
{

	private MainActivity activity;

	NoClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.requestNextQuestion(activity.noUrl, false);
	}

}
