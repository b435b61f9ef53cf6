package com.zalnenex.blox.uimodel.core;

/**
 * Signals that a UI model cannot be built.
 */
public class ModelException extends Exception {

    private static final long serialVersionUID = 1L;
}
