package zty.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ss.android.common.lib.EventUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;
import zty.server.SdkServer;

/** Each test plays a game: init, then the game's calls, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    protected final GameSDK sdk = GameSDK.getOkInstance();
    /** The accounts that the game's login listener was given. */
    protected final List<String> logins = new ArrayList<String>();
    protected SdkServer server;
    protected Activity game;
    /** Runs the SDK's requests when a test says so. */
    protected final PausedExecutorService requests = new PausedExecutorService();

    @Before
    public void startGame() throws Exception {
        // Must come before init and any request, so the SDK's AsyncTasks queue in requests until a
        // test runs them.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        server = new SdkServer(0);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        initSdk();
        // Cleared after init so login goes straight to the splash; firstRunNoticeComesBeforeLogin
        // sets it again.
        sdk.isFirstIn = false;
        // The event list is static and outlives each test.
        EventUtils.events.clear();
    }

    /** The game's init, with the settings' server address pointed at the stand-in. */
    protected void initSdk() {
        sdk.init(game);
        // Set after init, which the SDK is given first.
        Constants.SERVER_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game's login call; the LoginActivity that it starts. */
    protected LoginActivity login() {
        sdk.login(game, (timestamp, account, userId, sign) -> logins.add(account));
        return started();
    }

    /** Starts the SDK activity that the game's activity was asked to start. */
    protected LoginActivity started() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Lets the splash's 2 s pass, then waits until the requests it starts are answered. */
    protected void afterSplash() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        answered();
    }

    /** Runs the requests in flight, and those that their answers start, until none is left. */
    protected void answered() {
        // An answer can queue a further request, so this repeats until the queue is empty. It
        // never returns if every run queues another.
        do {
            requests.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.hasQueuedTasks());
    }

    /** Registers a generated account through the game's login call, as a first start does. */
    protected String quickRegistration() {
        login();
        afterSplash();
        return sdk.account.getUsn();
    }

    protected static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    protected static View view(Activity activity, String id) {
        return activity.findViewById(Helper.getResId(activity, id));
    }
}
