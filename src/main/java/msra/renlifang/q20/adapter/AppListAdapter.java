/*
 * Backs a list view with a list of maps. getCount and getItem read the list directly, and getView
 * fills one row from five fixed keys: two bitmaps and three strings.
 */
package msra.renlifang.q20.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import msra.renlifang.q20.R;

/**
 * One row per recommended app, read from the map keys that HotDownloadActivity fills.
 */
public class AppListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> items;

	public AppListAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay meaningful only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Every field is set again below, so no value from its
		// previous position stays visible.
		if (convertView == null) {
			// Passing parent with false gives the row its layout params without adding it, since
			// the list view attaches rows itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_app_item, parent, false);
		}
		// Map values are cast without checks, so a value of the wrong type under one of these keys
		// throws ClassCastException.
		Map<String, Object> item = items.get(position);
		((ImageView) convertView.findViewById(R.id.hot_app_icon)).setImageBitmap((Bitmap) item.get("hot_app_icon"));
		((ImageView) convertView.findViewById(R.id.hot_app_stars)).setImageBitmap((Bitmap) item.get("hot_app_stars"));
		((TextView) convertView.findViewById(R.id.hot_app_name)).setText((String) item.get("hot_app_name"));
		((TextView) convertView.findViewById(R.id.hot_app_down_count)).setText((String) item.get("hot_app_down_count"));
		((TextView) convertView.findViewById(R.id.hot_app_down_description)).setText((String) item.get("hot_app_down_description"));
		return convertView;
	}
}
