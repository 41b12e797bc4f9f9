/*
 * Shows an image carousel with a title strip. Inflating gallery_view into this frame yields a
 * Gallery and a TitleView; addGalleryData feeds both matching lists, and startSmooth starts both
 * together.
 */
package dy.view.vGallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends FrameLayout {

    private Gallery gallery;
    private TitleView titleView;

    public GalleryView(Context context, AttributeSet attrs) {
        // The two-argument constructor, used when the view is created from layout XML, passes 0 as
        // the default style attribute, so both constructors end in initViews.
        this(context, attrs, 0);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views under this FrameLayout, which is
        // why findViewById on this view finds both children next.
        inflate(getContext(), R.layout.gallery_view, this);
        gallery = (Gallery) findViewById(R.id.gallery);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    //开始轮播
    public void startSmooth(){
        gallery.startSmooth();
        titleView.startSmooth();
    }

    //添加轮播需要的数据
    public void addGalleryData(List<GalleryEntity> entityList, ImageLoader imageLoader){
        //设置列表
        List<String> imgList = new ArrayList<>();
        // Both lists are built in entity order, so image i and title i come from the same entity;
        // an empty entity list gives two empty lists.
        for(GalleryEntity entity:entityList) {
            imgList.add(entity.imgUrl);
        }
        gallery.setImgList(imgList,imageLoader);
        //设置标题
        List<String> titleList = new ArrayList<>();
        for(GalleryEntity entity:entityList) {
            titleList.add(entity.title);
        }
        titleView.setTitleList(titleList);
    }
}
