/*
 * Shows the user's nickname and avatar from stored preferences. Only users whose "source"
 * preference is below 1004 can open the avatar, nickname and password editors; for everyone else
 * the password row is hidden and no row responds to taps. An avatar tap opens the UserIcoUtlis
 * popup. Picker, camera and crop results return through onActivityResult, which passes successful
 * ones to OnActivityResult (this activity acts as its own listener), and that method dispatches on
 * the request code. The final bitmap reaches uploadUserIcon, which shows it, saves it as a PNG,
 * caches its bytes and uploads the file to the server.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.utils.ACache;
import com.eltevan.jsyx.utils.AppManager;
import com.eltevan.jsyx.utils.GlideCircleTransform;
import com.eltevan.jsyx.utils.OkHttp;
import com.eltevan.jsyx.utils.OnActivityResultListener;
import com.eltevan.jsyx.utils.UserIcoUtlis;
import com.eltevan.jsyx.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Request;

public class ActUserInfomation extends ActBase implements OnActivityResultListener {

	TextView tvNickName;
	LinearLayout llMyIcon;
	LinearLayout llNickName;
	LinearLayout llPassword;
	CircleImageView userIco;
    /**
     * Set in uploadUserIcon from a timestamped name under external storage; it is both the file
     * the upload reads and the value stored as icon_path after a successful upload.
     */
    String mPath;//头像文件路径
    View vMain;

	/**
	 * Created on the first avatar tap and then reused, so its imageUri is kept across the picker,
	 * camera and crop steps.
	 */
	private UserIcoUtlis mIcoUtils = null;
    /**
     * Always this activity, so onActivityResult forwards results to this class's own
     * OnActivityResult.
     */
    private OnActivityResultListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_infomation);
		initTitle("个人资料", this, false);
		AppManager.getAppManager().addModifyActivity(this);
		try {
			mListener = this;
		} catch (Exception e) {
		}

		vMain = findViewById(R.id.ll_main);

		tvNickName = (TextView)findViewById(R.id.tv_nickname);
		llMyIcon = (LinearLayout)findViewById(R.id.ll_my_icon);
		llNickName = (LinearLayout)findViewById(R.id.ll_nickname);
		llPassword = (LinearLayout)findViewById(R.id.ll_password);
		userIco = (CircleImageView) findViewById(R.id.iv_my_icon);

		tvNickName.setText(SphShopApplication.getInstance().getPrefString("nickname"));
		Glide.with(this).load(SphShopApplication.getInstance().getPrefString("headimg"))
				.error(R.mipmap.weixin_mini_avatar_shadow).into(userIco);

		String strSource = SphShopApplication.getInstance().getPrefString("source");
		// An empty preference becomes "0", so parseFloat gets a number and the user can edit; a
		// non-numeric value would still throw NumberFormatException.
		strSource = TextUtils.isEmpty(strSource)?"0":strSource;
		float source = Float.parseFloat(strSource);

		// For example, a source of "1004" parses to 1004.0, which is not below 1004, so the rows
		// get no click handlers and the password row is hidden.
		if(source < 1004){//source 不小于1004 的用户不可修改头像、昵称和密码
			llMyIcon.setOnClickListener(clickListener);
			llPassword.setOnClickListener(clickListener);
			llNickName.setOnClickListener(clickListener);
		}else{
			llPassword.setVisibility(View.GONE);
		}
	}

    @Override
    public void onResume(){
		super.onResume();
		// The nickname is reloaded here so a change made in ActModifyNicName shows when the user
		// comes back.
		tvNickName.setText(SphShopApplication.getInstance().getPrefString("nickname"));
    }

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.ll_my_icon:
					uploadProfile();
					break;
				case R.id.ll_nickname:
					startActivity(new Intent(ActUserInfomation.this, ActModifyNicName.class));
					break;
				case R.id.ll_password:
					startActivity(new Intent(ActUserInfomation.this, ActModifyPW.class));
					break;
			}
		}
	};

	public void uploadProfile(){
		if(mIcoUtils == null) {
			mIcoUtils = new UserIcoUtlis(this) {
				@Override
				public void setMyPath(String path, Uri uri) {

				}

				@Override
				public void uploadUserIcon(final Bitmap bitMap) {
					// This runs on the UI thread because it changes the image view and starts
					// Glide loads.
					ActUserInfomation.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							userIco.setImageDrawable(null);//清除原有图片
							userIco.setImageBitmap(null);
							// 创建日期格式化对象
							SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
							// The yyyyMMddHHmmss pattern gives a 14-digit name that changes every
							// second.
							String sTime = dateFormatter.format(Calendar.getInstance().getTime());
							//拿到bitmap转换成byte数组
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							// PNG is lossless, so the quality value 100 has no effect on the
							// result.
							bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
							// This is the path the upload reads; the file itself is written by
							// Utils.saveFile, which is given only the relative name.
							mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ysjsshop/" + sTime + ".png";
							try {//把用户修改后的图片保存到本地
								File f = new File(mPath);
								// Any existing file with the same name is removed before the new
								// image is saved.
								if(f.exists()){
									f.delete();
								}
								Utils.saveFile(bitMap, "/" + sTime + ".png");
							} catch (IOException e) {
								e.printStackTrace();
							}
							// These bytes come from the in-memory PNG, so the display and the
							// cache do not depend on the saved file.
							byte[] bs = baos.toByteArray();
							Glide.with(ActUserInfomation.this).load(bs)
									.placeholder(R.mipmap.weixin_mini_avatar_shadow)
									.error(R.mipmap.weixin_mini_avatar_shadow)
									.transform(new GlideCircleTransform(ActUserInfomation.this, 1, getResources().getColor(R.color.white)))
									.into(userIco);
							// The whole ACache is cleared before user_ico is stored, so every
							// other cached entry is dropped as well.
							ACache.get(ActUserInfomation.this).clear();
							ACache.get(ActUserInfomation.this).put("user_ico", bs);
							// 上传头像文件到服务器
							OkHttp.uploadFile(mPath, com.eltevan.jsyx.Constants.SERVER_URL + "zapiToApp/addhearder", new OkHttp.DataCallBack() {

								@Override
								public void requestFailure(Request request, IOException e) {
									Log.i("上传失败", "失败" + request.toString() + e.toString());
								}

								@Override
								public void requestSuccess(String result) throws Exception {
									Log.i("上传成功", "成功" + result);
									final JSONObject resultObj = JSON.parseObject(result);
									// Any response that parses to an object counts as done: the
									// avatar is reloaded from the file, the path is stored as
									// icon_path, and the server's info text is shown.
									if (resultObj != null) {
										if (!TextUtils.isEmpty(mPath)) {
											//从文件中获取uri
											Uri uri = Uri.fromFile(new File(mPath));
											Glide.with(ActUserInfomation.this)
													.load(uri)
													.into(userIco);
											SphShopApplication.getInstance().setPrefString("icon_path", mPath);
										}
										Toast.makeText(ActUserInfomation.this, String.valueOf(resultObj.getString("info")), Toast.LENGTH_LONG).show();
									}
								}
							});
						}
					});
				}
			};
		}
		mIcoUtils.showPopup(vMain);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, so a cancelled picker or crop changes nothing.
        if (resultCode == RESULT_OK) {
            mListener.OnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes, as labelled below: 1 = album pick, 2 = camera photo, 3 = crop result, 4 =
        // album choice, 5 = crop.
        switch (requestCode) {
            case 1:// 当选择从本地获取图片时
                // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
                Log.d("1 图片来自相册选择", "");
                if (mIcoUtils != null
                        && mIcoUtils.imageUri != null) {
                    mIcoUtils.setImageView(mIcoUtils.imageUri, userIco);
                }
                break;
            case 2:// 当选择拍照时
                Log.d("2 图片来自相机拍照", "");
                if (mIcoUtils != null
                        && mIcoUtils.imageUri != null) {
                    // The camera photo is sent to cropping with request code 3, so its result
                    // comes back to the case 3 branch.
                    mIcoUtils.cropImageUri(mIcoUtils.imageUri,
                            3);
					originalUri = mIcoUtils.imageUri;
                }
                break;
            case 3:// 返回的结果
                Log.d("3 取得裁剪后的图片", "");
                if (mIcoUtils != null
                        && mIcoUtils.imageUri != null) {
                    mIcoUtils.setImageView(mIcoUtils.imageUri, userIco);
                }
                break;
            case 4://相册选择
                Log.d("4 从相册选择的图片", "");
                if(mIcoUtils != null) {
                    // This branch reads data.getData(), so it needs the returned Intent to be
                    // non-null.
                    mIcoUtils.cropImageUri2(data.getData());
					originalUri = data.getData();
                }
                break;
            case 5://裁剪
                Log.d("5 从相册选择的图片", "");
                if(mIcoUtils != null) {
                    mIcoUtils.setImageView(data, userIco);
                }
                break;
        }
    }
	/**
	 * Records the source image URI of the latest camera or album pick; it is written only in the
	 * case 2 and case 4 branches.
	 */
	Uri originalUri = null;
}
