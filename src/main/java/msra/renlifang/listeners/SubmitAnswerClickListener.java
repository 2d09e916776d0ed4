/*
 * Click listener that hands answer submission to the activity. The clicked view is never read, so
 * any view can use it.
 */
package msra.renlifang.listeners;

import android.view.View;

final class SubmitAnswerClickListener implements View.OnClickListener
{
	private MainActivity activity;

	SubmitAnswerClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Resubmits the answers through the activity.
		activity.submitAnswers();
	}

}
