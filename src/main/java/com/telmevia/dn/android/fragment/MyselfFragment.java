/*
 * Shows the user's own page: the login header, plus share, feedback, account management, message,
 * surrender and consultation entries, each reached by tapping a bound view. onViewCreated wires
 * every tap handler through setupClickListeners. That method also reads the HomeEntity held by the
 * host, so the fragment must be attached to a HomeActivity. Several entries check UserData's token
 * first and show a login prompt instead of opening the next screen when it is empty. onResume
 * refreshes the header text and avatar from that token each time the page comes back.
 */
package com.telmevia.dn.android.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.AFESBManagerActivity;
import com.telmevia.dn.android.ConsultationActivity;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.MessgeActivity;
import com.telmevia.dn.android.SettingActivity;
import com.telmevia.dn.android.SysWebActivity;
import config.AppConstants;
import com.telmevia.dn.android.presenter.UserPresenter;
import com.telmevia.dn.android.view2.UserInfoView;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.newEntity.UserInfoEntity;
import com.telmevia.dn.android.utils.ShareUtils;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.GuardedClickListener;
import com.telmevia.dn.android.view.CircleImageView;

public class MyselfFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment implements UserInfoView {
	@Bind(R.id.iv_set)
	ImageView                     ivSet;
	@Bind(R.id.ll_login)
	RelativeLayout                llLogin;
	@Bind(R.id.rl_share)
	RelativeLayout                rlShare;
	@Bind(R.id.cv_userheard)
	CircleImageView               cvUserHeard;
	@Bind(R.id.rl_feedback)
	RelativeLayout                rlFeedBack;
	@Bind(R.id.rl_sbmanager)
	RelativeLayout                rlSBManager;
	@Bind(R.id.rl_afemanager)
	RelativeLayout                rlAFEManager;
	@Bind(R.id.tv_userphone)
	TextView                      tvUserPhone;
	@Bind(R.id.rl_message)
	RelativeLayout                rlMessage;
	/**
	 * viewIsNew is public, unlike the other bound fields, so code outside this package can reach
	 * it.
	 */
	@Bind(R.id.view_isnew)
	public View                   viewIsNew;
	@Bind(R.id.tv_developer)
	TextView                      tvDeveloper;
	@Bind(R.id.rl_mysurrender)
	RelativeLayout                rlMySurrender;
	@Bind(R.id.ll_mysurrender1)
	LinearLayout                  llMySurrender1;
	@Bind(R.id.ll_mysurrender2)
	LinearLayout                  llMySurrender2;
	@Bind(R.id.ll_mysurrender3)
	LinearLayout                  llMySurrender3;
	@Bind(R.id.rl_consultation)
	LinearLayout                  rlConsultation;
	@Bind(R.id.rl_jptj)
	RelativeLayout                rlJPTJ;
	@Bind(R.id.view_bg)
	View                          BG;
	/**
	 * Holds the same object as HomeActivity.homeEntity at the moment setupClickListeners ran. If
	 * the activity later replaces its field, this one still points at the old object, while the
	 * feedback handler reads the activity's field afresh.
	 */
	private HomeEntity homeEntity;

	/**
	 * Builds a new UserPresenter on each call. The surrender handlers cast presenter to UserPresenter,
	 * so they need an object of that type there.
	 */
	@Override
	protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_myself;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Needs the bound fields and a HomeActivity host. The cast inside fails if the fragment is
		// attached to any other activity.
		setupClickListeners();
		com.hannesdorfmann.mosby.e.a(getActivity(), BG);
		// 仅非正式包显示开发者模式入口
		if (!"release".equals("release")) {
			setupDeveloperMode();
		}
	}

	private void setupDeveloperMode() {
		// Shows the tvDeveloper entry. Tapping it opens a dialog that switches the stored server
		// host between two AppConstants values.
		tvDeveloper.setVisibility(View.VISIBLE);
		tvDeveloper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The array order fixes the indices: 0 is devHost and 1 is prodHost.
				final String[] items = new String[]{AppConstants.devHost, AppConstants.prodHost};
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Preselects the row for the stored choice. A stored prodHost gives 1; any other
				// value, null included, gives 0 and so marks devHost.
				int choosed = AppConstants.prodHost.equals(AppUtils2.getChooseIp(getContext())) ? 1 : 0;
				builder.setTitle("开发者模式!");
				builder.setSingleChoiceItems(items, choosed, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each tap saves the chosen host at once, even if the dialog is then
						// closed without pressing the restart button.
						AppUtils2.setChooseIp(getContext(), items[which]);
					}
				});
				builder.setPositiveButton("确定重启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the login info before exiting, so the next start begins logged
						// out, with the saved host choice in place.
						AppUtils2.clearLoginInfo(getActivity());
						dialog.dismiss();
						// The one-second delay gives the dismiss time to run before System.exit
						// ends the process.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								System.exit(0);
							}
						}, 1000);
					}
				});
				builder.show();
			}
		});
	}

	private void setupClickListeners() {
		// Takes the activity's homeEntity once; the share and message handlers use this saved
		// reference.
		homeEntity = ((HomeActivity) getActivity()).homeEntity;
		ivSet.setOnClickListener(new GuardedClickListener() {
			@Override
			public void onGuardedClick(View v) {
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);

			}
		});
		llLogin.setOnClickListener(new GuardedClickListener() {
			@Override
			public void onGuardedClick(View v) {
				// Opens the phone login dialog only when there is no token. A tap from a logged-in
				// user does nothing.
				if (StringUtils.isEmpty(UserData.getToken())) {
					new LoginByPhoneDialog(getActivity()).show();
				}
			}
		});
		rlShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares only when the home data carries a my_share entry. If it is null, the tap
				// does nothing.
				if (homeEntity.getData().getMy_share() != null)
					new ShareUtils(getActivity()).shareWeb(homeEntity.getData().getMy_share().getIcon(),
							homeEntity.getData().getMy_share().getTitle(), homeEntity.getData().getMy_share().getSummary(),
							homeEntity.getData().getMy_share().getUrl(), false);
			}
		});
		rlFeedBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This entry prompts through showLoginDialog, while the other token-checked
				// entries use showLoginRequired.
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginDialog(getActivity());
					return;
				}
				Intent intent = new Intent(getActivity(), SysWebActivity.class);
				// Reads homeEntity from the activity again rather than from the saved field, so it
				// follows any later replacement there.
				intent.putExtra("url", ((HomeActivity) getActivity()).homeEntity.getData().getTalk_url());
				startActivity(intent);
			}
		});
		rlSBManager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginRequired(getActivity());
					return;
				}
				Intent intent = new Intent(getActivity(), AFESBManagerActivity.class);
				// Both manager entries open the same AFESBManagerActivity; isafe is false here and
				// true for rlAFEManager.
				intent.putExtra("isafe", false);
				startActivity(intent);
			}
		});
		rlAFEManager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginRequired(getActivity());
					return;
				}
				Intent intent = new Intent(getActivity(), AFESBManagerActivity.class);
				intent.putExtra("isafe", true);
				startActivity(intent);
			}
		});
		rlMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginRequired(getActivity());
					return;
				}
				// Sets the new-message count on the shared HomeEntity to 0 before opening the
				// message list.
				homeEntity.getData().setNew_message(0);
				startActivity(new Intent(getActivity(), MessgeActivity.class));
			}
		});
		// rlMySurrender and the three llMySurrender rows share one action, loadSurrender on the
		// presenter, with no token check.
		rlMySurrender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((UserPresenter) presenter).loadSurrender();
			}
		});
		llMySurrender1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((UserPresenter) presenter).loadSurrender();
			}
		});
		llMySurrender2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((UserPresenter) presenter).loadSurrender();
			}
		});
		llMySurrender3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((UserPresenter) presenter).loadSurrender();
			}
		});
		rlConsultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginRequired(getActivity());
					return;
				}
				startActivity(new Intent(getActivity(), ConsultationActivity.class));
			}
		});
		rlJPTJ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty token shows the tap-to-log-in text and the default avatar; otherwise it shows
		// the stored phone number and the logged-in avatar. Running this in onResume updates the
		// header whenever the fragment resumes.
		if (StringUtils.isEmpty(UserData.getToken())) {
			tvUserPhone.setText("点击登录");
			cvUserHeard.setImageResource(R.drawable.icon_heard);
		} else {
			tvUserPhone.setText(UserData.getPhone());
			cvUserHeard.setImageResource(R.drawable.icon_loginheard);
		}
	}

	@Override
	public void showUserInfo(UserInfoEntity.DataBean data) {

	}

	/**
	 * Called from createPresenter(). A subclass can override it to supply another UserPresenter.
	 */
	protected UserPresenter newPresenter() {
		// getActivity() is read when createPresenter runs, so the presenter gets the activity the
		// fragment is attached to at that time.
		return new UserPresenter(getActivity());
	}
}
