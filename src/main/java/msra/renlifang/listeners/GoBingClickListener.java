package msra.renlifang.listeners;

import android.view.View;

final class GoBingClickListener implements View.OnClickListener
{
	private MainActivity activity;

	GoBingClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// The flag is cleared and saved before the page shows, so the saved state also marks the
		// page as reached from a wrong guess.
		activity.fromWin = false;
		activity.saveState();

		activity.showBingSearchPage();
	}

}
