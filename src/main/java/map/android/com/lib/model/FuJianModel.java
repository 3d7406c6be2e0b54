/*
 * A serializable pair of an attachment's title and URL. FolderActivity fills it with a picked
 * file's name and absolute path and returns it in the result Intent.
 */
package map.android.com.lib.model;

import java.io.Serializable;

/**
 * An attachment: its title (file name) and URL.
 */
public class FuJianModel implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
