/*
 * Assembles the ordered, unmodifiable list of configuration paths searched for translation
 * property files, computes it once in a constructor and returns it unchanged from getPaths. Global
 * paths, then the store override paths for the current retail location, then any workstation
 * override paths are joined and reversed.
 */
package dtv.i18n;

import com.google.common.collect.ImmutableList;

import dtv.util.ClassPathUtils;
import dtv.util.common.CommonConstants;
import dtv.util.config.locator.GlobalConfigPathElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class calculates and returns the path to the property files that should be searched for translation keys.
 */
public class TranslationPaths implements Serializable {

    private static final long serialVersionUID = -6747777189548418640L;

    private final List<String> _translationPaths;

    public TranslationPaths() {
        // Passes null as the form factor and uses no workstation override paths.
        _translationPaths = buildTranslationPaths(
                GlobalConfigPathElement.buildGlobalConfigPath(null),
                Collections.<String> emptyList());
    }

    public TranslationPaths(CommonConstants.FormFactor argFormFactor, long argWorkstationId) {
        // A null form factor fails here, before any path lookup runs.
        if (argFormFactor == null) {
            throw new IllegalStateException("argFormFactor constructor parameter cannot be null. If you reached this"
                    + " point and argFormFactor is null, then it is likely that you attempted to instantiate this"
                    + " class before you should have done so. Please check your code and make sure that you are not"
                    + " attempting to obtain a translation before the form factor has been established.");
        }

        _translationPaths =
                buildTranslationPaths(GlobalConfigPathElement.buildGlobalConfigPath(argFormFactor),
                        ClassPathUtils.getWorkstationConfigOverridePaths(argWorkstationId));
    }

    public List<String> getPaths() {
        return _translationPaths;
    }

    private List<String> buildTranslationPaths(List<String> argGlobalPaths, List<String> argOverridePaths) {
        List<String> translationPaths = new ArrayList<>(argGlobalPaths);
        translationPaths.addAll(ClassPathUtils.getStoreConfigOverridePaths(CommonConstants.getRetailLocationId()));
        translationPaths.addAll(argOverridePaths);
        // Reversal puts the last-added paths first: global [G1, G2], store [S] and workstation [W]
        // become [W, S, G2, G1].
        Collections.reverse(translationPaths);

        // The list is copied into an ImmutableList, which rejects null elements, so callers of
        // getPaths cannot change it.
        return ImmutableList.copyOf(translationPaths);
    }
}
