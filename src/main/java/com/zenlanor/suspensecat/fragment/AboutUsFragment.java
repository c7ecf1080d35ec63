/*
 * Shows the about-us page: it inflates the layout, writes the app version with a "v" prefix, and
 * opens a protocol page from either the terms entry or the privacy entry. Both text views send
 * their clicks to this fragment's onClick. That method first passes the view id to
 * DoubleClickGuard, so a tap the guard marks as a fast repeat is dropped. onResume and onPause
 * mark the start and end of the page's visible time for Umeng analytics.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.AppUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.view.activity.ProtocolActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

	private TextView serviceText;
	private TextView privacyText;
	private TextView versionText;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about_us, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		serviceText = view.findViewById(R.id.tv_service);
		privacyText = view.findViewById(R.id.tv_privacy_policy);
		serviceText.setOnClickListener(this);
		privacyText.setOnClickListener(this);
		versionText = view.findViewById(R.id.tv_version_name);
		// If getVersionName returns "1.2.0", the text shows "v1.2.0".
		versionText.setText("v" + AppUtils.getVersionName(getActivity()));
	}

	@Override
	public void onClick(View view) {
		// Only clicks the guard does not report as a fast double click reach the switch; any other
		// clicks are ignored.
		if (!DoubleClickGuard.isFastDoubleClick(view.getId())) {
			switch (view.getId()) {
				case R.id.tv_service:
					// Each entry opens the same ProtocolActivity and passes its own title string
					// (terms of service or privacy policy).
					ProtocolActivity.start(getActivity(), "服务条款");
					break;
				case R.id.tv_privacy_policy:
					ProtocolActivity.start(getActivity(), "隐私政策");
					break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume, so the two calls form a start/end
		// pair for analytics.
		MobclickAgent.onPageEnd("关于我们页卡");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关于我们页卡");
	}
}
