package dy.bean;

import java.util.List;

import dy.view.vGallery.GalleryEntity;

/**
 * Answer of User/getSchoolIndex: the academy's carousel items.
 */
public class SchoolIndexResp extends BaseBean {
	public List<GalleryEntity> list;
}
