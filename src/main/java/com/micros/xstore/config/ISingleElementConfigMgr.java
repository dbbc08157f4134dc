package com.micros.xstore.config;

/**
 * Gives the elements of a configuration of root type R by key.
 */
public interface ISingleElementConfigMgr<R, E> {
  E getConfigObject(String argKey);
}
