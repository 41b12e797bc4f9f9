/*
 * One resume card made only of strings: ids, logo_1, age, height and weight, the name, aword, the
 * prepared baseInfoV2 and expectedInfoV2 texts, the distance with its unit, a button title, and
 * the is_mark and is_click flags.
 */
package dy.bean;

import java.io.Serializable;

public class ResumePreviewListItem implements Serializable {
    public String resume_id;
    public String user_id;
    public String logo_1;
    public String age;
    public String height;
    public String weight;
    public String full_name;
    public String aword;
    public String baseInfoV2;
    public String expectedInfoV2;
    public String profile;
    public String gender;
    public String dist;
    public String dist_unit;
    public String button_title;
    public String is_mark;
    public String is_click;
}
