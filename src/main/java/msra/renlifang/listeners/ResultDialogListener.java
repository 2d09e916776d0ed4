/*
 * Handles the error dialog's button: a step-mode ResultHandler hides the search progress,
 * otherwise the continue progress is hidden.
 */
package msra.renlifang.listeners;

import android.content.DialogInterface;

final class ResultDialogListener implements DialogInterface.OnClickListener {
	private ResultHandler resultHandler;

	ResultDialogListener(ResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (resultHandler.stepMode) {
			resultHandler.activity.hideSearchProgress();
		} else {
			resultHandler.activity.hideContinueProgress();
		}
	}
}
