/*
 * Mutable data holder for an entry with a title, subtitle, index, level, expanded and selected
 * flags, and a list of Option children that each carry a label.
 */
package com.elrivel.debugtool.model;

import java.util.List;

public class DebugEntry {

  private String title;
  private String subtitle;
  private int index;
  private int level;
  private boolean expanded;
  private boolean selected;
  /**
   * The list is kept by reference and returned unchanged by getChildren, so changes made through
   * either side are shared; it is null until set.
   */
  private List<Option> children;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public List<Option> getChildren() {
    return children;
  }

  public void setChildren(List<Option> children) {
    this.children = children;
  }

  /**
   * A label-only child entry; its label is null until setLabel is called.
   */
  public static class Option {
    private String label;

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {
      this.label = label;
    }
  }
}
