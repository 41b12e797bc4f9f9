/*
 * Empty serializable type: it declares no fields, so its instances carry no data.
 */
package dy.bean;

import java.io.Serializable;

public class OrderData implements Serializable {
}
