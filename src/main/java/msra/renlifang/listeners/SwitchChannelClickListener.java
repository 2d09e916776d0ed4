/*
 * Loads the category names into the activity's channelDialog, marks the item at channelIndex as
 * checked, attaches channelListener for the choice, then shows the dialog.
 */
package msra.renlifang.listeners;

import android.view.View;

final class SwitchChannelClickListener implements View.OnClickListener
{
	private MainActivity activity;

	SwitchChannelClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.channelDialog.setSingleChoiceItems(Constants.categoryNames,
				activity.channelIndex, activity.channelListener);
		activity.channelDialog.show();
	}

}
