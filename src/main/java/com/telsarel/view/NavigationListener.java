/*
 * Callback interface with separate hooks for backward and forward navigation.
 */
package com.telsarel.view;

public interface NavigationListener {
    void onBack();

    void onForward();
}
