/*
 * The clicked view's Integer tag picks the same position in three parallel JSON arrays of
 * candidate ids, names and urls, and that subject is then started.
 */
package msra.renlifang.listeners;

import android.view.View;

import org.json.JSONException;

final class SearchCandidateClickListener implements View.OnClickListener {
	private MainActivity activity;

	SearchCandidateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// the view's tag is the index into the subject arrays
			int index = (Integer) v.getTag();
			// If any of the three lookups fails, startSubject is skipped, because the catch below
			// is empty.
			int id = activity.candidateIds.getInt(index);
			String name = activity.candidateNames.getString(index);
			String url = activity.candidateUrls.getString(index);
			activity.startSubject(id, name, url);
		} catch (JSONException e) { }
	}
}
