/*
 * Dialog button action that clears the activity's preferences, dismisses the dialog and finishes
 * the activity, in that order.
 */
package msra.renlifang.listeners;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener
{
	private MainActivity activity;

	ExitDialogClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.clearPreferences();
		dialog.dismiss();
		activity.finish();
	}
}
