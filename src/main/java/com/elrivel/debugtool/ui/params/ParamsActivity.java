/*
 * Lists the parameter items passed in by another screen and opens a bit-parameter dialog when an
 * item is tapped. start serializes the item list to JSON with Gson and puts it in the intent
 * extras with the title and a type. initData reverses this and shows the items in a two-key list.
 */
package com.elrivel.debugtool.ui.params;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.CommandListFactory;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.adapter.KeyValueListAdapter;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.ScrollDialog;

import java.util.List;

@QVMProtect
public class ParamsActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    MyToolbar mToolBar;
    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * The list travels as a JSON string, so ItemBuilder must round-trip through Gson for initData
     * to rebuild it.
     */
    public static void start(Activity activity, String title, List<ItemBuilder> items, int type) {
        Intent intent = new Intent(activity, ParamsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("items", new Gson().toJson(items));
        bundle.putString("title", title);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        String title = bundle.getString("title");
        String items = bundle.getString("items");
        final int type = bundle.getInt("type");

        mToolBar.setTitle(title);

        final List<ItemBuilder> list = new Gson().fromJson(items, new TypeToken<List<ItemBuilder>>() {
        }.getType());

        // With no extras nothing is set up. With a null or empty list the toolbar title is already
        // set, but no adapter is attached.
        if (list == null || list.isEmpty()) return;

        KeyValueListAdapter adapter = new KeyValueListAdapter(list, KeyValueListAdapter.ItemStyle.doubleKey);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ItemBuilder item = list.get(position);
            ScrollDialog dialog = null;

            // Only type 1 opens a dialog: the item's hint is parsed as an integer index into
            // CommandListFactory, and a non-numeric hint throws NumberFormatException. Any other
            // type leaves dialog null, so the tap does nothing.
            if (type == 1) {
                int index = Integer.valueOf(item.getHint());
                List<String> commandList = CommandListFactory.getCommandList(index);
                dialog = new BitParamsDialog(this, item, commandList);
            }

            if (dialog != null) {
                dialog.setTitle(item.getName() + "-" + item.getTitle()).show();
            }
        });
    }
}
