/*
 * Where typed entries live. delete takes type first, while getEntry takes identifier first.
 */
package com.renrevo.sticky.storage;

import java.util.List;

interface Storage {
    List<StorageEntry> listEntries(String type);

    StorageEntry getEntry(String identifier, String type);

    void delete(String type, String id);
}
