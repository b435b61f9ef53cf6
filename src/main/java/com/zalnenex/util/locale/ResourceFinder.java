package com.zalnenex.util.locale;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Finds localized resources and strings.
 */
public class ResourceFinder {

    private static final String STRINGS = "com.zalnenex.util.locale.Strings";
    private static final ResourceBundle.Control CONTROL =
        ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_DEFAULT);

    /**
     * Tries baseName_language_COUNTRY_variant, baseName_language_COUNTRY and baseName_language
     * for each locale in turn, then baseName itself.
     *
     * @return A handle on the first file that the factory finds, or null when none exists.
     */
    public static ResourceHandle mapResource(Locale[] locales, FileFactory factory, String baseName) {
        for (int i = 0; i < locales.length; i++) {
            for (Locale candidate : CONTROL.getCandidateLocales(baseName, locales[i])) {
                File file = Locale.ROOT.equals(candidate) ? null : factory.getFile(CONTROL.toBundleName(baseName, candidate));
                if (file != null) {
                    return new ResourceHandle(file);
                }
            }
        }
        File file = factory.getFile(baseName);
        return file == null ? null : new ResourceHandle(file);
    }

    /**
     * @return The value of key in the localized strings of the first locale that has it.
     * @throws MissingResourceException when no locale has it.
     */
    public static String getLocalizedString(Locale[] locales, String key) {
        for (int i = 0; i < locales.length; i++) {
            try {
                return ResourceBundle.getBundle(STRINGS, locales[i]).getString(key);
            } catch (MissingResourceException e) {
                // try the next locale
            }
        }
        throw new MissingResourceException(key, STRINGS, key);
    }
}
