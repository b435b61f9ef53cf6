package com.zalnenex.util.locale;

import java.io.File;

/**
 * Finds the files of one extension in a folder by their base names.
 */
public class FileFactory {

    private final File folder;
    private final String extension;

    public FileFactory(File folder, String extension) {
        this.folder = folder;
        this.extension = extension;
    }

    /**
     * @return The file folder/name.extension, or null when it does not exist.
     */
    public File getFile(String name) {
        File file = new File(folder, name + '.' + extension);
        return file.exists() ? file : null;
    }
}
