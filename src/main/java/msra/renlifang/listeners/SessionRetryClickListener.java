/*
 * Dialog button action tied to a ReadyResponseHandler; it calls hideReadyProgress on that
 * handler's host.
 */
package msra.renlifang.listeners;

import android.content.DialogInterface;

final class SessionRetryClickListener implements DialogInterface.OnClickListener
{
	private ReadyResponseHandler handler;

	SessionRetryClickListener(ReadyResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		handler.host.hideReadyProgress();
	}
}
