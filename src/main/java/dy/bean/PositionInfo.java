/*
 * Serializable pair of a position string and its highlight string.
 */
package dy.bean;

import java.io.Serializable;

public class PositionInfo implements Serializable {
    public String position;
    public String highlight;
}
