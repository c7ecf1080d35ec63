// Stand-in written for this project, from the app's callers, for the Banner library's click
// listener: told the index (in setImages order) of the banner image that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
