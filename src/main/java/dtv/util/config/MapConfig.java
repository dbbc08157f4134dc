/*
 * Wraps a map of configuration values, keeping and returning the given map itself.
 */
package dtv.util.config;

import java.util.Map;

/**
 * A map of configuration values.
 */
public class MapConfig<K, V> implements IConfigObject {
  private final Map<K, V> map_;

  public MapConfig(Map<K, V> argMap) {
    map_ = argMap;
  }

  public Map<K, V> getMap() {
    return map_;
  }
}
