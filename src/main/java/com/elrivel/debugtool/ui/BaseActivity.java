/*
 * Shared base for the app's screens. onCreate does its steps in a fixed order: it inflates the
 * subclass layout, locks portrait orientation and binds views. It then runs the initData hook,
 * adds the toolbar search button and, if the subclass asks for it, registers with EventBus.
 * Subclasses steer this through getLayoutId, initData, needsEventBus and showsSearchButton. The
 * isResumed flag is flipped in onPause and onResume, so background loops in subclasses can stop
 * when the screen leaves the foreground. Touches outside a focused EditText hide the keyboard, and
 * getConnection hands out the connection held by App.
 */
package com.elrivel.debugtool.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.hongyan.QDTCProtect;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.util.reader.Connection;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateTip;

import org.greenrobot.eventbus.EventBus;

/**
 * 默认在 ToolBar 上显示 search 按钮
 */
@QDTCProtect
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Written on the main thread by onPause and onResume, and read by worker threads such as
     * polling loops; volatile makes each write visible to those threads. It starts true, so a loop
     * begun before the first onResume still runs.
     */
    protected volatile boolean isResumed = true;
    /**
     * Bound as optional, so it stays null when the layout has no R.id.toolBar; addSearchButton
     * checks for that before adding its button.
     */
    @Nullable
    @BindView(R.id.toolBar)
    MyToolbar mToolBar;
    public StateTip loadingHelper;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Blocks the calling thread, so callers should be off the main thread. If interrupted, it
     * prints the trace and returns early with the thread's interrupt flag cleared, so a loop
     * around it will not see the interrupt.
     */
    protected void sleep(long timeOut) {
        try {
            Thread.sleep(timeOut);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void openActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    /**
     * Hook run once from onCreate after views are bound, so overrides may use bound fields.
     */
    protected void initData() {
    }

    /**
     * When a focused EditText gets an up or move event outside its own bounds, the keyboard is hidden for
     * that view. WebView internals are excluded by class name. The event is always passed on to
     * super afterwards, so normal dispatch is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        View view = getCurrentFocus();
        if (view != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                view instanceof EditText &&
                !view.getClass().getName().startsWith("android.webkit.") ) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Turns the raw screen coordinate into the parent's coordinate space so it can be
            // compared with getLeft and getRight. Example: a view shown at screen x 100 with left
            // 20, touched at raw x 150, gives mx 70, which is inside when right is 220.
            float mx = ev.getRawX() + view.getLeft() - location[0];
            float my = ev.getRawY() + view.getTop() - location[1];
            if(mx < view.getLeft() || mx > view.getRight()
                    || my < view.getTop() || my > view.getBottom()){
                QMUIKeyboardHelper.hideKeyboard(view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Read in both onCreate and onDestroy, so an override must return the same value both times or
     * register and unregister will not pair up.
     */
    protected boolean needsEventBus() {
        return false;
    }

    public Connection getConnection() {
        return App.getInstance().getConnection();
    }

    /**
     * Adds a 40 dp high button, with a 5 dp start margin and side padding, at the end of the
     * toolbar; tapping it opens DeviceListActivity.
     */
    private void addSearchButton() {
        if (mToolBar != null && showsSearchButton()) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    SizeUtils.dp2px(40));
            int margin = SizeUtils.dp2px(5);
            layout.setMarginStart(margin);

            Button searchButton = new Button(this);
            searchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            searchButton.setLayoutParams(layout);
            searchButton.setText(R.string.search_bluetooth);
            searchButton.setTextColor(ContextCompat.getColor(this, R.color.primaryTextDiSen));
            searchButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextBg));
            searchButton.setPadding(margin, 0, margin, 0);

            mToolBar.addView(searchButton);
            searchButton.setOnClickListener(v -> openActivity(DeviceListActivity.class));
        }
    }

    protected boolean showsSearchButton() {
        return true;
    }

    /**
     * Fixed 500 ms pause used between polling rounds; it blocks the caller just as sleep does.
     */
    protected void pauseBriefly() {
        sleep(500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks views up in the content just
        // inflated.
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        loadingHelper = new StateTip(this);

        // Runs after binding and before the search button is added, so a subclass can set the
        // toolbar title and fill its lists first.
        initData();
        addSearchButton();

        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }

        // Same needsEventBus check as in onCreate, so only screens that registered will
        // unregister.
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }
}
