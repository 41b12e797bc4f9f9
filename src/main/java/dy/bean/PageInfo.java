/*
 * Paging numbers kept as ints (num, pageCount and total), used by several list answers.
 */
package dy.bean;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public int num;
    public int pageCount;
    public int total;
}
