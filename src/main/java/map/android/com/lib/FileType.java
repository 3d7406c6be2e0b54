package map.android.com.lib;

/**
 * Kind of a file as told by its name's extension (ExplorUtils.getFileType): FILE is a document the
 * file viewer shows, IMAGE goes to the photo gallery, VIDEO and AUDIO are played, OTHER opens as a
 * web page.
 */
public enum FileType {
    FILE,
    IMAGE,
    VIDEO,
    AUDIO,
    OTHER
}
