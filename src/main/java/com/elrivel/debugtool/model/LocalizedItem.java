package com.elrivel.debugtool.model;

import java.util.Locale;

public class LocalizedItem {
    private LocalizedString name;
    private String text;
    private String altText;
    private String description;
    private LocalizedString hint;

public LocalizedItem(LocalizedString name, String text, String description) {
    this.name = name;
    this.text = text;
    this.description = description;
  }

  public LocalizedItem(LocalizedString name, String text, String description, LocalizedString hint) {
    this.name = name;
    this.text = text;
    this.description = description;
    this.hint = hint;
  }

  /**
   * A literal null as the fourth argument matches both four-argument constructors and will not
   * compile without a cast.
   */
  public LocalizedItem(LocalizedString name, String text, String altText, String description) {
    this.name = name;
    this.text = text;
    this.altText = altText;
    this.description = description;
  }

  public LocalizedItem(LocalizedString name, String text, String altText, String description, LocalizedString hint) {
    this.name = name;
    this.text = text;
    this.altText = altText;
    this.description = description;
    this.hint = hint;
  }

  public LocalizedString getName() {
    return name;
  }

  /**
   * altText is used only outside "zh" and only when non-null. Constructors that do not take
   * altText leave it null, so text is always shown for them.
   */
  public String getDisplayText() {
    String local = Locale.getDefault().getLanguage();
    if (altText != null && !local.equals("zh")) {
      return altText;
    } else {
      return text;
    }
  }


  public String getDescription() {
    return description;
  }



  public LocalizedString getHint() {
    return hint;
  }
}
