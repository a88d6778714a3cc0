/*
 * Drives the SDK's login screens through the game's login call, on the shared SdkTest fixture.
 * Each test starts LoginActivity, lets the splash pass, runs the queued requests and checks what
 * follows: the fragment shown, field texts, toasts, the accounts given to the login listener and
 * the recorded app-log events. The helpers find views by resource name, click and then idle the
 * main looper, or fill the username and password fields and press btn_ok. Tests that need an
 * existing account call quickRegistration first, so the saved account carries over to the next
 * login call.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.lib.EventUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import zty.sdk.activity.LoginActivity;
import zty.sdk.fragment.LoginFrag;
import zty.sdk.fragment.LoginUitlFrag;
import zty.sdk.fragment.QStartFrag;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.fragment.RegistFrag;
import zty.sdk.fragment.WelcomeLoginFrag;
import zty.sdk.utils.Helper;

public class LoginFlowTest extends SdkTest {

    private static String text(Activity activity, String id) {
        // Throws if the id names no view or a view that is not a TextView.
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static void assertBadge(String name, View imageView) {
        // Compares the resource id the drawable was created from with the id looked up by name, so
        // it checks which image is shown, not its pixels.
        int shown = shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
        assertEquals(Helper.getResDraw(imageView.getContext(), name), shown);
    }

    private static void click(Activity activity, String id) {
        view(activity, id).performClick();
        // The idle runs the work the click posted before the test's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeAndSend(Activity activity, String usn, String psd) {
        ((TextView) view(activity, "edit_usn")).setText(usn);
        ((TextView) view(activity, "edit_psd")).setText(psd);
        click(activity, "btn_ok");
    }

    /** From a start with a saved account, through QStartFrag, to RegistFrag. */
    private LoginActivity registFrag() {
        // With a saved account the splash shows; tapping txt_Tologin leaves the automatic flow for
        // QStartFrag, and btn_regist opens registration.
        LoginActivity activity = login();
        click(activity, "txt_Tologin");
        click(activity, "btn_regist");
        assertTrue(shown(activity) instanceof RegistFrag);
        return activity;
    }

    @Test
    public void firstStartRegistersAGeneratedAccount() {
        // With no saved account the splash shows the generating text, and the generated name is
        // mly plus 7 digits with an 8-digit password. Both are stored in sdk.info, the listener
        // gets the name once and one register event is recorded.
        LoginActivity activity = login();
        assertEquals("正在为您生成账号...", text(activity, "txt_username"));
        afterSplash();
        String usn = sdk.account.getUsn();
        assertTrue(usn, usn.matches("mly\\d{7}") && sdk.account.getPsd().matches("\\d{8}"));
        assertEquals(Arrays.asList(usn, sdk.account.getPsd()), Arrays.asList(sdk.info.getUsnStr(), sdk.info.getPsdStr()));
        assertEquals(Arrays.asList(usn), logins);
        assertEquals(Arrays.asList("register:游戏账号:true"), EventUtils.events);
    }

    @Test
    public void nextStartLogsInWithTheSavedAccount() {
        // quickRegistration has already logged in once, so the listener holds the name twice after
        // the next start; initSdk again stands for a restart.
        String usn = quickRegistration();
        EventUtils.events.clear();
        initSdk();
        LoginActivity activity = login();
        assertEquals("正在登录...", text(activity, "txt_username"));
        assertBadge("fzsvip_0", view(activity, "image_you_or_vip"));
        afterSplash();
        assertEquals(Arrays.asList(usn, usn), logins);
        // The server asks for the registration event on an account's first login only.
        assertEquals(Arrays.asList("register:游戏账号:true", "login:游戏账号:true"), EventUtils.events);
        // A third login records login again, not register.
        login();
        afterSplash();
        assertEquals("login:游戏账号:true", EventUtils.events.get(2));
    }

    @Test
    public void wrongPasswordOpensLoginFragPrefilled() {
        String usn = quickRegistration();
        // Only the saved account's password is changed; sdk.info keeps the registered one, which
        // the test later types as the right password.
        sdk.account.setPsd("wrong");
        sdk.saveLoginAccount(sdk.account);
        LoginActivity activity = login();
        afterSplash();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof LoginFrag);
        assertEquals(Arrays.asList(usn, "wrong"), Arrays.asList(text(activity, "edit_usn"), text(activity, "edit_psd")));
        // The error counter reads 1 after the one rejected attempt.
        assertEquals(1, sdk.info.getError());
        // Typed credentials log in through the splash.
        typeAndSend(activity, usn, sdk.info.getPsdStr());
        assertEquals("正在登录...", text(activity, "txt_username"));
    }

    @Test
    public void typedRegistrationAndATakenName() {
        // A typed registration is marked isauto 0 and its toast shows the zsvip_0 badge.
        // Registering the same name again gives the taken-name toast and stays on RegistFrag,
        // keeping the typed password.
        quickRegistration();
        LoginActivity activity = registFrag();
        typeAndSend(activity, "player1", "secret1");
        assertEquals("正在注册...", text(activity, "txt_username"));
        afterSplash();
        assertEquals("player1", sdk.account.getUsn());
        assertEquals(0, sdk.account.getIsauto());
        assertBadge("zsvip_0", ShadowToast.getLatestToast().getView().findViewById(Helper.getResId(activity, "imageView1")));

        activity = registFrag();
        typeAndSend(activity, "player1", "other");
        afterSplash();
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof RegistFrag);
        assertEquals("other", text(activity, "edit_psd"));
    }

    @Test
    public void aTapLeavesTheAutomaticFlow() {
        quickRegistration();
        LoginActivity activity = login();
        // Tapping before the 2 s splash ends gives QStartFrag, and the listener is not called
        // again.
        view(activity, "txt_Tologin").performClick();
        afterSplash();
        assertTrue(shown(activity) instanceof QStartFrag);
        assertEquals(1, logins.size());

        // A tap while the request is in flight cancels it: no reply comes.
        activity = login();
        // With requests paused, the splash's request is queued but not run, so mRequest is set
        // when the tap comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(sdk.mRequest != null);
        view(activity, "txt_Tologin").performClick();
        // The queued request still runs here; the unchanged count shows its result never reaches
        // the listener.
        answered();
        assertTrue(shown(activity) instanceof LoginUitlFrag);
        assertEquals(1, logins.size());
    }

    @Test
    public void firstRunNoticeComesBeforeLogin() {
        // With isFirstIn set, the notice titled 账号中心 comes first. Three seconds with it open start
        // no login, and sdk.account stays null until it is dismissed. After dismissal the flag
        // reads false.
        sdk.isFirstIn = true;
        login();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号中心", shadowOf(notice).getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(sdk.account);
        notice.dismiss();
        afterSplash();
        assertEquals(1, logins.size());
        assertFalse(sdk.isFirstIn);
    }

    @Test
    public void backKeyIsSwallowedOnSplashAndWelcome() {
        LoginActivity activity = login();
        pressBack(activity);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A single runAll answers the login only, stopping at WelcomeLoginFrag before any request
        // that the welcome starts.
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof WelcomeLoginFrag);
        pressBack(activity);
        assertFalse(activity.isFinishing());
        answered();
        // RealNameFrag takes no key events: back closes the activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Both halves of a key press are sent, as a device does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void welcomeAsksForTheRealName() {
        String usn = quickRegistration();
        LoginActivity activity = login();
        afterSplash();
        // The welcome toast shows the account name, and RealNameFrag follows for an account
        // without a real name.
        assertEquals(usn, ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(Helper.getResId(activity, "txt_admin"))).getText().toString());
        assertTrue(shown(activity) instanceof RealNameFrag);
        assertTrue(sdk.is_show);

        // A real-named account: the welcome closes the activity.
        ((TextView) view(activity, "edit_name")).setText("张三");
        ((TextView) view(activity, "edit_idno")).setText("110101199001011234");
        view(activity, "btn_submit").performClick();
        answered();
        assertTrue(activity.isFinishing());
        activity = login();
        afterSplash();
        assertTrue(activity.isFinishing());

        // The check fails: the activity closes too.
        sdk.login(game, (timestamp, account, userId, sign) -> server.stop());
        activity = started();
        afterSplash();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameForm() {
        // The server forces type-1 authentication with its own heading. Skip does nothing while
        // forced, and an ID of 1234 is refused with a toast. Once isForceAuthen is cleared, skip
        // closes the activity.
        server.forceAuthen = "yes";
        server.authType = "1";
        server.authHeadMsg = "根据规定，游戏需要实名认证";
        LoginActivity activity = login();
        afterSplash();
        assertEquals("根据规定，游戏需要实名认证", text(activity, "txt_head"));
        view(activity, "btn_skip").performClick();
        assertFalse(activity.isFinishing());
        ((TextView) view(activity, "edit_name")).setText("张三");
        ((TextView) view(activity, "edit_idno")).setText("1234");
        view(activity, "btn_submit").performClick();
        answered();
        assertEquals("请填写正确的姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        sdk.isForceAuthen = false;
        view(activity, "btn_skip").performClick();
        assertTrue(activity.isFinishing());
    }
}
