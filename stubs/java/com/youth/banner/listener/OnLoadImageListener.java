// Stand-in for the Banner widget (not served): loads one page's image.
package com.youth.banner.listener;

import android.widget.ImageView;

public interface OnLoadImageListener {
    void OnLoadImage(ImageView view, Object url);
}
