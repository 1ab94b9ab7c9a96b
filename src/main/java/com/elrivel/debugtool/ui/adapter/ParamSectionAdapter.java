/*
 * Lists debug parameters grouped under section headers: header entries use the item_title layout
 * and parameter entries use item_key_arrow. The base section adapter routes header entries to
 * convertHead and other entries to convert. Both paths expect DebugSection objects. A header with
 * empty text hides its title view, and each parameter row shows the entry's title in the key view.
 */
package com.elrivel.debugtool.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.model.DebugSection;

import java.util.List;

/**
 * 参数section适配器
 */
@QVMProtect

public class ParamSectionAdapter extends BaseSectionQuickAdapter {

    public ParamSectionAdapter(List list) {
        super(R.layout.item_key_arrow, R.layout.item_title, list);
    }

    @Override
    protected void convertHead(BaseViewHolder hld, SectionEntity section) {
        bindHeader(hld, (DebugSection) section);
    }

    //渲染对象
    protected void bindHeader(BaseViewHolder hld, DebugSection section) {
        TextView textView = hld.getView(R.id.title);

        // Hiding the view on an empty header, and showing it again otherwise, keeps recycled
        // header rows from showing stale titles.
        if (TextUtils.isEmpty(section.header)) {
            //无head
            textView.setVisibility(View.GONE);
        } else {
            //有head
            textView.setText(section.header);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder hld, Object mdl) {
        // Non-header entries must also be DebugSection instances, or this cast throws.
        bindItem(hld, (DebugSection) mdl);
    }

    //渲染对象
    protected void bindItem(BaseViewHolder hld, DebugSection mdl) {
        hld.setText(R.id.key, mdl.getTitle());
    }
}
