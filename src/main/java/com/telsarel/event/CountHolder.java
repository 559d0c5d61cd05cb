/*
 * Immutable event carrying a single int count, fixed at construction.
 */
package com.telsarel.event;

public final class CountHolder {
    public final int value;

    public CountHolder(int value) {
        this.value = value;
    }
}
