/*
 * Inflates save_usnpsd by name and fills txt_usn and txt_psd with sdk.info's name and password
 * after their labels. A null credential shows as the text "null".
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zty.sdk.utils.Helper;

/**
 * Shows a new account's name and password (sdk.info) for the player to keep.
 */
public class SaveUsnpsdFrag extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "save_usnpsd"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Filled in onActivityCreated because findViewById searches the activity, whose content
        // holds this view only from then on.
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(Helper.getResId(activity, "txt_usn"))).setText("账号：" + sdk.info.getUsnStr());
        ((TextView) findViewById(Helper.getResId(activity, "txt_psd"))).setText("密码：" + sdk.info.getPsdStr());
    }
}
