/*
 * Pairs a localized name and an optional localized description with a default-value text, an
 * optional alternate default text and a range string. Only getDefaultText chooses between texts,
 * and it decides by the language of the default locale.
 */
package com.elrivel.debugtool.model;

import java.util.Locale;

public class LocalizedItem {
    private LocalizedString name;
    private String defaultText;
    private String altDefaultText;
    private String range;
    private LocalizedString description;

/**
 * The two four-argument constructors differ only in the type of their last parameter, so a call
 * passing a bare null literal there is ambiguous and will not compile without a cast.
 */
public LocalizedItem(LocalizedString name, String defaultText, String range) {
    this.name = name;
    this.defaultText = defaultText;
    this.range = range;
  }

  public LocalizedItem(LocalizedString name, String defaultText, String range, LocalizedString description) {
    this.name = name;
    this.defaultText = defaultText;
    this.range = range;
    this.description = description;
  }

  public LocalizedItem(LocalizedString name, String defaultText, String altDefaultText, String range) {
    this.name = name;
    this.defaultText = defaultText;
    this.altDefaultText = altDefaultText;
    this.range = range;
  }

  public LocalizedItem(LocalizedString name, String defaultText, String altDefaultText, String range, LocalizedString description) {
    this.name = name;
    this.defaultText = defaultText;
    this.altDefaultText = altDefaultText;
    this.range = range;
    this.description = description;
  }

  public LocalizedString getName() {
    return name;
  }

  /**
   * altDefaultText is used only outside "zh" and only when non-null. Constructors that do not take
   * altDefaultText leave it null, so defaultText is always shown for them.
   */
  public String getDefaultText() {
    // The locale is read on every call, so a change to the default locale affects the next result.
    // For example, with language "en" and a non-null alternate text, the alternate is returned;
    // with "zh", defaultText is returned.
    String local = Locale.getDefault().getLanguage();
    if (altDefaultText != null && !local.equals("zh")) {
      return altDefaultText;
    } else {
      return defaultText;
    }
  }


  /**
   * Returned exactly as stored, without any parsing or validation.
   */
  public String getRange() {
    return range;
  }



  public LocalizedString getDescription() {
    return description;
  }
}
