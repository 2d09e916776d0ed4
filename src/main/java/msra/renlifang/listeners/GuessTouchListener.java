package msra.renlifang.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sets the no state (2) and redraws. Returning true consumes the touch, so no click listener on
 * the view fires.
 */
final class GuessTouchListener implements android.view.View.OnTouchListener {
	private AnswerItemView answerView;

	GuessTouchListener(AnswerItemView answerView) {
		this.answerView = answerView;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		answerView.state = 2;
		answerView.refreshImages();
		return true;
	}
}
