/*
 * Provides the common base for the app's support-library fragments: it inflates the subclass's
 * layout, and once the view exists it binds ButterKnife views, caches the host activity and
 * creates a StateTip helper, then calls onViewReady and onLazyLoad in that order. Lifecycle
 * callbacks keep the resumed, userVisible and viewAlive flags current, and isReadyToLoad combines
 * the first two. When the view is destroyed, the view bindings are released and the helper is
 * dismissed.
 */
package com.elrivel.debugtool.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hongyan.QVMProtect;
import com.elrivel.debugtool.ui.component.StateTip;

@QVMProtect

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Starts true and is cleared in onDestroyView, so subclasses can check it before touching
     * views from late callbacks.
     */
    protected boolean viewAlive = true;
    /**
     * vp hint
     */
    protected boolean userVisible = true;
    /**
     * Starts true, so isReadyToLoad can pass before the first onResume; onPause and onResume keep
     * it current afterwards.
     */
    protected boolean resumed = true;

    /**
     * Set in onViewCreated; null until then.
     */
    protected BaseActivity activity;

    public StateTip helper;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Blocks the calling thread; an interrupt ends the wait early and only prints the stack trace.
     */
    protected void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面准备好了准备干活
     */
    protected void onViewReady() {

    }

    /**
     * 懒加载
     */
    protected void onLazyLoad() {

    }

    /**
     * 子类可覆盖
     */
    protected boolean isReadyToLoad() {
        // Both flags must hold: for example, a resumed page that a ViewPager reports as hidden
        // (userVisible false) is not ready.
        return resumed && userVisible;
    }

    /**
     * Waits 500 ms on the calling thread.
     */
    protected void pauseBriefly() {
        sleep(500L);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewAlive = false;

        unbinder.unbind();

        if (helper != null) {
            helper.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The returned Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);

        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();

        helper = new StateTip(activity);

        // onViewReady runs before onLazyLoad, so setup done there is visible to the lazy load.
        onViewReady();
        onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager adapters call this to mark which page is shown; isReadyToLoad reads the stored
        // value.
        this.userVisible = isVisibleToUser;
    }

}
