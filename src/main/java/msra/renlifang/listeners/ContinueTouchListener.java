/*
 * Every touch event the view passes on calls showImproveAgain, not only a finished tap; returning
 * false leaves the event unconsumed.
 */
package msra.renlifang.listeners;

import android.view.MotionEvent;
import android.view.View;

final class ContinueTouchListener implements View.OnTouchListener
{
	private MainActivity activity;

	ContinueTouchListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e)
	{
		activity.showImproveAgain();

		return false;
	}
}
