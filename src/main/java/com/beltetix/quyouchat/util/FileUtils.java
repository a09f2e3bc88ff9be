package com.beltetix.quyouchat.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
    }

    /** The file's bytes, null when there is no such file. */
    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
