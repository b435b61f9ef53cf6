package com.zalnenex.net;

import java.io.File;

/**
 * Builds the URLs under which the server serves its files.
 */
public class URLFactory {

    /**
     * @param rel A path relative to the repository root.
     * @return The server's URL from the system property blox.server.url, followed by rel.
     */
    public static String getServerURL(String rel) {
        return System.getProperty("blox.server.url", "http://localhost:8080") + rel.replace(File.separatorChar, '/');
    }
}
