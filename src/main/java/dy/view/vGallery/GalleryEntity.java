package dy.view.vGallery;

import java.io.Serializable;

/**
 * One item of the carousel: its picture and its title.
 */
public class GalleryEntity implements Serializable {
	/**
	 * Serializable, so an item can travel in an Intent or a Bundle.
	 */
	public String imgUrl;
	public String title;
}
