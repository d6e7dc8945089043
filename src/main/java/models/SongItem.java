/*
 * A plain holder of one file path, null until assigned.
 */
package models;

/**
 * One audio file of the music list.
 */
public class SongItem {
    public String path;
}
