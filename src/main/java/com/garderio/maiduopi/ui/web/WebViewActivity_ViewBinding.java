/*
 * Connects the views of the WebViewActivity layout to the activity's fields through Butter Knife,
 * and later clears those fields. The constructor looks up each view by id inside source and stores
 * it on the target. Unbind then nulls the same fields. Bind must happen first, and unbind may run
 * only once per binding.
 */
package com.garderio.maiduopi.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garderio.maiduopi.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that error; mBar and mViewLine stay plain View with no cast.
    target.mBar = Utils.findRequiredView(source, R.id.bar, "field 'mBar'");
    // findRequiredViewAsType also checks the view's class, so a webview id bound to something
    // other than a WebView fails here.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mIconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'mIconBack'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvNoNet = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'mTvNoNet'", TextView.class);
    target.mTvFlush = Utils.findRequiredViewAsType(source, R.id.tv_flush, "field 'mTvFlush'", TextView.class);
    target.mTvFinsh = Utils.findRequiredViewAsType(source, R.id.tv_finsh, "field 'mTvFinsh'", TextView.class);
    target.mLlNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mLlNoNet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields below can still be cleared after this.target is nulled.
    WebViewActivity target = this.target;
    // A second call finds null and throws, which is why unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each nulled field drops the activity's reference to its view.
    target.mBar = null;
    target.mWebview = null;
    target.mIconBack = null;
    target.mLlBack = null;
    target.mToolbarSubtitle = null;
    target.mImgRight = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mViewLine = null;
    target.mTvNoNet = null;
    target.mTvFlush = null;
    target.mTvFinsh = null;
    target.mLlNoNet = null;
  }
}
