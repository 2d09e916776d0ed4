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
		int integerRes = ((Integer) view.getTag()).intValue();
		Suggestion suggestion = (Suggestion) activity.bingSuggestions
				.get(integerRes);
		String url = suggestion.guess;
		activity.openBingSearch(url);
	}
}
