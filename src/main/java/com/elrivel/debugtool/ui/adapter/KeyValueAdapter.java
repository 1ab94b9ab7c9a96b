/*
 * Lists ItemBuilder entries in one of two modes. The mode chosen at construction picks the row
 * layout: item_key_arrow for keyArrow, or item_title_value for keyValue. In both modes each row
 * shows the name. Only keyValue rows also show the summary and apply the key and value weights to
 * the two text views, so the row width is split between them.
 */
package com.elrivel.debugtool.ui.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.model.ItemBuilder;

import java.util.List;

@QVMProtect

public class KeyValueAdapter extends BaseQuickAdapter {

    public enum DisplayMode {
        keyArrow, keyValue
    }

    /**
     * Kept to choose the binding path for every row, since it must match the layout chosen in the
     * constructor.
     */
    private DisplayMode displayMode;
    private int keyWeight, valueWeight;

    public KeyValueAdapter(List<ItemBuilder> list, DisplayMode style) {
        // Defaults to equal weights, so key and value share the row's spare width 1:1.
        this(list, style, 1, 1);
    }

    public KeyValueAdapter(List<ItemBuilder> list, DisplayMode style, int keyWeight, int valueWeight) {
        super(list);

        this.displayMode = style;
        this.keyWeight = keyWeight;
        this.valueWeight = valueWeight;

        // A null style throws NullPointerException here. The layout field is set after super(list)
        // and still takes effect, because row views are inflated only later, when the list creates
        // them.
        switch (style) {
            case keyValue:
                mLayoutResId = R.layout.item_title_value;
                break;
            case keyArrow:
                mLayoutResId = R.layout.item_key_arrow;
                break;
            default:
                break;
        }
    }

    protected void bindKeyValue(BaseViewHolder hld, ItemBuilder mdl) {
        hld.setText(R.id.key, mdl.getName());

        switch (displayMode) {
            case keyValue:
                hld.setText(R.id.value, mdl.getSummary());
                //调整占比
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hld.getView(R.id.key).getLayoutParams();
                // The weights are written on every bind, so a recycled view cannot keep old
                // values. With weights 1 and 2, for example, the value gets two thirds of the
                // spare width.
                params.weight = keyWeight;

                params = (LinearLayout.LayoutParams) hld.getView(R.id.value).getLayoutParams();
                params.weight = valueWeight;
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder hld, Object mdl) {
        // Every list entry must be an ItemBuilder, or this cast throws.
        bindKeyValue(hld, (ItemBuilder) mdl);
    }

}
