package com.zalnenex.server;

import java.io.File;

/**
 * A user's session on the server.
 */
public class Session {

    private final String id;

    public Session(String id) {
        this.id = id;
    }

    /**
     * @return The session's temporary folder relative to the repository root, starting and ending
     * with a separator. The folder exists once it has been asked for.
     */
    public String getTemporaryArea() {
        String area = File.separator + "temp" + File.separator + id + File.separator;
        new File(Server.getServer().getRepositoryRoot() + area).mkdirs();
        return area;
    }
}
