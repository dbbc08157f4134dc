package dtv.i18n;

/**
 * This enumeration provides a meaningful way to identify different resource types.
 */
public enum ResourceType {

    TRANSLATIONS("dtv.pos.i18n.translation"), HARDWARE("dtv.pos.i18n.hardware"), PHONE("dtv.pos.i18n.phone"),
    FORMATDISPLAY("dtv.i18n.formatDisplay"), RESOURCE("dtv.pos.i18n.resource");

    private String _propertyKey;

    ResourceType(String argPropertyName) {
        _propertyKey = argPropertyName;
    }

    public String getPropertyKey() {
        return _propertyKey;
    }

    /**
     * Returns resource name with only the first letter capitalized. Such as "Translations", "Hardware", "Phone", etc.
     *
     * @return the resource name to use for getting the Java property instance
     */
    @Override
    public String toString() {
        // Example: TRANSLATIONS gives "Translations". FORMATDISPLAY gives "Formatdisplay", because
        // everything after the first letter is lower-cased.
        return name().substring(0, 1) + name().substring(1).toLowerCase();
    }
}
