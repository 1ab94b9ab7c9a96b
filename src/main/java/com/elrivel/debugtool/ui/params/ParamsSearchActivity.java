/*
 * Filters the parameter table for the current mode by a typed keyword and opens a bit-parameter
 * dialog when a match is tapped. The adapter is built once over the results list. Every text
 * change clears and refills that same list before notifying the adapter, so the adapter and the
 * watcher must keep sharing one list instance.
 */
package com.elrivel.debugtool.ui.params;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.factory.CommandListFactory;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.adapter.KeyValueListAdapter;

import java.util.ArrayList;
import java.util.List;

@QVMProtect
public class ParamsSearchActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.filter)
    EditText filter;

    /**
     * The adapter's backing list. It is only cleared and refilled in place, never reassigned.
     */
    private List<ItemBuilder> results = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_params;
    }

    @Override
    protected void initData() {
        KeyValueListAdapter adapter = new KeyValueListAdapter(results, KeyValueListAdapter.ItemStyle.doubleKey);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ItemBuilder item = results.get(position);

            // The hint must be a numeric index; a non-numeric hint throws NumberFormatException
            // here.
            final int index = Integer.valueOf(item.getHint());
            List<String> commandList = CommandListFactory.getCommandList(index);

            new BitParamsDialog(this, item, commandList)
                    .setTitle(item.getName() + "-" + item.getTitle())
                    .show();
            filter.clearFocus();
        });

        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                results.clear();

                // An empty filter shows no results rather than the whole table.
                if (TextUtils.isEmpty(s)) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                List<ItemBuilder> commandList;
                // The whole table is rebuilt from CommandListFactory on every text change, using
                // the car table when App.isCarMode() is true.
                if (App.isCarMode()) {
                    commandList =
                            CommandListFactory.paramsByIds(CommandListFactory.ParamTable.carParams.getIds());
                } else {
                    commandList =
                            CommandListFactory.paramsByIds(CommandListFactory.ParamTable.normalParams.getIds());
                }

                String keyword = s.toString();
                for (ItemBuilder item : commandList) {
                    // Only the title is upper-cased before matching; the name is compared as
                    // stored against the upper-cased keyword. For example, typing "fv" searches
                    // for "FV", which matches a name containing "FV" or a title containing "fv" in
                    // any case.
                    if (item.getName().contains(keyword.toUpperCase()) || item.getTitle().toUpperCase().contains(keyword.toUpperCase())) {
                        results.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
