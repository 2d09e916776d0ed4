package msra.renlifang.listeners;

/**
 * The question is for display. BingSearchItemClickListener searches with the guess.
 */
public final class Suggestion {

	public String question;
	public String guess;

	public Suggestion(String suggestTitle, String suggestQuery) {
		question = suggestTitle;
		guess = suggestQuery;
	}
}
