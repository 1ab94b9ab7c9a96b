package com.elrivel.debugtool.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.a.a;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.component.StateFrameLayout;

public class FaultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaultActivity target;

  private View exportView;

  @UiThread
  public FaultActivity_ViewBinding(final FaultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mState = butterknife.a.b.b(source, R.id.state, "field 'mState'", StateFrameLayout.class);
    target.mList = butterknife.a.b.b(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = butterknife.a.b.a(source, R.id.export, "method 'export'");
    exportView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.export();
      }
    });
  }

  @Override
  public void unbind() {
    FaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mState = null;
    target.mList = null;

    exportView.setOnClickListener(null);
    exportView = null;

    super.unbind();
  }
}
