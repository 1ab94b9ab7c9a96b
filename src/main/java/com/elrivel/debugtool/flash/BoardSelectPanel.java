/*
 * Shows a dialog for picking a target by number, split over four tabs: fixed boards, MF4-CE
 * boards, and front and rear floor call entries. When the body is built and the activity's
 * connection is up, a background thread reads a floor count through that connection and fills the
 * floor maps. It then posts the view building to the UI thread, followed by hiding the loading
 * indicator. The header supplies the empty tab bar that populate later fills with buttons. Each
 * item click hands its map key to the listener set through setListener, so one callback receives
 * numbers from all four tabs.
 */
package com.elrivel.debugtool.flash;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.model.LocalizedString;
import com.elrivel.debugtool.util.BatchReader;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.MyButton;
import com.elrivel.debugtool.ui.component.ScrollDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keys passed to the listener are 0 to 17 for Basic, 20 to 55 for MF4-CE, 127 upward for front
 * floors and 191 upward for rear floors.
 */
public class BoardSelectPanel extends ScrollDialog {
    /**
     * Both are converted from dp to pixels once per instance. itemPadding is used both as each
     * item's horizontal text padding and as the spacing between items in every float layout.
     */
    private int itemPadding = SizeUtils.dp2px(5);
    private int itemHeight = SizeUtils.dp2px(35);

    /**
     * Created in onBuildHeader and filled with the four tab buttons by populate.
     */
    private LinearLayout tabBar;
    /**
     * The four item containers are built on the UI thread inside populate, and the tab listeners
     * keep only one of them visible at a time.
     */
    private QMUIFloatLayout basicLayout;
    private QMUIFloatLayout mf4ceLayout;
    private QMUIFloatLayout frontFloorLayout;
    private QMUIFloatLayout rearFloorLayout;

    /**
     * These maps are static, so all instances share them. Each constructor call re-puts the same
     * keys, which refreshes the localized labels but keeps the first insertion order, so items
     * always appear in key order. The floor maps are cleared before each refill.
     */
    private static final Map<Integer, String> boardNames = new LinkedHashMap<>();
    private static final Map<Integer, String> mf4ceNames = new LinkedHashMap<>();
    private static final Map<Integer,String> frontFloorNumbers = new LinkedHashMap<>();
    private static final Map<Integer,String> rearFloorNumbers = new LinkedHashMap<>();

    /**
     * Kept as BaseActivity rather than a plain context because populate needs getConnection and
     * runOnUiThread.
     */
    private BaseActivity activity;

    /**
     * Receives the clicked item's map key, not its position in a layout.
     */
    public interface ItemClickListener{
        void onSelect(int newValue);
    }

    /**
     * Must be set before any item is tapped, because every item click calls onSelect on it
     * directly.
     */
    ItemClickListener listener;

    /**
     * Only fills the two fixed name maps; no views are made until onBuildBody runs. Because the
     * maps are static, labels follow the language in effect at the latest construction of any
     * panel.
     */
    public BoardSelectPanel(BaseActivity context) {
        super(context);
        this.activity = context;

        boardNames.put(0, new LocalizedString("主板", "Mainboard").localize());
        boardNames.put(1, new LocalizedString("变频器", "Inverter").localize());
        boardNames.put(2, new LocalizedString("前门门机", "Front Door Operator").localize());
        boardNames.put(3, new LocalizedString("后门门机", "Rear Door Operator").localize());
        boardNames.put(4, new LocalizedString("轿顶板", "MF3-B").localize());
        boardNames.put(5, new LocalizedString("MF4-B/C前门主", "MF4-B/C Front Main").localize());
        boardNames.put(6, new LocalizedString("MF4-B/C前门副", "MF4-B/C Front Additional").localize());
        boardNames.put(7, new LocalizedString("MF4-B/C后门主", "MF4-B/C Rear Main").localize());
        boardNames.put(8, new LocalizedString("MF4-B/C后门副", "MF4-B/C Rear Additional").localize());
        boardNames.put(9, new LocalizedString("MF4-B/C前门残疾人", "MF4-B/C Front Handicapped").localize());
        boardNames.put(10, new LocalizedString("MF4-B/C后门残疾人", "MF4-B/C Rear Handicapped").localize());
        boardNames.put(11, new LocalizedString("轿厢显示板前门主", "COP Indicator Front Main").localize());
        boardNames.put(12, new LocalizedString("轿厢显示板前门副", "COP Indicator Front Additional").localize());
        boardNames.put(13, new LocalizedString("轿厢显示板后门主", "COP Indicator Rear Main").localize());
        boardNames.put(14, new LocalizedString("轿厢显示板后门副", "COP Indicator Rear Additional").localize());
        boardNames.put(15, new LocalizedString("称重", "Weight Device").localize());
        boardNames.put(16, new LocalizedString("语音报站", "Voice Announcement").localize());
        boardNames.put(17, new LocalizedString("群控", "Group Controller").localize());

        // Six consecutive keys share each label, so the MF4-CE tab shows six items with the same
        // text per group, told apart only by the key sent to the listener: 20–25 Front Main, 26–31
        // Front Additional, 32–37 Rear Main, 38–43 Rear Additional, 44–49 Front Handicapped, 50–55
        // Rear Handicapped.
        mf4ceNames.put(20, new LocalizedString("MF4-CE前门主", "MF4-CE Front Main").localize());
        mf4ceNames.put(21, new LocalizedString("MF4-CE前门主", "MF4-CE Front Main").localize());
        mf4ceNames.put(22, new LocalizedString("MF4-CE前门主", "MF4-CE Front Main").localize());
        mf4ceNames.put(23, new LocalizedString("MF4-CE前门主", "MF4-CE Front Main").localize());
        mf4ceNames.put(24, new LocalizedString("MF4-CE前门主", "MF4-CE Front Main").localize());
        mf4ceNames.put(25, new LocalizedString("MF4-CE前门主", "MF4-CE Front Main").localize());

        mf4ceNames.put(26, new LocalizedString("MF4-CE前门副", "MF4-CE Front Additional").localize());
        mf4ceNames.put(27, new LocalizedString("MF4-CE前门副", "MF4-CE Front Additional").localize());
        mf4ceNames.put(28, new LocalizedString("MF4-CE前门副", "MF4-CE Front Additional").localize());
        mf4ceNames.put(29, new LocalizedString("MF4-CE前门副", "MF4-CE Front Additional").localize());
        mf4ceNames.put(30, new LocalizedString("MF4-CE前门副", "MF4-CE Front Additional").localize());
        mf4ceNames.put(31, new LocalizedString("MF4-CE前门副", "MF4-CE Front Additional").localize());

        mf4ceNames.put(32, new LocalizedString("MF4-CE后门主", "MF4-CE Rear Main").localize());
        mf4ceNames.put(33, new LocalizedString("MF4-CE后门主", "MF4-CE Rear Main").localize());
        mf4ceNames.put(34, new LocalizedString("MF4-CE后门主", "MF4-CE Rear Main").localize());
        mf4ceNames.put(35, new LocalizedString("MF4-CE后门主", "MF4-CE Rear Main").localize());
        mf4ceNames.put(36, new LocalizedString("MF4-CE后门主", "MF4-CE Rear Main").localize());
        mf4ceNames.put(37, new LocalizedString("MF4-CE后门主", "MF4-CE Rear Main").localize());

        mf4ceNames.put(38, new LocalizedString("MF4-CE后门副", "MF4-CE Rear Additional").localize());
        mf4ceNames.put(39, new LocalizedString("MF4-CE后门副", "MF4-CE Rear Additional").localize());
        mf4ceNames.put(40, new LocalizedString("MF4-CE后门副", "MF4-CE Rear Additional").localize());
        mf4ceNames.put(41, new LocalizedString("MF4-CE后门副", "MF4-CE Rear Additional").localize());
        mf4ceNames.put(42, new LocalizedString("MF4-CE后门副", "MF4-CE Rear Additional").localize());
        mf4ceNames.put(43, new LocalizedString("MF4-CE后门副", "MF4-CE Rear Additional").localize());

        mf4ceNames.put(44, new LocalizedString("MF4-CE前门残", "MF4-CE Front Handicapped").localize());
        mf4ceNames.put(45, new LocalizedString("MF4-CE前门残", "MF4-CE Front Handicapped").localize());
        mf4ceNames.put(46, new LocalizedString("MF4-CE前门残", "MF4-CE Front Handicapped").localize());
        mf4ceNames.put(47, new LocalizedString("MF4-CE前门残", "MF4-CE Front Handicapped").localize());
        mf4ceNames.put(48, new LocalizedString("MF4-CE前门残", "MF4-CE Front Handicapped").localize());
        mf4ceNames.put(49, new LocalizedString("MF4-CE前门残", "MF4-CE Front Handicapped").localize());

        mf4ceNames.put(50, new LocalizedString("MF4-CE后门残", "MF4-CE Rear Handicapped").localize());
        mf4ceNames.put(51, new LocalizedString("MF4-CE后门残", "MF4-CE Rear Handicapped").localize());
        mf4ceNames.put(52, new LocalizedString("MF4-CE后门残", "MF4-CE Rear Handicapped").localize());
        mf4ceNames.put(53, new LocalizedString("MF4-CE后门残", "MF4-CE Rear Handicapped").localize());
        mf4ceNames.put(54, new LocalizedString("MF4-CE后门残", "MF4-CE Rear Handicapped").localize());
        mf4ceNames.put(55, new LocalizedString("MF4-CE后门残", "MF4-CE Rear Handicapped").localize());
    }

    /**
     * width is used as the layout width itself. WRAP_CONTENT sizes the item to its label, and
     * the floor tabs pass a fixed 50dp.
     */
    private TextView createItemView(Integer boardNumber, String name,int width){
        // The height is the same for every item, so items of different widths still line up in
        // rows.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,itemHeight);
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.check_bg);
        textView.setPadding(itemPadding,0,itemPadding,0);
        textView.setText(name);
        // A color state list, rather than a single color, lets the text color follow the view's
        // state as the resource defines.
        textView.setTextColor(context.getResources().getColorStateList(R.color.check_text_color));
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // The key is captured per item, but the listener field is read at click time, so
        // setListener may be called after the views exist.
        textView.setOnClickListener(v -> listener.onSelect(boardNumber));
        return textView;
    }

    /**
     * Each call returns a fresh container with the same centered gravity and itemPadding spacing,
     * so all four tabs share one look.
     */
    private QMUIFloatLayout createLayout(){
        QMUIFloatLayout layout = new QMUIFloatLayout(context);
        layout.setChildHorizontalSpacing(itemPadding);
        layout.setChildVerticalSpacing(itemPadding);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    /**
     * Runs on the background thread started in onBuildBody: the connection read and the map
     * filling happen on that thread, while all view work is posted to the UI thread.
     */
    private void populate(){
        // The returned count decides how many items each floor tab gets; if it is zero or
        // negative, both loops are skipped and the floor tabs stay empty.
        int maxFloor = BatchReader.readRegisterSum(activity.getConnection());
        // floor call entries: front keys follow 126, rear keys follow 190
        frontFloorNumbers.clear();
        rearFloorNumbers.clear();
        // For example, maxFloor 3 gives front keys 127, 128 and 129 and rear keys 191, 192 and
        // 193, labelled 1, 2 and 3 in each tab.
        for(int i=1;i<=maxFloor;i++){
            frontFloorNumbers.put(126 + i, "" + i);
        }
        for(int i=1;i<=maxFloor;i++){
            rearFloorNumbers.put(190 + i, "" + i);
        }

        // The runnable reads the static maps on the UI thread after this thread has finished
        // filling them, because it is posted only after both loops end.
        activity.runOnUiThread(() -> {
            // A width of 0 with weight 1 splits the bar evenly among the four tabs.
            LinearLayout.LayoutParams basicTabStyle = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(40),1.0f);
            MyButton basicTab = new MyButton(context);
            basicTab.setLayoutParams(basicTabStyle);
            basicTab.setText(new LocalizedString("常规","Basic").localize());
            basicTab.setTextColor(Color.WHITE);
            basicTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
            tabBar.addView(basicTab);

            LinearLayout.LayoutParams mf4ceTabStyle = new LinearLayout.LayoutParams(0,SizeUtils.dp2px(40),1.0f);
            // setMarginStart takes pixels, so this leaves a one-pixel gap through which the bar's
            // background shows between tabs.
            mf4ceTabStyle.setMarginStart(1);
            MyButton mf4ceTab = new MyButton(context);
            mf4ceTab.setLayoutParams(mf4ceTabStyle);
            mf4ceTab.setText("MF4-CE");
            mf4ceTab.setTextColor(Color.WHITE);
            mf4ceTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
            tabBar.addView(mf4ceTab);

            LinearLayout.LayoutParams frontFloorTabStyle = new LinearLayout.LayoutParams(0,SizeUtils.dp2px(40),1.0f);
            frontFloorTabStyle.setMarginStart(1);
            MyButton frontFloorTab = new MyButton(context);
            frontFloorTab.setLayoutParams(frontFloorTabStyle);
            frontFloorTab.setText(new LocalizedString("前门外呼","Floor Front LOP").localize());
            frontFloorTab.setTextColor(Color.WHITE);
            frontFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
            tabBar.addView(frontFloorTab);

            LinearLayout.LayoutParams rearFloorTabStyle = new LinearLayout.LayoutParams(0,SizeUtils.dp2px(40),1.0f);
            rearFloorTabStyle.setMarginStart(1);
            MyButton rearFloorTab = new MyButton(context);
            rearFloorTab.setLayoutParams(rearFloorTabStyle);
            rearFloorTab.setText(new LocalizedString("后门外呼","Floor Rear LOP").localize());
            rearFloorTab.setTextColor(Color.WHITE);
            rearFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
            tabBar.addView(rearFloorTab);

            // Labels come from the maps' current values, so they reflect the language of the
            // latest constructor call.
            basicLayout = createLayout();
            for(Integer boardNumber:boardNames.keySet()){
                TextView itemView = createItemView(boardNumber,boardNames.get(boardNumber),ViewGroup.LayoutParams.WRAP_CONTENT);
                basicLayout.addView(itemView);
            }

            mf4ceLayout = createLayout();
            for(Integer boardNumber:mf4ceNames.keySet()){
                TextView itemView = createItemView(boardNumber,mf4ceNames.get(boardNumber),ViewGroup.LayoutParams.WRAP_CONTENT);
                mf4ceLayout.addView(itemView);
            }

            frontFloorLayout = createLayout();
            // Floor items use a fixed 50dp width, so numbers with different digit counts form an
            // even grid instead of wrapping to their text.
            for(Integer boardNumber:frontFloorNumbers.keySet()){
                TextView itemView = createItemView(boardNumber,frontFloorNumbers.get(boardNumber),
                        SizeUtils.dp2px(50));
                frontFloorLayout.addView(itemView);
            }

            rearFloorLayout = createLayout();
            for(Integer boardNumber:rearFloorNumbers.keySet()){
                TextView itemView = createItemView(boardNumber,rearFloorNumbers.get(boardNumber),
                        SizeUtils.dp2px(50));
                rearFloorLayout.addView(itemView);
            }

            // Each tab listener resets all four colors and visibilities, not only its own, so the
            // previous selection is cleared without tracking which tab was active.
            basicTab.setOnClickListener(view -> {
                basicTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtnChecked));
                mf4ceTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                frontFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                rearFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));

                basicLayout.setVisibility(View.VISIBLE);
                mf4ceLayout.setVisibility(View.GONE);
                frontFloorLayout.setVisibility(View.GONE);
                rearFloorLayout.setVisibility(View.GONE);
            });

            mf4ceTab.setOnClickListener(view -> {
                basicTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                mf4ceTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtnChecked));
                frontFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                rearFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));

                basicLayout.setVisibility(View.GONE);
                mf4ceLayout.setVisibility(View.VISIBLE);
                frontFloorLayout.setVisibility(View.GONE);
                rearFloorLayout.setVisibility(View.GONE);
            });

            frontFloorTab.setOnClickListener(view -> {
                basicTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                mf4ceTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                frontFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtnChecked));
                rearFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));

                basicLayout.setVisibility(View.GONE);
                mf4ceLayout.setVisibility(View.GONE);
                frontFloorLayout.setVisibility(View.VISIBLE);
                rearFloorLayout.setVisibility(View.GONE);
            });

            rearFloorTab.setOnClickListener(view -> {
                basicTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                mf4ceTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                frontFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtn));
                rearFloorTab.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBtnChecked));

                basicLayout.setVisibility(View.GONE);
                mf4ceLayout.setVisibility(View.GONE);
                frontFloorLayout.setVisibility(View.GONE);
                rearFloorLayout.setVisibility(View.VISIBLE);
            });

            // The layouts are added in tab order and are never removed; switching tabs only
            // changes their visibility.
            contentLayout.addView(basicLayout);
            contentLayout.addView(mf4ceLayout);
            contentLayout.addView(frontFloorLayout);
            contentLayout.addView(rearFloorLayout);
            contentLayout.setPadding(0,SizeUtils.dp2px(10),0,0);

            // Runs the Basic listener once, so the dialog opens with Basic highlighted and the
            // other three layouts gone; without it all four layouts would show stacked and no tab
            // would be marked.
            basicTab.performClick();
        });
    }

    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup body) {
        super.onBuildBody(dialog, body);
        // With no connection, only a toast is shown: no loading indicator or thread is started,
        // and the tab bar stays empty.
        if(!activity.getConnection().isConnected()){
            MessageUtils.showToast(R.string.no_connection);
        }else{
            showLoading();

            // populate reads through the connection, so it runs on a new thread to keep that read
            // off the UI thread.
            new Thread(() -> {
                try {
                    populate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether populate succeeded or failed. It is posted from the same thread
                // after the building runnable, so the indicator is hidden only after the views
                // have been added.
                activity.runOnUiThread(this::hideLoading);
            }).start();
        }
    }

    /**
     * Can be called before or after the items exist, since each click reads this field when it
     * happens.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBuildHeader(QMUIDialog dialog, ViewGroup header) {
        super.onBuildHeader(dialog, header);
        // The bar starts empty; populate adds its four buttons once the floor count has been read.
        tabBar = new LinearLayout(context);
        tabBar.setGravity(Gravity.CENTER);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(Color.parseColor("#2478A8"));
        header.addView(tabBar);
    }
}
