/*
 * Drives the teaching flow of the game screen through its views. After a guess, the player picks
 * or searches for the subject they meant and reaches the thanks page, and may then add a question
 * and mark which other subjects it fits. Each test plays up to a page with the base class's
 * helpers, then clicks buttons or rows. It checks the rows the replies build and the end of the
 * first string captured for an API path. The capture is taken just before the click whose request
 * is under test, so earlier requests are not in it.
 */
package msra.renlifang.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class TeachTest extends GameTestBase {
	/**
	 * Reads every child of a row container as a TextView in child order, so a container holding
	 * any other kind of view makes this throw a ClassCastException.
	 */
	private List<String> texts(int layoutId) {
		ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < layout.getChildCount(); i++)
			texts.add(((TextView) layout.getChildAt(i)).getText().toString());
		return texts;
	}

	/**
	 * Waits for replies after the click because a row click can send a request whose reply builds
	 * the next page; checking earlier would still see the old page.
	 */
	private void clickChild(int layoutId, int index) {
		((ViewGroup) activity.findViewById(layoutId)).getChildAt(index).performClick();
		waitForReplies();
	}

	/**
	 * Only fills the field; a search or submit button must still be clicked for anything to
	 * happen.
	 */
	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Picks 成龙 among the candidates, then opens the add-question page from the thanks page. */
	private void playToAddQuestion() {
		playToCandidates();
		clickChild(R.id.linerLayout_candidates, 1);
		touch(activity.findViewById(R.id.layout_continue_edit));
	}

	@Test
	public void teach_listsServersSuggestionsAfterTheFirst_andPickSendsItAndThanks() {
		playToCandidates();
		// The list leaves out the first suggestion, as the test name says, so three names remain
		// and 成龙 is row 1.
		assertEquals(activity.getString(R.string.q20_candidate_person), text(R.id.textViewCandidateTip));
		assertEquals(Arrays.asList("李白", "成龙", "邓丽君"), texts(R.id.linerLayout_candidates));
		List<String> sent = capture("/q20/api/game.ashx");
		clickChild(R.id.linerLayout_candidates, 1);
		// Picking row 1, 成龙, sends pid 2 at the end of the request.
		assertTrue(sent.get(0).endsWith("contrtype=pick&pid=2"));
		assertTrue(shown(R.id.layout_continue_edit));
	}

	@Test
	public void searchSubject_listsMatches_andPickSendsItAndThanks() {
		playToCandidates();
		// button_allnot leads to the search page; the typed 李 matches only 李白, and the tip
		// switches to the search wording.
		click(R.id.button_allnot);
		type(R.id.editTextSearch, "李");
		click(R.id.button_submit_name);
		assertEquals(activity.getString(R.string.q20_candidate_search), text(R.id.textViewCandidateTip));
		assertEquals(Arrays.asList("李白"), texts(R.id.linerLayout_candidates));
		List<String> sent = capture("/q20/api/game.ashx");
		clickChild(R.id.linerLayout_candidates, 0);
		assertTrue(sent.get(0).endsWith("contrtype=pick&pid=1"));
		assertTrue(shown(R.id.layout_continue_edit));
	}

	@Test
	public void searchSubject_notInList_noMatch_andEmptyName() {
		playToCandidates();
		click(R.id.button_allnot);
		// Submitting with the search box empty only brings up this dialog; closeDialog returns its
		// text.
		click(R.id.button_submit_name);
		assertEquals("请输入要提交的名字!", closeDialog());

		// A name with no match goes straight to the thanks page, and the typed name becomes the
		// subject being taught.
		type(R.id.editTextSearch, "王小二");
		click(R.id.button_submit_name);
		assertTrue(shown(R.id.layout_continue_edit));
		touch(activity.findViewById(R.id.layout_continue_edit));
		assertEquals("王小二", text(R.id.textViewMainEntity));

		// Back on the search page, 李 does match. button_out rejects every match and sends the
		// typed name as a new subject, percent-encoded in UTF-8.
		activity.showSearchSubjectPage();
		type(R.id.editTextSearch, "李");
		click(R.id.button_submit_name);
		List<String> sent = capture("/q20/api/game.ashx");
		click(R.id.button_out);
		assertTrue(sent.get(0).endsWith("contrtype=newsubject&name=%E6%9D%8E"));
		assertTrue(shown(R.id.layout_continue_edit));
	}

	@Test
	public void addQuestion_pickListedQuestion_markSubjects_submitSendsAnswersAndEnds() {
		playToAddQuestion();
		assertEquals("成龙", text(R.id.textViewMainEntity));
		assertEquals(Arrays.asList("姚明", "李白", "邓丽君"), texts(R.id.linerLayout_others_name));
		type(R.id.editTextSearchQuestion, "男性");
		click(R.id.button_SearchQuestion);
		// Searching 男性 lists the one matching question; picking that row makes it the question to
		// submit.
		assertEquals(Arrays.asList("你的角色是男性吗？"), texts(R.id.layout_select_questions));
		clickChild(R.id.layout_select_questions, 0);
		assertEquals("你的角色是男性吗？", text(R.id.textViewSubmitQuestion));

		ViewGroup items = (ViewGroup) activity.findViewById(R.id.linerLayout_container_answer);
		// Four answer rows: the chosen subject first, then the three others in the order checked
		// above.
		assertEquals(4, items.getChildCount());
		ImageView yes = (ImageView) items.getChildAt(0).findViewById(R.id.imageViewYes);
		touch(yes); // 成龙 yes
		assertEquals(R.drawable.answer_yes_down, shadowOf(yes.getDrawable()).getCreatedFromResId());
		touch(items.getChildAt(1).findViewById(R.id.imageViewNo)); // 姚明 no
		touch(items.getChildAt(2).findViewById(R.id.imageViewNotsure)); // 李白 not sure, 邓丽君 untouched
		List<String> sent = capture("/q20/api/contr.ashx");
		click(R.id.button_submit_ans);
		assertTrue(sent.get(0).contains("&contrtype=submitanswer&qid=1&aq="));
		// Each marked row adds its mark and pid. 成龙 yes gives G2 and 姚明 no gives B3, while the
		// not-sure 李白 and the untouched 邓丽君 add nothing.
		assertTrue(sent.get(0).endsWith("&pans=G2,B3"));
		// Submitting ends teaching, so the thanks layout is no longer shown.
		assertFalse(shown(R.id.layout_continue_edit));
	}

	@Test
	public void addQuestion_confirmOwnQuestion_cancel_andEmptyQuestion() {
		playToAddQuestion();
		click(R.id.button_SearchQuestion);
		assertEquals("请输入要搜索的问题!", closeDialog());

		type(R.id.editTextSearchQuestion, "会唱歌吗");
		click(R.id.button_SearchQuestion);
		// With no listed match, the tip says so and the text stays in the box; a second click on
		// the same button then takes the typed text as the question.
		assertEquals(activity.getString(R.string.q20_notfound_question_title), text(R.id.textViewSearchQuestionTip));
		assertEquals("会唱歌吗", text(R.id.editTextSearchQuestion));
		click(R.id.button_SearchQuestion);
		assertEquals("会唱歌吗", text(R.id.textViewSubmitQuestion));
		List<String> sent = capture("/q20/api/contr.ashx");
		click(R.id.button_submit_ans);
		// An own question goes out as qid -1 with its text as aq, and pans is empty because no row
		// was marked.
		assertTrue(sent.get(0).contains("&qid=-1&aq=%E4%BC%9A%E5%94%B1%E6%AD%8C%E5%90%97&pans="));

		// After askQuestion puts a question up again, cancel sends nothing more, so the capture
		// still holds one request.
		activity.askQuestion("你的角色是男性吗？", "1");
		click(R.id.button_cancel_ans);
		assertEquals(1, sent.size());
		assertFalse(shown(R.id.layout_continue_edit));
	}

	@Test
	public void candidates_skipEntryZeroCapAtEightAndUnreadableEntries_andOtherCandidatesCapAtFiveLeavingOutGuessAndChoice() throws Exception {
		launch();
		// The lists are filled by hand with ten entries, n0 to n9, with ids 1 to 10; the guess is
		// n2, whose id is 3.
		activity.nameList = new JSONArray();
		activity.idList = new JSONArray();
		activity.urlList = new JSONArray();
		for (int i = 0; i < 10; i++) {
			activity.nameList.put("n" + i);
			activity.idList.put(i + 1);
			activity.urlList.put("http://q20.example/q20/api/none");
		}
		activity.subjectGuess = new GuessInfo();
		activity.subjectGuess.id = 3;
		activity.subjectGuess.name = "n2";
		activity.showCandidatePage(false);
		// Entry 0 is skipped and the list stops after entry 8, giving n1 to n8.
		assertEquals(Arrays.asList("n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8"), texts(R.id.linerLayout_candidates));

		clickChild(R.id.linerLayout_candidates, 0);
		touch(activity.findViewById(R.id.layout_continue_edit));
		// With n1 chosen and n2 guessed, the guess comes first and the rest follow without
		// repeating either, five in all: n2, n3, n4, n5, n6.
		assertEquals(Arrays.asList("n2", "n3", "n4", "n5", "n6"), texts(R.id.linerLayout_others_name));

		activity.startSubject(50, "新", "http://q20.example/q20/api/none");
		touch(activity.findViewById(R.id.layout_continue_edit));
		// With the new subject 新 (id 50) as the choice, n1 is no longer left out: n2, then n1, n3,
		// n4, n5.
		assertEquals(Arrays.asList("n2", "n1", "n3", "n4", "n5"), texts(R.id.linerLayout_others_name));

		activity.idList.put(2, "x"); // n2's id fails to parse, so n2 gets no button
		activity.showCandidatePage(false);
		// The cap still counts entries 1 to 8, so dropping n2 leaves seven buttons rather than
		// bringing in n9.
		assertEquals(Arrays.asList("n1", "n3", "n4", "n5", "n6", "n7", "n8"), texts(R.id.linerLayout_candidates));
	}
}
