/*
 * An id and name tagged with an int type. CategoryAdapter shows name and returns the whole bean,
 * type included, on a tap.
 */
package dy.bean;

import java.io.Serializable;

public class CategoryItemBean implements Serializable {
    public int type;
    public String id;
    public String name;

    public CategoryItemBean(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
