/*
 * Any click requests the next question through the activity's yesUrl, passing true as the flag.
 */
package msra.renlifang.listeners;

import android.view.View;

final class YesClickListener implements View.OnClickListener
{

	private MainActivity activity;

	YesClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.requestNextQuestion(activity.yesUrl, true);
	}

}
