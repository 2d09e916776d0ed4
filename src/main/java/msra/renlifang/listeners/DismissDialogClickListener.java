/*
 * Dialog button action that only dismisses the dialog it belongs to.
 */
package msra.renlifang.listeners;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
