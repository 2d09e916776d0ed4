package msra.renlifang.listeners;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.GameServer;

/** Starts the game server stand-in on 127.0.0.1:80 for each test, waits for the app's replies and plays common steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected HttpServer server;
	protected MainActivity activity;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start(80);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	protected MainActivity launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForReplies();
		return activity;
	}

	/** Waits for every request thread and delivers the handlers' messages, until no request runs and none is due. */
	protected void waitForReplies() {
		for (int round = 0; round < 100; round++) {
			for (Thread t : requestThreads())
				try { t.join(10000); } catch (InterruptedException e) { }
			shadowOf(Looper.getMainLooper()).idle();
			if (requestThreads().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) return;
		}
	}

	private static List<Thread> requestThreads() {
		List<Thread> running = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("HttpConnectThread_") && t.isAlive()) running.add(t);
		return running;
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		waitForReplies();
	}

	protected void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		waitForReplies();
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected boolean shown(int id) {
		return activity.findViewById(id) != null && activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The message of the latest dialog, which is then closed with its positive button. */
	protected String closeDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Answers the stand-in's requests under path from now on with {"res":0}, keeping each request target. */
	protected List<String> capture(String path) {
		List<String> targets = new ArrayList<>();
		server.createContext(path, ex -> {
			targets.add(ex.getRequestURI().toString());
			byte[] reply = "{\"res\":0}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		return targets;
	}

	/** Channel 0, answers yes (still living) then no (not an actor): the robot guesses 姚明. */
	protected void playToGuess() {
		launch();
		click(R.id.button_ready);
		click(R.id.button_yes);
		click(R.id.button_no);
	}

	/** The guess is wrong and the player goes to teach: the candidate page lists the server's other suggestions. */
	protected void playToCandidates() {
		playToGuess();
		click(R.id.button_wrong);
		click(R.id.button_goTeach);
	}
}
