/* Stand-in for blankj utilcode's FileUtils (1.2x API): only the members this project calls. */
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Renames the file within its folder; false if it is missing or the name is taken.
     */
    public static boolean rename(String filePath, String newName) {
        File file = new File(filePath);
        File target = new File(file.getParent(), newName);
        // Renaming to the current name gives false here; the library returns true.
        return file.exists() && !target.exists() && file.renameTo(target);
    }
}
