package com.micros.xstore.config.localemap;

/**
 * The root of the locale map configuration; its entries are read by key as {@link MapEntryType}.
 */
public class Root {
}
