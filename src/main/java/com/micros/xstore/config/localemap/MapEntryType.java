package com.micros.xstore.config.localemap;

/**
 * An entry of the locale map: the locale string of an output context.
 */
public class MapEntryType {
  private final String value_;

  public MapEntryType(String argValue) {
    value_ = argValue;
  }

  public String getValue() {
    return value_;
  }
}
