/*
 * Builds a scrolling selection dialog from the board list in the bundled JSON asset and reports
 * the user's pick through OptionSelectListener. The constructor loads and filters the boards,
 * onBuildHeader adds the coloured button bar, and onBuildBody, once a connection exists, runs one
 * of three modes on a worker thread. Mode 0 lists every board, mode 1 fills the door or
 * landing-call maps and builds grouped option views, and mode 2 lists the first board's names.
 * Views are built inside runOnUiThread, and each option click calls the listener and then
 * dismisses the dialog.
 */
package com.elrivel.debugtool.flash;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.model.DebugEntry;
import com.elrivel.debugtool.model.LocalizedString;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.MyButton;
import com.elrivel.debugtool.ui.component.ScrollDialog;
import com.elrivel.debugtool.util.BatchReader;
import com.elrivel.debugtool.util.MessageUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 弹出对话框选择
 */

public class BoardSelectDialog extends ScrollDialog {
    private BaseActivity activity;
    private QMUIFloatLayout mainLayout;
    private LinearLayout buttonBar;
    /**
     * Spacing and height are converted from dp to pixels once per instance; the spacing pads each
     * option and separates float-layout children.
     */
    private int itemSpacing = SizeUtils.dp2px(5f);
    private int itemHeight = SizeUtils.dp2px(35f);
    /**
     * May stay null, in which case a click only dismisses the dialog.
     */
    private OptionSelectListener selectListener;
    /**
     * These maps are static, so every dialog instance shares them. Each is cleared before its
     * refill.
     */
    private static Map<Integer, String> doorOptions = new LinkedHashMap<>();
    private static Map<Integer, String> frontLopOptions = new LinkedHashMap<>();
    private static Map<Integer, String> rearLopOptions = new LinkedHashMap<>();
    private final static Map<Object, String> optionLabels = new LinkedHashMap<>();
    /**
     * Level value (selectPart in the JSON) for which door positions are offered; level 2 offers
     * front and rear landing calls, and level 0 offers nothing and closes the dialog.
     */
    private static final int LEVEL_DOOR = 1;
    // 型号过滤
    private String modelFilter;
    private QMUIFloatLayout rearLopLayout;
    private QMUIFloatLayout frontLopLayout;
    // 从Json中加载的板件
    private List<DebugEntry> boards = new ArrayList<>();
    /**
     * 0 lists boards, 1 shows door or floor options for the first board, 2 shows the first board's
     * names; any other value only shows and hides the loading indicator.
     */
    private int mode;

    /**
     * Boards are loaded synchronously from assets here, so the model filter has to be given now;
     * every mode reads this list, and modes 1 and 2 use only the entry at index 0.
     */
    public BoardSelectDialog(BaseActivity context, int mode, String modelFilter) {
        super(context);
        this.activity = context;
        this.mode = mode;
        this.modelFilter = modelFilter;
        boards.clear();
        boards.addAll(loadBoards());
    }


    /**
     * 创建TextView 作为选择列表
     *
     * @return
     */
    private TextView createOptionView(Integer ipa, String label, int level, int width) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, itemHeight);
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.check_bg);
        textView.setPadding(itemSpacing, 0, itemSpacing, 0);
        textView.setText(label);
        textView.setTextColor(context.getResources().getColorStateList(R.color.check_text_color));
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        // Label, ipa and level are captured per view, so the listener gets the values of the
        // tapped option; the dialog is dismissed even when no listener is set.
        View.OnClickListener onClickListener = v -> {
            if (selectListener != null) {
                selectListener.onOptionSelected(label, ipa, level);
            }
            mDialog.dismiss();
        };
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    /**
     * 创建选择分区
     */
    private void buildOptionGroups(List<Integer> ipaList) {
        // Only boards.get(0) decides the layout, and the option maps must already be filled by
        // loadOptionMaps. A null ipaList shows every key, otherwise only keys it contains; for
        // example [5, 7] keeps Front Main and Rear Main.
        activity.runOnUiThread(() -> {
            DebugEntry entry = boards.get(0);
            String title = entry.getTitle();
            int level = entry.getLevel();
            if (level == 0) {
                mDialog.dismiss();
            } else if (level == LEVEL_DOOR) {
                // 门位置
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(40f));
                layoutParams.weight = 1;
                layoutParams.setMarginStart(1);
                MyButton door = new MyButton(context);
                door.setLayoutParams(layoutParams);

                door.setText(title);
                door.setTextColor(Color.WHITE);
                door.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtn));
                buttonBar.addView(door);
                // 门型
                mainLayout = createFloatLayout();
                // Door options report level 0 to the listener, not the board's level, and size to
                // their text width.
                for (Integer ipa : doorOptions.keySet()) {
                    // 部分不显示
                    if (ipaList == null || ipaList.contains(ipa)) {
                        TextView textView = createOptionView(ipa, doorOptions.get(ipa), 0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mainLayout.addView(textView);

                    }
                }
                contentLayout.addView(mainLayout);

                door.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtnChecked));
                mainLayout.setVisibility(View.VISIBLE);
            } else if (level == 2) {
                // 前后对应门
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(40f));
                layoutParams.weight = 1;
                layoutParams.setMarginStart(1);
                MyButton front = new MyButton(context);
                front.setLayoutParams(layoutParams);

                front.setText(new LocalizedString("前门外呼", "Floor Front LOP").localize());
                front.setTextColor(Color.WHITE);
                front.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtn));

                layoutParams = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(40f));
                layoutParams.weight = 1;
                layoutParams.setMarginStart(1);
                MyButton rear = new MyButton(context);
                rear.setLayoutParams(layoutParams);

                rear.setText(new LocalizedString("后门外呼", "Floor Rear LOP").localize());
                rear.setTextColor(Color.WHITE);
                rear.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtn));

                buttonBar.addView(front);
                buttonBar.addView(rear);
                frontLopLayout = createFloatLayout();
                // Landing-call options use a fixed 50dp width so the floor numbers line up in
                // rows; the keys come from loadOptionMaps.
                for (Integer ipa : frontLopOptions.keySet()) {
                    // 部分不显示
                    if (ipaList == null || ipaList.contains(ipa)) {
                        TextView textView = createOptionView(ipa, frontLopOptions.get(ipa), 0, SizeUtils.dp2px(50));
                        frontLopLayout.addView(textView);
                    }
                }


                rearLopLayout = createFloatLayout();
                for (Integer ipa : rearLopOptions.keySet()) {
                    // 部分不显示
                    if (ipaList == null || ipaList.contains(ipa)) {
                        TextView textView = createOptionView(ipa, rearLopOptions.get(ipa), 0, SizeUtils.dp2px(50));
                        rearLopLayout.addView(textView);
                    }

                }

                // Both layouts stay in the content and the header buttons only toggle their
                // visibility, so switching sides does not rebuild any views.
                contentLayout.addView(frontLopLayout);
                contentLayout.addView(rearLopLayout);

                // The two listeners keep exactly one side checked and visible; the performClick
                // that follows makes front the side shown first.
                front.setOnClickListener(v -> {
                    front.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtnChecked));
                    rear.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtn));

                    frontLopLayout.setVisibility(View.VISIBLE);
                    rearLopLayout.setVisibility(View.GONE);
                });
                rear.setOnClickListener(v -> {
                    front.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtn));
                    rear.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBtnChecked));

                    frontLopLayout.setVisibility(View.GONE);
                    rearLopLayout.setVisibility(View.VISIBLE);
                });
                // 默认前门
                front.performClick();
            }
            // Runs for every level, including level 0 after the dismissal.
            contentLayout.setPadding(0, SizeUtils.dp2px(10f), 0, 0);
        });
    }

    /**
     * 创建浮动布局
     */
    private QMUIFloatLayout createFloatLayout() {
        QMUIFloatLayout layout = new QMUIFloatLayout(context);

        layout.setChildHorizontalSpacing(itemSpacing);
        layout.setChildVerticalSpacing(itemSpacing);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    /**
     * 显示机种
     * mode=0
     */
    private void showBoardItems() {
        activity.runOnUiThread(() -> {
            // Each board becomes a full-width row carrying its JSON ipa as the key and its
            // selectPart as the level, so the caller learns which follow-up choice the board
            // needs.
            mainLayout = createFloatLayout();
            for (DebugEntry board : boards) {
                int ipa = board.getIndex();
                String label = board.getTitle();
                TextView textView = createOptionView(ipa, label, board.getLevel(), LinearLayout.LayoutParams.MATCH_PARENT);
                mainLayout.addView(textView);
            }
            contentLayout.addView(mainLayout);
        });
    }

    /**
     * 加载门位置或楼层选项
     */
    public void loadOptionMaps() {
        // Runs on the worker thread before buildOptionGroups, so the register read in the level-2
        // branch happens off the UI thread.
        if (boards.size() == 0) {
            mDialog.dismiss();
        }
        DebugEntry board = boards.get(0);
        int level = board.getLevel();
        if (level == 0) {
            mDialog.dismiss();
            return;
        }

        if (level == LEVEL_DOOR) {
            // Clearing first keeps earlier entries in the shared static map from carrying over. In
            // car mode only key 5 is offered.
            doorOptions.clear();
            doorOptions.put(5, new LocalizedString("前门主", "Front Main").localize());
            if (!App.isCarMode()) {
                doorOptions.put(6, new LocalizedString("前门副", "Front Additional").localize());
                doorOptions.put(7, new LocalizedString("后门主", "Rear Main").localize());
                doorOptions.put(8, new LocalizedString("后门副", "Rear Additional").localize());
                doorOptions.put(9, new LocalizedString("前门残疾人", "Front Handicapped").localize());
                doorOptions.put(10, new LocalizedString("后门残疾人", "Rear Handicapped").localize());
            }
        } else if (level == 2) {
            // The register sum sets how many floors are listed. With a sum of 3 the front keys are
            // 127, 128 and 129 and the rear keys are 191, 192 and 193, each labelled 1, 2 and 3; a
            // sum of 0 or less leaves both maps empty.
            int sum = BatchReader.readRegisterSum(activity.getConnection());
            frontLopOptions.clear();
            rearLopOptions.clear();
            for (int i = 1; i <= sum; i++) {
                frontLopOptions.put(i + 0x7e, "" + i);
            }
            for (int i = 1; i <= sum; i++) {
                rearLopOptions.put(i + 190, "" + i);
            }
        }
    }


    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup parent) {
        super.onBuildBody(dialog, parent);

        // Without a connection only a toast is shown and no worker starts, so the body stays
        // empty.
        if (!activity.getConnection().isConnected()) {
            MessageUtils.showToast(R.string.no_connection);
            return;
        }

        // 显示加载框
        showLoading();
        // The view-building runnables are posted before hideLoading, so the indicator hides after
        // the views are added. An exception from the mode's work is printed and swallowed, and the
        // indicator still hides.
        new Thread(() -> {
            try {
                if (mode == 0) {
                    showBoardItems();
                } else if (mode == 1) {
                    // 加载选项值
                    loadOptionMaps();
                    // 区域产生
                    buildOptionGroups(null);
                } else if (mode == 2) {
                    // 机种
                    showBoardNames();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(() -> hideLoading());
        }).start();

    }

    public void setSelectListener(OptionSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 显示机种名
     */
    public void showBoardNames() {
        // Lists the bordName entries of the first board as full-width rows with ipa -1 and level
        // 0, so the listener can tell them apart only by label; an empty board list closes the
        // dialog instead.
        activity.runOnUiThread(() -> {
            mainLayout = createFloatLayout();
            if (boards.size() == 0) {
                mDialog.dismiss();
                return;
            }
            DebugEntry board = boards.get(0);
            List<DebugEntry.Option> children = board.getChildren();
            for (DebugEntry.Option child : children) {
                String label = child.getLabel();
                TextView textView = createOptionView(-1, label, 0, LinearLayout.LayoutParams.MATCH_PARENT);
                mainLayout.addView(textView);
            }
            contentLayout.addView(mainLayout);
        });
    }


    /**
     * 选项选择回调
     */
    public interface OptionSelectListener {
        void onOptionSelected(String label, Integer ipa, int level);
    }

    @Override
    protected void onBuildHeader(QMUIDialog dialog, ViewGroup parent) {
        super.onBuildHeader(dialog, parent);
        // buildOptionGroups adds its door button or its front and rear buttons to this bar; in
        // modes 0 and 2 it stays empty.
        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.CENTER);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setBackgroundColor(Color.parseColor("#2478A8"));

        parent.addView(buttonBar);
    }

    public void showDialog() {
        // The first call goes through show(); after that, mDialog exists and is shown again as it
        // is.
        if (mDialog == null) {
            show();
        } else {
            mDialog.show();
        }
    }

    /**
     * 加载预设的机种数据。多个机种
     * 指定型号时仅加载一个
     */
    public List<DebugEntry> loadBoards() {
        AssetManager assets = context.getAssets();
        List<DebugEntry> bords = new ArrayList<>();
        try {
            // The whole asset is read into memory in 1024-byte chunks before it is parsed as a
            // single JSON array.
            InputStream input = assets.open("bordlist/bord_model.json");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            input.close();
            String json = baos.toString().trim();
            JSONArray jsonList = new JSONArray(json);
            bords.clear();

            for (int i = 0; i < jsonList.length(); i++) {
                // JSON keys map onto DebugEntry as model to title, code to subtitle, ipa to index,
                // selectPart to level, isTest to expanded and isCarBord to selected. Missing opt
                // keys give empty text, 0 or false, but a missing bordName array throws and ends
                // the loading.
                JSONObject bord = jsonList.getJSONObject(i);
                DebugEntry item = new DebugEntry();

                String model = bord.optString("model");
                item.setTitle(model);
                item.setSubtitle(bord.optString("code"));
                item.setIndex(bord.optInt("ipa"));
                item.setLevel(bord.optInt("selectPart"));
                // 是否测试
                item.setExpanded(bord.optBoolean("isTest"));
                // 是否车载板
                boolean carBord = bord.optBoolean("isCarBord");
                item.setSelected(carBord);
                // 板件名称
                JSONArray bName = bord.getJSONArray("bordName");
                List<DebugEntry.Option> options = new ArrayList<>();
                for (int j = 0; j < bName.length(); j++) {
                    JSONObject obj = bName.getJSONObject(j);
                    DebugEntry.Option option = new DebugEntry.Option();
                    option.setLabel(obj.optString("name"));
                    options.add(option);
                }
                item.setChildren(options);

                // 过滤
                if (!TextUtils.isEmpty(modelFilter)) {
                    if (modelFilter.equals(model)) {
                        if (modelFilter.equals(model)) {
                            bords.add(item);
                            // 仅添加一个
                            break;
                        }
                    }
                } else {
                    if (App.isCarMode()) {
                        // 车载使用的系列
                        if (carBord) {
                            bords.add(item);
                        }
                    } else {
                        bords.add(item);
                    }

                }
            }
        } catch (Exception e) {
            // On a read or parse error the entries gathered so far are returned, which may be
            // none.
            e.printStackTrace();
        }
        return bords;
    }
}
