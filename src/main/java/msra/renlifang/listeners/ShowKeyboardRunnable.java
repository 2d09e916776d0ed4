/*
 * Runnable that forces the soft keyboard open for the activity's searchSubjectEdit field.
 */
package msra.renlifang.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable
{

	private MainActivity activity;

	ShowKeyboardRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks the input method to stay open until it is closed explicitly, rather
		// than only while the field is focused.
		inputMethodManager.showSoftInput(activity.searchSubjectEdit,
				InputMethodManager.SHOW_FORCED);
	}
}
