/*
 * Holds one listed entry's display name, its type label text and the index letter used for
 * sorting. Nothing here overrides equals, so the selector's name map matches items by identity.
 */
package com.td.ispirit2017.module.fileselector;

import java.io.Serializable;

public class FileItem implements Serializable {
    private String typeLabel;
    private String name;
    private String indexLetter;

    public String getIndexLetter() {
        return indexLetter;
    }

    public void setIndexLetter(String indexLetter) {
        this.indexLetter = indexLetter;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
