/*
 * Describes one browser row that never changes after listFolder builds it; the click handler opens
 * every type but "File" as a folder at path, and only a File row can start a restore.
 */
package com.Valrolio.hidemynbr;

/**
 * One row of the restore browser: type is "ParentDirectory", "Folder" or "File".
 */
public class FileItem {
    private String name;
    private String path;
    private String type;

    public FileItem(final String name, final String type, final String path) {
        this.name = name;
        this.type = type;
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getType() {
        return this.type;
    }
}
