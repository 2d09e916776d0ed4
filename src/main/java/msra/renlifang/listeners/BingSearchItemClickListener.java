package msra.renlifang.listeners;

import android.view.View;

final class BingSearchItemClickListener implements android.view.View.OnClickListener {
	private MainActivity activity;

	BingSearchItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		// The tag must be an Integer index into activity.bingSuggestions. The search uses the
		// suggestion's guess, not its question.
		int index = (Integer) view.getTag();
		Suggestion suggestion = activity.bingSuggestions.get(index);
		activity.openBingSearch(suggestion.guess);
	}
}
