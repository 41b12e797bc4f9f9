/*
 * Serializable wrapper around a single content string.
 */
package dy.bean;

import java.io.Serializable;

public class ResumePhotoListItem implements Serializable {
    public String content;
}
