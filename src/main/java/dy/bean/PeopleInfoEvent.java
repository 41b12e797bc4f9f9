/*
 * Serializable pair of a type string and the FriendInfo it concerns.
 */
package dy.bean;

import java.io.Serializable;

public class PeopleInfoEvent implements Serializable {
    public String type;
    public FriendInfo info;
}
