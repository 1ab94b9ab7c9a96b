/*
 * Fills item_fault_record rows from ItemInfo entries. Name, hint, value, tag, remark and
 * description go to fixed text views, and the unit goes to the floor view with its spaces removed.
 */
package com.elrivel.debugtool.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.model.ItemInfo;

import java.util.List;

public class FaultListAdapter extends BaseQuickAdapter {

    public FaultListAdapter(List list) {
        super(R.layout.item_fault_record, list);
    }

    protected void bindFault(BaseViewHolder holder, ItemInfo mdl) {
        holder.setText(R.id.no, mdl.getName());

        holder.setText(R.id.code, mdl.getHint());
        holder.setText(R.id.subCode, mdl.getValue());

        // With a null or empty unit the floor view is not set on this bind; otherwise, for
        // example, "1 2" is shown as "12".
        if (!TextUtils.isEmpty(mdl.getUnit())) {
            holder.setText(R.id.floor, mdl.getUnit().replace(" ", ""));
        }

        holder.setText(R.id.time, mdl.getTag());

        holder.setText(R.id.reason, mdl.getRemark());
        holder.setText(R.id.content, mdl.getDescription());
    }

    @Override
    protected void convert(BaseViewHolder hld, Object mdl) {
        // Every list entry must be an ItemInfo, or this cast throws.
        bindFault(hld, (ItemInfo) mdl);
    }
}
