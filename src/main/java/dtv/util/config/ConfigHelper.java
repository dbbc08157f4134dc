package dtv.util.config;

import dtv.util.config.locator.GlobalConfigPathElement;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a configuration file, &lt;name&gt;.xml, from the first of the global configuration folders
 * that has one, the most specific folder first. Each child element of the root is an entry whose
 * text is a {@link StringConfig}: entries with a key attribute make a {@link MapConfig}, entries
 * without one a {@link ListConfig}.
 */
public abstract class ConfigHelper<T extends IConfigObject> {
  private T rootConfig_;

  /** Loads the configuration. */
  public void initialize() {
    initializeImpl();
  }

  /** Loads the configuration file into the root configuration. */
  @SuppressWarnings("unchecked")
  public void initializeImpl() {
    List<String> paths = GlobalConfigPathElement.buildGlobalConfigPath(null);
    String fileName = getConfigFileName() + ".xml";
    for (int i = paths.size() - 1; i >= 0; i--) {
      URL url = Thread.currentThread().getContextClassLoader().getResource(paths.get(i) + "/" + fileName);
      if (url != null) {
        rootConfig_ = (T) read(url);
        return;
      }
    }
    throw new IllegalStateException("No " + fileName + " in the configuration folders " + paths);
  }

  protected T getRootConfig() {
    return rootConfig_;
  }

  /** The name of the configuration file, without its extension. */
  protected abstract String getConfigFileName();

  private static IConfigObject read(URL argUrl) {
    Map<String, StringConfig> map = new LinkedHashMap<>();
    List<IConfigObject> list = new ArrayList<>();
    try (InputStream in = argUrl.openStream()) {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
        if (node instanceof Element) {
          Element entry = (Element) node;
          StringConfig value = new StringConfig(entry.getTextContent().trim());
          if (entry.hasAttribute("key")) {
            map.put(entry.getAttribute("key"), value);
          } else {
            list.add(value);
          }
        }
      }
    } catch (Exception ex) {
      throw new IllegalStateException("Cannot read " + argUrl, ex);
    }
    return map.isEmpty() ? new ListConfig(list) : new MapConfig<>(map);
  }
}
