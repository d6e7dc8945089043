/*
 * A plain field holder for one effect entry; every field is null until the caller fills it.
 */
package models;

/**
 * One downloadable effect from the effect list: its id and name, the thumbnail URL, the archive
 * URL and the folder it unpacks into.
 */
public class EffectItem {
    public String id;
    public String name;
    public String thumb;
    public String zip;
    public String folderName;
}
