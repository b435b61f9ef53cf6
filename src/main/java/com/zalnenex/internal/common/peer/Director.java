package com.zalnenex.internal.common.peer;

import com.zalnenex.server.Session;

/**
 * Directs the peers of one session.
 */
public class Director {

    private final Session session;

    public Director(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
