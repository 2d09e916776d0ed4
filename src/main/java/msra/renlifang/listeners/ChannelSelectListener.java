/*
 * Handles a choice in a dialog list: the chosen position goes to the activity's setChannel, then
 * the dialog is dismissed.
 */
package msra.renlifang.listeners;

import android.content.DialogInterface;

final class ChannelSelectListener implements
		android.content.DialogInterface.OnClickListener {

	private MainActivity activity;

	ChannelSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.setChannel(which);
		dialog.dismiss();
	}
}
