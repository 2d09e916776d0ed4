package msra.renlifang.listeners;

/**
 * The title is for display. SuggestionClickListener searches with the query.
 */
public final class Suggestion {

	public String title;
	public String query;

	public Suggestion(String suggestTitle, String suggestQuery) {
		title = suggestTitle;
		query = suggestQuery;
	}
}
