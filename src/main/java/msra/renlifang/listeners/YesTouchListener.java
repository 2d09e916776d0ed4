/*
 * Touch handler for the yes image: every touch event sets the row's state to 1 and redraws its
 * images. Each event is consumed by returning true.
 */
package msra.renlifang.listeners;

import android.view.MotionEvent;
import android.view.View;

final class YesTouchListener implements View.OnTouchListener
{
	private AnswerItemView answerView;

	YesTouchListener(AnswerItemView answerView)
	{
		this.answerView = answerView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e)
	{
		answerView.state = 1;
		answerView.refreshImages();
		return true;
	}

}
