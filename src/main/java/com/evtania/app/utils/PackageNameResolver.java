package com.evtania.app.utils;

/**
 * Turns a document name or address into the id of its edit session: the last path segment,
 * without query and extension.
 */
public final class PackageNameResolver {

    private PackageNameResolver() {
    }

    public static String resolve(String name) {
        if (name == null) {
            return null;
        }
        String id = name;
        int query = id.indexOf('?');
        if (query >= 0) {
            id = id.substring(0, query);
        }
        id = id.substring(id.lastIndexOf('/') + 1);
        int dot = id.lastIndexOf('.');
        return dot > 0 ? id.substring(0, dot) : id;
    }
}
