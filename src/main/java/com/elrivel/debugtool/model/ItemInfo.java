/*
 * Mutable bean of seven string fields. Each field is null until its setter is called, and neither
 * setters nor getters check or transform values, so callers must handle null for any field they
 * did not set.
 */
package com.elrivel.debugtool.model;

public class ItemInfo {
    private String name;
    private String hint;
    private String value;
    private String unit;
    private String tag;
    private String description;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
