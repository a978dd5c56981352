/*
 * Holds a single callback a screen uses to message the loaders working for it.
 */
package com.bririfen.loader.infrastructure;

/**
 * A screen's message line to the loaders working for it: a loader registers its callback here
 * and the screen sends it messages such as "destroy".
 */
public class SubPub {
    /**
     * One slot, so registering replaces it; a loader keeps the old value and chains it, as
     * StreamParser does.
     */
    public ICallBack callback;
}
