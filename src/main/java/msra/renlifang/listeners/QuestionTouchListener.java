package msra.renlifang.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sets the not-sure state (0) and redraws. Returning true consumes the touch.
 */
final class QuestionTouchListener implements android.view.View.OnTouchListener {
	private AnswerItemView answerView;

	QuestionTouchListener(AnswerItemView answerView) {
		this.answerView = answerView;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		answerView.state = 0;
		answerView.refreshImages();
		return true;
	}
}
