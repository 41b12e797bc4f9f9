/*
 * A tag holding only a title string.
 */
package dy.bean;

import java.io.Serializable;

public class MerchantTag implements Serializable {
    public String title;
}
