package msra.renlifang.listeners;

import android.content.DialogInterface;

/**
 * Clears whichever progress indicator matches the handler's mode once the error dialog is
 * acknowledged.
 */
final class ResultDialogListener implements DialogInterface.OnClickListener {
	private ResultHandler resultHandler;

	ResultDialogListener(ResultHandler resulthandler) {
		resultHandler = resulthandler;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		if (resultHandler.stepMode) {
			resultHandler.activity.hideSearchProgress();
		} else {
			resultHandler.activity.hideContinueProgress();
		}
	}
}
