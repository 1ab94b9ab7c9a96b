/*
 * Binds the views of the flashing screen to FlashActivity's fields and routes clicks on five of
 * them to its onViewClicked. The constructor looks up each view by id in the source view, fails at
 * once if a view is missing or has the wrong type, and keeps the clickable views in its own
 * fields. unbind reverses this by clearing the activity's fields and each listener before calling
 * the base class, and a second call throws because target is already null.
 */
package com.elrivel.debugtool.flash;

import am.widget.circleprogressbar.CircleProgressBar;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.MyButton;
import com.elrivel.debugtool.ui.component.MyToolbar;

/**
 * 刷写界面
 */

public class FlashActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FlashActivity target;

    private View startFlashView;
    private View flashingView;
    private View selectFileView;
    private View selectBoardView;
    private View tvSelectFloorView;

    @UiThread
    public FlashActivity_ViewBinding(final FlashActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each quoted description is used in the error raised when the id is absent from the
        // layout or the view has a different type.
        target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileNameTv'", TextView.class);
        target.boardNameTv = Utils.findRequiredViewAsType(source, R.id.boardName, "field 'boardNameTv'", TextView.class);
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTv'", TextView.class);
        // Lookup and cast are split so that the same view can be stored in a typed field and also
        // given a click listener.
        View view = Utils.findRequiredView(source, R.id.startFlash, "field 'startFlashBtn' and method 'onViewClicked'");
        target.startFlashBtn = Utils.castView(view, R.id.startFlash, "field 'startFlashBtn'", MyButton.class);
        startFlashView = view;
        // All five listeners forward to one onViewClicked, which receives the view and so has to
        // tell the buttons apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flashing, "field 'flashingBtn' and method 'onViewClicked'");
        target.flashingBtn = Utils.castView(view, R.id.flashing, "field 'flashingBtn'", MyButton.class);
        flashingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectFile, "field 'selectFileBtn' and method 'onViewClicked'");
        target.selectFileBtn = Utils.castView(view, R.id.selectFile, "field 'selectFileBtn'", MyButton.class);
        selectFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.timeLong, "field 'timeLongTv'", TextView.class);
        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circleProgressBar'", CircleProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", MyToolbar.class);
        view = Utils.findRequiredView(source, R.id.selectBoard, "field 'selectBoard' and method 'onViewClicked'");
        // selectBoard is stored as a plain View with no cast, so any view type with this id is
        // accepted.
        target.selectBoard = view;
        selectBoardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.floorName = Utils.findRequiredViewAsType(source, R.id.floorName, "field 'floorName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_floor, "field 'tvSelectFloor' and method 'onViewClicked'");
        target.tvSelectFloor = Utils.castView(view, R.id.tv_select_floor, "field 'tvSelectFloor'", MyButton.class);
        tvSelectFloorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable after target is cleared, so its fields can
        // still be set to null.
        FlashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileNameTv = null;
        target.boardNameTv = null;
        target.messageTv = null;
        target.startFlashBtn = null;
        target.flashingBtn = null;
        target.selectFileBtn = null;
        target.timeLongTv = null;
        target.circleProgressBar = null;
        target.toolbar = null;
        target.selectBoard = null;
        target.floorName = null;
        target.tvSelectFloor = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listeners, which capture target.
        startFlashView.setOnClickListener(null);
        startFlashView = null;
        flashingView.setOnClickListener(null);
        flashingView = null;
        selectFileView.setOnClickListener(null);
        selectFileView = null;
        selectBoardView.setOnClickListener(null);
        selectBoardView = null;
        tvSelectFloorView.setOnClickListener(null);
        tvSelectFloorView = null;

        super.unbind();
    }
}
