package com.micros.xstore.config;

/**
 * Gives a configuration, resolved across its layers.
 */
public interface IConfigMgr<T> {
  T getResolvedConfigs();
}
