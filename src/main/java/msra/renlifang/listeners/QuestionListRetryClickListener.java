/*
 * Button action for QuestionListResponseHandler's error dialog; through the handler's host field
 * it calls hideQuestionProgress on the activity.
 */
package msra.renlifang.listeners;

import android.content.DialogInterface;

final class QuestionListRetryClickListener implements DialogInterface.OnClickListener
{
	private QuestionListResponseHandler handler;

	QuestionListRetryClickListener(QuestionListResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		handler.host.hideQuestionProgress();
	}
}
