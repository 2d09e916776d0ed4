/*
 * A click on an item calls openBingSearch with the String in the item's tag; a null or empty tag
 * does nothing.
 */
package msra.renlifang.listeners;

import android.view.View;

final class HotItemClickListener implements android.view.View.OnClickListener {
	private MainActivity activity;

	HotItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String s = (String) view.getTag();
		if (s != null && !s.equals(""))
			activity.openBingSearch(s);
	}
}
