/*
 * Share content: title, content, url and imgUrl, all strings.
 */
package dy.bean.merchantlist;

import java.io.Serializable;

public class Share implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imgUrl;
}
