/*
 * Inflates the login_frag layout by name. Once the activity exists, it finds the two fields and
 * fills them from sdk.info when its error flag is 1. A tap writes the type, both texts and a
 * cleared error flag into sdk.info, then swaps in LoginUitlFrag, which reads them from there.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import zty.sdk.utils.Helper;

/**
 * Typed login: name and password, prefilled when a failed attempt comes back; the button hands them to
 * LoginUitlFrag.
 */
public class LoginFrag extends BaseFragment {

    /** sdk.info's type for the button: 1 login, 0 register. */
    protected int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "login_frag"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EditText edit_usn = (EditText) findViewById(Helper.getResId(activity, "edit_usn"));
        final EditText edit_psd = (EditText) findViewById(Helper.getResId(activity, "edit_psd"));
        Button btn_ok = (Button) findViewById(Helper.getResId(activity, "btn_ok"));
        // RegistFrag sets type to 0 in its constructor, before this runs, so its button shows the
        // register label.
        btn_ok.setText(type == 1 ? "登录" : "注册");
        // With any other error value the fields keep the layout's defaults.
        if (sdk.info.getError() == 1) {
            edit_usn.setText(sdk.info.getUsnStr());
            edit_psd.setText(sdk.info.getPsdStr());
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field texts are read at tap time, not when the screen opens.
                sdk.info.setType(type);
                sdk.info.setUsnStr(edit_usn.getText().toString());
                sdk.info.setPsdStr(edit_psd.getText().toString());
                // Cleared so that a later LoginFrag opens empty unless error is set to 1 again.
                sdk.info.setError(0);
                startFragment(new LoginUitlFrag());
            }
        });
    }
}
