package com.zalnenex.internal.common.peer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The base of the framework's component peers.
 */
public abstract class AbstractPeer {

    private final Director director;

    protected AbstractPeer(Director director) {
        this.director = director;
    }

    public Director getDirector() {
        return director;
    }

    /**
     * Writes the report made from the template and the component's data.
     */
    public abstract void generateExcel(InputStream template, OutputStream report) throws IOException;
}
