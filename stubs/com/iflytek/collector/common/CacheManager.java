// Stand-in for the iFlytek collector SDK's cache manager (outside code): reads a file.
package com.iflytek.collector.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CacheManager {

    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
