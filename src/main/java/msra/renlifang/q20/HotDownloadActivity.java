/*
 * Shows a one-row list of recommended apps: onCreate builds one map of text and decoded bitmaps
 * under fixed keys, gives the list to AppListAdapter, hides the back and restart buttons, and sets
 * the title.
 */
package msra.renlifang.q20;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import msra.renlifang.q20.adapter.AppListAdapter;

public class HotDownloadActivity extends Activity{
	private ListView listView;
	private AppListAdapter adapter;
    private List<Map<String, Object>> items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_page);
		
		listView=(ListView) this.findViewById(R.id.download_listview);
		 // One map per row; more rows mean adding more maps to lstdata before the adapter is
		 // built.
		 List<Map<String , Object>> lstdata = new ArrayList<Map<String , Object>>();  
		 Map<String , Object> map = new HashMap<String , Object>();
		 map.put("hot_app_name", "必应词典");
		 map.put("hot_app_down_count", "10万+下载"); 
		 map.put("hot_app_down_description", "必应词典微软官方出品");
		 // Both bitmaps are decoded on the main thread each time the activity is created.
		 map.put("hot_app_icon", BitmapFactory.decodeResource(getResources(),
					R.drawable.dirc_icon));
		 map.put("hot_app_stars", BitmapFactory.decodeResource(getResources(),
					R.drawable.stars));
		 // This is the literal text "null", not a Java null, so a null check will not catch it.
		 map.put("download_url", "null");//下载链接
				 	 
		 lstdata.add(map);
		 items = lstdata ;
		 adapter=new AppListAdapter(this, items); 
		 listView.setAdapter(adapter);
		 final Button backButton = (Button) this.findViewById(R.id.button_back);
		 // INVISIBLE rather than GONE, so both buttons still keep their layout space.
		 backButton.setVisibility(View.INVISIBLE);
		 listView.setBackgroundColor(Color.WHITE);
		 Button restartButton = (Button) this
					.findViewById(R.id.button_restart);
			restartButton.setVisibility(View.INVISIBLE);
			
		TextView titleView = (TextView) this.findViewById(R.id.textViewTitle);
		titleView.setText("必应读心机器人 "+"热门推荐 " );
		 
		
	}

}
