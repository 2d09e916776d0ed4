package msra.renlifang.listeners;

import android.view.View;

final class SuggestionClickListener implements android.view.View.OnClickListener {
	private MainActivity activity;

	SuggestionClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		// The tag must be an Integer index into activity.suggestions. The search uses the
		// suggestion's query, not its title.
		int integerRes = ((Integer) view.getTag()).intValue();
		Suggestion suggestion = (Suggestion) activity.suggestions
				.get(integerRes);
		String url = suggestion.query;
		activity.openBingSearch(url);
	}
}
