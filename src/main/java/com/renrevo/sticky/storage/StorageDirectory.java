/*
 * Holds the name of the root folder that FileStorage prefixes to every type path.
 */
package com.renrevo.sticky.storage;

public class StorageDirectory {
    private String name;

    public StorageDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
