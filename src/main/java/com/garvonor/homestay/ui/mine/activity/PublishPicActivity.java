/*
 * Collects listing photos in five categories, each in its own three-column grid, and uploads new
 * picks at once. Images from the Intent are split into the grids by picId, and uploaded entries
 * from the Intent seed uploadImageList. Tapping add records the category in imageIndexType, checks
 * the room left under ContantParmer.MAX_DADIAN_PIC_NUM and opens the album or camera.
 * onActivityResult tags the picks, appends them to their grid, queues the category in uploadTypes
 * and sends the files. batch and showErro each take one entry off the queue's head. The next
 * button returns all five grids with uploadImageList.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class PublishPicActivity extends BaseMVPActivity {
    private TextView tv_describe_one;
    private RecyclerView one_recycle, two_recycle, three_recycle, four_recycle, five_recycle;
    private TextView tv_describe_four;
    private TextView tv_next;
    private ImageSelsctAdapter oneAdapter;
    private ImageSelsctAdapter twoAdapter;
    private ImageSelsctAdapter threeAdapter;
    private ImageSelsctAdapter fourAdapter;
    private ImageSelsctAdapter fiveAdapter;
    /**
     * Rebuilt from the five adapters each time next is pressed, so it holds the grids' contents in
     * category order one to five.
     */
    private List<LocalMedia> localityList = new ArrayList<>();
    /**
     * Server results, each paired with the category it was uploaded for; replaced by the Intent's
     * list in initView and appended to by batch.
     */
    private List<UploadImage> uploadImageList = new ArrayList<>();
    /**
     * The category (1 to 5) that the last add request came from; picker results are assigned to it.
     */
    private int imageIndexType;
    private List<Integer> uploadTypes = new ArrayList<>();//已发出、还没答的上传各属哪一类(按发出先后)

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

        // Html.fromHtml renders the font tags, so the marked phrases appear in the given color.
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
        // canScrollVertically returns false, so this grid never scrolls vertically by itself; the
        // same holds for the other four.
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

        // The number given to each listener is the category it reports, matching the picId values
        // 1 to 5 used when sorting and tagging images.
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

        tv_next.setOnClickListener(v -> {
            //汇总各分类已选的本地图片
            localityList.clear();
            localityList.addAll(oneAdapter.getData());
            localityList.addAll(twoAdapter.getData());
            localityList.addAll(threeAdapter.getData());
            localityList.addAll(fourAdapter.getData());
            localityList.addAll(fiveAdapter.getData());
            // localityList keeps each image's picId tag, so initView can split them into grids
            // again if they are passed back in.
            setResult(ContantParmer.UPDATA, new Intent()
                    .putExtra(ContantParmer.LIST, (Serializable) uploadImageList)
                    .putExtra(ContantParmer.DATA, (Serializable) localityList));
            finish();
        });

        // Replaces the empty list created at the field, so entries passed in are kept and new
        // uploads are appended after them.
        uploadImageList = (List<UploadImage>) getIntent().getSerializableExtra(ContantParmer.LIST);
        List<LocalMedia> list = (List<LocalMedia>) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(list)) {
            List<LocalMedia> oneList = new ArrayList<>();
            List<LocalMedia> twoList = new ArrayList<>();
            List<LocalMedia> thrList = new ArrayList<>();
            List<LocalMedia> forList = new ArrayList<>();
            List<LocalMedia> fiveList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = list.get(i);
                // picId is compared as a string; an image with any value outside 1 to 5 matches no
                // case and goes into no grid.
                switch (String.valueOf(localMedia.getPicId())) {
                    case "1":
                        oneList.add(list.get(i));
                        break;
                    case "2":
                        twoList.add(list.get(i));
                        break;
                    case "3":
                        thrList.add(list.get(i));
                        break;
                    case "4":
                        forList.add(list.get(i));
                        break;
                    case "5":
                        fiveList.add(list.get(i));
                        break;
                }
            }
            // Each adapter gets its list even when it is empty, so all five grids are reset
            // together.
            oneAdapter.setData(oneList);
            twoAdapter.setData(twoList);
            threeAdapter.setData(thrList);
            fourAdapter.setData(forList);
            fiveAdapter.setData(fiveList);
        }
    }

    /**
     * One listener per grid; type ties both preview and add requests to that category's adapter.
     */
    private class OnAdapterListener extends OnAdapterClickListenerImpl {
        private int type;

        public OnAdapterListener(int type) {
            this.type = type;
        }

        @Override
        public void onChoseListener(int pos) {
            switch (type) {
                case 1:
                    // Preview starts at the tapped position and covers only this category's
                    // images.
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
            // Set before the dialog opens because onActivityResult learns which grid the picks
            // belong to only from this field; an add on another grid overwrites it.
            imageIndexType = type;
            PopUtils.newIntence().showSelectPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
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
                    // Room left is the limit minus the grid's current count. If the limit were 9
                    // and the grid held 7, the album would allow 2 more; at 9 the picker does not
                    // open.
                    if ((ContantParmer.MAX_DADIAN_PIC_NUM - size) == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_DADIAN_PIC_NUM + "张图片");
                        return;
                    }
                    switch (index) {
                        case 1://相册
                            PhotoUtils.openPhoto(activity, ContantParmer.MAX_DADIAN_PIC_NUM - size, Constant.PHOTO_CODE);
                            break;
                        case 2://拍照
                            // The camera always asks for one photo, whatever room is left.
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
        // With no result Intent, nothing is tagged, queued or uploaded.
        if (data == null) return;
        if (resultCode == RESULT_OK && requestCode == ContantParmer.PHOTO_CODE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // Tagging with picId lets initView sort the images back into their grid when the
                // list is passed in again.
                selectList.get(i).setPicId(imageIndexType);
            }
            ArrayList<File> fileList = new ArrayList<>();
            // One queue entry per upload request, added before the request is sent so the reply
            // always finds its category waiting.
            uploadTypes.add(imageIndexType);
            switch (imageIndexType) {
                case 1:
                    oneAdapter.setMoreData(selectList);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Only the new picks are sent; the earlier ones were uploaded already.
                        fileList.add(new File(selectList.get(i).getPath()));
                    }
                    mPresenter.batch(fileList);
                    break;
                case 2:
                    twoAdapter.setMoreData(selectList);
                    for (int i = 0; i < selectList.size(); i++) {
                        fileList.add(new File(selectList.get(i).getPath()));
                    }
                    mPresenter.batch(fileList);
                    break;
                case 3:
                    threeAdapter.setMoreData(selectList);
                    for (int i = 0; i < selectList.size(); i++) {
                        fileList.add(new File(selectList.get(i).getPath()));
                    }
                    mPresenter.batch(fileList);

                    break;
                case 4:
                    fourAdapter.setMoreData(selectList);
                    for (int i = 0; i < selectList.size(); i++) {
                        fileList.add(new File(selectList.get(i).getPath()));
                    }
                    mPresenter.batch(fileList);
                    break;
                case 5:
                    fiveAdapter.setMoreData(selectList);
                    for (int i = 0; i < selectList.size(); i++) {
                        fileList.add(new File(selectList.get(i).getPath()));
                    }
                    mPresenter.batch(fileList);
                    break;
            }
        }
    }

    //服务器上传返回
    @Override
    public void batch(BaseModel<List<String>> baseModel) {
        super.batch(baseModel);
        // Replies are taken in the order the uploads were sent, so each keeps the category it
        // was sent for, even if another category was picked before it came back.
        int type = uploadTypes.remove(0);
        // On failure the entry has already been dequeued, so later replies stay aligned; the
        // images stay in the grid but get no UploadImage.
        if (baseModel.getCode() == 200) {
            List<String> data = baseModel.getData();
            for (int i = 0; i < data.size(); i++) {
                // Each returned string becomes one UploadImage with the dequeued category, so a
                // two-file upload for category 4 adds two entries of type 4.
                uploadImageList.add(new UploadImage(data.get(i), type));
            }
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void showErro(String type, String msg) {
        super.showErro(type, msg);
        //上传没有答回：它的组出队
        if (type.equals("upload/batch"))
            uploadTypes.remove(0);
    }

    /**
     * Nothing is fetched here; all state comes from the Intent and from picker and upload results.
     */
    @Override
    protected void getData() {

    }
}
