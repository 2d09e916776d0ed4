package msra.renlifang.listeners;

import android.view.View;

import org.json.JSONException;

final class JsonItemClickListener implements View.OnClickListener {
	private MainActivity activity;

	JsonItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The three arrays are read at one index and must stay parallel; any JSONException drops
		// the click silently.
		try {
			// the view's tag is the index into the subject arrays
			int index = (Integer) v.getTag();
			int mid = activity.subjectMids.getInt(index);
			String name = activity.subjectNames.getString(index);
			String tag = activity.subjectTags.getString(index);
			activity.startSubject(mid, name, tag);
		} catch (JSONException e) { }
	}
}
