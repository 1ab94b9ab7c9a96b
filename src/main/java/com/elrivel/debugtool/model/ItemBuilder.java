/*
 * Fluent holder whose name is fixed at construction. Title, summary and hint are set by chained
 * with* calls that return the same instance, and there is no separate build step.
 */
package com.elrivel.debugtool.model;

public class ItemBuilder {
  private String name;
  private String summary;
  private String hint;
  private String title;
  private boolean enabled;

  /**
   * The single-argument constructor turns enabled on. Until the with* methods are called, title,
   * summary and hint stay null, and calling one again overwrites its earlier value.
   */
  public ItemBuilder(String name) {
    enabled = true;
    this.name = name;
  }

  public ItemBuilder(String name, boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }

  public ItemBuilder withTitle(String title) {
    this.title = title;
    return this;
  }

  public String getName() {
    return name;
  }

  public ItemBuilder withSummary(String summary) {
    this.summary = summary;
    return this;
  }

  public String getTitle() {
    return title;
  }

  public ItemBuilder withHint(String hint) {
    this.hint = hint;
    return this;
  }

  public String getSummary() {
    return summary;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getHint() {
    return hint;
  }
}
