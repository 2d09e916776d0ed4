/*
 * Runs a question-and-guess game as one activity that swaps whole layouts: a home page with
 * channel choice and a hot list, then question, guess, candidate, fail, Bing search, improve and
 * thanks pages. Each show method calls setContentView and looks up its views again, so view fields
 * point only into the page built last, and a method that touches a view is safe only while that
 * page is showing. The busy flag lets just one answer request run at a time. channelIndex selects
 * the strings and server paths used from Constants. The "q20" preferences carry the subject name,
 * Bing queries and fromWin across launches. Many protected fields, such as question, step,
 * robotMood and the request URLs, are read but never assigned in this class; the handler objects
 * get a reference to the activity and, being in the same package, can reach them.
 */
package msra.renlifang.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all game state in its fields. Page methods read that state when they build a layout, so
 * the state must be in place before the matching show method runs.
 */
public class MainActivity extends Activity {
  /**
   * Holds one row per participant on the improve page's answer panel, in the same order as the
   * rows added to answerContainer; submitAnswers reads the rows back from this list.
   */
  private List<AnswerItemView> answerViews;


  protected String apiUrl;
  /**
   * nameList, idList and urlList are read as parallel arrays by index. showCandidatePage skips
   * element 0 and stops at the shortest of the three.
   */
  protected JSONArray nameList;
  protected JSONArray idList;
  protected JSONArray urlList;
  /**
   * Read by showCandidatePage in search mode: each index becomes a button whose tag is that index,
   * up to eight buttons.
   */
  protected JSONArray candidateNames;
  protected JSONArray candidateIds;
  protected JSONArray candidateUrls;
  /**
   * showImprovePage's confirm mode shows the first 20 entries at most, one radio button each, and
   * each button's tag is its index here.
   */
  protected JSONArray questionList;
  protected JSONArray answerList;
  /**
   * Indexed by channelIndex; each element is an array of objects with "id" and "name". A null
   * value means it has not been fetched yet, so loadHotPanel requests it.
   */
  protected JSONArray hotList;

  /**
   * userId and sessionId go into every contr.ashx request built here.
   */
  protected int userId;
  protected int sessionId;
  protected String spareName;
  protected String lastHint;
  protected String allWrongUrl;
  /**
   * Key into wrongGuesses. updateQuestionView shows the back button only when this is greater than
   * 1.
   */
  protected int step;
  protected String question;
  protected String questionUrl;
  protected String guessName;
  /**
   * The current guess. When it comes from restoreState, only its name is filled in.
   */
  protected GuessInfo subjectGuess;
  protected String prevAnswerUrl;
  protected String prevUrl;
  protected String bingAnswerUrl;
  protected String improveUrl;
  protected String robotMood;
  /**
   * Starts true and is saved by saveState. showBingSearchPage uses it to choose between the
   * success controls and the fail controls.
   */
  protected boolean fromWin;
  /**
   * Array of objects with "searchstring" and "searchkey". showFailPage builds it from
   * wrongGuesses, and restoreState parses it back from preferences.
   */
  protected JSONArray bingQueries;
  protected List<Suggestion> bingSuggestions;
  protected GuessInfo selectedCandidate;
  protected String searchedName;
  protected String authKey;
  protected String yesUrl;
  protected String noUrl;
  protected String notSureUrl;
  protected String searchedQuestion;

  /**
   * Gates the answer requests. requestNextQuestion and requestGuessNext set it; showQuestionPage,
   * updateQuestionView and resetAnswerButtons clear it.
   */
  private boolean busy;
  private Random random;
  /**
   * Keyed by step, holding at most one wrong guess per step: the first one stored for a step is
   * kept. showHomePage replaces it, so each game starts with none.
   */
  private SparseArray<Suggestion> wrongGuesses;
  /**
   * Assigned only by showCandidatePage's non-search branch. buildOtherCandidates and
   * selectCandidate need it to be non-null.
   */
  private List<GuessInfo> candidates;
  /**
   * Built by buildOtherCandidates or selectCandidate. Its first element is always subjectGuess,
   * and it holds at most five entries.
   */
  private List<GuessInfo> otherCandidates;
  /**
   * The channel's path plus "api/"; buildApiUrl puts it in front of every section.
   */
  private String channelPath;
  private String subjectName;
  private String pageTitle;



  /**
   * Sent as qid by submitAnswers. submitNoMatch sets it to "-1", and askQuestion sets it to the
   * question id it is given.
   */
  private String answerId;
  private String inputQuestion;
  private String questionText;

  private TextView titleView;
  private Button restartButton;
  private Button backButton;

  private ImageView robotView;
  private View answerButtons;

  private View startButtons;
  private Button readyButton;
  private Button switchChannelButton;
  private ProgressBar readyProgress;
  AlertDialog.Builder channelDialog;
  /**
   * Index into the parallel Constants arrays. setChannel rejects values outside categoryNames.
   */
  public int channelIndex;
  private ViewGroup hotPanel;
  private TextView hotTip;
  /**
   * hotImages and hotNames are four fixed slots filled in by fillHotPanel.
   */
  private ImageView[] hotImages;
  private TextView[] hotNames;

  TextView questionView;
  private Button yesButton;
  private Button noButton;
  private Button notSureButton;
  private ProgressBar thinkingProgress;

  private ViewGroup candidatesLayout;
  private TextView candidateTip;
  private Button allNotButton;
  private Button outButton;

  private TextView guessView;
  private ImageView guessImage;
  private ProgressBar loadingProgress;
  private ProgressBar continuingProgress;
  private Button rightButton;
  private Button wrongButton;


  private Button playAgainButton;
  private Button backFailButton;
  private View continueEditLayout;
  private ViewGroup bingQuestionsLayout;
  private ViewGroup bingQuestionsScroll;
  private TextView bingTip;
  private TextView shareTip;
  private Button searchAllButton;
  private Button shareButton;
  private Button gobingButton;
  private Button goTeachButton;
  EditText searchSubjectEdit;
  private Button submitNameButton;
  private ProgressBar searchProgress;

  private ViewGroup questionLayout;
  private ViewGroup answerPanel;
  private ViewGroup submitButtonsLayout;
  private ViewGroup answerContainer;
  private TextView searchTip;
  private TextView mainEntityView;
  private TextView submitQuestionView;
  EditText searchQuestionEdit;
  private ViewGroup otherNamesLayout;
  private Button searchQuestionButton;
  private Button submitAnswerButton;
  private Button cancelAnswerButton;
  private ProgressBar searchQuestionProgress;
  private ViewGroup differencePanel;
  private ViewGroup questionSelectLayout;
  private ViewGroup questionScroll;

  /**
   * Each listener is created once with this activity and attached again to new views every time a
   * page is rebuilt.
   */
  DialogInterface.OnClickListener channelListener = new ChannelSelectListener(this);
  private View.OnClickListener readyListener = new ReadyClickListener(this);
  private View.OnClickListener switchChannelListener = new SwitchChannelClickListener(this);
  private View.OnClickListener yesListener = new YesClickListener(this);
  private View.OnClickListener noListener = new NoClickListener(this);
  private View.OnClickListener notSureListener = new NotSureClickListener(this);
  private View.OnClickListener refreshListener = new RestartClickListener(this);
  private View.OnClickListener searchRestartListener = new SearchRestartClickListener(this);
  private View.OnClickListener improveRestartListener = new ImproveRestartClickListener(this);
  private View.OnClickListener backFailListener = new BackFailClickListener(this);
  private View.OnClickListener searchAllListener = new SearchAllClickListener(this);
  private View.OnClickListener hotListener = new HotItemClickListener(this);
  private View.OnClickListener shareListener = new ShareClickListener(this);
  private View.OnClickListener bingSearchListener = new BingSearchItemClickListener(this);
  private View.OnClickListener backListener = new QuestionBackClickListener(this);
  private View.OnClickListener nextListener = new GuessBackClickListener(this);
  private View.OnClickListener rightListener = new RightClickListener(this);
  private View.OnClickListener wrongListener = new WrongClickListener(this);
  private View.OnClickListener candidateListener = new CandidateClickListener(this);
  private View.OnClickListener candidateItemListener = new SearchCandidateClickListener(this);
  private View.OnClickListener submitNameListener = new SubmitNameClickListener(this);
  private View.OnClickListener allNotListener = new AllNotClickListener(this);
  private View.OnClickListener outListener = new OutClickListener(this);
  private View.OnTouchListener continueTouchListener = new ContinueTouchListener(this);
  private View.OnClickListener searchQuestionListener = new SearchQuestionClickListener(this);
  private View.OnClickListener confirmQuestionListener = new ConfirmQuestionClickListener(this);
  private View.OnClickListener questionRadioListener = new QuestionRadioClickListener(this);
  private View.OnClickListener submitAnswerListener = new SubmitAnswerClickListener(this);
  private View.OnClickListener cancelAnswerListener = new CancelAnswerClickListener(this);
  private View.OnTouchListener editTouchListener = new EditTouchListener(this);
  private View.OnClickListener gobingListener = new GoBingClickListener(this);
  private View.OnClickListener goTeachListener = new GoTeachClickListener(this);

  /**
   * Returns true only when both saved strings are non-empty and the query text parses as a JSON
   * array. If parsing fails, subjectGuess and fromWin have already been overwritten.
   */
  private boolean restoreState() {
    SharedPreferences settings = getSharedPreferences("q20", MODE_PRIVATE);
    String name = settings.getString("subjectname", "");
    String query = settings.getString("bingquery", "");
    // A missing "fromwin" key reads as true, which matches the default set in onCreate.
    boolean win = settings.getBoolean("fromwin", true);
    if (name.equals("") || query.equals("")) return false;

    subjectGuess = new GuessInfo();
    subjectGuess.name = name;
    fromWin = win;

    boolean ok = true;
    try { bingQueries = new JSONArray(query); }
    catch (JSONException ex) { ok = false; }
    return ok;
  }

  /**
   * Builds the start page and ends any saved session. Clearing the preferences here means the next
   * launch opens this page unless saveState runs again.
   */
  private void showHomePage() {
    setContentView(R.layout.home_page);

    restartButton = (Button)findViewById(R.id.button_restart);
    backButton = (Button)findViewById(R.id.button_back);
    restartButton.setVisibility(View.INVISIBLE);
    backButton.setVisibility(View.INVISIBLE);

    readyButton = (Button)findViewById(R.id.button_ready);
    switchChannelButton = (Button)findViewById(R.id.button_switch_channel);
    readyProgress = (ProgressBar)findViewById(R.id.progressBar_ready);
    hotTip = (TextView)findViewById(R.id.textViewChannel1);
    startButtons = findViewById(R.id.start_buttons);
    hotPanel = (ViewGroup)findViewById(R.id.hotPanel);
    hotPanel.setVisibility(View.GONE);

    hotImages = new ImageView[4];
    hotNames = new TextView[4];
    hotImages[0] = (ImageView)findViewById(R.id.imageViewHot1);
    hotImages[1] = (ImageView)findViewById(R.id.imageViewHot2);
    hotImages[2] = (ImageView)findViewById(R.id.imageViewHot3);
    hotImages[3] = (ImageView)findViewById(R.id.imageViewHot4);
    hotNames[0] = (TextView)findViewById(R.id.textViewHot1);
    hotNames[1] = (TextView)findViewById(R.id.textViewHot2);
    hotNames[2] = (TextView)findViewById(R.id.textViewHot3);
    hotNames[3] = (TextView)findViewById(R.id.textViewHot4);
    for (ImageView image : hotImages) {
      image.setOnClickListener(hotListener);
    }

    readyButton.setOnClickListener(readyListener);
    switchChannelButton.setOnClickListener(switchChannelListener);
    // The dialog is built with channelIndex as the checked item, so the checked item reflects the
    // channel at the time the home page was built.
    channelDialog = new AlertDialog.Builder(this);
    channelDialog.setTitle("请选择频道");
    channelDialog.setIcon(android.R.drawable.ic_dialog_info);
    channelDialog.setNegativeButton("取消", null);
    channelDialog.setSingleChoiceItems(Constants.categoryNames, channelIndex, channelListener);

    // Must run after hotTip is bound, because updateSubjectInfo writes the channel prompt into it.
    updateSubjectInfo();
    clearPreferences();

    loadHotPanel();

    // A new SparseArray per home page, so wrong guesses from an earlier game never reach
    // showFailPage's Bing queries.
    wrongGuesses = new SparseArray<Suggestion>();

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  /**
   * Looks the title view up again each time, because every page layout has its own copy of it.
   */
  private void updateTitle() {
    titleView = (TextView)findViewById(R.id.textViewTitle);
    titleView.setText(pageTitle);
  }

  /**
   * Reuses hotList once it is loaded; otherwise it shows placeholders and posts a request whose
   * handler gets this activity.
   */
  private void loadHotPanel() {
    if (hotList != null) fillHotPanel();
    else {
      showHotLoading();
      HttpUtils.postAsync(new HotListResponseHandler(this, this), "http://q20.example/Q20common/hot.ashx", null);
    }
  }

  /**
   * Resets all four slots to visible, showing the channel icon and the loading text, and keeps the
   * panel hidden until fillHotPanel finds entries.
   */
  private void showHotLoading() {
    hotPanel.setVisibility(View.GONE);
    for (int i = 0; i < 4; i++) {
      hotNames[i].setVisibility(View.VISIBLE);
      hotImages[i].setVisibility(View.VISIBLE);
      hotImages[i].setImageResource(Constants.categoryIcons[channelIndex]);
      hotNames[i].setText("加载中");
    }
  }

  /**
   * Records the chosen subject, builds the comparison list, and posts url without a response
   * handler before showing the thanks page in not-yet-submitted mode.
   */
  protected final void startSubject(int id, String name, String url) {
    selectedCandidate = new GuessInfo();
    selectedCandidate.name = name;
    selectedCandidate.id = id;
    buildOtherCandidates();
    HttpUtils.postAsync(url);
    showThanksPage(false);
  }

  /**
   * Puts subjectGuess first, then candidates whose id differs from it, until the list reaches
   * count, which includes subjectGuess. For 7 candidates, count is 5, giving subjectGuess plus 4
   * others. For 3 candidates, count is 3, giving subjectGuess plus 2. With none, it holds just
   * subjectGuess.
   */
  private void buildOtherCandidates() {
    List<GuessInfo> list = new ArrayList<GuessInfo>();
    int count = 5;
    if (candidates.size() <= 5) count = candidates.size();
    list.add(subjectGuess);
    for (int i = 0; i < candidates.size(); i++) {
      if (candidates.get(i).id != subjectGuess.id) {
        list.add(candidates.get(i));
        if (list.size() >= count) break;
      }
    }
    otherCandidates = list;
  }

  /**
   * Sets the view's tag to name, then shows a bitmap from the file cache if there is one.
   * Otherwise it starts an async download and shows the channel icon. Ids of 10000000 or more skip
   * both the cache and the download.
   */
  private void loadPortrait(int id, String name, ImageView imageView, ProgressBar progressBar) {
    imageView.setTag(name);

    // Portraits are cached in the app's private files, named by id
    if (id < 10000000) {
      String fileName = String.valueOf(id);
      String[] files = fileList();
      for (String s : files) {
        if (s.equals(fileName)) {
          try {
            FileInputStream in = openFileInput(s);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
              imageView.setImageBitmap(bitmap);
              if (progressBar != null) progressBar.setVisibility(View.GONE);
              return;
            }
          } catch (IOException ex) { }
        }
      }

      String url = "http://q20.example/portrait.aspx?id=" + id;
      // The handler gets the id, the view and the progress bar, so the download does not depend on
      // which page is current when it finishes.
      HttpUtils.loadBitmapAsync(new ImageLoadHandler(this, this, id, imageView, progressBar), url);
    }
    else if (progressBar != null) progressBar.setVisibility(View.GONE);

    // Reached whenever no cached bitmap was shown: the icon is set right after the download
    // starts, or on its own for large ids.
    imageView.setImageResource(Constants.categoryIcons[channelIndex]);
  }

  /**
   * submitted=true hides the continue-edit area. Otherwise that area stays visible with the touch
   * listener attached, so the user can go on to the improve flow.
   */
  private void showThanksPage(boolean submitted) {
    setContentView(R.layout.thanks_page);

    restartButton = (Button)findViewById(R.id.button_restart);
    backButton = (Button)findViewById(R.id.button_back);
    restartButton.setVisibility(View.INVISIBLE);
    backButton.setVisibility(View.INVISIBLE);

    updateTitle();

    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    continueEditLayout = (ViewGroup)findViewById(R.id.layout_continue_edit);

    playAgainButton = (Button)findViewById(R.id.button_playagain);
    playAgainButton.setOnClickListener(refreshListener);

    robotView.setImageResource(R.drawable.robotstate_happy);
    if (submitted) {
      continueEditLayout.setVisibility(View.GONE);
    }
    else {
      continueEditLayout.setVisibility(View.VISIBLE);
      continueEditLayout.setOnTouchListener(continueTouchListener);
    }
  }

  /**
   * Swaps the start buttons for a spinner and posts one pair, named by HttpUtils.getUploadUrl()
   * and holding the device UUID, to the share section of the current channel. hideReadyProgress
   * undoes the swap.
   */
  protected final void submitSubjectInfo() {
    startButtons.setVisibility(View.GONE);
    readyProgress.setVisibility(View.VISIBLE);
    List<NameValuePair> list = new ArrayList<NameValuePair>();
    list.add(new BasicNameValuePair(HttpUtils.getUploadUrl(), HttpUtils.getDeviceUuid(this)));
    HttpUtils.postAsync(new ReadyResponseHandler(this, this), buildApiUrl(HttpUtils.getShareUrl()), list);
  }


  protected final void hideReadyProgress() {
    readyProgress.setVisibility(View.GONE);
    startButtons.setVisibility(View.VISIBLE);
  }

  protected final void sendSearchRequest() {
    HttpUtils.postAsync(new QuestionResponseHandler(this, this), questionUrl, null);
  }

  /**
   * Joins the fixed host, channelPath and section, so the URL follows the channel that is current
   * when it is called. For a channel path p, the result is host + p + "api/" + section.
   */
  private String buildApiUrl(String section) {
    return "http://q20.example" + channelPath + section;
  }

  /**
   * A null EditText is ignored. SHOW_FORCED opens the keyboard even though showHomePage set the
   * window's soft input mode to always hidden.
   */
  protected final void showKeyboard(EditText editText) {
    if (editText != null) {
      InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
  }

  /**
   * view must be non-null, since its window token tells the input method which window to hide the
   * keyboard for.
   */
  protected final void hideKeyboard(EditText editText, View view) {
    if (editText != null) editText.setCursorVisible(false);
    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * query goes into the URL as it is, so callers must encode it. The partner code comes from
   * string resources. The system then opens the URL with whatever app handles ACTION_VIEW.
   */
  protected final void openBingSearch(String query) {
    String url = "http://www.bing.com/search?q=" + query + "&form=CNMRAN&pc=" + getResources().getString(R.string.bing_PartnerCode);
    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(browser);
  }

  /**
   * Saves the question id and text that submitAnswers later sends, then opens the improve page in
   * answer mode.
   */
  protected final void askQuestion(String text, String id) {
    answerId = id;
    this.questionText = text;
    showImprovePage(false, false);
  }

  /**
   * Needs the home page to be showing, because it writes to hotTip. The page title built here has
   * the channel name added at the end.
   */
  private void updateSubjectInfo() {
    subjectName = Constants.categoryNames[channelIndex];
    channelPath = Constants.categoryPaths[channelIndex] + "api/";
    hotTip.setText(Constants.promptTexts[channelIndex]);
    pageTitle = "必应读心机器人  猜" + subjectName;
    updateTitle();
  }

  /**
   * Records the question and guessName as the wrong guess for this step, but only when the call is
   * not a no-match, nothing is stored for the step yet, and guessName is non-empty. Then it shows
   * a random hint and posts url. Calls made while busy is set are dropped.
   */
  protected final synchronized void requestNextQuestion(String url, boolean isNoMatch) {
    if (!busy) {
      busy = true;
      if (!isNoMatch && wrongGuesses.get(step) == null && guessName != null && !guessName.equals(""))
      {
        Suggestion s = new Suggestion(question, guessName);
        wrongGuesses.put(step, s);
      }
      answerButtons.setVisibility(View.GONE);
      thinkingProgress.setVisibility(View.VISIBLE);
      // The hint fills the question text while the request is pending; updateQuestionView replaces
      // it with the new question.
      String hint = Constants.hintTexts[random.nextInt(Constants.hintTexts.length)];
      questionView.setText(hint);
      HttpUtils.postAsync(new AnswerResponseHandler(this, this), url, null);
    }
  }

  /**
   * Clears busy, because the views that a pending request disabled are gone. addQuestion hides the
   * back button; otherwise the layout's default visibility applies.
   */
  protected final void showQuestionPage(boolean addQuestion) {
    setContentView(R.layout.question_page);

    updateTitle();

    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    answerButtons = findViewById(R.id.answer_buttons);
    thinkingProgress = (ProgressBar)findViewById(R.id.progressBar_thinking);
    yesButton = (Button)findViewById(R.id.button_yes);
    noButton = (Button)findViewById(R.id.button_no);
    notSureButton = (Button)findViewById(R.id.button_notsure);
    restartButton = (Button)findViewById(R.id.button_restart);
    backButton = (Button)findViewById(R.id.button_back);
    questionView = (TextView)findViewById(R.id.textViewQuestion);
    questionView.setText(question);

    yesButton.setOnClickListener(yesListener);
    noButton.setOnClickListener(noListener);
    notSureButton.setOnClickListener(notSureListener);
    restartButton.setOnClickListener(refreshListener);
    backButton.setOnClickListener(backListener);

    busy = false;
    if (addQuestion) backButton.setVisibility(View.INVISIBLE);
  }

  /**
   * Restores the answer buttons and releases busy once a new question arrives. A robotMood that
   * matches none of the four names leaves the current image in place.
   */
  protected final void updateQuestionView() {
    thinkingProgress.setVisibility(View.GONE);
    answerButtons.setVisibility(View.VISIBLE);
    questionView.setText(question);
    busy = false;
    if (step > 1) backButton.setVisibility(View.VISIBLE);
    else backButton.setVisibility(View.INVISIBLE);

    if (robotMood.equalsIgnoreCase("normalRobot")) robotView.setImageResource(R.drawable.robotstate_normal);
    else if (robotMood.equalsIgnoreCase("happyRobot")) robotView.setImageResource(R.drawable.robotstate_happy);
    else if (robotMood.equalsIgnoreCase("happy2Robot")) robotView.setImageResource(R.drawable.robotstate_happy2);
    else if (robotMood.equalsIgnoreCase("sadRobot")) robotView.setImageResource(R.drawable.robotstate_sad);
  }

  /**
   * Removes every key in "q20". commit writes synchronously, so restoreState sees an empty store
   * right away.
   */
  protected final void clearPreferences() {
    SharedPreferences settings = getSharedPreferences("q20", MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.clear();
    editor.commit();
  }

  /**
   * Needs bingQueries and subjectGuess to be non-null. It writes the three keys that restoreState
   * checks, so the next launch opens the Bing search page.
   */
  protected final void saveState() {
    String queries = bingQueries.toString();
    SharedPreferences settings = getSharedPreferences("q20", MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("subjectname", subjectGuess.name);
    editor.putString("bingquery", queries);
    editor.putBoolean("fromwin", fromWin);
    editor.commit();
  }

  protected final void showImproveAgain() {
    showImprovePage(true, true);
  }

  /**
   * Runs in three modes. With both flags set it shows free-text question entry with a difference
   * panel naming the candidates. With only editQuestion it shows up to 20 server questions as
   * radio buttons, or the not-found title with the user's text filled in. With neither flag it
   * shows one answer row per candidate.
   */
  protected final void showImprovePage(boolean editQuestion, boolean addQuestion) {
    setContentView(R.layout.improve_page);

    backButton = (Button)findViewById(R.id.button_back);
    backButton.setVisibility(View.INVISIBLE);

    updateTitle();
    answerViews = new ArrayList<AnswerItemView>();

    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    differencePanel = (ViewGroup) findViewById(R.id.layout_difference_panel);
    questionSelectLayout = (ViewGroup) findViewById(R.id.layout_select_questions);
    questionScroll = (ViewGroup) findViewById(R.id.scrollView_select_questions);
    answerPanel = (ViewGroup) findViewById(R.id.layout_panel_answer);
    answerContainer = (ViewGroup) findViewById(R.id.linerLayout_container_answer);
    submitButtonsLayout = (ViewGroup) findViewById(R.id.layout_button_submits);
    otherNamesLayout = (ViewGroup) findViewById(R.id.linerLayout_others_name);

    searchTip = (TextView) findViewById(R.id.textViewSearchQuestionTip);
    mainEntityView = (TextView) findViewById(R.id.textViewMainEntity);
    submitQuestionView = (TextView) findViewById(R.id.textViewSubmitQuestion);
    questionLayout = (ViewGroup) findViewById(R.id.layoutQuestion);
    searchQuestionEdit = (EditText)findViewById(R.id.editTextSearchQuestion);
    searchQuestionButton = (Button) findViewById(R.id.button_SearchQuestion);
    searchQuestionProgress = (ProgressBar)findViewById(R.id.progressBar_searchingQuestion);
    
    restartButton = (Button)findViewById(R.id.button_restart);
    submitAnswerButton = (Button) findViewById(R.id.button_submit_ans);
    cancelAnswerButton = (Button) findViewById(R.id.button_cancel_ans);
    submitButtonsLayout = (ViewGroup)findViewById(R.id.layout_button_submits);

    restartButton.setOnClickListener(improveRestartListener);

    // Caps the radio list. With 25 questions, length and count become 20; with 7, count becomes 7.
    int count = 20;
    int length;
    if (editQuestion) {
      submitButtonsLayout.setVisibility(View.GONE);
      answerPanel.setVisibility(View.GONE);
      questionLayout.setVisibility(View.VISIBLE);
      searchQuestionEdit.setOnTouchListener(editTouchListener);


      if (addQuestion) {
        questionScroll.setVisibility(View.GONE);
        differencePanel.setVisibility(View.VISIBLE);
        searchQuestionButton.setOnClickListener(searchQuestionListener);
        robotView.setImageResource(R.drawable.robotstate_happy);
        searchTip.setText(R.string.q20_search_question_title);
        searchQuestionEdit.setHint(R.string.q20_search_question_tip);
        mainEntityView.setText(selectedCandidate.name);

        // Each inflate with a root appends one child. The second loop reads the children back by
        // index, which assumes otherNamesLayout starts empty and that other_names_text has a
        // TextView as its root.
        for (int i = 0; i < otherCandidates.size(); i++) {
          LayoutInflater.from(this).inflate(R.layout.other_names_text, otherNamesLayout);
        }

        for (int i = 0; i < otherCandidates.size(); i++) {
          TextView view = (TextView)otherNamesLayout.getChildAt(i);
          view.setText(otherCandidates.get(i).name);
        }

        searchQuestionEdit.requestFocus();
        // The 300 ms delay lets focus and layout settle before the runnable opens the keyboard.
        searchQuestionEdit.postDelayed(new ShowSearchKeyboardRunnable(this), 300);
      }
      else {
        differencePanel.setVisibility(View.GONE);
        questionScroll.setVisibility(View.VISIBLE);
        searchTip.setText(R.string.q20_confirm_question_title);
        searchQuestionEdit.setHint(R.string.q20_confirm_question_tip);
        searchQuestionButton.setBackgroundResource(R.drawable.button_addquestion);
        searchQuestionButton.setOnClickListener(confirmQuestionListener);

        length = questionList.length();
        if (length != 0) {
          if (length > count) length = count;
          else count = length;

          for (int i = 0; i < count; i++) {
            LayoutInflater.from(this).inflate(R.layout.question_radio, questionSelectLayout);
          }

          for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton)questionSelectLayout.getChildAt(i);
            radioButton.setOnClickListener(questionRadioListener);
            try {
              radioButton.setText(questionList.getString(i));
              // The tag is set after setText, so a JSONException at this index leaves the button
              // with no tag.
              radioButton.setTag(i);
            }
            catch (JSONException ex) { }
          }

        }
        else {
          searchTip.setText(R.string.q20_notfound_question_title);
          searchQuestionEdit.setText(inputQuestion);
        }
      }

    }
    else {
      questionLayout.setVisibility(View.GONE);
      submitButtonsLayout.setVisibility(View.VISIBLE);
      answerPanel.setVisibility(View.VISIBLE);

      submitQuestionView.setText(questionText);

      // The first row is always selectedCandidate, followed by otherCandidates, whose own first
      // entry is subjectGuess.
      AnswerItemView aView = new AnswerItemView(this, selectedCandidate.id, selectedCandidate.name);
      answerContainer.addView(aView);
      answerViews.add(aView);

      for (int i = 0; i < otherCandidates.size(); i++) {
        AnswerItemView view = new AnswerItemView(this, otherCandidates.get(i).id, otherCandidates.get(i).name);
        answerContainer.addView(view);
        answerViews.add(view);
      }

      submitAnswerButton.setOnClickListener(submitAnswerListener);
      cancelAnswerButton.setOnClickListener(cancelAnswerListener);
    }
  }

  /**
   * Sends the marked rows as a comma-separated list. Rows in state 0 are skipped, state 1 becomes
   * "G" plus the id, and any other state becomes "B" plus the id. For ids 5, 8 and 9 in states 1,
   * 0 and 2, pans is "G5,B9". The post needs no reply, and the thanks page opens in submitted
   * mode.
   */
  protected final void submitAnswers() {
    String qid = answerId;
    // The one-argument URLEncoder.encode uses the platform's default charset.
    String queryText = URLEncoder.encode(questionText);
    StringBuilder sb = new StringBuilder();
    int count = answerViews.size();
    for (int i = 0; i < count; i++) {
      AnswerItemView itemView = answerViews.get(i);
      int itemId = itemView.getItemId();
      int state = itemView.getState();
      if (state == 0) continue;
      if (sb.length() > 0) sb.append(",");
      if (state == 1) sb.append("G");
      else sb.append("B");
      sb.append(itemId);
    }
    String participants = sb.toString();
    String url = buildApiUrl("contr.ashx" + HttpUtils.getApiUrl() + URLEncoder.encode(HttpUtils.getDeviceUuid(this)) +
                             "&uid=" + userId + "&sid=" + sessionId + "&contrtype=submitanswer&qid=" + qid +
                             "&aq=" + queryText + "&pans=" + participants);
    HttpUtils.postAsync(url);
    showThanksPage(true);
  }

  /**
   * Stores the raw name for retryCandidates and searchNameAgain, sends the encoded name in both
   * iname and n, and swaps the submit button for a spinner. It needs the search subject page to be
   * showing.
   */
  protected final void searchPerson(String name) {
    searchedName = name;
    String n = URLEncoder.encode(name);
    String url = buildApiUrl("contr.ashx" + HttpUtils.getApiUrl() + URLEncoder.encode(HttpUtils.getDeviceUuid(this)) +
                             "&uid=" + userId + "&sid=" + sessionId + "&contrtype=searchperson&iname=" + n + "&n=" + n + "&a=" + authKey);
    submitNameButton.setVisibility(View.GONE);
    searchProgress.setVisibility(View.VISIBLE);
    HttpUtils.postAsync(new ResultHandler(this, this, true), url, null);
  }

  /**
   * Uses "-1" as the question id and the typed name as the question text, then opens the answer
   * panel.
   */
  protected final void submitNoMatch(String targetName) {
    answerId = "-1";
    questionText = targetName;
    showImprovePage(false, false);
  }

  /**
   * In search mode it shows up to 8 buttons from candidateNames and leaves candidates as it is.
   * Otherwise it builds candidates from the three parallel lists, starting at index 1. Lengths 10,
   * 10 and 9 give 8 entries, from indices 1 to 8. Lengths 4, 4 and 4 give 3. Empty lists give
   * none, because count is -1.
   */
  protected final void showCandidatePage(boolean inputPerson) {
    setContentView(R.layout.candidate_page);

    backButton = (Button)findViewById(R.id.button_back);
    backButton.setVisibility(View.INVISIBLE);

    updateTitle();

    int maxCount = 8;
    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    candidatesLayout = (ViewGroup)findViewById(R.id.linerLayout_candidates);
    candidateTip = (TextView)findViewById(R.id.textViewCandidateTip);
    allNotButton = (Button)findViewById(R.id.button_allnot);
    outButton = (Button)findViewById(R.id.button_out);
    restartButton = (Button)findViewById(R.id.button_restart);

    restartButton.setOnClickListener(refreshListener);
    if (inputPerson) {
      allNotButton.setVisibility(View.GONE);
      outButton.setVisibility(View.VISIBLE);
      candidateTip.setText(R.string.q20_candidate_search);
      outButton.setOnClickListener(outListener);
      robotView.setImageResource(R.drawable.robotstate_happy);

      int count = candidateNames.length();
      if (count <= maxCount) maxCount = count;

      for (int i = 0; i < maxCount; i++) {
        LayoutInflater.from(this).inflate(R.layout.candidate_button, candidatesLayout);
      }

      for (int i = 0; i < maxCount; i++) {
        try {
          String name = candidateNames.getString(i);
          Button button = (Button)candidatesLayout.getChildAt(i);
          button.setText(name);
          button.setTag(i);
          button.setOnClickListener(candidateItemListener);
        }
        catch (JSONException ex) {

        }
      }
    }
    else {
      outButton.setVisibility(View.GONE);
      allNotButton.setVisibility(View.VISIBLE);

      allNotButton.setOnClickListener(allNotListener);
      // Channel 0 uses its own prompt; every other channel shares the general one.
      if (channelIndex == 0) candidateTip.setText(R.string.q20_candidate_person);
      else candidateTip.setText(R.string.q20_candidate);
      robotView.setImageResource(R.drawable.robotstate_error);

      int max = nameList.length() - 1;
      if (max >= idList.length()) max = idList.length() - 1;
      if (max >= urlList.length()) max = urlList.length() - 1;
      int count = max;
      if (count <= maxCount) maxCount = count;

      candidates = new ArrayList<GuessInfo>();
      // An entry whose fields fail to parse is left out, so candidates can end up shorter than
      // maxCount; the buttons below follow candidates.
      for (int i = 0; i < maxCount; i++) {
        try {
          GuessInfo info = new GuessInfo();
          info.name = nameList.getString(i + 1);
          info.id = idList.getInt(i + 1);
          info.url = urlList.getString(i + 1);
          candidates.add(info);
        }
        catch (JSONException ex) {

        }
      }

      for (int i = 0; i < candidates.size(); i++) {
        LayoutInflater.from(this).inflate(R.layout.candidate_button, candidatesLayout);
      }

      for (int i = 0; i < candidates.size(); i++) {
        String name = candidates.get(i).name;
        Button button = (Button)candidatesLayout.getChildAt(i);
        button.setText(name);
        button.setTag(i);
        button.setOnClickListener(candidateListener);
      }
    }
  }

  /**
   * Shows subjectGuess and starts loading its portrait. The back button gets nextListener, not the
   * backListener used on the question page.
   */
  protected final void showGuessPage() {
    setContentView(R.layout.guess_page);

    updateTitle();

    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    answerButtons = findViewById(R.id.answer_buttons);
    restartButton = (Button)findViewById(R.id.button_restart);
    backButton = (Button)findViewById(R.id.button_back);
    rightButton = (Button)findViewById(R.id.button_right);
    wrongButton = (Button)findViewById(R.id.button_wrong);
    guessImage = (ImageView)findViewById(R.id.imageViewGuess);
    loadingProgress = (ProgressBar)findViewById(R.id.progressBar_loading);
    continuingProgress = (ProgressBar)findViewById(R.id.progressBar_continuing);
    guessView = (TextView)findViewById(R.id.textViewGuess);
    guessView.setText(getString(R.string.q20_guess) + subjectGuess.name);

    robotView.setImageResource(R.drawable.robotstate_happy);
    restartButton.setOnClickListener(refreshListener);
    rightButton.setOnClickListener(rightListener);
    wrongButton.setOnClickListener(wrongListener);
    backButton.setOnClickListener(nextListener);

    loadPortrait(subjectGuess.id, subjectGuess.name, guessImage, loadingProgress);
  }

  protected final void hideContinueProgress() {
    continuingProgress.setVisibility(View.GONE);
    answerButtons.setVisibility(View.VISIBLE);
  }

  /**
   * Captures the screen while the answer buttons are still showing, then swaps them for the
   * spinner and posts bingAnswerUrl. hideContinueProgress swaps them back.
   */
  protected final void sendBingAnswer() {
    HttpUtils.captureScreen(this);
    answerButtons.setVisibility(View.GONE);
    continuingProgress.setVisibility(View.VISIBLE);
    HttpUtils.postAsync(new BingQueryResponseHandler(this, this), bingAnswerUrl, null);
  }

  /**
   * Follows the same sequence as sendBingAnswer, but posts improveUrl to a ResultHandler created
   * with false, whereas searchPerson passes true.
   */
  protected final void submitImprovement() {
    HttpUtils.captureScreen(this);
    answerButtons.setVisibility(View.GONE);
    continuingProgress.setVisibility(View.VISIBLE);
    HttpUtils.postAsync(new ResultHandler(this, this, false), improveUrl, null);
  }

  protected final void hideContinueProgressAgain() {
    continuingProgress.setVisibility(View.GONE);
    answerButtons.setVisibility(View.VISIBLE);
  }

  /**
   * Gives the answer buttons back and clears busy without changing the question text;
   * updateQuestionView does the same and also shows the new question.
   */
  protected final void resetAnswerButtons() {
    thinkingProgress.setVisibility(View.GONE);
    answerButtons.setVisibility(View.VISIBLE);
    busy = false;
  }

  protected final void hideSearchProgress() {
    searchProgress.setVisibility(View.GONE);
    submitNameButton.setVisibility(View.VISIBLE);
  }

  /**
   * Ignores out-of-range indexes. Otherwise it switches the channel and reloads the hot panel,
   * which needs the home page views to be present.
   */
  protected final void setChannel(int index) {
    if (index < 0 || index >= Constants.categoryNames.length) return;
    channelIndex = index;
    updateSubjectInfo();
    loadHotPanel();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    int orientation = newConfig.orientation;
    // Only orientation values other than 16 and 32 are passed to super.
    if (orientation != 16 && orientation != 32) super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    BasicHttpParams httpParams = new BasicHttpParams();
    // Installs one shared client in HttpUtils, with a 15-second connect timeout and a 20-second
    // socket timeout.
    HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 15);
    HttpConnectionParams.setSoTimeout(httpParams, 1000 * 20);
    HttpUtils.httpClient = new DefaultHttpClient(httpParams);

    channelIndex = 0;
    subjectName = Constants.categoryNames[channelIndex];
    channelPath = Constants.categoryPaths[channelIndex] + "api/";
    // This title leaves out the word that updateSubjectInfo adds. showHomePage replaces it, but
    // the restored Bing search page keeps it.
    pageTitle = "必应读心机器人  " + subjectName;

    // These start as empty arrays so that length() calls never meet null. hotList and bingQueries
    // stay null until they are fetched, restored or built.
    nameList = new JSONArray();
    idList = new JSONArray();
    urlList = new JSONArray();
    candidateNames = new JSONArray();
    candidateIds = new JSONArray();
    candidateUrls = new JSONArray();
    questionList = new JSONArray();
    answerList = new JSONArray();

    fromWin = true;
    random = new Random();

    // A restored session skips the home page and opens the Bing search results directly.
    if (restoreState()) showBingSearchPage();
    else showHomePage();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back press of a hold opens the exit dialog; repeated key events are ignored.
    // Both branches return false without calling super.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      AlertDialog.Builder builder= new AlertDialog.Builder(this);
      builder.setMessage("确定要退出吗？");
      builder.setTitle("提示");
      builder.setPositiveButton("确定", new ExitDialogClickListener(this));
      builder.setNegativeButton("取消", new DismissDialogClickListener());
      builder.create().show();
      return false;
    }
    else {
      return false;
    }
  }

  /**
   * Opens the name search page. The keyboard appears 300 ms after the edit field takes focus.
   */
  protected final void showSearchSubjectPage() {
    setContentView(R.layout.search_subject_page);

    backButton = (Button)findViewById(R.id.button_back);
    backButton.setVisibility(View.INVISIBLE);

    updateTitle();

    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    submitNameButton = (Button)findViewById(R.id.button_submit_name);
    restartButton = (Button)findViewById(R.id.button_restart);
    searchSubjectEdit = (EditText)findViewById(R.id.editTextSearch);
    searchProgress = (ProgressBar)findViewById(R.id.progressBar_searching);
    searchProgress.setVisibility(View.GONE);

    restartButton.setOnClickListener(searchRestartListener);
    submitNameButton.setOnClickListener(submitNameListener);
    robotView.setImageResource(R.drawable.robotstate_happy);
    searchSubjectEdit.setOnTouchListener(editTouchListener);
    searchSubjectEdit.requestFocus();
    searchSubjectEdit.postDelayed(new ShowKeyboardRunnable(this), 300);
  }

  /**
   * Outside the search flow, it rebuilds bingQueries from wrongGuesses in ascending step order,
   * since SparseArray keeps its keys sorted. When isSearchSection is true, bingQueries keeps its
   * previous value.
   */
  protected final void showFailPage(boolean isSearchSection) {
    setContentView(R.layout.fail_page);

    restartButton = (Button)findViewById(R.id.button_restart);
    backButton = (Button)findViewById(R.id.button_back);
    restartButton.setVisibility(View.INVISIBLE);
    backButton.setVisibility(View.INVISIBLE);

    updateTitle();

    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    goTeachButton = (Button)findViewById(R.id.button_goTeach);
    gobingButton = (Button)findViewById(R.id.button_gobing);
    answerButtons = findViewById(R.id.answer_buttons);
    goTeachButton.setOnClickListener(goTeachListener);
    gobingButton.setOnClickListener(gobingListener);

    robotView.setImageResource(R.drawable.robotstate_error);

    if (!isSearchSection) {
      bingQueries = new JSONArray();
      for (int i = 0; i < wrongGuesses.size(); i++) {
        Suggestion s = wrongGuesses.valueAt(i);
        String title = HttpUtils.replaceKeywords(channelIndex, s.question, subjectGuess.name);
        // The search key is the subject name, a space, and the wrong guess, so each query compares
        // the real subject with the wrong answer.
        String key = subjectGuess.name + " " + s.guess;
        JSONObject obj = new JSONObject();
        try {
          obj.put("searchstring", title);
          obj.put("searchkey", key);
          bingQueries.put(obj);
        }
        catch (JSONException ex) { }
      }
    }
  }

  protected final void showThanksAgain() {
    showThanksPage(true);
  }

  /**
   * Needs subjectGuess and bingQueries to be non-null. fromWin chooses between the play-again
   * button and the back-to-fail button.
   */
  protected final void showBingSearchPage() {
    setContentView(R.layout.bing_search_page);

    backButton = (Button)findViewById(R.id.button_back);
    backButton.setVisibility(View.INVISIBLE);

    updateTitle();

    robotView = (ImageView)findViewById(R.id.imageViewRobot);
    bingQuestionsLayout = (ViewGroup)findViewById(R.id.linerLayout_bing_questions);
    bingQuestionsScroll = (ViewGroup)findViewById(R.id.scrollView_bing_questions);
    bingTip = (TextView)findViewById(R.id.textView_bing_tip);
    shareTip = (TextView)findViewById(R.id.textView_ShareTip);
    searchAllButton = (Button)findViewById(R.id.button_SearchAll);
    shareButton = (Button)findViewById(R.id.button_Share);
    restartButton = (Button)findViewById(R.id.button_restart);
    playAgainButton = (Button)findViewById(R.id.button_playagain);
    playAgainButton.setOnClickListener(refreshListener);
    backFailButton = (Button)findViewById(R.id.button_backfail);
    backFailButton.setOnClickListener(backFailListener);
    restartButton.setOnClickListener(refreshListener);
    searchAllButton.setText(subjectGuess.name);
    searchAllButton.setOnClickListener(searchAllListener);
    shareButton.setOnClickListener(shareListener);

    if (fromWin) {
      shareTip.setText(getResources().getString(R.string.q20_success));
      backFailButton.setVisibility(View.GONE);
      playAgainButton.setVisibility(View.VISIBLE);
    }
    else {

      shareTip.setText(getResources().getString(R.string.q20_fail));
      playAgainButton.setVisibility(View.GONE);
      backFailButton.setVisibility(View.VISIBLE);
    }

    int count;
    bingSuggestions = new ArrayList<Suggestion>();
    if (bingQueries.length() != 0) {
      for (int i = 0; i < bingQueries.length(); i++) {
        try {
          // searchstring becomes the suggestion's question, which is the text shown on the button,
          // and searchkey becomes its guess. Entries that fail to parse are skipped, so the button
          // tag indexes bingSuggestions, not bingQueries.
          JSONObject obj = bingQueries.getJSONObject(i);
          String key = obj.getString("searchkey");
          String title = obj.getString("searchstring");
          Suggestion s = new Suggestion(title, key);
          bingSuggestions.add(s);
        }
        catch (Exception ex) { }
      }

      count = bingSuggestions.size();
      for (int i = 0; i < count; i++) {
        LayoutInflater.from(this).inflate(R.layout.bing_search_item, bingQuestionsLayout);
      }

      for (int i = 0; i < count; i++) {
        Button suggestionButton = (Button)bingQuestionsLayout.getChildAt(i);
        suggestionButton.setOnClickListener(bingSearchListener);
        suggestionButton.setText(bingSuggestions.get(i).question);
        suggestionButton.setTag(i);
      }
    }
    else {
      // With no queries, the list and its tip are hidden, leaving only the share and search-all
      // controls.
      bingQuestionsScroll.setVisibility(View.INVISIBLE);
      bingTip.setVisibility(View.INVISIBLE);
    }
  }

  protected final void showReadyPage() {
    showHomePage();
  }

  protected final void requestGuessNext() {
    if (!busy) {
      busy = true;
      // busy is set even when prevUrl is empty. In that case nothing is sent and further taps
      // are ignored until busy is cleared elsewhere.
      if (prevUrl != null && !prevUrl.equals("")) {
        answerButtons.setVisibility(View.GONE);
        thinkingProgress.setVisibility(View.VISIBLE);
        HttpUtils.postAsync(new AnswerResponseHandler(this, this), prevUrl, null);
      }
    }
  }

  /**
   * Refills the current channel's slots. It fills at most four: with two entries, slots 0 and 1
   * are filled and slots 2 and 3 are hidden. An early return leaves the panel hidden by
   * showHotLoading. A JSON error partway through leaves the remaining slots showing the loading
   * text.
   */
  protected final void fillHotPanel() {
    showHotLoading();
    if (hotList == null || hotList.length() == 0) return;
    // JSONArray.isNull is also true for an index past the end, so a channel beyond the fetched
    // list returns here.
    if (hotList.isNull(channelIndex)) return;
    try {
      JSONArray arr = hotList.getJSONArray(channelIndex);
      int count = arr.length();
      if (count == 0) return;
      hotPanel.setVisibility(View.VISIBLE);
      if (count > 4) count = 4;

      for (int i = 0; i < count; i++) {
        JSONObject obj = arr.getJSONObject(i);
        int id = obj.getInt("id");
        String name = obj.getString("name");
        hotNames[i].setText(name);
        loadPortrait(id, name, hotImages[i], null);
      }
      for (int i = count; i < 4; i++) {
        hotNames[i].setVisibility(View.INVISIBLE);
        hotImages[i].setVisibility(View.INVISIBLE);
      }
    }
    catch (JSONException ex) { }
  }

  protected final void askNextQuestion() {
    showQuestionPage(false);
  }

  /**
   * Works like buildOtherCandidates but also leaves out the chosen index. With 6 candidates, none
   * sharing subjectGuess's id, and index 2 chosen, the list is subjectGuess followed by candidates
   * 0, 1, 3 and 4. It then posts the chosen candidate's url.
   */
  protected final void selectCandidate(int index) {
    selectedCandidate = candidates.get(index);
    List<GuessInfo> list = new ArrayList<GuessInfo>();
    int count = 5;
    if (candidates.size() <= 5) count = candidates.size();
    list.add(subjectGuess);
    for (int i = 0; i < candidates.size(); i++) {
      if (candidates.get(i).id != subjectGuess.id && i != index) {
        list.add(candidates.get(i));
        if (list.size() >= count) break;
      }
    }
    otherCandidates = list;

    String url = candidates.get(index).url;
    HttpUtils.postAsync(url);
    showThanksPage(false);
  }

  /**
   * Keeps the raw text so that the not-found view can fill it back in. The request swaps the
   * search button for a spinner until hideQuestionProgress runs.
   */
  protected final void inputQuestion(String question) {
    inputQuestion = question;
    String queryText = URLEncoder.encode(question);
    String url = buildApiUrl("contr.ashx" + HttpUtils.getApiUrl() + URLEncoder.encode(HttpUtils.getDeviceUuid(this)) +
                             "&uid=" + userId + "&sid=" + sessionId + "&contrtype=inputquestion&qkw=" + queryText);
    searchQuestionButton.setVisibility(View.GONE);
    searchQuestionProgress.setVisibility(View.VISIBLE);
    HttpUtils.postAsync(new QuestionListResponseHandler(this, this), url, null);
  }

  /**
   * Sends allWrongUrl with id -1 under the searched name; startSubject builds the thanks page, and
   * it is built again here with the same argument.
   */
  protected final void retryCandidates() {
    startSubject(-1, searchedName, allWrongUrl);
    showThanksPage(false);
  }

  protected final void hideQuestionProgress() {
    searchQuestionProgress.setVisibility(View.GONE);
    searchQuestionButton.setVisibility(View.VISIBLE);
  }

  /**
   * Sets up the comparison list for the searched name and opens the thanks page without sending
   * any request.
   */
  protected final void searchNameAgain() {
    selectedCandidate = new GuessInfo();
    selectedCandidate.name = searchedName;
    buildOtherCandidates();
    showThanksPage(false);
  }
}
