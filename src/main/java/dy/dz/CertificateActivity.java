/*
 * Collects three certificate photos, asked for by its toasts as the ID card front, the ID card
 * back and the company business licence, and uploads them together. Tapping a slot stores its
 * index (0, 1 or 2) in shared preferences under "certificate_number" and opens a chooser dialog.
 * The camera path takes a picture (request 1) and then crops it (request 3), while the album path
 * picks and crops in one step (request 5). onActivityResult hands the resulting file to
 * showCertificateImage, which reads the slot index back to record the file's path in imagePaths
 * and display it. submitCertificate needs all three paths, and certificateHandler moves on to
 * CertificatingActivity once the server reports success.
 */
package dy.dz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.BaseBean;
import dy.bean.CertificateResp;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CertificateActivity extends BaseActivity {

	private TextView titleView;
	private TextView mentionView;
	private ImageView backButton;
	private ImageView logoOneView;
	private ImageView logoTwoView;
	private ImageView logoThreeView;
	private ImageView logoOneBgView;
	private ImageView logoTwoBgView;
	private ImageView logoThreeBgView;
	private BootstrapButton previewButton;

	private Bitmap photoBitmap;
	private String photoPath;
	/**
	 * Indexed by slot number 0..2, and each entry stays null until that slot gets an image.
	 * submitCertificate needs all three, and deleteTempImages removes the files they name.
	 */
	private String[] imagePaths = new String[3];// 本地图片缓存路径
	/**
	 * Reassigned to a freshly named file on every album press, so each slot keeps its own file
	 * instead of one path being overwritten by the next choice.
	 */
	private Uri albumImageUri;// 本地相册图片usri
	/**
	 * Holds the camera's output file, and the crop step writes its result back into this same
	 * file.
	 */
	private Uri cameraImageUri;// 相机拍照图片usri

	// 下载图片相关变量
	private DisplayImageOptions displayOptions;

	private String fileNamePrefix;
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.certificate_fragment);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or unloadable image falls back to the default company logo, and loaded images
		// are cached both in memory and on disc.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.logo_default_company)
				.showImageOnFail(R.drawable.logo_default_company).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// 获取随机拍照照片保存文件名前缀
				fileNamePrefix = generateFileName();
				// 拼接拍照或相册图片的存储路径
				imageFileUrl = "file://" + Environment.getExternalStorageDirectory()
						+ "/" + fileNamePrefix + "xiaoma.jpg";
				// 解析存储路径Url,赋值给全局变量,startActivityForResult()要用到
				cameraImageUri = Uri.parse(imageFileUrl);
				// Both URIs start out pointing at the same file, so neither is null before its
				// button first runs; each button later replaces only its own URI.
				albumImageUri = Uri.parse(imageFileUrl);
	}
	
	@Override
	public void init() {
		titleView = (TextView) findViewById(R.id.tvTop);
		mentionView = (TextView) findViewById(R.id.tvMention);
		titleView.setText("认证");
		previewButton = (BootstrapButton) findViewById(R.id.btnPreview);
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteTempImages();
				finish();
			}
		});
		logoOneView = (ImageView) findViewById(R.id.ivLogoOne);
		logoOneBgView = (ImageView) findViewById(R.id.ivLogoOneBg);
		logoTwoView = (ImageView) findViewById(R.id.ivLogoTwo);
		logoTwoBgView = (ImageView) findViewById(R.id.ivLogoTwoBg);
		logoThreeView = (ImageView) findViewById(R.id.ivLogoThree);
		logoThreeBgView = (ImageView) findViewById(R.id.ivLogoThreeBg);
		mentionView.setText(Html.fromHtml("<font color=\"#6B6B6B\">注:认证的企业发布招工信息</font><font color=\"#FC3863\">无需审核立即发布"));
		// The slot index is written after the dialog is shown, but before any dialog button can be
		// pressed, so the result handler reads the slot the user just tapped.
		findViewById(R.id.rlJobLogoOne).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhotoDialog();
				SharedPreferenceUtil.putInfoString(CertificateActivity.this, "certificate_number", "0");
			}
		});
		findViewById(R.id.rlJobLogoTwo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhotoDialog();
				SharedPreferenceUtil.putInfoString(CertificateActivity.this, "certificate_number", "1");
			}
		});
		findViewById(R.id.rlJobLogoThree).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhotoDialog();
				SharedPreferenceUtil.putInfoString(CertificateActivity.this, "certificate_number", "2");
			}
		});
		previewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitCertificate();
			}
		});
	}
	/**
	 * EXTRA_OUTPUT is the source URI itself, so the cropped 3:2 JPEG overwrites the original file.
	 * Because return-data is false, the result is read from that file rather than from the
	 * returned intent.
	 */
	private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Returns null when the URI cannot be opened, after printing the stack trace, and also when
	 * the stream does not decode as an image; callers pass that null on.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * The dialog uses the full width and wraps its content height, and its y offset is set to the
	 * full display height to push it toward the bottom. These attributes are applied through
	 * onWindowAttributesChanged just before show, and tapping outside cancels it.
	 */
	private void showPhotoDialog() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(CertificateActivity.this, R.style.transparentFrameWindowStylePhoto);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示位置
		// 设置显示宽度
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 取消按钮
		View cancelBtn = view.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 访问相册按钮
		View albumBtn = view.findViewById(R.id.btnAlbum);
		// A new time-based name is made on every press, so picking for slot 1 does not overwrite
		// the file already recorded for slot 0.
		albumBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取随机拍照照片保存文件名前缀
				fileNamePrefix = generateFileName();
				// 拼接拍照或相册图片的存储路径
				imageFileUrl = "file://" + Environment.getExternalStorageDirectory()
						+ "/" + fileNamePrefix + "xiaoma.jpg";
				// 解析存储路径Url,赋值给全局变量,startActivityForResult()要用到
				albumImageUri = Uri.parse(imageFileUrl);
				Intent intent;
				// Below KitKat a generic content chooser is opened; from KitKat on, the external
				// images collection is picked from directly.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					intent = new Intent(
							Intent.ACTION_GET_CONTENT, null);
				} else {
					intent = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				if (intent != null) {
					intent.setType("image/*");
					// Asks the picker to crop to 3:2 at 750x500 and write the result to
					// albumImageUri, matching the camera path's crop size.
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 3);
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 750);
					intent.putExtra("outputY", 500);
					intent.putExtra("scale", true);
					intent.putExtra("return-data", false);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, albumImageUri);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());// 输出格式
					intent.putExtra("noFaceDetection", false);
					// 5: 从相册选择图片
					startActivityForResult(intent, 5);
					dialog.cancel();
				}
			}
		});
		// 启动相机按钮
		View cameraBtn = view.findViewById(R.id.btnCamera);
		// The camera writes the full-size photo to cameraImageUri; its result (request 1) then
		// starts the crop, which rewrites the same file.
		cameraBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取随机拍照照片保存文件名前缀
				fileNamePrefix = generateFileName();
				// 拼接拍照或相册图片的存储路径
				imageFileUrl = "file://" + Environment.getExternalStorageDirectory()
						+ "/" + fileNamePrefix + "xiaoma.jpg";
				// 解析存储路径Url,赋值给全局变量,startActivityForResult()要用到
				cameraImageUri = Uri.parse(imageFileUrl);
				if (cameraImageUri == null) {
					Log.e("AddRecruitActivity", "image uri can't be null");
				}
				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				// 1: 拍照
				startActivityForResult(intent, 1);
				dialog.cancel();
			}
		});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Any result other than RESULT_OK, such as a cancelled pick or crop, is only logged, and the
	 * slot keeps whatever image it had before.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			Log.e("AddRecruitActivity", "requestCode = " + requestCode);
			Log.e("AddRecruitActivity", "resultCode = " + resultCode);
			Log.e("AddRecruitActivity", "data = " + data);
			return;
		}
		switch (requestCode) {
		case 1:
			Log.d("AddRecruitActivity", "TAKE_BIG_PICTURE: data = " + data);
			// 3: 裁剪拍照图片
			cropImage(cameraImageUri, 750, 500, 3);

			break;
		case 3:
			Log.d("AddRecruitActivity", "CROP_BIG_PICTURE: data = " + data);
			// What gets recorded and shown is the cropped file at cameraImageUri, not the copy
			// that saveMyBitmap writes as "photo.jpg".
			if (cameraImageUri != null) {
				photoBitmap = loadBitmap(cameraImageUri);
				Log.i("aab", "CROP_BIG_PICTURE imageUri"
						+ cameraImageUri);
				photoPath = ImageDispose.saveMyBitmap(photoBitmap, "photo.jpg");
				showCertificateImage(cameraImageUri);
			}
			break;
			// 如果是调用相册
		case 5:
			Log.d("AddRecruitActivity", "CHOOSE_BIG_PICTURE: data = " + data);
			if (albumImageUri != null) {
				// A picker that neither crops nor writes the output path returns the chosen image
				// in data: it is copied to that path, which is what is shown and uploaded.
				if (!new File(albumImageUri.getPath()).exists() && data != null && data.getData() != null) {
					ImageDispose.saveMyBitmap(loadBitmap(data.getData()), albumImageUri.getLastPathSegment());
				}
				photoBitmap = loadBitmap(albumImageUri);
				Log.i("aab", "CHOOSE_BIG_PICTURE imageUriPhoto"
						+ albumImageUri);
				photoPath = ImageDispose.saveMyBitmap(photoBitmap, "photo.jpg");
				showCertificateImage(albumImageUri);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The stored index must be "0", "1" or "2". Any other number would throw when indexing
	 * imagePaths, before the switch is reached.
	 */
	private void showCertificateImage(Uri uri) {
		int number = Integer.valueOf(SharedPreferenceUtil.getInfoString(this, "certificate_number"));
		imagePaths[number] = uri.getPath();
		Log.i("aab", "pathString =" + photoPath);
		Log.i("aab", "uri.getPath() =" + uri.getPath());
		Log.i("aab", "path =" + imageFileUrl);
		switch (number) {
		case 0:
			// Each case shows the file in its own slot view, and the three cases differ only in
			// which views they use. The view is made visible at once, and its background
			// placeholder is hidden only after loading succeeds.
			imageLoader.displayImage(uri.toString(), logoOneView, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Fits the view to the screen width minus 20 dp while keeping the image's
					// aspect. For example, on a 1080 px wide screen where 20 dp converts to 60 px,
					// a 750x500 image gets 1020 * 500 / 750 = 680 px of height.
					int height = (int) ((ScreenInfo.getScreenInfo(CertificateActivity.this).widthPixels - Common
							.dip2px(CertificateActivity.this, 20.0F)) * loadedImage.getHeight() * 1.0 / loadedImage
							.getWidth());
					RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						height);
					logoOneView.setLayoutParams(params);
					logoOneBgView.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			logoOneView.setVisibility(View.VISIBLE);
			break;
		case 1:
			imageLoader.displayImage(uri.toString(), logoTwoView, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					int height = (int) ((ScreenInfo.getScreenInfo(CertificateActivity.this).widthPixels - Common
							.dip2px(CertificateActivity.this, 20.0F)) * loadedImage.getHeight() * 1.0 / loadedImage
							.getWidth());
					RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						height);
					logoTwoView.setLayoutParams(params);
					logoTwoBgView.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			logoTwoView.setVisibility(View.VISIBLE);
			break;
		case 2:
			imageLoader.displayImage(uri.toString(), logoThreeView, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					int height = (int) ((ScreenInfo.getScreenInfo(CertificateActivity.this).widthPixels - Common
							.dip2px(CertificateActivity.this, 20.0F)) * loadedImage.getHeight() * 1.0 / loadedImage
							.getWidth());
					RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						height);
					logoThreeView.setLayoutParams(params);
					logoThreeBgView.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			logoThreeView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Slots are checked in order, and only the first missing one is reported, so with slots 1 and
	 * 2 both empty the user sees only the ID-back prompt.
	 */
	private void submitCertificate() {
		if (TextUtils.isEmpty(imagePaths[0])) {
			MentionUtil.showToast(this, "请上传身份证正面");
		} else if (TextUtils.isEmpty(imagePaths[1])) {
			MentionUtil.showToast(this, "请上传身份证反面");
		} else if (TextUtils.isEmpty(imagePaths[2])) {
			MentionUtil.showToast(this, "请上传公司营业执照");
		} else {
			List<UploadImageInfo> images = new ArrayList<UploadImageInfo>();
			for (int i = 0; i < 3; i++) {
				UploadImageInfo image = new UploadImageInfo();
				// Images are named photo1..photo3, following slot order 0..2.
				image.imageName = "photo" + (i + 1);
				image.imagePath = imagePaths[i];
				images.add(image);
			}
			CommonController.getInstance().LiteHttp("https://api.jobapp.example/FastRecruit/addCAuthPhoto", this,
					certificateHandler, images, CertificateResp.class);
		}
	}

	private String imageFileUrl = "";

	private Handler baseHandler = new Handler() {
		public void handleMessage(Message msg) {
			BaseBean baseinfo = (BaseBean) msg.obj;
		}
	};
	
	// 生成随机的拍照文件名前缀
	private String generateFileName() {
		// 获取当前时间
		String currentTime = new SimpleDateFormat("MMddHHmmss")
				.format(new Date());
		// 随机生成一个从10--98之间的整数
		int number = (int) (10 + Math.random() * 89);
		// The name is "X", then ten digits of month, day and time down to seconds, then two random
		// digits, for 13 characters in all. Two names made within the same second match with a
		// chance of 1 in 89.
		return "X" + currentTime + String.valueOf(number);
	}
	
	/**
	 * On success the temporary images are deleted because they have been uploaded, and the next
	 * screen is opened with the server's title and both time values. On failure the server's error
	 * is shown and the images are kept, so the user can submit again.
	 */
	private Handler certificateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CertificateResp resultBean = (CertificateResp) msg.obj;
			if (resultBean.success == 1) {
				Intent intent = new Intent(CertificateActivity.this,
						CertificatingActivity.class);
				intent.putExtra("is_certificate_done", false);
				intent.putExtra("title", resultBean.title);
				intent.putExtra("expire_time", resultBean.expire_time);
				intent.putExtra("last_time", resultBean.last_time);
				startActivity(intent);
				deleteTempImages();
				finish();
			} else {
				MentionUtil.showToast(CertificateActivity.this, resultBean.error);
			}
		}
	};
	
	/**
	 * Temporary files are deleted before the activity closes; the super call also finishes the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		deleteTempImages();
		finish();
		super.onBackPressed();
	}
	
	/**
	 * Deletes only the files currently recorded in imagePaths, skipping empty slots and files that
	 * no longer exist; "photo.jpg" is not touched here.
	 */
	private void deleteTempImages() {
		for (int i = 0; i < imagePaths.length; i++) {
			if (!TextUtils.isEmpty(imagePaths[i])) {
				File file = new File(imagePaths[i]);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}
	
}
