/*
 * Builds a QMUI dialog whose title bar holds a close button and a hidden loading indicator, and
 * whose body is a grid of key/value rows drawn from one shared list of ItemBuilder entries. Items
 * can be added, or their summaries cleared, at any time. Those changes reach the screen through
 * refreshAdapter, which does nothing until onCreateContent has created the adapter, so items added
 * before the dialog is built simply appear when it is built.
 */
package com.elrivel.debugtool.ui.component;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.ui.adapter.KeyValueAdapter;

import java.util.ArrayList;
import java.util.List;

public class KeyValueDialog2 extends QMUIDialogBuilder<KeyValueDialog2> {
    private QMUILoadingView loadingView;
    /**
     * The adapter receives this same list instance, so later additions show up after a notify
     * without rebinding.
     */
    private List<ItemBuilder> items = new ArrayList<>();
    /**
     * Column count for the GridLayoutManager.
     */
    private int columns = 2;
    private KeyValueAdapter adapter;
    private int topPadding = SizeUtils.dp2px(10);
    private int horizontalPadding = SizeUtils.dp2px(30);
    private int bottomPadding = SizeUtils.dp2px(40);
    /**
     * Passed unchanged to KeyValueAdapter along with valueWeight.
     */
    private int keyWeight;
    private int valueWeight;

    public KeyValueDialog2( Context context, int columns,int keyWeight,int valueWeight) {
        super(context);
        this.columns = columns;
        this.keyWeight = keyWeight;
        this.valueWeight = valueWeight;
    }

    public KeyValueDialog2(Context context) {
        // Defaults to two columns with key and value weights of 1 each.
        this(context,2,1,1);
    }

    /**
     * Adds one ItemBuilder(key, false) per key, so duplicate keys become separate rows. It returns
     * the live list so the caller can fill in the new builders and then call refreshAdapter.
     */
    public List<ItemBuilder> addItems(String[] keys) {
        for (String key : keys) {
            items.add(new ItemBuilder(key, false));
        }
        refreshAdapter();
        return items;
    }

    public KeyValueDialog2 addItem(ItemBuilder item) {
        items.add(item);
        refreshAdapter();
        return this;
    }

    /**
     * Valid only after the title bar has been inflated in onCreateTitle, since loadingView stays null until
     * then.
     */
    public void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading(){
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 将键值列表加载到dialog中
     */
    @Override
    protected void onCreateContent(QMUIDialog dialog, ViewGroup root) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setPadding(horizontalPadding,topPadding,horizontalPadding,bottomPadding);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, columns));

        // The adapter is assigned only here, so refreshAdapter has no effect before the content is
        // built.
        recyclerView.setAdapter(adapter = new KeyValueAdapter(items, KeyValueAdapter.DisplayMode.keyValue,keyWeight,valueWeight));
        root.addView(recyclerView);

        // Centers the grid only when the container is a LinearLayout; other containers keep their
        // own gravity.
        if(root instanceof LinearLayout){
            ((LinearLayout)root).setGravity(Gravity.CENTER);
        }
    }

    /**
     * 添加标题栏
     */
    @Override
    protected void onCreateTitle(QMUIDialog dialog, ViewGroup root) {
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.dialog_title, root, false);
        // The close button dismisses the built dialog through mDialog.
        titleView.findViewById(R.id.close).setOnClickListener(v-> mDialog.dismiss());
        loadingView = titleView.findViewById(R.id.loading);
        // Starts hidden until showLoading is called.
        loadingView.setVisibility(View.GONE);
        mTitleView = titleView.findViewById(R.id.title);
        mTitleView.setText(mTitle);
        root.addView(titleView);

    }

    /**
     * Sets each item's summary to an empty string and keeps the entries themselves, then redraws.
     */
    public void clearValues() {
        for (ItemBuilder item : items) {
            item.withSummary("");
        }
        refreshAdapter();
    }

    /**
     * The null check lets callers refresh before the dialog's content exists.
     */
    public void refreshAdapter(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
