/*
 * Any click requests the next question through the activity's notSureUrl, passing false as the
 * flag.
 */
package msra.renlifang.listeners;

import android.view.View;

final class NotSureClickListener implements View.OnClickListener
{

	private MainActivity activity;

	NotSureClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.requestNextQuestion(activity.notSureUrl, false);
	}

}
