/*
 * Shows the logged-in user's profile from UserSession, then asks the server for fresh data, and
 * lets the user open editor screens or replace the avatar. The avatar dialog leads to the camera
 * or the gallery. The chosen image becomes a file path in avatarPath, and uploadAvatar posts a
 * notification and starts PicUploadTask. Results return through onActivityResult by request code:
 * 1 camera, 2 gallery, 4 any profile editor. Code 0 picks between retrying the upload and
 * reloading the info.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.PicUploadTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import net.zallenor.ddp.util.UserSession;

/**
 * 个人信息
 */
public class MyInformation extends Activity implements View.OnClickListener {

	/** 修改的信息类型 */
	public enum TYPE {
		/**
		 * Sent to NickName under the "nametypes" extra to say which field is being edited.
		 */
		NICK_NAME, EMAIL, IDCARD
	}

	Dialog dialog;
	NotificationManager notificationManager;

	private View leftButton;
	private TextView titleView;
	private ImageView headImage;
	private TextView userNameText, cardText, idCardText, provinceText, sexText, phoneText, emailText;
	/**
	 * Path of the image most recently chosen for upload. It is null until a photo is taken or
	 * picked, and request code 0 checks it.
	 */
	private String avatarPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_my_information);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		initTitleBar();
		initViews();
		initDialog();
		// Cached session values are shown at once, then loadUserInfo requests fresh data with a
		// callback built on this activity.
		refreshUserInfo();
		loadUserInfo();
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_my_information);
	}

	private void initViews() {
		findViewById(R.id.headLayer).setOnClickListener(this);
		findViewById(R.id.nickNameLayer).setOnClickListener(this);
		findViewById(R.id.QRCordLayer).setOnClickListener(this);
		findViewById(R.id.cardidlayer).setOnClickListener(this);
		findViewById(R.id.sexLayer).setOnClickListener(this);
		findViewById(R.id.mailLayer).setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.head);
		userNameText = (TextView) findViewById(R.id.txt_username);
		cardText = (TextView) findViewById(R.id.txt_card);
		idCardText = (TextView) findViewById(R.id.txt_shenfenzheng);
		provinceText = (TextView) findViewById(R.id.txt_province);
		sexText = (TextView) findViewById(R.id.txt_sex);
		phoneText = (TextView) findViewById(R.id.txt_phone);
		emailText = (TextView) findViewById(R.id.txt_email);
	}

	// 选择头像来源的对话框
	private void initDialog() {
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.popup);
		dialog.findViewById(R.id.camera).setOnClickListener(new InfoActionClickListener(this));
		dialog.findViewById(R.id.pic).setOnClickListener(new InfoSecondActionClickListener(this));
		dialog.findViewById(R.id.cancel).setOnClickListener(new InfoDismissClickListener(this));
	}

	final void refreshUserInfo() {
		UserSession session = UserSession.getInstance();
		userNameText.setText(session.getUserName());
		cardText.setText(session.getCard());
		idCardText.setText(session.getIdCard());
		// Province, city and district are joined with no separator.
		provinceText.setText(session.getProvince() + session.getCity() + session.getDistrict());
		sexText.setText(session.getSex());
		phoneText.setText(session.getTel());
		emailText.setText(session.getEmail());
		ImageLoader.getInstance().displayImage(session.getUserPic(), headImage);
	}

	final void loadUserInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		HttpRequests.requestWithParams(this, "GET", "/user/info.json", params,
				new InformationUserCallback(this), new DialogErrorHandler());
	}

	/** 拍照 */
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to head.jpg, so case 1 below reads that file rather
		// than the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getHeadFile()));
		startActivityForResult(intent, 1);
	}

	/** 从相册选择 */
	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 2);
	}

	/** 上传头像 */
	final void uploadAvatar() {
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("正在上传头像").build();
		// Notification id 1 is reused, so each upload replaces the previous notice.
		notificationManager.notify(1, notification);
		new PicUploadTask(this, avatarPath, UserSession.getInstance().getUserId(),
				new InformationHandler(this)).execute();
	}

	private File getHeadFile() {
		// Camera and gallery images share this single file in the external cache directory, and
		// each new choice overwrites the last.
		return new File(getExternalCacheDir(), "head.jpg");
	}

	// 把相册中的图片复制到本地文件
	private String copyPicture(Uri uri) {
		File file = getHeadFile();
		// On an IOException the error is printed and the path is still returned.
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getPath();
	}

	/**
	 * Every editor uses request code 4, so one case in onActivityResult refreshes the view from
	 * the session.
	 */
	private void openNickName(TYPE type, String key, String value) {
		Intent intent = new Intent(this, NickName.class);
		intent.putExtra("nametypes", type);
		intent.putExtra(key, value);
		startActivityForResult(intent, 4);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.headLayer:
			dialog.show();
			break;
		case R.id.nickNameLayer:
			openNickName(TYPE.NICK_NAME, "nickname", UserSession.getInstance().getUserName());
			break;
		case R.id.mailLayer:
			openNickName(TYPE.EMAIL, "email", UserSession.getInstance().getEmail());
			break;
		case R.id.cardidlayer:
			openNickName(TYPE.IDCARD, "cardid", UserSession.getInstance().getIdCard());
			break;
		case R.id.sexLayer:
			intent = new Intent(this, MyInformationSex.class);
			startActivityForResult(intent, 4);
			break;
		case R.id.QRCordLayer:
			intent = new Intent(this, MyQRCode.class);
			// CLEAR_TOP reuses a MyQRCode already in the task instead of stacking another. No
			// result is expected.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, including a cancelled photo, leave avatarPath and the screen
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 0:// 重新登录后重试
			// A non-null avatarPath means an upload was under way, so it is retried. Otherwise the
			// info request is repeated.
			if (avatarPath != null) {
				uploadAvatar();
			} else {
				loadUserInfo();
			}
			break;
		case 1:
			avatarPath = getHeadFile().getPath();
			uploadAvatar();
			break;
		case 2:
			// The gallery returns a content Uri, which is copied into the head file so the upload
			// task gets a plain file path.
			avatarPath = copyPicture(data.getData());
			uploadAvatar();
			break;
		case 4:
			refreshUserInfo();
			break;
		}
	}
}
