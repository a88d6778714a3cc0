/*
 * Wires three buttons to one click handler. The handler starts a fresh sdk.info and replaces this
 * screen with quick registration (LoginUitlFrag), LoginFrag or RegistFrag.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zty.sdk.model.LoginInfo;
import zty.sdk.utils.Helper;

/**
 * The choice after leaving the automatic flow: quick registration, login or registration.
 */
public class QStartFrag extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "qstart_frag"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // id.
        findViewById(Helper.getResId(activity, "btn_quick")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_login")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_regist")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Type 0 with no credentials: LoginUitlFrag registers a generated account.
        sdk.info = new LoginInfo();
        // Ids are looked up by name on each click and compared with the tapped view's id.
        if (v.getId() == Helper.getResId(activity, "btn_quick")) {
            startFragment(new LoginUitlFrag());
        } else if (v.getId() == Helper.getResId(activity, "btn_login")) {
            startFragment(new LoginFrag());
        } else {
            // Only three views have this listener, so the last case is btn_regist. RegistFrag then
            // sets type 0 when the user submits.
            startFragment(new RegistFrag());
        }
    }
}
