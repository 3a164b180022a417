/*
 * Serializable title and URL pair, so an ArrayList of them can be passed as an Intent extra to the
 * zoom screen.
 */
package zoom.gallery;

import java.io.Serializable;

public class ZoomImageBean implements Serializable {
    public String title;
    public String url;

    public ZoomImageBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public String toString() {
        return "MyImageBean{title='" + this.title + '\'' + ", url='" + this.url + '\'' + '}';
    }
}
