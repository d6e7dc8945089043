// Stand-in for the AppLovin SDK's debugger list item (the SDK is not served).
package com.applovin.impl.mediation.debugger.ui.listitem;

import android.text.SpannedString;

public class DebuggerListItem {
    public enum ViewType {
        DETAIL
    }

    protected final ViewType viewType;
    protected SpannedString titleText;
    protected SpannedString detailText;

    public DebuggerListItem(ViewType viewType) {
        this.viewType = viewType;
    }

    public int getIconResourceId() {
        return getDefaultIconResourceId();
    }

    public int getDefaultIconResourceId() {
        return 0;
    }

    public int getIconColor() {
        return 0;
    }

    public boolean isClickable() {
        return false;
    }
}
