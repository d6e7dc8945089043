// Stand-in for the AppLovin SDK's record of a displayed ad (the SDK is not served).
package com.applovin.impl.adinfo.viewer.model;

public class DisplayedAd {
    private final String title;
    private final String subtitle;
    private final long displayedTime;

    public DisplayedAd(String title, String subtitle, long displayedTime) {
        this.title = title;
        this.subtitle = subtitle;
        this.displayedTime = displayedTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getDisplayedTime() {
        return displayedTime;
    }
}
