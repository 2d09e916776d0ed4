package msra.renlifang.listeners;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
	private MainActivity activity;

	ReloadClickListener(MainActivity activity)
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
