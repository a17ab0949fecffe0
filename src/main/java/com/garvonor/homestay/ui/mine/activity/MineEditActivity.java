/*
 * Edits the user's avatar, username and sex, loading the current values from the profile in
 * getData and saving through the presenter's saveUserAccount. A new avatar is picked from the
 * gallery or camera, previewed locally and uploaded. The value the upload returns is stored in
 * photo before save() runs on its own. Saving always sends the username, adds photo and sex only
 * when they are set, and afterwards broadcasts action_updata_user with an empty Bundle.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.receiver.MyBroadcastReceiver;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.GlideCircleTransform;
import com.garvonor.homestay.utils.PhotoUtils;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改个人信息
 */
public class MineEditActivity extends BaseMVPActivity {
    private ImageView iv_photo;
    private EditText ed_name;
    private TextView tv_sex;
    /**
     * Server value returned by upload; it stays null until an upload succeeds and is sent only
     * when non-empty.
     */
    private String photo;

    /**
     * Sex code, "1" or "2" as in getSexList. It starts empty, so sex is left out of a save until
     * the user picks one or the profile supplies it.
     */
    private String sexId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_edit;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("完善信息");

        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        ed_name = (EditText) findViewById(R.id.ed_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);

        iv_photo.setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_photo:
                PopUtils.newIntence().showSelectPic(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int pos) {
                        // Index 1 opens the gallery and any other index opens the camera, both
                        // with request code PHOTO_CODE.
                        if (pos == 1) {
                            PhotoUtils.openPhoto(activity, 1, ContantParmer.PHOTO_CODE);
                        } else {
                            PhotoUtils.openCamera(activity, 1, ContantParmer.PHOTO_CODE);
                        }
                    }
                });
                break;
            case R.id.ll_sex:
                PopUtils.newIntence().showSetDialog(activity, getSexList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_sex.setText(ToolUtils.getString(commonType.getName()));
                        // The id is kept apart from the label because the save sends the id;
                        // picking 男 stores "1".
                        sexId = commonType.getId();
                    }
                });
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", ContantParmer.getUserId());

        if (!TextUtils.isEmpty(photo)) {
            map.put("photo", photo);
        }
        if (!TextUtils.isEmpty(sexId)) {
            map.put("sex", sexId);
        }
        // The username is sent even when blank, so a blank field is saved as an empty name.
        map.put("username", ed_name.getText().toString());

        mPresenter.saveUserAccount(map);
    }

    @Override
    public void saveUserAccount(BaseModel body) {
        super.saveUserAccount(body);
        // The message is shown and the broadcast sent whatever the response code.
        ToastUtils.showShort(activity, body.getMessage());
        MyBroadcastReceiver.sendActionUpData(activity, "action_updata_user", new Bundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a confirmed selection is handled, and only its first item becomes the avatar.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (ToolUtils.isList(selectList)) {

                LocalMedia localMedia = selectList.get(0);

                if (localMedia != null) {
                    // Shows the local file at once, center-cropped and circular, with the default
                    // avatar as placeholder and error image, while the upload runs.
                    Glide.with(activity).load(ToolUtils.getString(localMedia.getPath()))
                            .transform(new CenterCrop(activity), new GlideCircleTransform(activity)).
                            error(R.mipmap.touxiang).placeholder(R.mipmap.touxiang).into(iv_photo);

                    mPresenter.upload(ToolUtils.getString(localMedia.getPath()));
                }

            }
        }
    }

    @Override
    public void upload(BaseModel body) {
        super.upload(body);
        if (body.getCode() == 200) {
            // The response data, as a string, becomes the photo value. save() then sends it with
            // the current name and sex, so the new avatar is stored without pressing save.
            photo = body.getData().toString();
            save();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void getData() {
        // Profile loading starts here; the reply arrives in userDetails.
        mPresenter.userDetails(ContantParmer.getUserId());
    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        if (body.getCode() == 200) {
            UserBean data = body.getData();
            // The stored photo value is appended to a fixed base path to build the image address,
            // with the same circular crop and default avatar as the local preview.
            Glide.with(activity).
                    load(ToolUtils.getString("https://images.example/wp-content/uploads" + ToolUtils.getString(data.getPhoto())))
                    .transform(new CenterCrop(activity), new GlideCircleTransform(activity)).
                    error(R.mipmap.touxiang).placeholder(R.mipmap.touxiang).into(iv_photo);

            ed_name.setText(ToolUtils.getString(data.getUsername()));
            // Reloads sexId from the profile so that a save without a new pick resends the stored
            // code. Codes other than "1" and "2" leave the label unchanged.
            sexId = ToolUtils.getString(data.getSex(), "");
            if (sexId.equals("1")) {
                tv_sex.setText("男");
            } else if (sexId.equals("2")) {
                tv_sex.setText("女");
            }

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Options for the sex dialog: code "1" for 男 (male) and "2" for 女 (female), matching the
     * labels userDetails sets.
     */
    private List<CommonType> getSexList() {
        List<CommonType> list = new ArrayList<>();
        list.add(new CommonType("男", "1"));
        list.add(new CommonType("女", "2"));
        return list;
    }
}
