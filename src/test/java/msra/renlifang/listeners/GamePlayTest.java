/*
 * Plays whole games by clicking the activity's buttons against the local GameServer. After each
 * click it checks the question text, answer buttons, guess, Bing page, saved preferences and
 * started intents. The expected strings come from that server's replies, so they must change along
 * with it. The last test calls HttpUtils.replaceKeywords directly and never launches the activity.
 */
package msra.renlifang.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GamePlayTest extends GameTestBase {
	/**
	 * Returns the labels of the query buttons in the Bing questions layout, in child order. Every
	 * child must be a Button.
	 */
	private List<String> bingQueryButtons() {
		ViewGroup queries = (ViewGroup) activity.findViewById(R.id.linerLayout_bing_questions);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < queries.getChildCount(); i++)
			texts.add(((Button) queries.getChildAt(i)).getText().toString());
		return texts;
	}

	/**
	 * Takes the next intent the activity started, so each call moves on to a later one.
	 */
	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void ready_startsSessionAndShowsServersFirstQuestion() {
		launch();
		click(R.id.button_ready);
		assertEquals("1.你的角色还在世吗？", text(R.id.textViewQuestion));
		assertTrue(shown(R.id.answer_buttons));
		assertFalse(shown(R.id.button_back));
	}

	@Test
	public void answers_showHintWhileWaiting_thenNextQuestionWithMood_thenGuessWithPortrait() {
		launch();
		click(R.id.button_ready);
		// performClick is used instead of click so the hint text and hidden buttons can be checked
		// before waitForReplies delivers the reply.
		activity.findViewById(R.id.button_yes).performClick();
		assertTrue(Arrays.asList(Constants.hintTexts).contains(text(R.id.textViewQuestion)));
		assertFalse(shown(R.id.answer_buttons));
		waitForReplies();
		assertEquals("2.你的角色是演员吗？", text(R.id.textViewQuestion));
		assertTrue(shown(R.id.button_back));
		ImageView robot = (ImageView) activity.findViewById(R.id.imageViewRobot);
		// The robot's mood is checked by the resource its drawable was created from.
		assertEquals(R.drawable.robotstate_happy2, shadowOf(robot.getDrawable()).getCreatedFromResId());
		click(R.id.button_no);
		assertEquals("我猜你想的是：姚明", text(R.id.textViewGuess));
		ImageView portrait = (ImageView) activity.findViewById(R.id.imageViewGuess);
		assertEquals(32, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
		assertTrue(Arrays.asList(activity.fileList()).contains("3"));
	}

	@Test
	public void back_returnsToPreviousQuestion_andEachStepIsRecordedOnceAndNotOnYes() {
		launch();
		click(R.id.button_ready);
		click(R.id.button_yes);
		click(R.id.button_notsure); // step 2 recorded with its keyword
		assertEquals("3.你的角色是运动员吗？", text(R.id.textViewQuestion));
		click(R.id.button_yes); // yes records nothing; the robot guesses
		assertEquals("我猜你想的是：姚明", text(R.id.textViewGuess));
		click(R.id.button_back);
		assertEquals("3.你的角色是运动员吗？", text(R.id.textViewQuestion));
		click(R.id.button_back);
		assertEquals("2.你的角色是演员吗？", text(R.id.textViewQuestion));
		click(R.id.button_back);
		assertEquals("1.你的角色还在世吗？", text(R.id.textViewQuestion));
		click(R.id.button_no); // step 1 recorded
		assertEquals("2.你的角色是男性吗？", text(R.id.textViewQuestion));
		click(R.id.button_no); // step 2 is already recorded
		// The second query keeps the actor question from the first pass, not the later male
		// question, because an already recorded step is not overwritten. The subject name replaces
		// the role placeholder.
		click(R.id.button_wrong);
		click(R.id.button_gobing);
		assertEquals(Arrays.asList("邓丽君还在世吗？", "邓丽君是演员吗？"), bingQueryButtons());
	}

	@Test
	public void rightGuess_showsWinBingPageWithServersQueries_andSavesIt() {
		playToGuess();
		click(R.id.button_right);
		assertEquals(activity.getString(R.string.q20_success), text(R.id.textView_ShareTip));
		assertEquals("姚明", text(R.id.button_SearchAll));
		assertEquals(Arrays.asList("姚明还在世吗？"), bingQueryButtons());
		assertTrue(shown(R.id.button_playagain));
		assertFalse(shown(R.id.button_backfail));
		// Reads the q20 preferences in mode 0, which is private mode, where the saved Bing page is
		// kept.
		SharedPreferences prefs = activity.getSharedPreferences("q20", 0);
		assertEquals("姚明", prefs.getString("subjectname", ""));
		// A default of false here and true in the fail test makes each check fail if the key is
		// absent.
		assertTrue(prefs.getBoolean("fromwin", false));
	}

	@Test
	public void bingPage_queryAndSearchAllOpenBing_shareStartsChooser() {
		playToGuess();
		click(R.id.button_right);
		((ViewGroup) activity.findViewById(R.id.linerLayout_bing_questions)).getChildAt(0).performClick();
		// The query button searches its key, which joins the subject and keyword with a space,
		// rather than its shown question: 姚明还在世吗？ searches 姚明 在世.
		assertEquals("姚明 在世", nextStarted().getData().getQueryParameter("q"));
		click(R.id.button_SearchAll);
		assertEquals("姚明", nextStarted().getData().getQueryParameter("q"));
		click(R.id.button_Share);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent sits inside the chooser, so it is read from EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("@姚明"));
	}

	@Test
	public void wrongGuess_failPageGoBing_showsQueriesFromNoAnswers_andBackReturns() {
		// With yes then no answered, only the no step, the actor question, becomes a query on the
		// fail side.
		playToGuess();
		click(R.id.button_wrong);
		assertTrue(shown(R.id.button_goTeach));
		click(R.id.button_gobing);
		assertEquals(activity.getString(R.string.q20_fail), text(R.id.textView_ShareTip));
		assertEquals(Arrays.asList("姚明是演员吗？"), bingQueryButtons());
		assertFalse(shown(R.id.button_playagain));
		assertFalse(activity.getSharedPreferences("q20", 0).getBoolean("fromwin", true));
		click(R.id.button_backfail);
		assertTrue(shown(R.id.button_goTeach));
	}

	@Test
	public void restart_returnsToHomePage() {
		launch();
		click(R.id.button_ready);
		click(R.id.button_restart);
		assertTrue(shown(R.id.button_ready));
		assertEquals("李白", text(R.id.textViewHot1));
	}

	@Test
	public void serverRefusalAndFailedConnection_showErrorDialog_whoseButtonBringsAnswersBack() {
		launch();
		click(R.id.button_ready);
		// Changing the session id in the yes URL makes the server refuse the request, and its
		// error string becomes the dialog message.
		activity.yesUrl = activity.yesUrl.replace("sid=1", "sid=99");
		click(R.id.button_yes);
		assertEquals("没有这个会话，请重新开始游戏", closeDialog());
		// Closing the dialog with its button brings the answer buttons back, so the game can go
		// on.
		assertTrue(shown(R.id.answer_buttons));
		// An unreachable address makes the connection fail, which shows the network error instead
		// of a server message.
		activity.noUrl = "http://q20.example:1/";
		click(R.id.button_no);
		assertEquals("联网失败，请检查您的网络状况!", closeDialog());
		assertTrue(shown(R.id.answer_buttons));
	}

	@Test
	public void replaceKeywords_dropsUpToFirstDotAndReplacesEachChannelKeyword() {
		assertEquals("李白是谁", HttpUtils.replaceKeywords(0, "3.你的角色是谁", "李白"));
		assertEquals("青花瓷和青花瓷", HttpUtils.replaceKeywords(6, "你想的音乐和它", "青花瓷"));
		assertEquals("手机是2.0版吗", HttpUtils.replaceKeywords(3, "5.它是2.0版吗", "手机"));
	}
}
