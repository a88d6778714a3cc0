/*
 * Runs a game's part of the SDK end to end under Robolectric against a local SdkServer, printing
 * what happens instead of asserting. It makes two login calls, the first on a fresh start and the
 * second with the account the first one saved, then two pay calls. After each call it builds the
 * LoginActivity that the game was asked to start and advances the main looper. It then polls the
 * shared GameSDK singleton's mRequest until no request is in flight.
 */
package zty.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.tbat.sdk.ThirdApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;
import zty.server.SdkServer;

/**
 * README's start: a game's part, under Robolectric, against the SDK server stand-in. Not a test:
 * mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    private final GameSDK sdk = GameSDK.getOkInstance();
    private Activity game;

    @Test
    public void play() throws Exception {
        SdkServer server = new SdkServer(0);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(game);
        Constants.SERVER_URL = server.url();
        sdk.noturl = server.url() + "/notice";
        // The same singleton is used for both passes, so the second login call sees the account
        // the first one stored.
        for (int start = 1; start <= 2; start++) {
            System.out.println("== game: login call " + start);
            sdk.login(game, (timestamp, account, userId, sign) -> System.out.println(
                    "== game: logged in account=" + account + " userId=" + userId + " timestamp=" + timestamp + " sign=" + sign));
            // This must follow each SDK call, because getNextStartedActivity hands out each
            // started intent once.
            LoginActivity activity = sdkActivity();
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            // A notice dialog may or may not appear; the idle after dismissing it runs whatever
            // the dismissal posted.
            if (notice != null && notice.isShowing()) {
                System.out.println("== the player closes the notice");
                notice.dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Two seconds of looper time lets the splash delay pass, so its login or registration
            // request starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            System.out.println("== SDK shows " + activity.getFragmentManager().findFragmentById(android.R.id.content)
                    + (activity.isFinishing() ? ", closing" : ""));
        }
        System.out.println("== game: pay call, way 2 (web WeChat), 6 yuan");
        sdk.pay(game, 2, "6", "order-1", "10", "s1", false);
        settle();
        LoginActivity activity = sdkActivity();
        // The web pay view is found by its resource name, webwxpay.
        WebView webView = (WebView) activity.findViewById(Helper.getResId(activity, "webwxpay"));
        System.out.println("== SDK loads " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("== game: pay call, way 7 (ThirdApi), 6 yuan");
        sdk.pay(game, 7, "6", "order-2", "10", "s1", false);
        settle();
        // The built activity is not kept, but building it runs the way-7 pay path whose result
        // settle then waits for.
        sdkActivity();
        settle();
        System.out.println("== ThirdApi got " + ThirdApi.lastOrder + "; SDK says " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    private LoginActivity sdkActivity() {
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Lets the main looper run until no request is in flight. */
    private void settle() throws InterruptedException {
        // No executor is paused here, so requests run on their own threads. The sleep gives them
        // time, idle delivers their results, and do/while gives at least one pass. If mRequest
        // never clears, this loops forever.
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (sdk.mRequest != null);
    }
}
