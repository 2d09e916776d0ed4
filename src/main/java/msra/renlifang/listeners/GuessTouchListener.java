package msra.renlifang.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sets the guess state (2) and redraws. Returning true consumes the touch, so no click listener on
 * the view fires.
 */
final class GuessTouchListener implements android.view.View.OnTouchListener {
	private AnswerItemView activity;

	GuessTouchListener(AnswerItemView answeritemview) {
		activity = answeritemview;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		activity.state = 2;
		activity.refreshImages();
		return true;
	}
}
