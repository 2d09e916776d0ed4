package msra.renlifang.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sets the question state (0) and redraws. Returning true consumes the touch.
 */
final class QuestionTouchListener implements android.view.View.OnTouchListener {
	private AnswerItemView activity;

	QuestionTouchListener(AnswerItemView answeritemview) {
		activity = answeritemview;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		activity.state = 0;
		activity.refreshImages();
		return true;
	}
}
