/*
 * Holds a tab's icon resource id together with its title string resource id.
 */
package com.telsarel.view;

public final class TabItem {
    public int icon;
    public int title;

    public TabItem(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }
}
