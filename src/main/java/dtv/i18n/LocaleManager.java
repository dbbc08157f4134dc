package dtv.i18n;

import com.micros.xstore.config.IConfigMgr;
import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;

import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;
import dtv.util.ObjectUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The LocaleManager is a central facility for locale management. The LocaleManager manages locale
 * changes for a variety of output context types.
 */
public class LocaleManager {
  private static final Logger LOG = LogManager.getLogger(LocaleManager.class);

  @Deprecated
  public static LocaleManager getInstance() {
    return INSTANCE;
  }

  private static final LocaleManager INSTANCE;

  // An implementation class may be named by a system property keyed by this class's name.
  static {
    // When the property is unset, Class.forName(null) throws and the catch falls back to this
    // class. Any other failure, such as a missing class, no public no-argument constructor or a
    // class that is not a LocaleManager, falls back the same way without logging.
    String className = System.getProperty(LocaleManager.class.getName());
    LocaleManager instance;

    try {
      instance = (LocaleManager) Class.forName(className).getConstructor().newInstance();
    } catch (Throwable ex) {
      instance = new LocaleManager();
    }

    INSTANCE = instance;
  }

  /**
   * Weak keys: a context's entry vanishes once nothing else references that context.
   */
  private final Map<OutputContextType, Set<ILocaleChangeListener>> listenerMap_ =
    new WeakHashMap<OutputContextType, Set<ILocaleChangeListener>>();

  @Inject
  private ISingleElementConfigMgr<Root, MapEntryType> _localeMapConfigMgr;

  @Inject
  private IConfigMgr<com.micros.xstore.config.availablelocales.Root> _availableLocalesConfigMgr;

  /**
   * Locales set at run time. They take precedence over the configured locale map for the same
   * context.
   */
  private final Map<OutputContextType, Locale> _localeMapOverrides =
    Collections.synchronizedMap(new HashMap<OutputContextType, Locale>());

  /**
   * Adds a LocaleChangeListener for the given OutputContextType.
   *
   * @param argListener The ILocaleChangeListener to be added.
   * @param argContext The OutputContextType with which the LocaleChangeListener is associated.
   */
  public void addLocaleChangeListener(ILocaleChangeListener argListener,
    OutputContextType argContext) {
    if (argListener == null || argContext == null) {
      LOG.warn("Listener and context must be supplied to define a "
        + "locale change listener!");
      return;
    }

    Set<ILocaleChangeListener> set = null;

    // The map lock is released before the set lock is taken, so the two locks are never held
    // together.
    synchronized (listenerMap_) {
      set = listenerMap_.get(argContext);

      if (set == null) {
        // Listeners are held weakly, so a listener registered only here can be collected. Callers
        // must keep their own reference for as long as they want events.
        set = Collections.newSetFromMap(new WeakHashMap<ILocaleChangeListener, Boolean>());
        listenerMap_.put(argContext, set);
      }
    }
    synchronized (set) {
      set.add(argListener);
    }
  }

  /**
   * Get locale for the specified context.
   *
   * @param argContext OutputContextType context for which Locale is to be returned
   * @return Locale for context
   */
  public Locale getLocale(OutputContextType argContext) {
    Locale mapValue = _localeMapOverrides.get(argContext);

    if (mapValue == null) {
      MapEntryType dataMapEntry = _localeMapConfigMgr.getConfigObject(argContext.getName());
      // Example: a configured value fr_CA becomes a Locale with language fr and country CA.
      mapValue = LocaleUtils.toLocale(dataMapEntry.getValue());
    }
    return mapValue;
  }

  /**
   * Removes a LocaleChangeListener from the given OutputContextType.
   *
   * @param argListener The ILocaleChangeListener to be removed.
   * @param argContext The OutputContextType with which the LocaleChangeListener is associated.
   */
  public void removeLocaleChangeListener(ILocaleChangeListener argListener,
    OutputContextType argContext) {
    if (argListener == null || argContext == null) {
      LOG.warn("Listener and context must be supplied to remove a "
        + "locale change listener!");
      return;
    }

    Set<ILocaleChangeListener> set = null;

    synchronized (listenerMap_) {
      set = listenerMap_.get(argContext);
    }
    if (set != null) {
      synchronized (set) {
        set.remove(argListener);
      }
    }
  }

  /**
   * Sets the locale to a newly provided locale for the given output context type. This will cause a
   * locale change event for the given context type.
   *
   * @param argNewLocale The Locale to be set.
   * @param argContext The OutputContextType to which this locale is applied.
   */
  public void setLocale(Locale argNewLocale, OutputContextType argContext) {
    Locale newLocale;
    if (argNewLocale != null) {
      newLocale = argNewLocale;
    } else {
      // A null locale means the JVM default, which must still pass the availability check below.
      newLocale = Locale.getDefault();
    }

    List<String> availableLocales =
      _availableLocalesConfigMgr.getResolvedConfigs().getEntries();

    // Verify that incoming locale is supported
    if (!availableLocales.contains(newLocale.toString())) {
      LOG.warn("[" + newLocale + "] is not supported for this system!");
      return;
    }
    this.setLocaleNoValidation(newLocale, argContext);
  }

  /**
   * Sets the locale for the provided output context type without validating the locale against the
   * list of those available for this system, if that list is defined. This method is only
   * suggested to be used at design time.
   *
   * @param argNewLocale A Locale instance.
   * @param argContext An OutputContextType instance.
   */
  public void setLocaleNoValidation(Locale argNewLocale, OutputContextType argContext) {
    Locale oldLocale = getLocale(argContext);

    // No event is fired when nothing changes. The new locale must be non-null here; setLocale
    // already replaces null.
    if (argNewLocale.equals(oldLocale)) {
      return;
    }
    // Stored before the event is fired, so listeners calling getLocale already see the new value.
    _localeMapOverrides.put(argContext, argNewLocale);

    LocaleChangeEvent event =
      new LocaleChangeEvent(this, argContext, oldLocale, argNewLocale);
    fireLocaleChange(event);
  }

  /**
   * Fires a locale change notification informing relevant locale change listeners that the system
   * locale has changed for the event context.
   *
   * @param argEvent A non-null LocaleChangeEvent
   */
  protected void fireLocaleChange(LocaleChangeEvent argEvent) {
    Set<ILocaleChangeListener> set = null;

    synchronized (listenerMap_) {
      set = listenerMap_.get(argEvent.getContext());
    }
    if (set == null) {
      return;
    }
    ILocaleChangeListener[] viewArray = null;

    synchronized (set) {
      if (set.isEmpty()) {
        return;
      }
      // A snapshot taken under the lock lets listeners run without holding it, unaffected by
      // concurrent adds and removes.
      viewArray = set.toArray(new ILocaleChangeListener[set.size()]);
    }
    // Ensures that the event is fired in the event dispatch thread
    SwingUtilities.invokeLater(new LocaleChangeNotifier(viewArray, argEvent));
  }

  /**
   * A runnable to call locale change listeners.
   */
  private class LocaleChangeNotifier implements Runnable {
    private final ILocaleChangeListener[] _listeners;
    private final LocaleChangeEvent _event;

    /**
     * Construct a new locale change notifier.
     *
     * @param argListeners The collection of listeners
     * @param argEvent The event thrown.
     */
    private LocaleChangeNotifier(final ILocaleChangeListener[] argListeners,
      final LocaleChangeEvent argEvent) {
      this._listeners = argListeners;
      this._event = argEvent;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
      for (ILocaleChangeListener l : _listeners) {
        // Tolerates empty slots in the snapshot.
        if (l != null) {
          l.handleLocaleChange(_event);
        }
      }
    }
  }

  /**
   * An instance of this class is used as the key for a registration of a listener.
   */
  protected static class RegistryKey {
    /**
     * Equality and hash cover all three fields. The fields are final, so the cached hash cannot go
     * stale.
     */
    private final IFormattable formattable_;
    private final OutputContextType context_;
    private final Object target_;
    private int hashCode_;

    {
      // -1 marks the hash as not yet computed. A key whose real hash is -1 is recomputed on each
      // call.
      hashCode_ = -1;
    }

    /**
     * Creates a RegistryKey from the provide set of registrant specific information.
     * 
     * @param argFormattable An IFormattable instance.
     * @param argContext An ouput context type.
     * @param argTarget A container object target for which the Formattable is for.
     */
    public RegistryKey(IFormattable argFormattable, OutputContextType argContext, Object argTarget) {
      formattable_ = argFormattable;
      context_ = argContext;
      target_ = argTarget;
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(Object argObject) {
      if (!(argObject instanceof RegistryKey)) {
        return false;
      }

      RegistryKey compareKey = (RegistryKey) argObject;

      return ObjectUtils.equivalent(compareKey.formattable_, this.formattable_)
          && ObjectUtils.equivalent(compareKey.context_, this.context_)
          && ObjectUtils.equivalent(compareKey.target_, this.target_);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
      if (hashCode_ == -1) {
        int hash = 17;

        hash = 37 * hash + ObjectUtils.getHashCode(formattable_);
        hash = 37 * hash + ObjectUtils.getHashCode(context_);
        hash = 37 * hash + ObjectUtils.getHashCode(target_);
        hashCode_ = hash;
      }
      return hashCode_;
    }
  }
}
