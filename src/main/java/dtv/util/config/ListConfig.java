/*
 * Wraps a list of configuration values; the list given is kept and returned as is, without a copy.
 */
package dtv.util.config;

import java.util.List;

/**
 * A list of configuration values.
 */
public class ListConfig implements IConfigObject {
  private final List<IConfigObject> list_;

  public ListConfig(List<IConfigObject> argList) {
    list_ = argList;
  }

  public List<IConfigObject> getList() {
    return list_;
  }
}
