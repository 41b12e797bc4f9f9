/*
 * An event object carrying an int position, a title, and is_click as a string.
 */
package dy.bean;

import java.io.Serializable;

public class EventBean implements Serializable {
    public int position;
    public String title;
    public String is_click;
}
