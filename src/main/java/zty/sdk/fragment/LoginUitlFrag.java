/*
 * Drives the screen shown while an account is registered or logged in, then moves on to the next
 * fragment. On activity creation it takes credentials from sdk.info, or keeps a freshly generated
 * pair, fills the views, may show a notice dialog, and posts an ORDER_AUTOLOGIN message two
 * seconds later. When that message arrives and autoLogin is still true, doLogin calls sdk.register
 * or sdk.login according to type. Success saves a NativeAccountInfor, may send analytics events,
 * opens WelcomeLoginFrag and notifies the SDK. Failure writes the credentials back into sdk.info
 * with an error flag and reopens the login or registration fragment.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.LoginListener;
import zty.sdk.listener.RegisterListener;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class LoginUitlFrag extends BaseFragment implements LoginActivity.LKeyListener {

    private ImageView image_you_or_vip, image_hh;
    private TextView txt_admin_welcome, txt_username, txt_Tologin;
    /**
     * Shared switch for the pending flow: it gates the delayed request in handleMessage and the
     * success callbacks, and the cancel link can set it to false to stop both.
     */
    private boolean autoLogin = true;
    private String usnStr, psdStr;
    /**
     * True only when type is 0 and sdk.info supplied neither a name nor a password, so the
     * generated account is the one being registered.
     */
    private boolean isAuto = false;
    /**
     * Message code posted by beginLogin and matched in handleMessage.
     */
    private int ORDER_AUTOLOGIN = 100;
    /**
     * Read from sdk.info in readInfo: 0 selects registration, 1 selects login, and any other value
     * makes show and doLogin change no text and send no request.
     */
    private int type = 0;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "start_main"), container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // quickRegist must run before init and show, because init writes usnStr into the welcome
        // text and both read isAuto and type, which readInfo sets.
        quickRegist();
        init();
        show();
    }

    private void init() {
        txt_admin_welcome = (TextView) findViewById(Helper.getResId(activity, "txt_admin_welcome"));
        // Shows the account name, but hides it for a generated account, whose name the user did
        // not choose.
        txt_admin_welcome.setText(usnStr);
        if (isAuto)
            txt_admin_welcome.setVisibility(View.GONE);
        txt_username = (TextView) findViewById(Helper.getResId(activity, "txt_username"));
        image_you_or_vip = (ImageView) findViewById(Helper.getResId(activity, "image_you_or_vip"));
        image_hh = (ImageView) findViewById(Helper.getResId(activity, "imageView2"));
        txt_Tologin = (TextView) findViewById(Helper.getResId(activity, "txt_Tologin"));
    }

    private void show() {
        // Type 0 with a generated account also hides the cancel link and its image, so that flow
        // cannot be interrupted from this screen.
        if (type == 0) {
            if (isAuto) {
                txt_username.setText("正在为您生成账号...");
                txt_Tologin.setVisibility(View.GONE);
                image_hh.setVisibility(View.GONE);
            } else {
                txt_username.setText("正在注册...");
            }
        }
        if (type == 1) {
            txt_username.setText("正在登录...");
        }
        // Picks the VIP badge set from the saved account's getIsauto value, 0 or 1; other values
        // leave the badge untouched, and with no saved account the cancel link and its image are
        // hidden.
        if (sdk.account != null) {
            if (sdk.account.getIsauto() == 0) {
                zsvip_level();
            }
            if (sdk.account.getIsauto() == 1) {
                fzsvip_level();
            }
        } else {
            txt_Tologin.setVisibility(View.GONE);
            image_hh.setVisibility(View.GONE);
        }
        // On the first display the notice dialog runs first and beginLogin only starts from its
        // callback; the flag is cleared so later displays go straight to beginLogin.
        if (sdk.isFirstIn) {
            showNotice(sdk.noturl);
            sdk.isFirstIn = false;
        } else {
            beginLogin();
        }
    }

    public void showNotice(String url) {
        // The emptiness test reads sdk.noturl rather than the url argument; the only call here
        // passes sdk.noturl, so both agree.
        if (!StringUtil.isEmpty(sdk.noturl)) {
            DialogUtil.showNoticeDialog(activity, url, "账号中心",new DialogUtil.DialogCallBack() {

                @Override
                public void callBack() {
                    beginLogin();
                }
            });
        } else {
            beginLogin();
        }
    }

    //快速注册,生成一个新帐号
    protected void quickRegist() {
        // A fresh random account, for example "mly" followed by 7 digits from getNo, with an
        // 8-digit password. readInfo() may then overwrite both with the values in sdk.info.
        usnStr = "mly" + GameSDK.getNo(7);
        psdStr = GameSDK.getNo(8);
        autoLogin = true;
        readInfo();

    }

    /**
     * Does nothing once autoLogin is false; otherwise it arms the cancel link and posts the
     * delayed request.
     */
    public void beginLogin() {
        if (autoLogin) {
            Util_G.debug_i("AUTOLOGINTEST", "要执行自动登录哟，对话框！！");
            txt_Tologin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A click while a request is in flight cancels it and clears sdk.mRequest,
                    // leaving autoLogin unchanged; a click with no request pending sets autoLogin
                    // to false, so the delayed message and any late success are ignored, and
                    // switches to QStartFrag.
                    if (sdk.mRequest != null) {
                        sdk.mRequest.cancelTask();
                        sdk.mRequest = null;
                    } else {
                        autoLogin = false;
                        QStartFrag qStartFrag = new QStartFrag();
                        startFragment(qStartFrag);
                    }
                }
            });
            // The two-second delay gives the user time to press the cancel link before any network
            // call starts.
            handler.sendEmptyMessageDelayed(ORDER_AUTOLOGIN, 2000);
        }
    }

    /**
     * Stores the account name returned by the server, which can differ from usnStr, together with
     * the locally held password, so SaveUsnpsdFrag can read them from sdk.info.
     */
    private void save(final UserInfo userInfo) {

        final SaveUsnpsdFrag saveUsnpsdFrag = new SaveUsnpsdFrag();
        sdk.info.setUsnStr(userInfo.getLoginAccount());
        sdk.info.setPsdStr(psdStr);
        startFragment(saveUsnpsdFrag);
    }

    /**
     * 执行登录和注册请求
     */
    public void doLogin(boolean showpro) {


        if (type == 0) {
            Util_G.debug("---------------你点的注册，账号是：" + usnStr);
            // Hiding the cancel link here stops the user from starting QStartFrag while the
            // request is running.
            txt_Tologin.setVisibility(View.GONE);
            image_hh.setVisibility(View.GONE);
            welRegister();
        } else if (type == 1) {
            Util_G.debug("---------------你点的登录，账号是：" + usnStr);
            Util_G.debug("------------------" + showpro);
            txt_Tologin.setVisibility(View.GONE);
            image_hh.setVisibility(View.GONE);
            welLogin(showpro);
        }


    }

    /**
     * The showpro flag is passed through to sdk.login unchanged; the delayed call from
     * handleMessage always passes false.
     */
    private void welLogin(boolean showpro) {

        sdk.login(usnStr, psdStr, new LoginListener() {

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // A success that arrives after the user cancelled is dropped: nothing is saved and
                // no listener is notified.
                if (!autoLogin) {
                    Util_G.debug("---------------停止---------------");
                } else {
                    Util_G.debug("悬浮按钮开关标志：" + userInfo.getHoverFlag());
                    sdk.isHoverFlag = userInfo.getHoverFlag();
                    sdk.isReportReg = userInfo.getIsReportReg();
                    //是否上报
                    if (sdk.sendJRTTFlag.equals("1")) {
                        // The channel is the first five characters of packetId, so packetId needs
                        // at least five characters, and aid must parse as an int, or these calls
                        // throw.
                        TeaConfig config = TeaConfigBuilder.create(activity)
                                .setAppName(sdk.gameName)
                                .setChannel(sdk.packetId.substring(0, 5))
                                .setAid(Integer.parseInt(sdk.aid))
                                .createTeaConfig();
                        TeaAgent.init(config);
                        // A register event is sent alongside the login event only when the server
                        // flagged the account with isReportReg "1".
                        if (sdk.isReportReg.equals("1")) {
                            EventUtils.setRegister("游戏账号", true);
                            Util_G.debug("今日头条上报数据");
                        }
                        EventUtils.setLogin("游戏账号", true);
                        Util_G.debug("今日头条上报数据");
                    }

                    NativeAccountInfor account = new NativeAccountInfor();
                    account.setBstatus(userInfo.getB_status());
                    account.setUsn(userInfo.getLoginAccount());
                    // The password comes from psdStr, not from the server response, so the saved
                    // account keeps what was typed or generated.
                    account.setPsd(psdStr);
                    account.setPnum(userInfo.getPnum());
                    account.setBstatus(userInfo.getB_status());
                    account.setIsauto(userInfo.getIsAuto());
                    account.setVip_level(Integer.toString(userInfo.getVip_level()));
                    account.setUserid(String.valueOf(userInfo.getUserId()));
                    account.setUpdate_username(userInfo.getUPDATE_LOGIN_ACCOUNT());
                    // The account is saved and WelcomeLoginFrag started before notifyLoginSuccess
                    // passes the timestamp, account, user id and sign on.
                    sdk.saveLoginAccount(account);
                    WelcomeLoginFrag welcomeLoginFrag = new WelcomeLoginFrag();
                    startFragment(welcomeLoginFrag);

                    sdk.notifyLoginSuccess(userInfo.getTimestamp(), userInfo.getLoginAccount(),
                            userInfo.getUserId(), userInfo.getSign());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                DialogUtil.closeProgressDialog();
                sdk.makeToast(errorMessage);
                LoginFrag loginFrag = new LoginFrag();
                // Writing the credentials back with error 1 lets LoginFrag find in sdk.info what
                // was just tried.
                sdk.info.setPsdStr(psdStr);
                sdk.info.setUsnStr(usnStr);
                sdk.info.setError(1);
                startFragment(loginFrag);

            }
        }, activity, showpro);

    }

    private void welRegister() {

        // Unlike login, the last argument here is isAuto, so a generated account and a typed one
        // call sdk.register with different flags.
        sdk.register(usnStr, psdStr, new RegisterListener() {

            @Override
            public void onRegisterSuccess(UserInfo userInfo) {
                if (!autoLogin) {
                    Util_G.debug("---------------停止---------------");
                } else {
                    // 头条上报
                    if (sdk.sendJRTTFlag.equals("1")) {
                        Util_G.debug("今日头条上报数据");
                        TeaConfig config = TeaConfigBuilder.create(activity)
                                .setAppName(sdk.gameName)
                                .setChannel(sdk.packetId.substring(0, 5))
                                .setAid(Integer.parseInt(sdk.aid))
                                .createTeaConfig();
                        TeaAgent.init(config);
                        // On registration only the register event is sent; there is no isReportReg
                        // check here.
                        EventUtils.setRegister("游戏账号", true);
                        Util_G.debug("今日头条上报数据");
                    }
                    Util_G.debug("悬浮按钮开关标志：" + userInfo.getHoverFlag());
                    sdk.isHoverFlag = userInfo.getHoverFlag();
                    NativeAccountInfor account = new NativeAccountInfor();
                    account.setIsauto(userInfo.getIsAuto());
                    account.setUsn(userInfo.getLoginAccount());
                    account.setPsd(psdStr);
                    account.setBstatus(userInfo.getB_status());
                    account.setVip_level(Integer.toString(userInfo.getVip_level()));
                    account.setUserid(String.valueOf(userInfo.getUserId()));
                    sdk.saveLoginAccount(account);
                    // save opens SaveUsnpsdFrag, then WelcomeLoginFrag is started straight after
                    // it and notifyLoginSuccess is called last.
                    save(userInfo);
                    WelcomeLoginFrag welcomeLoginFrag = new WelcomeLoginFrag();
                    startFragment(welcomeLoginFrag);
                    sdk.notifyLoginSuccess(userInfo.getTimestamp(),
                            userInfo.getLoginAccount(), userInfo.getUserId(), userInfo.getSign());

                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // 注册不成功，回到注册页
                sdk.makeToast(errorMessage);
                RegistFrag registFrag = new RegistFrag();
                // Same hand-back as a failed login, but the target is RegistFrag.
                sdk.info.setPsdStr(psdStr);
                sdk.info.setUsnStr(usnStr);
                sdk.info.setError(1);
                startFragment(registFrag);
            }
        }, activity, isAuto);

    }

    private void readInfo() {
        type = sdk.info.getType();
        if (type == 0) {
            isAuto = true;
            String name = sdk.info.getUsnStr();
            String psd = sdk.info.getPsdStr();
            // If either value is non-null both are taken, so a null name or password can replace
            // the generated one; only when both are null does the generated pair stay and isAuto
            // remain true.
            if (name != null || psd != null) {
                usnStr = name;
                psdStr = psd;
                isAuto = false;
            }
        }
        if (type == 1) {
            // Type 1 always takes both values from sdk.info, even if they are null.
            usnStr = sdk.info.getUsnStr();
            psdStr = sdk.info.getPsdStr();

        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Ignored if the cancel link has already set autoLogin to false; the message is still
        // passed on to the superclass.
        if (msg.what == ORDER_AUTOLOGIN && autoLogin) {
            doLogin(false);

        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽手机自带的返回按钮
            // Swallows the first Back press; repeats of a held Back key and all other keys return
            // false, which leaves them unhandled.
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the saved VIP level string to one of the fzsvip_0 to fzsvip_12 drawables; the level is
     * stored through Integer.toString, and the literal string "null" is treated like "0".
     */
    private void fzsvip_level() {

        Util_G.debug("---------------------------" + sdk.account.getVip_level());

        // The checks are independent, but the strings differ, so at most one matches; a level
        // outside "0" to "12", for example "13", leaves the current image in place.
        if (sdk.account.getVip_level().equals("0") || sdk.account.getVip_level().equals("null"))

        {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_0")));
        }

        // Example: a level of "3" fails the "0", "1" and "2" checks, matches this series at "3"
        // and shows fzsvip_3.
        if (sdk.account.getVip_level().equals("1")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_1")));
        }
        if (sdk.account.getVip_level().equals("2")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_2")));
        }
        if (sdk.account.getVip_level().equals("3")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_3")));
        }
        if (sdk.account.getVip_level().equals("4")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_4")));
        }
        if (sdk.account.getVip_level().equals("5")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_5")));
        }
        if (sdk.account.getVip_level().equals("6")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_6")));
        }
        if (sdk.account.getVip_level().equals("7")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_7")));
        }
        if (sdk.account.getVip_level().equals("8")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_8")));
        }
        if (sdk.account.getVip_level().equals("9")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_9")));
        }
        if (sdk.account.getVip_level().equals("10")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_10")));
        }
        if (sdk.account.getVip_level().equals("11")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_11")));
        }
        if (sdk.account.getVip_level().equals("12")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_12")));
        }
    }

    /**
     * Same mapping as fzsvip_level, but using the zsvip_ drawables. It is chosen when getIsauto is
     * 0.
     */
    private void zsvip_level() {
        //正式号vip等级
        if (sdk.account.getVip_level().equals("0") || sdk.account.getVip_level().equals("null"))

        {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_0")));
        }

        if (sdk.account.getVip_level().equals("1")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_1")));
        }
        if (sdk.account.getVip_level().equals("2")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_2")));
        }
        if (sdk.account.getVip_level().equals("3")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_3")));
        }
        if (sdk.account.getVip_level().equals("4")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_4")));
        }
        if (sdk.account.getVip_level().equals("5")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_5")));
        }
        if (sdk.account.getVip_level().equals("6")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_6")));
        }
        if (sdk.account.getVip_level().equals("7")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_7")));
        }
        if (sdk.account.getVip_level().equals("8")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_8")));
        }
        if (sdk.account.getVip_level().equals("9")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_9")));
        }
        if (sdk.account.getVip_level().equals("10")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_10")));
        }
        if (sdk.account.getVip_level().equals("11")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_11")));
        }
        if (sdk.account.getVip_level().equals("12")) {
            image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_12")));
        }



    }
}
