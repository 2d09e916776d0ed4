package msra.renlifang.listeners;

import android.view.View;

final class ResetClickListener implements View.OnClickListener
{

	private MainActivity activity;

	ResetClickListener(MainActivity activity)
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
