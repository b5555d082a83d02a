/*
 * Binds MainActivity's WebView field from a view hierarchy and clears it again on unbind; the
 * one-argument constructor uses the activity window's decor view as that hierarchy.
 */
package com.prividor.cyx;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainWebview = Utils.findRequiredViewAsType(source, R.id.main_webview, "field 'mainWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Target is nulled on the first unbind, so any second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainWebview = null;
  }
}
