/*
 * Gives each screen three things it shares: the host activity, set in onAttach, the GameSDK
 * singleton taken at construction, and a handler bound to the main looper. Subclasses override
 * handleMessage to react to messages.
 */
package zty.sdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;

/**
 * A screen of LoginActivity. Messages sent to handler reach handleMessage on the main thread.
 */
public class BaseFragment extends Fragment implements Handler.Callback {

    protected Activity activity;
    protected GameSDK sdk = GameSDK.getOkInstance();
    /**
     * Created as a field initializer, so messages can be sent even before the fragment is
     * attached.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks the message unhandled, and Handler then calls its own empty
        // handleMessage.
        return false;
    }

    public View findViewById(int id) {
        // Searches the whole activity, so it finds this screen's views only once they sit in the
        // content container, from onActivityCreated on. activity is null before onAttach.
        return activity.findViewById(id);
    }

    /** Replaces the shown screen with fragment. */
    public void startFragment(BaseFragment fragment) {
        ((LoginActivity) activity).startFragment(fragment);
    }

    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Ignores the saved state and always returns the activity's inflater.
        return activity.getLayoutInflater();
    }
}
