/*
 * Click listener that opens the activity's candidate page with false. The clicked view is never
 * read, so any view can use it.
 */
package msra.renlifang.listeners;

import android.view.View;

final class GoTeachClickListener implements View.OnClickListener
{
	private MainActivity activity;

	GoTeachClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Shows the candidate page, passing false.
		activity.showCandidatePage(false);
	}

}
