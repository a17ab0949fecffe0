/*
 * Lets the user pick photos for five numbered groups of a listing, shows each group in its own
 * three-column grid, uploads every pick, and returns both the local picks and the uploaded paths
 * to the caller. Each grid's adapter gets an OnAdapterListener carrying its group number 1–5.
 * Adding a photo stores that number in imageIndexType and opens the picker. onActivityResult then
 * tags the picks, appends them to that grid and sends them through mPresenter.batch. The reply
 * arrives in batch, which turns the returned paths into UploadImage entries in the matching group
 * list, while showErro drops the queued group of a failed upload request. The next button merges
 * all grids and group lists in group order and returns them, and lists passed in through the
 * intent are split back into the groups on start.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UploadImage;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.ImageSelsctAdapter;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PhotoUtils;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片信息上传
 */
public class PublishPicUpActivity extends BaseMVPActivity {

    private RecyclerView one_recycle, two_recycle, three_recycle, four_recycle, five_recycle;
    private ImageSelsctAdapter oneAdapter, twoAdapter, threeAdapter, fourAdapter, fiveAdapter;
    private TextView tv_describe_one, tv_describe_four;
    private TextView tv_next;
    /**
     * Group that opened the picker; onActivityResult reads it. Each upload's group is queued in
     * uploadTypes, so a reply is filed under the group it was sent for.
     */
    private int imageIndexType;//第几组照片
    private List<Integer> uploadTypes = new ArrayList<>();//已发出、还没答的上传各属第几组(按发出先后)
    /**
     * Filled only when leaving: every LocalMedia from the five grids, group 1 first, returned
     * under ContantParmer.DATA.
     */
    private List<LocalMedia> localityList = new ArrayList<>();
    /**
     * Holds the UploadImage list read from the intent in initView, and on leaving is rebuilt from
     * the five group lists and returned under ContantParmer.LIST.
     */
    private List<UploadImage> uploadImageList = new ArrayList<>();
    /**
     * Uploaded images per group, 1 to 5 in field order. Entries come from the incoming intent and
     * from batch replies, and are removed by position when a grid item is deleted, so entry i is
     * meant to line up with grid item i.
     */
    private List<UploadImage> oneImageList = new ArrayList<>();
    private List<UploadImage> twoImageList = new ArrayList<>();
    private List<UploadImage> thrImageList = new ArrayList<>();
    private List<UploadImage> forImageList = new ArrayList<>();
    private List<UploadImage> fivImageList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_pic;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("房源情况");
        tv_describe_one = (TextView) findViewById(R.id.tv_describe_one);
        tv_describe_four = (TextView) findViewById(R.id.tv_describe_four);
        // The font tags darken the key phrases, and Html.fromHtml turns them into styled text for
        // the TextView.
        String describe = "根据你填写的户型和床铺信息，必须上传<font color='#202020'>2间卧室和1张床铺</font>照片，请确保<font color='#202020'>床单、枕头</font>展示齐全。天气不错";
        tv_describe_one.setText(Html.fromHtml(describe));
        String describeFour = "必须上传，请确保<font color='#202020'>马桶卫浴、地面</font>细节完整";
        tv_describe_four.setText(Html.fromHtml(describeFour));
        one_recycle = (RecyclerView) findViewById(R.id.one_recycle);
        two_recycle = (RecyclerView) findViewById(R.id.two_recycle);
        three_recycle = (RecyclerView) findViewById(R.id.three_recycle);
        four_recycle = (RecyclerView) findViewById(R.id.four_recycle);
        five_recycle = (RecyclerView) findViewById(R.id.five_recycle);
        tv_next = (TextView) findViewById(R.id.tv_next);
        // Every grid has three columns and vertical scrolling turned off, so a grid never scrolls
        // by itself and lays out all its rows.
        one_recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        two_recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        three_recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        four_recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        five_recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each adapter's listener carries its group number, which the add, delete and preview
        // callbacks use to choose the matching adapter and list.
        oneAdapter = new ImageSelsctAdapter(activity, new OnAdapterListener(1));
        twoAdapter = new ImageSelsctAdapter(activity, new OnAdapterListener(2));
        threeAdapter = new ImageSelsctAdapter(activity, new OnAdapterListener(3));
        fourAdapter = new ImageSelsctAdapter(activity, new OnAdapterListener(4));
        fiveAdapter = new ImageSelsctAdapter(activity, new OnAdapterListener(5));
        one_recycle.setAdapter(oneAdapter);
        two_recycle.setAdapter(twoAdapter);
        three_recycle.setAdapter(threeAdapter);
        four_recycle.setAdapter(fourAdapter);
        five_recycle.setAdapter(fiveAdapter);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both outgoing lists are rebuilt in group order 1 to 5. The clear() calls matter:
                // uploadImageList still holds the list read from the intent, whose items were
                // already copied into the group lists, so without clearing each of them would be
                // returned twice.
                localityList.clear();
                localityList.addAll(oneAdapter.getData());
                localityList.addAll(twoAdapter.getData());
                localityList.addAll(threeAdapter.getData());
                localityList.addAll(fourAdapter.getData());
                localityList.addAll(fiveAdapter.getData());
                uploadImageList.clear();
                uploadImageList.addAll(oneImageList);
                uploadImageList.addAll(twoImageList);
                uploadImageList.addAll(thrImageList);
                uploadImageList.addAll(forImageList);
                uploadImageList.addAll(fivImageList);
                // Results use the same keys, LIST and DATA, that initView reads, so this result
                // can be passed back in later to restore the screen as it was.
                setResult(ContantParmer.UPDATA, new Intent().putExtra(ContantParmer.LIST, (Serializable) uploadImageList).putExtra(ContantParmer.DATA, (Serializable) localityList));
                finish();
            }
        });
        // Restores earlier uploads. Each UploadImage goes to the group list named by its type,
        // read as a string through ToolUtils.getString; for example, type 3 lands in thrImageList.
        // Types other than "1" to "5" are left out of every group.
        uploadImageList = (List<UploadImage>) getIntent().getSerializableExtra(ContantParmer.LIST);
        if (ToolUtils.isList(uploadImageList)) {
            for (int i = 0; i < uploadImageList.size(); i++) {
                UploadImage uploadImage = uploadImageList.get(i);
                switch (ToolUtils.getString(uploadImage.getType())) {
                    case "1":
                        oneImageList.add(uploadImage);
                        break;
                    case "2":
                        twoImageList.add(uploadImage);
                        break;
                    case "3":
                        thrImageList.add(uploadImage);
                        break;
                    case "4":
                        forImageList.add(uploadImage);
                        break;
                    case "5":
                        fivImageList.add(uploadImage);
                        break;
                }
            }
        }
        // Restores earlier local picks the same way, keyed by the group number that
        // onActivityResult stored in each LocalMedia's picId. A pick whose picId is outside 1 to 5
        // is shown in no grid.
        List<LocalMedia> data = (List<LocalMedia>) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(data)) {
            List<LocalMedia> one = new ArrayList<>();
            List<LocalMedia> two = new ArrayList<>();
            List<LocalMedia> three = new ArrayList<>();
            List<LocalMedia> four = new ArrayList<>();
            List<LocalMedia> five = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                LocalMedia localMedia = data.get(i);
                switch (String.valueOf(localMedia.getPicId())) {
                    case "1":
                        one.add(data.get(i));
                        break;
                    case "2":
                        two.add(data.get(i));
                        break;
                    case "3":
                        three.add(data.get(i));
                        break;
                    case "4":
                        four.add(data.get(i));
                        break;
                    case "5":
                        five.add(data.get(i));
                        break;
                }
            }
            oneAdapter.setData(one);
            twoAdapter.setData(two);
            threeAdapter.setData(three);
            fourAdapter.setData(four);
            fiveAdapter.setData(five);
        }
    }

    /**
     * Grid callbacks bound to one group number, fixed when the adapter is built.
     */
    private class OnAdapterListener extends OnAdapterClickListenerImpl {
        private int type;

        public OnAdapterListener(int type) {
            this.type = type;
        }

        @Override
        public void onDelItemListener(int pos) {
            // Removes the uploaded entry at the deleted grid position. The size check skips the
            // removal when the grid holds more items than the group has uploaded entries, as
            // happens while a batch reply for that group is still pending.
            super.onDelItemListener(pos);
            switch (type) {
                case 1:
                    if (ToolUtils.isList(oneImageList) && pos < oneImageList.size()) {
                        oneImageList.remove(pos);
                    }
                    break;
                case 2:
                    if (ToolUtils.isList(twoImageList) && pos < twoImageList.size()) {
                        twoImageList.remove(pos);
                    }
                    break;
                case 3:
                    if (ToolUtils.isList(thrImageList) && pos < thrImageList.size()) {
                        thrImageList.remove(pos);
                    }
                    break;
                case 4:
                    if (ToolUtils.isList(forImageList) && pos < forImageList.size()) {
                        forImageList.remove(pos);
                    }
                    break;
                case 5:
                    if (ToolUtils.isList(fivImageList) && pos < fivImageList.size()) {
                        fivImageList.remove(pos);
                    }
                    break;
            }
        }

        @Override
        public void onChoseListener(int pos) {
            // Opens PictureSelector's preview over the group's current grid items, starting at the
            // tapped position.
            switch (type) {
                case 1:
                    PictureSelector.create(activity).externalPicturePreview(pos, getString(R.string.app_name), oneAdapter.getData());
                    break;
                case 2:
                    PictureSelector.create(activity).externalPicturePreview(pos, getString(R.string.app_name), twoAdapter.getData());
                    break;
                case 3:
                    PictureSelector.create(activity).externalPicturePreview(pos, getString(R.string.app_name), threeAdapter.getData());
                    break;
                case 4:
                    PictureSelector.create(activity).externalPicturePreview(pos, getString(R.string.app_name), fourAdapter.getData());
                    break;
                case 5:
                    PictureSelector.create(activity).externalPicturePreview(pos, getString(R.string.app_name), fiveAdapter.getData());
                    break;
            }
        }

        @Override
        public void onAddItemListener(int pos) {
            // The group is stored before the popup opens, because onActivityResult sees only
            // imageIndexType, not this listener.
            imageIndexType = type;
            PopUtils.newIntence().showSelectPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // size is how many pictures the group's grid already shows, and the album may
                    // add MAX_DADIAN_PIC_NUM minus size more. If the limit were 9 with 4 shown,
                    // the album would allow 5; at exactly the limit a toast appears and nothing
                    // opens.
                    int size = 0;
                    switch (type) {
                        case 1:
                            size = oneAdapter.getData().size();
                            break;
                        case 2:
                            size = twoAdapter.getData().size();
                            break;
                        case 3:
                            size = threeAdapter.getData().size();
                            break;
                        case 4:
                            size = fourAdapter.getData().size();
                            break;
                        case 5:
                            size = fiveAdapter.getData().size();
                            break;
                    }
                    if (ContantParmer.MAX_DADIAN_PIC_NUM - size == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_DADIAN_PIC_NUM + "张图片");
                        return;
                    }
                    // Index 1 opens the album and index 2 the camera for a single shot; both
                    // report back with Constant.PHOTO_CODE. Any other index does nothing.
                    switch (index) {
                        case 1:
                            PhotoUtils.openPhoto(activity, ContantParmer.MAX_DADIAN_PIC_NUM - size, Constant.PHOTO_CODE);
                            break;
                        case 2:
                            PhotoUtils.openCamera(activity, 1, Constant.PHOTO_CODE);
                            break;
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice can return no intent, and then nothing is added or
        // uploaded.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ContantParmer.PHOTO_CODE:
                    // Each pick is stamped with the current group in picId so that initView can
                    // sort it back into its grid when these picks are passed in again.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        selectList.get(i).setPicId(imageIndexType);
                    }
                    ArrayList<File> files = new ArrayList<>();
                    // The queue entry must exist before mPresenter.batch is called, because the
                    // reply handler takes the group from the front of uploadTypes.
                    uploadTypes.add(imageIndexType);
                    // Picks are appended to the group's grid at once, before any reply, and all
                    // their file paths go out together in a single batch upload.
                    switch (imageIndexType) {
                        case 1:
                            oneAdapter.setMoreData(selectList);
                            for (int i = 0; i < selectList.size(); i++) {
                                files.add(new File(selectList.get(i).getPath()));
                            }
                            mPresenter.batch(files);
                            break;
                        case 2:
                            twoAdapter.setMoreData(selectList);
                            for (int i = 0; i < selectList.size(); i++) {
                                files.add(new File(selectList.get(i).getPath()));
                            }
                            mPresenter.batch(files);
                            break;
                        case 3:
                            threeAdapter.setMoreData(selectList);
                            for (int i = 0; i < selectList.size(); i++) {
                                files.add(new File(selectList.get(i).getPath()));
                            }
                            mPresenter.batch(files);
                            break;
                        case 4:
                            fourAdapter.setMoreData(selectList);
                            for (int i = 0; i < selectList.size(); i++) {
                                files.add(new File(selectList.get(i).getPath()));
                            }
                            mPresenter.batch(files);
                            break;
                        case 5:
                            fiveAdapter.setMoreData(selectList);
                            for (int i = 0; i < selectList.size(); i++) {
                                files.add(new File(selectList.get(i).getPath()));
                            }
                            mPresenter.batch(files);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Upload callback: each returned path becomes an UploadImage tagged with the group its upload
     * was sent for (replies are taken in the order the uploads were sent). Order follows the
     * server's list, which keeps alignment with the adapter only if it matches the order of files
     * sent.
     */
    @Override
    public void batch(BaseModel<List<String>> baseModel) {
        // remove(0) takes the oldest pending group. For example, with uploads for groups 2 and
        // then 5 outstanding, the first reply is filed under 2 and the next under 5. The group is
        // dequeued even when the code is not 200, so a failed reply does not shift the replies
        // after it.
        super.batch(baseModel);
        int type = uploadTypes.remove(0);
        if (baseModel.getCode() == 200) {
            List<String> data = baseModel.getData();
            List<UploadImage> uploadImages = new ArrayList<>();
            // Each returned path becomes one UploadImage carrying the group number; for group 4
            // and two returned paths, forImageList grows by two.
            for (int i = 0; i < data.size(); i++) {
                uploadImages.add(new UploadImage(data.get(i), type));
            }
            switch (type) {
                case 1:
                    oneImageList.addAll(uploadImages);
                    break;
                case 2:
                    twoImageList.addAll(uploadImages);
                    break;
                case 3:
                    thrImageList.addAll(uploadImages);
                    break;
                case 4:
                    forImageList.addAll(uploadImages);
                    break;
                case 5:
                    fivImageList.addAll(uploadImages);
                    break;
            }
        } else {
            // On any other code the server's message is shown and the group list is left
            // unchanged.
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void showErro(String type, String msg) {
        // Only an error from the upload/batch request touches the queue; errors from other request
        // types leave pending groups in place.
        super.showErro(type, msg);
        //上传没有答回：它的组出队
        if (type.equals("upload/batch"))
            uploadTypes.remove(0);
    }

    /**
     * Nothing is loaded here; all initial state comes from the intent in initView.
     */
    @Override
    protected void getData() {

    }


}
