/*
 * Shifts each character down by the offset stored at its position. Input longer than the 25-entry
 * offset table throws ArrayIndexOutOfBoundsException; decodeDefault runs the same loop over a
 * built-in code.
 */
package msra.renlifang.listeners;

public final class StringDecoder {

	// 解码偏移量
	private final static int[] offset = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static String decodeDefault() {
		String code = "a945GomrqqhW1QZV<SKL";
		String result = "";
		for (int i = 0; i < code.length(); i++) {
			result += ((char) (code.charAt(i) - offset[i]));
		}
		return result;
	}

	public static String decode(String code) {
		String result = "";
		for (int i = 0; i < code.length(); i++) {
			result += ((char) (code.charAt(i) - offset[i]));
		}
		return result;
	}
}
