/*
 * An id and name pair. CategorySelectAdapter shows name and passes the whole bean back on a tap.
 */
package dy.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    public String id;
    public String name;

    public CategoryBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
