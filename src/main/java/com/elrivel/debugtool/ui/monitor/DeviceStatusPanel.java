/*
 * Shows a device's live state in a scrolling dialog: control mode, floor, run state, speed, a
 * direction arrow and a grid of flag tiles. onBuildBody inflates the layout into contentLayout,
 * caches every view in fields and builds two looping arrow animators. updateStatus then reads one
 * DebugSettings snapshot and optional speed text and repaints all of them. Tile colours come from
 * setStatusColor, and the arrows from hideArrows, showUpArrow and showDownArrow. The fields stay
 * null until onBuildBody has run, so updateStatus must only be called after the body is built.
 */
package com.elrivel.debugtool.ui.monitor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.model.DebugSettings;
import com.elrivel.debugtool.ui.component.ScrollDialog;

public class DeviceStatusPanel extends ScrollDialog {

    private ImageView upArrow;
    private ImageView downArrow;
    private TextView runCodeText;
    /**
     * Built in onBuildBody and started or cancelled by showUpArrow; downAnimator does the same for
     * the down arrow and showDownArrow.
     */
    private ObjectAnimator upAnimator;
    private ObjectAnimator downAnimator;
    private TextView ctrlText;
    private TextView speedText;
    private TextView autoText;
    private TextView attendantText;
    private TextView privatesText;
    private TextView hallTeachText;
    private TextView lockText;
    private TextView floodText;
    private TextView fireText;
    private TextView shaftLearningText;
    private TextView buildingRockingText;
    private TextView earthquakeText;
    private TextView ardText;
    private TextView inspectionText;
    private TextView faultText;
    private TextView floorText;

    public DeviceStatusPanel(Context context) {
        super(context);
    }

    /**
     * Used for direction 0. It only hides the views, so a running animator is not cancelled here.
     */
    private void hideArrows() {
        upArrow.setVisibility(View.GONE);
        downArrow.setVisibility(View.GONE);
    }

    //TextView的显示
    private void setStatusColor(TextView textView, boolean on) {
        // On tiles get white text on the accent colour, and off tiles get gray6 text on white. A
        // tile's state therefore shows only in its colours, and its label text is never changed.
        int textColor = ContextCompat.getColor(context, on ? R.color.white : R.color.gray6);
        int backgroundColor = ContextCompat.getColor(context, on ? R.color.colorAccent : R.color.white);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
    }

    /**
     * With moving set, the arrow loops. Otherwise the animation is cancelled and the arrow
     * reset to 0, because cancel leaves translationY wherever it stopped.
     */
    private void showUpArrow(boolean moving) {
        this.upArrow.setVisibility(View.VISIBLE);
        this.downArrow.setVisibility(View.GONE);
        if (moving) {
            this.upAnimator.start();
        } else {
            this.upAnimator.cancel();
            this.upArrow.setTranslationY(0);
        }
    }

    /**
     * Mirror of showUpArrow for the down arrow and downAnimator, including the reset to
     * translationY 0 when the car is not moving.
     */
    private void showDownArrow(boolean moving) {
        this.upArrow.setVisibility(View.GONE);
        this.downArrow.setVisibility(View.VISIBLE);
        if (moving) {
            this.downAnimator.start();
        } else {
            this.downAnimator.cancel();
            this.downArrow.setTranslationY(0);
        }
    }

    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup parent) {
        super.onBuildBody(dialog, parent);
        // With attachToRoot true, inflate returns contentLayout itself, so the lookups below
        // search the whole content area and not only the inflated layout.
        View statusLayout = LayoutInflater.from(context).inflate(R.layout.dialog_status, contentLayout, true);
        ctrlText = statusLayout.findViewById(R.id.ctrl);
        floorText = statusLayout.findViewById(R.id.floor);
        upArrow = statusLayout.findViewById(R.id.up);
        downArrow = statusLayout.findViewById(R.id.down);
        speedText = statusLayout.findViewById(R.id.speed);
        runCodeText = statusLayout.findViewById(R.id.runCode);

        autoText = statusLayout.findViewById(R.id.auto);
        attendantText = statusLayout.findViewById(R.id.attendant);
        privatesText = statusLayout.findViewById(R.id.privates);
        hallTeachText = statusLayout.findViewById(R.id.hallTeach);
        lockText = statusLayout.findViewById(R.id.lock);
        floodText = statusLayout.findViewById(R.id.flood);
        fireText = statusLayout.findViewById(R.id.fire);
        shaftLearningText = statusLayout.findViewById(R.id.shaftLearning);
        buildingRockingText = statusLayout.findViewById(R.id.buildingRocking);
        earthquakeText = statusLayout.findViewById(R.id.earthquake);
        ardText = statusLayout.findViewById(R.id.ard);
        inspectionText = statusLayout.findViewById(R.id.inspection);
        faultText = statusLayout.findViewById(R.id.fault);
        //箭头动画
        upAnimator = ObjectAnimator.ofFloat(upArrow, "translationY", SizeUtils.dp2px(25), 0, -SizeUtils.dp2px(25));
        // upAnimator moves the up arrow from 25dp below its rest spot, through 0, to 25dp above it
        // in 700ms at constant speed. RESTART with infinite repeats jumps it back to the bottom,
        // so it keeps sliding upward.
        upAnimator.setDuration(700);
        upAnimator.setRepeatCount(ValueAnimator.INFINITE);
        upAnimator.setRepeatMode(ValueAnimator.RESTART);
        upAnimator.setInterpolator(new LinearInterpolator());
        // The reverse path, from 25dp above to 25dp below, so the down arrow keeps sliding
        // downward with the same timing and looping.
        downAnimator = ObjectAnimator.ofFloat(downArrow, "translationY", -SizeUtils.dp2px(25), 0, SizeUtils.dp2px(25));
        downAnimator.setDuration(700);
        downAnimator.setRepeatCount(ValueAnimator.INFINITE);
        downAnimator.setRepeatMode(ValueAnimator.RESTART);
        downAnimator.setInterpolator(new LinearInterpolator());
    }


    /**
     * Each tile lights from exactly one config flag. A null speed hides the speed text, and the
     * next speed shows it again.
     */
    public void updateStatus(DebugSettings config, String speed) {
        // Needs onBuildBody to have run, since every view field is null before then. The two
        // localize calls and the seven tile pairs below each take their value straight from the
        // snapshot.
        ctrlText.setText(config.getControlMode().localize());
        setStatusColor(autoText, config.isAuto());
        setStatusColor(attendantText, config.isAttendant());
        setStatusColor(privatesText, config.isIndependent());
        setStatusColor(hallTeachText, config.isHallTeach());
        setStatusColor(lockText, config.isLocked());
        setStatusColor(floodText, config.isFlood());

        setStatusColor(fireText, config.isFire());
        setStatusColor(shaftLearningText, config.isShaftLearning());
        setStatusColor(buildingRockingText, config.isBuildingRocking());
        setStatusColor(earthquakeText, config.isEarthquake());
        setStatusColor(ardText, config.isArd());
        setStatusColor(inspectionText, config.isInspection());
        setStatusColor(faultText, config.isFault());

        floorText.setText(config.getFloor());
        // moving decides whether the shown arrow animates or stands still.
        boolean moving = config.isMoving();
        // Direction 0 hides both arrows, 1 shows the up arrow and 2 shows the down arrow. Showing
        // one arrow always hides the other.
        switch (config.getDirection()) {
            case 0:
                hideArrows();
                break;

            case 1:
                showUpArrow(moving);
                break;

            case 2:
                showDownArrow(moving);
                break;

            // Any other direction leaves both arrows as they were.
            default:
                break;
        }
        // For example, speed "1.5" is shown as "1.5m/s". The unit is appended here, so callers
        // pass only the number.
        if (speed != null) {
            speedText.setText(speed + "m/s");
            speedText.setVisibility(View.VISIBLE);
        } else {
            speedText.setVisibility(View.GONE);
        }
        runCodeText.setText(config.getRunState().localize());
    }
}
