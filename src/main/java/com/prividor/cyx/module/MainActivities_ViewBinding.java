/*
 * Binds two required views of MainActivities into its fields and clears them again on unbind,
 * following the ButterKnife binding contract.
 */
package com.prividor.cyx.module;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prividor.cyx.R;

public class MainActivities_ViewBinding implements Unbinder {
  private MainActivities target;

  public MainActivities_ViewBinding(MainActivities target) {
    // Uses the window's decor view as the root, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivities_ViewBinding(MainActivities target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mainsWebview = Utils.findRequiredViewAsType(source, R.id.mainsWebview, "field 'mainsWebview'", BridgeWebView.class);
    target.imgTest = Utils.findRequiredViewAsType(source, R.id.imgTest, "field 'imgTest'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivities target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainsWebview = null;
    target.imgTest = null;
  }
}
