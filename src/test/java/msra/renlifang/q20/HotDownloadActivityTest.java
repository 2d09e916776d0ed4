/*
 * Builds the hot-download screen under Robolectric and checks that its list shows one recommended
 * app with its name, download count and description, and with icon and star images that hold
 * bitmaps.
 */
package msra.renlifang.q20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotDownloadActivityTest {
	@Test
	public void listsTheRecommendedApp() {
		HotDownloadActivity activity = Robolectric.buildActivity(HotDownloadActivity.class).setup().get();
		// The expected title ends in a space, so a trimmed title fails this check.
		assertEquals("必应读心机器人 热门推荐 ", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.download_listview);
		// getChildCount counts the rows laid out after setup, which must be exactly one.
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("必应词典", ((TextView) row.findViewById(R.id.hot_app_name)).getText().toString());
		assertEquals("10万+下载", ((TextView) row.findViewById(R.id.hot_app_down_count)).getText().toString());
		assertEquals("必应词典微软官方出品", ((TextView) row.findViewById(R.id.hot_app_down_description)).getText().toString());
		// Each image must be a BitmapDrawable; any other drawable fails with a ClassCastException
		// before the null check.
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.hot_app_icon)).getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.hot_app_stars)).getDrawable()).getBitmap());
	}
}
