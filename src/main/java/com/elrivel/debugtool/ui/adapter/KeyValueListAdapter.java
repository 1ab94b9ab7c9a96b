/*
 * Lists ItemBuilder entries as key/value rows in one of three layouts chosen at construction:
 * normal, small or doubleKey. Each row shows the name and summary, and shows the arrow only for
 * enabled entries. It also shows the title in a secondary key view when the layout has one.
 */
package com.elrivel.debugtool.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.model.ItemBuilder;

import java.util.List;

public class KeyValueListAdapter extends BaseQuickAdapter {

    public enum ItemStyle {
        normal, small, doubleKey
    }

    public KeyValueListAdapter(List<ItemBuilder> list, ItemStyle style) {
        // The layout field is set after the super call and still applies, because rows are
        // inflated only once the list starts creating views.
        super(list);

        switch (style) {
            case normal:
                mLayoutResId = R.layout.item_key_value;
                break;
            case small:
                mLayoutResId = R.layout.item_key_value_small;
                break;
            case doubleKey:
                mLayoutResId = R.layout.item_key_value_double;
                break;
            default:
                break;
        }
    }

    protected void bindKeyValue(BaseViewHolder hld, ItemBuilder mdl) {
        hld.setText(R.id.key, mdl.getName());
        hld.setText(R.id.value, mdl.getSummary());
        // Every chosen layout needs an arrow view, since getView's result is used without a null
        // check; GONE also removes the arrow's space from the row.
        hld.getView(R.id.arrow).setVisibility(mdl.isEnabled() ? View.VISIBLE : View.GONE);

        TextView textView = hld.getView(R.id.subKey);
        // The subKey view is optional; a layout without it, or an entry with no title, skips this
        // step.
        if (mdl.getTitle() != null && textView != null) {
            textView.setText(mdl.getTitle());
        }
    }

    @Override
    protected void convert(BaseViewHolder hld, Object mdl) {
        // Every list entry must be an ItemBuilder, or this cast throws.
        bindKeyValue(hld, (ItemBuilder) mdl);
    }
}
