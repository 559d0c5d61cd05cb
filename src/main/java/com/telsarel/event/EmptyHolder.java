/*
 * Event with no fields, so only its type carries the signal.
 */
package com.telsarel.event;

public final class EmptyHolder {
}
