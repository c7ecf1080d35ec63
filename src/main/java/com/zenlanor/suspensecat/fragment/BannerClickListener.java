/*
 * Handles taps on the banner carousel of a RecommendFragment by reading the tapped entry's type
 * code: type "2" records an analytics event and asks the fragment to load recommendations by the
 * entry's connect value, type "3" opens that value as a URL in WebviewActivity, and every other
 * type does nothing.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.view.activity.WebviewActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.listener.OnBannerListener;

class BannerClickListener implements OnBannerListener {
  final RecommendFragment owner;

  BannerClickListener(RecommendFragment owner) {
    this.owner = owner;
  }

  @Override
  public void OnBannerClick(int position) {
    String type = owner.bannerInfos.get(position).getType();
    // Types "1" to "5" map to indexes 0 to 4; any other string leaves -1, which matches no case
    // below.
    int index = -1;
    switch (type) {
      case "1":
        index = 0;
        break;
      case "2":
        index = 1;
        break;
      case "3":
        index = 2;
        break;
      case "4":
        index = 3;
        break;
      case "5":
        index = 4;
        break;
    }
    // Only indexes 1 and 2 act; 0, 3 and 4 have empty cases.
    switch (index) {
      case 0:
        break;
      case 1:
        // 点击轮播图，进入漫画详情
        MobclickAgent.onEvent(owner.getActivity()
            .getApplicationContext(), "enter_comic_detail", "轮播图");
        owner.loadRecommendByTag(owner.bannerInfos.get(position).getConnect());
        break;
      case 2:
        String url = owner.bannerInfos.get(position)
            .getConnect();
        WebviewActivity.start(owner.getActivity(), url);
        break;
      case 3:
        break;
      case 4:
        break;
    }
  }
}
