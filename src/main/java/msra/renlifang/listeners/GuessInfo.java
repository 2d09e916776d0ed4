package msra.renlifang.listeners;

/**
 * Strings start empty rather than null, and id starts at -1.
 */
public final class GuessInfo {

	public int id = -1;
	public String name = "";
	public String url = "";

}
