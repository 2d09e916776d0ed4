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
		// The flag is cleared and saved before the page shows, so the saved state also marks the
		// queries as not loaded.
		activity.bingQueriesLoaded = false;
		activity.saveState();

		activity.showBingSearchPage();
	}

}
