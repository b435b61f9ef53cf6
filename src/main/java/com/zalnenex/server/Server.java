package com.zalnenex.server;

/**
 * The server that this framework runs in.
 */
public class Server {

    private static final Server SERVER = new Server();

    public static Server getServer() {
        return SERVER;
    }

    /**
     * @return The folder named by the system property blox.repository, else the working directory.
     */
    public String getRepositoryRoot() {
        return System.getProperty("blox.repository", System.getProperty("user.dir"));
    }
}
