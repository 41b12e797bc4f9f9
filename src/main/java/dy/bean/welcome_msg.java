/*
 * Holds three String messages named one, two and three, each null until set.
 */
package dy.bean;

public class welcome_msg {
    public String one;
    public String two;
    public String three;
}
