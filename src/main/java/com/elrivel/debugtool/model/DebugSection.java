/*
 * List item built on SectionEntity that is either a header row, made with the single-title
 * constructor, or a content row carrying its own title, a SectionType and an optional array of
 * ids.
 */
package com.elrivel.debugtool.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DebugSection extends SectionEntity<Object> {

    private String title;
    private SectionType type;
    private Integer[] ids;

    /**
     * Passes isHeader = true and the text to the superclass, so this class's own title, type and
     * ids stay null and getTitle returns null for headers.
     */
    public DebugSection(String title) {
        super(true, title);
    }

    public DebugSection(String header, SectionType type) {
        this(header, type, null);
    }

    /**
     * super(null) makes a non-header row with no payload; the row's text is kept only in this
     * class's title field.
     */
    public DebugSection(String header, SectionType type, Integer[] ids) {
        super(null);
        this.title = header;
        this.type = type;
        this.ids = ids;
    }

    public String getTitle() {
        return title;
    }

    public SectionType getType() {
        return type;
    }

    /**
     * The array is returned as stored, with no copy, and is null when built through the
     * two-argument constructor.
     */
    public Integer[] getIds() {
        return ids;
    }

    public enum SectionType {
        defaultFloor,
        theFunctionOfFloorBlockingForATimeSlot,         //楼层分时禁用功能
        theFunctionOfFloorBlockingForHours,             //楼层分时禁用功能
        floorDisplay,           //楼层显示
        levelingAdjustment,     //调平
        upwardLevelingFineTuning,       //向上调平微调
        downwardLevelingFineTuning,     //向下调平微调
        portDefinitionOfInput,          //输入口定义
        hallPortDefinitionOfInput,      //输入口定义(厅外)
        hallPortDefinitionOfOutput,     //输出口定义
        statusDisplay,
        expiryDateOfMainboard           //主板有效期
    }
}
