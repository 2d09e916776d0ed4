package msra.renlifang.listeners;

import android.content.DialogInterface;

/**
 * The index of the clicked list item is used directly as the channel.
 */
final class ChannelSelectListener implements
		android.content.DialogInterface.OnClickListener {

	private MainActivity activity;

	ChannelSelectListener(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.setChannel(i);
		dialoginterface.dismiss();
	}
}
