/*
 * Each touch on the field asks the activity to show the keyboard for it. Returning false lets the
 * EditText still handle the touch itself, so the view must be an EditText or the cast fails.
 */
package msra.renlifang.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class EditTouchListener implements View.OnTouchListener
{
	private MainActivity activity;

	EditTouchListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e)
	{
		EditText enteredText = (EditText) v;
		activity.showKeyboard(enteredText);
		return false;
	}

}
