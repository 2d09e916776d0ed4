/*
 * Click listener that sends the player back to the thanks page through the activity, whatever view
 * was clicked.
 */
package msra.renlifang.listeners;

import android.view.View;

final class CancelAnswerClickListener implements View.OnClickListener
{

	private MainActivity activity;

	CancelAnswerClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Shows the thanks page again.
		activity.showThanksAgain();
	}

}
