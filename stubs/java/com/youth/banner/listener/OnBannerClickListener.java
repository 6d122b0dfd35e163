// Stand-in for the Banner widget (not served): hears a tap on a page.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
