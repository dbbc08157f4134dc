package com.micros.xstore.config.availablelocales;

import java.util.List;

/**
 * The available locales configuration: locale strings such as en_US.
 */
public class Root {
  private final List<String> entries_;

  public Root(List<String> argEntries) {
    entries_ = argEntries;
  }

  public List<String> getEntries() {
    return entries_;
  }
}
