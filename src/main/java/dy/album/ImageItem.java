package dy.album;

import java.io.Serializable;

/**
 * One picture of the device: its file, its thumbnail file and its media id ("-1" = drop).
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	/**
	 * Only the album sets this, and it is carried along when the item is serialized.
	 */
	public boolean isSelected = false;
}
