/*
 * One image url. MerchantListDetailItem keeps these in photoslist.
 */
package dy.bean;

import java.io.Serializable;

public class JobInfoImg implements Serializable {
    public String url;
}
