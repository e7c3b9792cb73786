/*
 * Holds the drawable resource id that applyToonFilter decodes as its lookup table.
 */
package com.seltatia.filters;

public final class ResourceIds {

    public static final class Drawables {
        public static final int lookup_miss_etikate = 2130837664;
    }
}
