/*
 * Inflates realname_frag and, when the SDK demands real-name authorization, swaps the heading for
 * the server's message. Submit posts the typed name and ID number with the account's usn to
 * /realname/submit. A reply decides between closing and a toast, and isForceAuthen governs the
 * skip button.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import zty.sdk.http.CardInfo;
import zty.sdk.http.HttpCallback;
import zty.sdk.utils.Helper;

/**
 * Real-name form: name and ID number go to the server and the activity closes when it takes them. Skip
 * closes it only while authentication is not forced.
 */
public class RealNameFrag extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "realname_frag"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the flag, txt_head keeps the layout's text.
        if (sdk.isRealAuthorization)
            ((TextView) findViewById(Helper.getResId(activity, "txt_head"))).setText(sdk.authHeadMsg);
        final EditText edit_name = (EditText) findViewById(Helper.getResId(activity, "edit_name"));
        final EditText edit_idno = (EditText) findViewById(Helper.getResId(activity, "edit_idno"));
        findViewById(Helper.getResId(activity, "btn_submit")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap sends a new request, with the texts read at that moment. Taps while one
                // is pending start more, and sdk.mRequest points at the newest.
                sdk.request("/realname/submit", CardInfo.class, new HttpCallback<CardInfo>() {

                    @Override
                    public void onSuccess(CardInfo cardInfo) {
                        // finish closes the whole LoginActivity, not just this screen, so control
                        // returns to the game.
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // Shows the server's msg, or HttpRequest's network-error text when the
                        // request itself failed.
                        sdk.makeToast(errorMessage);
                    }
                }, "usn", sdk.account.getUsn(), "name", edit_name.getText().toString(),
                        "idno", edit_idno.getText().toString());
            }
        });
        findViewById(Helper.getResId(activity, "btn_skip")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While authentication is forced, the tap does nothing and the screen stays.
                if (!sdk.isForceAuthen)
                    activity.finish();
            }
        });
    }
}
