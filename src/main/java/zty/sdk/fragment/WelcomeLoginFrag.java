/*
 * Shows a short custom toast at the top of the screen after login. The toast carries the account's
 * VIP badge and display name. It then asks the sdk for a real-name check, which either opens
 * RealNameFrag or finishes the activity. The badge family depends on the account's isauto value: 0
 * uses the zsvip images and 1 uses the fzsvip images. The back key's first press is consumed while
 * this fragment is shown.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.activity.LoginActivity;
import zty.sdk.http.CardInfo;
import zty.sdk.listener.RealNameListener;
import zty.sdk.utils.Helper;

public class WelcomeLoginFrag extends BaseFragment implements
		LoginActivity.LKeyListener {
	/**
	 * The badge view inside the toast layout; both badge methods write to it, so showToast assigns
	 * it before calling them.
	 */
	private ImageView imageView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showToast();
	}

	
	
	private void showToast() {

		// With a non-null root, inflate attaches the layout to the welcome_login_start view and
		// returns that root; lookups through layout still reach the inflated children.
		LayoutInflater inflater = getLayoutInflater(null);
		View layout = inflater.inflate(
				Helper.getLayoutId(activity, "welcome_login"),
				(ViewGroup) findViewById(Helper.getResId(
						activity, "welcome_login_start")));
		imageView = (ImageView) layout.findViewById(Helper
				.getResId(activity, "imageView1"));
		
		// An isauto value other than 0 or 1 leaves the image as the layout defines it.
		if (sdk.account.getIsauto() == 0) {
			zsvip_level();
		}
		if (sdk.account.getIsauto() == 1) {
			fzsvip_level();
		}

		TextView txt_admin = (TextView) layout
				.findViewById(Helper.getResId(activity,
						"txt_admin"));
		// The display name prefers update_username when it is neither null nor empty; e.g. an
		// update_username of "" falls back to getUsn().
		if (sdk.account.getUpdate_username() != null && !sdk.account.getUpdate_username().equals("")) {
			txt_admin.setText(sdk.account.getUpdate_username());	
		} else {
			txt_admin.setText(sdk.account.getUsn());	
		}
		

		// When the activity is already finishing, neither the toast nor the real-name check runs.
		if (!activity.isFinishing()) {
			Toast toast = new Toast(getContext());
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			// The check's result is read from the sdk.isRealName field inside the success
			// callback, not from the cardInfo argument.
			sdk.isRealName(null, activity, new RealNameListener() {

				@Override
				public void RealNameSuccess(CardInfo cardInfo) {
					// When the flag is true, is_show is set and the real-name form is shown;
					// otherwise login is complete and the activity closes.
					if(sdk.isRealName) {
						sdk.is_show = true;
						RealNameFrag realNameFrag = new RealNameFrag();
						startFragment(realNameFrag);
					} else {
						activity.finish();
					}
				}

				@Override
				public void RealNameFailure(int errorCode, String errorMessage) {
					// A failed check also closes the activity, whatever the error code.
					activity.finish();
				}
			});
		}
	}

	// 重写BACK键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first back-key press is consumed (returns true), so it cannot close the
			// screen; repeats and other keys return false and are handled elsewhere.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;

			}

			return false;

		}
	/**
	 * Maps the VIP level string to the fzsvip_N drawable; e.g. "5" selects fzsvip_5. The text
	 * "null" is treated like "0", and anything outside "0" to "12" leaves the image unchanged. The
	 * checks are separate ifs on exact strings, so at most one matches.
	 */
	@SuppressWarnings("deprecation")
	private void fzsvip_level() {
		if (sdk.account.getVip_level().equals("0") || sdk.account.getVip_level().equals("null")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_0")));
		}
		if (sdk.account.getVip_level().equals("1")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_1")));
		}
		if (sdk.account.getVip_level().equals("2")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_2")));
		}

		if (sdk.account.getVip_level().equals("3")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_3")));
		}
		if (sdk.account.getVip_level().equals("4")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_4")));
		}
		if (sdk.account.getVip_level().equals("5")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_5")));
		}
		if (sdk.account.getVip_level().equals("6")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_6")));
		}
		if (sdk.account.getVip_level().equals("7")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_7")));
		}
		if (sdk.account.getVip_level().equals("8")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_8")));
		}
		if (sdk.account.getVip_level().equals("9")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_9")));
		}
		if (sdk.account.getVip_level().equals("10")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_10")));
		}
		if (sdk.account.getVip_level().equals("11")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_11")));
		}
		if (sdk.account.getVip_level().equals("12")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"fzsvip_12")));
		}
	}

	/**
	 * Uses the same level mapping as fzsvip_level, but with the zsvip_ drawables, for accounts
	 * whose isauto is 0.
	 */
	@SuppressWarnings("deprecation")
	private void zsvip_level() {

		if (sdk.account.getVip_level().equals("0") || sdk.account.getVip_level().equals("null")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_0")));
		}
		if (sdk.account.getVip_level().equals("1")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_1")));
		}
		if (sdk.account.getVip_level().equals("2")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_2")));
		}

		if (sdk.account.getVip_level().equals("3")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_3")));
		}
		if (sdk.account.getVip_level().equals("4")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_4")));
		}
		if (sdk.account.getVip_level().equals("5")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_5")));
		}
		if (sdk.account.getVip_level().equals("6")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_6")));
		}
		if (sdk.account.getVip_level().equals("7")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_7")));
		}
		if (sdk.account.getVip_level().equals("8")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_8")));
		}
		if (sdk.account.getVip_level().equals("9")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_9")));
		}
		if (sdk.account.getVip_level().equals("10")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_10")));
		}
		if (sdk.account.getVip_level().equals("11")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_11")));
		}
		if (sdk.account.getVip_level().equals("12")) {
			imageView.setImageDrawable(activity
					.getResources().getDrawable(
							Helper.getResDraw(activity,
									"zsvip_12")));
		}
	}
}
