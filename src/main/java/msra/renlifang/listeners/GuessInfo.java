package msra.renlifang.listeners;

/**
 * Strings start empty rather than null, and stepId starts at -1.
 */
public final class GuessInfo {

	public int stepId = -1;
	public String text = "";
	public String detail = "";

}
