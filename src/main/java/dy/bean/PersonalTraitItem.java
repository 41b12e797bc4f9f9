/*
 * One trait entry: its id and title as strings, and is_checked as an int.
 */
package dy.bean;

import java.io.Serializable;

public class PersonalTraitItem implements Serializable {
    public String character_id;
    public int is_checked;
    public String title;
}
