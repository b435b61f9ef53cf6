package com.zalnenex.util.locale;

/**
 * Holds a resource found by the ResourceFinder.
 */
public class ResourceHandle {

    private final Object resource;

    public ResourceHandle(Object resource) {
        this.resource = resource;
    }

    public Object getResource() {
        return resource;
    }
}
