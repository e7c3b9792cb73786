/*
 * Supplies the id under which StickerStorage.save files an object.
 */
package com.renrevo.sticky.storage;

public interface Identifiable {
    String getId();
}
