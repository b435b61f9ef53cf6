package com.zalnenex.blox.uimodel.dialog.export;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the labels of a list with the collator of a locale.
 */
class SortAfterFirstItem implements Comparator<String> {

    private final Collator collator;

    SortAfterFirstItem(Locale locale) {
        collator = Collator.getInstance(locale);
    }

    public int compare(String a, String b) {
        return collator.compare(a, b);
    }
}
