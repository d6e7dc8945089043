/*
 * A plain holder for one service row, filled through the constructor in the order title, icon,
 * link, description; the four strings are kept as given, null included.
 */
package models;

/**
 * One row of the service list from the content server: title, icon URL, link and a short
 * description.
 */
public class ApiItem {
    public String title;
    public String icon;
    public String link;
    public String description;

    public ApiItem(String title, String icon, String link, String description) {
        this.title = title;
        this.icon = icon;
        this.link = link;
        this.description = description;
    }
}
