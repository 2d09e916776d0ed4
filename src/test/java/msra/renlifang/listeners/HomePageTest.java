/*
 * Checks the home page against the local GameServer: the hot list, channel switching, a tapped hot
 * subject, a failed hot list request, restoring a saved Bing page and exiting with the back key.
 * saveBingPage writes the q20 preferences before launch, so the activity finds them when it is
 * created.
 */
package msra.renlifang.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePageTest extends GameTestBase {
	/**
	 * Reads the same q20 preferences as the activity, through the test application, so they can be
	 * written before any activity exists.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("q20", 0);
	}

	private void saveBingPage(boolean keepQuery) {
		// commit writes at once, so the values are in place before launch reads them. Leaving out
		// bingquery leaves one key missing, which the restore test needs.
		SharedPreferences.Editor editor = prefs().edit().putString("subjectname", "李白").putBoolean("fromwin", true);
		if (keepQuery) editor.putString("bingquery", "[{\"searchstring\":\"李白是诗人吗？\",\"searchkey\":\"李白 诗人\"}]");
		editor.commit();
	}

	@Test
	public void launch_showsChannelAndServersHotList() {
		launch();
		assertEquals("必应读心机器人  猜人物", text(R.id.textViewTitle));
		assertEquals(Constants.promptTexts[0], text(R.id.textViewChannel1));
		assertTrue(shown(R.id.hotPanel));
		assertEquals("李白", text(R.id.textViewHot1));
		assertEquals("邓丽君", text(R.id.textViewHot4));
		ImageView portrait = (ImageView) activity.findViewById(R.id.imageViewHot1);
		assertEquals(32, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void switchChannel_changesTitlePromptAndHotList_hidingEmptySlots() {
		launch();
		click(R.id.button_switch_channel);
		// Clicking item 3 selects channel 3 through the dialog's listener. waitForReplies then
		// delivers that channel's hot list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		waitForReplies();
		assertEquals("必应读心机器人  猜东西", text(R.id.textViewTitle));
		assertEquals(Constants.promptTexts[3], text(R.id.textViewChannel1));
		assertEquals("手机", text(R.id.textViewHot1));
		assertEquals("铅笔", text(R.id.textViewHot3));
		// Channel 3 returns three hot subjects, so slot 3 is shown while slot 4's image and text
		// are hidden.
		assertTrue(shown(R.id.imageViewHot3));
		assertFalse(shown(R.id.imageViewHot4));
		assertFalse(shown(R.id.textViewHot4));
	}

	@Test
	public void hotSubjectTapped_opensBingSearchForItsName() {
		launch();
		click(R.id.imageViewHot2);
		assertEquals("成龙", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("q"));
	}

	@Test
	public void hotListUnreachable_showsToastAndKeepsPanelHidden() {
		// Stopping the server before launch makes the hot list request fail.
		server.stop(0);
		launch();
		assertEquals("获取最近热猜失败，请检查您的网络状况!", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(R.id.hotPanel));
	}

	@Test
	public void savedBingPage_opensOnNextLaunch_andHomePageClearsIt() {
		saveBingPage(true);
		launch();
		assertEquals("李白", text(R.id.button_SearchAll));
		ViewGroup queries = (ViewGroup) activity.findViewById(R.id.linerLayout_bing_questions);
		assertEquals("李白是诗人吗？", ((Button) queries.getChildAt(0)).getText().toString());
		click(R.id.button_playagain);
		assertTrue(shown(R.id.button_ready));
		// Going home clears the saved subject, so the next launch would not reopen the Bing page.
		assertEquals("", prefs().getString("subjectname", ""));
	}

	@Test
	public void restoreState_withAKeyMissing_showsHomePage() {
		saveBingPage(false);
		// With bingquery missing, the saved page is not restored and the other saved keys are
		// cleared too.
		launch();
		assertTrue(shown(R.id.button_ready));
		assertEquals("", prefs().getString("subjectname", ""));
	}

	@Test
	public void backKey_confirmedExit_clearsSavedStateAndFinishes() {
		saveBingPage(true);
		launch();
		// Calls onKeyDown directly with a back key event. Confirming the dialog then finishes the
		// activity and clears the saved queries.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出吗？", closeDialog());
		assertTrue(activity.isFinishing());
		assertEquals("", prefs().getString("bingquery", ""));
	}
}
