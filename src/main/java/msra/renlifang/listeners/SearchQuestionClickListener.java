/*
 * Reads the question typed into the activity's searchQuestionEdit. Text that is not empty hides
 * the keyboard and goes to inputQuestion; empty text opens an error dialog instead.
 */
package msra.renlifang.listeners;

import android.app.AlertDialog;
import android.view.View;

final class SearchQuestionClickListener implements View.OnClickListener
{
	private MainActivity activity;

	SearchQuestionClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		String userQuestion = activity.searchQuestionEdit.getText().toString();

		// Only the exactly empty string is refused: the text is not trimmed, so a question of
		// spaces alone is passed on.
		if (userQuestion != null && !userQuestion.equalsIgnoreCase(""))
		{
			activity.hideKeyboard(activity.searchQuestionEdit, v);
			activity.inputQuestion(userQuestion);
		}
		else
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(v
					.getContext());
			dialogBuilder.setTitle("出错啦");
			dialogBuilder.setPositiveButton("知道了", null);
			dialogBuilder.setMessage("请输入要搜索的问题!");
			dialogBuilder.show();
		}
	}

}
