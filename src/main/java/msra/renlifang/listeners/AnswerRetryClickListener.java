/*
 * Button action for AnswerResponseHandler's error dialog; it reaches the activity through the
 * handler's host field and resets the answer buttons.
 */
package msra.renlifang.listeners;

import android.content.DialogInterface;

final class AnswerRetryClickListener implements DialogInterface.OnClickListener
{
	private AnswerResponseHandler handler;

	AnswerRetryClickListener(AnswerResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		handler.host.resetAnswerButtons();
	}
}
