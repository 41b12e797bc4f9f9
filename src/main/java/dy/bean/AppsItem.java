/*
 * An app entry with a URL and title, plus the int fields t_install and progress.
 */
package dy.bean;

import java.io.Serializable;

public class AppsItem implements Serializable {
    public String url;
    public String title;
    public int t_install;
    public int progress;
}
