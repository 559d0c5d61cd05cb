/*
 * Immutable event carrying a single int code, fixed at construction.
 */
package com.telsarel.event;

public final class CodeHolder {
    public final int value;

    public CodeHolder(int value) {
        this.value = value;
    }
}
