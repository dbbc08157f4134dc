package dtv.i18n;

import dtv.util.ObjectUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Identifies the context in which a localized string will be used. Libraries may use this information to make
 * more intelligent formatting decisions. The predefined contexts are listed as constants, and these should
 * be used when referring to the predefined values. If the predefined values are not sufficient, applications
 * may allocate additional context types for their own use. Use the names below as a convention for the
 * predefined values.
 */
public class OutputContextType {

	/**
	 * Each constant registers itself under its trimmed, upper-cased name as it is built, so
	 * forName("document") returns DOCUMENT.
	 */
	public static final OutputContextType DOCUMENT = new OutputContextType("Document");

	public static final OutputContextType ERROR = new OutputContextType("Error");

	public static final OutputContextType LOG = new OutputContextType("Log");

	/**
	 * Use this context type for static textLabel to use in dialogs and displays.
	 */
	public static final OutputContextType VIEW = new OutputContextType("View");

	public static final OutputContextType DEFAULT = new OutputContextType("Default");

	public static final OutputContextType RECEIPT = new OutputContextType("Receipt");

	public static final OutputContextType POLE_DISPLAY = new OutputContextType("PoleDisplay");

	public static final OutputContextType FISCAL_EXPORT = new OutputContextType("FiscalExport");

	public static final OutputContextType FISCAL_DOCUMENT = new OutputContextType("FiscalDocument");

	/**
	 * Must stay without an initializer. The constants above run the constructor first, which
	 * creates this map, and an initializer here would run afterwards and replace it, losing them.
	 */
	private static Map<String, OutputContextType> values_;

	private final String name_;

	/**
	 * Search for and return contextType by its name. If not found allocates a new context type. If null, the DEFAULT
	 * type will be assumed.
	 *
	 * @param argName the name of the context type
	 */
	public static OutputContextType forName(String argName) {
		if (argName == null) {
			return DEFAULT;
		}
		// Lookup ignores case and surrounding spaces, so " view " finds VIEW.
		OutputContextType foundType = values_.get(argName.trim().toUpperCase());
		if (foundType != null) {
			return foundType;
		}

		synchronized (OutputContextType.class) {
			// Looked up again under the lock, so two threads asking for one new name get one instance.
			// The constructor registers the new type, so later lookups of the same name return it.
			foundType = values_.get(argName.trim().toUpperCase());
			return (foundType != null) ? foundType : new OutputContextType(argName);
		}
	}

	/**
	 * Returns a collection of all allocated values.
	 */
	public static Collection<OutputContextType> getValues() {
		// This is a view of the registry, so types allocated later also appear in it.
		return values_.values();
	}

	/**
	 * Assigns a name to the new context type and registers it among the allocated context types.
	 *
	 * @param argName the name to give the new context type
	 */
	protected OutputContextType(String argName) {
		name_ = argName;
		if (values_ == null) {
			values_ = new ConcurrentHashMap<String, OutputContextType>();
		}
		values_.put(argName.trim().toUpperCase(), this);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof OutputContextType)) {
			return false;
		}

		OutputContextType compareContextType = (OutputContextType) obj;
		// Compares the name exactly as given, so "View" and "VIEW" are not equal even though both
		// map to the same registry key.
		return name_.equals(compareContextType.name_);
	}

	/**
	 * Accesses read-only name of this context.
	 */
	public String getName() {
		return name_;
	}

	@Override
	public int hashCode() {
		return ObjectUtils.getHashCode(name_);
	}

	@Override
	public String toString() {
		return name_;
	}

}
