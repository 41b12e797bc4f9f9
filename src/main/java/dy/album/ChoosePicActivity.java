/*
 * Queries the media store for every external image, newest first, and shows them in a grid whose
 * cells load through BitmapCache. A tap toggles an item's isSelected and its place in
 * selectedItems, capped at maxCount. The done label tracks the count after each tap. Done starts
 * EvaluateActivity with the selected items as a Serializable extra and finishes this screen.
 */
package dy.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;
import dy.job.EvaluateActivity;
import dy.util.MentionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Album: the device's pictures; up to total_count - pic_count of them are picked and handed to a
 * new EvaluateActivity as "eva_picList".
 */
public class ChoosePicActivity extends BaseActivity {
	/**
	 * Holds every picture in the order the query returned them. Grid positions index straight into
	 * this list.
	 */
	private List<ImageItem> imageItems = new ArrayList<ImageItem>();
	/**
	 * Declared as an ArrayList so it can go into the intent as Serializable. Its order is the
	 * order of the taps.
	 */
	private ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
	private int maxCount;
	private TextView doneText;
	private BitmapCache bitmapCache = new BitmapCache();
	private BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_choose_pic);
	}

	@Override
	public void init() {
		// maxCount is total_count minus pic_count from the intent. With the defaults 4 and 0 it is
		// 4. With total 4 and 3 already chosen it is 1. If pic_count reaches total_count, maxCount
		// is 0 or less and no tap can select.
		maxCount = getIntent().getIntExtra("total_count", 4) - getIntent().getIntExtra("pic_count", 0);
		setTopBar("选择图片");
		// Only _ID and DATA are asked for. Column 0 becomes imageId and column 1 becomes
		// imagePath. thumbnailPath stays null, so BitmapCache falls back to the full file.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				imageItems.add(item);
			}
			cursor.close();
		}
		final PicAdapter adapter = new PicAdapter(this, imageItems);
		GridView gridView = (GridView) findViewById(R.id.gvPic);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = imageItems.get(position);
				// Deselecting works at any count. Selecting works only while the count is below
				// maxCount; past that, a toast gives the limit and nothing changes. In every case
				// the grid redraws to move the mark, and the label is refreshed.
				if (item.isSelected) {
					item.isSelected = false;
					selectedItems.remove(item);
				} else if (selectedItems.size() < maxCount) {
					item.isSelected = true;
					selectedItems.add(item);
				} else {
					MentionUtil.showToast(ChoosePicActivity.this, "最多选择" + maxCount + "张图片");
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		doneText = (TextView) findViewById(R.id.tvDone);
		doneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChoosePicActivity.this, EvaluateActivity.class);
				// The selected ImageItems travel as one Serializable list under eva_picList.
				// finish then closes the picker, so the back key does not return to it.
				intent.putExtra("eva_picList", selectedItems);
				startActivity(intent);
				finish();
			}
		});
		// Sets the label once before any tap. With maxCount 4 it reads the done text followed by
		// (0/4).
		showCount();
	}

	private void showCount() {
		doneText.setText(getString(R.string.done) + "(" + selectedItems.size() + "/" + maxCount + ")");
	}

	/**
	 * Grid cells built from choose_pic_item. ivPic gets the picture through bitmapCache, and
	 * ivSelect shows the selected or unselected mark from item.isSelected.
	 */
	class PicAdapter extends ArrayAdapter<ImageItem> {
		public PicAdapter(Context context, List<ImageItem> items) {
			super(context, R.layout.choose_pic_item, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.choose_pic_item, parent, false);
			}
			ImageItem item = getItem(position);
			// displayBmp decodes on this thread each time a cell is bound, unless the cache still
			// holds the bitmap for that path.
			bitmapCache.displayBmp((ImageView) convertView.findViewById(R.id.ivPic), item.thumbnailPath, item.imagePath, imageCallback);
			((ImageView) convertView.findViewById(R.id.ivSelect)).setImageResource(item.isSelected ? R.drawable.pictures_selected : R.drawable.picture_unselected);
			return convertView;
		}
	}
}
