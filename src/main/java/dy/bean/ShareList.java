/*
 * Share content: title, url, content, content_text and imgUrl, all strings.
 */
package dy.bean;

import java.io.Serializable;

public class ShareList implements Serializable {
    public String title;
    public String url;
    public String content;
    public String content_text;
    public String imgUrl;
}
