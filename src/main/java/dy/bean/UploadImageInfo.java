/*
 * Name and path of an image; CommonController reads both fields by reflection when it builds a
 * multipart body.
 */
package dy.bean;

import java.io.Serializable;

public class UploadImageInfo implements Serializable {
    public String imageName;
    public String imagePath;
}
