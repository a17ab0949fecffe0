/*
 * Turns screen actions into backend requests for an activity-level view. Each method takes plain
 * arguments and usually adds the session id read from ContantParmer at call time. It builds the
 * call on the service returned by HttpUtil.getIntence().create() and enqueues it with a
 * CustomCallBack that holds the current view and a path-like string. Results reach the view only
 * through that callback: no method returns data, and the class keeps no state beyond the view
 * reference. The view must still be attached when any method that calls showProgress runs, because
 * detachView leaves the field null.
 */
package com.garvonor.homestay.mvp.presenter;

import com.garvonor.homestay.http.CustomCallBack;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.mvp.view.ActivityMvpView;
import com.garvonor.homestay.utils.ContantParmer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActivityPresenter {
    /**
     * Set by the constructor and cleared by detachView. Every request method reads it, either to
     * call showProgress or to build its callback, or both.
     */
    private ActivityMvpView view;

    /**
     * There is no null check, so a null view fails only later, when a method first touches it.
     */
    public ActivityPresenter(ActivityMvpView view) {
        this.view = view;

    }

    /**
     * After this runs, methods that call view.showProgress() throw NullPointerException, and the
     * rest pass null into their callback. Request methods therefore belong only before this call.
     */
    public void detachView() {
        this.view = null;
    }


    /**
     * sign_in, sendCode, register and forgetPassword are the only methods here that pass no
     * session id to the service.
     */
    public void sign_in(String tel, String password) {
        view.showProgress();
        // The service is fetched from HttpUtil on every call rather than kept in a field, so
        // nothing network-related is stored between requests.
        HttpUtil.getIntence().create()
                .sign_in(tel, password)
                .enqueue(new CustomCallBack<>(view, "f/login"));
    }

    public void sendCode(String phone, String type) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .sendCode(phone, type)
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/unAuth/sendCode"));
    }

    public void register(String tel, String password, String code) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .register(tel, password, code)
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/unAuth/register"));
    }

    public void forgetPassword(String tel, String password, String code) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .forgetPassword(tel, password, code)
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/forgetPassword"));
    }

    /**
     * This method does not call showProgress before sending, so the view gets no progress signal
     * first. The same holds for every method here that lacks that line.
     */
    public void saveUserAccount(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .saveUserAccount(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/saveUserAccount"));
    }

    public void userDetails(String id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .userDetails(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/userDetails"));
    }

    /**
     * Sends a single file as a multipart form. For filePath "/sdcard/a.jpg", the one part carries
     * the filename "a.jpg".
     */
    public void upload(String filePath) {
        view.showProgress();
        // The path is not checked for existence here.
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Creating the body from a File does not read it yet; OkHttp reads the file when the
        // request is written, so a bad path does not throw in this method.
        RequestBody imagebody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //"file"上传文件的标记,与后台获取参数一致 file.getName()上传的文件名
        builder.addFormDataPart("file", file.getName(), imagebody);
        // The builder exists only to produce the list of parts the service takes. build() needs at
        // least one part, which the line above always supplies.
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create()
                .upload(parts, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "upload/single"));
    }

    /**
     * Each file becomes its own part under the repeated field name "files". With files a.png and
     * b.jpg, the list holds two parts whose filenames are a.png and b.jpg. A null list throws at
     * files.size(), and an empty list enqueues a request with no parts.
     */
    public void batch(ArrayList<File> files) {
        view.showProgress();
        // The list is sized to the file count, since exactly one part is added per file.
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>(files.size());
        for (File file : files
                ) {
            // Every part is labelled image/png, whatever the file's actual format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData("files", file.getName(), requestBody));
        }
        HttpUtil.getIntence().create()
                .batch(parts, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "upload/batch"));
    }

    public void orderList(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .orderList(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceOrder/orderList"));
    }

    public void orderDeatils(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .orderDeatils(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceOrder/orderDeatils"));
    }

    public void hosterAuthentication(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .hosterAuthentication(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/hosterAuthentication"));
    }

    public void saveUserInfo(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .saveUserInfo(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userCheckInInfo/unAuth/saveUserInfo"));
    }

    public void checkInfoUpdate(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .checkInfoUpdate(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userCheckInInfo/checkInfoUpdate"));
    }

    public void getUserInfoList(String id) {
        HttpUtil.getIntence().create()
                .getUserInfoList(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userCheckInInfo/unAuth/getUserInfoList"));
    }

    public void checkInfoDelete(String id) {
        HttpUtil.getIntence().create()
                .checkInfoDelete(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userCheckInInfo/checkInfoDelete"));
    }

    /**
     * Here the session id goes first, as in getDictList, getSupportList and getPublishHouse, while
     * most other calls pass it last. The argument order has to match the service method's
     * parameters.
     */
    public void getAreaCityList(String areaType, String parentId) {
        HttpUtil.getIntence().create()
                .getAreaCityList(ContantParmer.getSessionId(), areaType, parentId)
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/cityGet"));
    }

    public void getDictList(String type) {
        HttpUtil.getIntence().create()
                .getDictList(ContantParmer.getSessionId(), type)
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/getDict"));
    }

    public void getSupportList() {
        HttpUtil.getIntence().create()
                .getSupportList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceSupporting/supporting"));
    }

    public void getStaticList(String type) {
        HttpUtil.getIntence().create()
                .getStaticList(type, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/staticPage/unAuth/getStaticList"));
    }

    /**
     * current and size are forwarded unchecked as the page position and page size.
     */
    public void getStaticPage(String type, int current, int size) {
        HttpUtil.getIntence().create()
                .getStaticPage(type, current, size, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/staticPage/unAuth/getStaticPage"));
    }

    public void surroundingHouse(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .surroundingHouse(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/surroundingHouse"));
    }

    public void getStaticImp(String id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .getStaticImp(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/staticPage/getStaticImp"));
    }

    public void houseSourceDetails(long id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .houseSourceDetails(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/houseSourceDetails"));
    }

    public void payInfo(long id, int payType) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .payInfo(id, payType, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceOrder/payInfo"));
    }

    public void orderCancel(long id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .orderCancel(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceOrder/orderCancel"));
    }

    public void orderDelete(long id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .orderDelete(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceOrder/orderDelete"));
    }

    public void houseSourceDown(long id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .houseSourceDown(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/houseSourceDown"));
    }

    public void orderInsertUpdate(long id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .orderInsertUpdate(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceOrder/orderIstatusUpdate"));
    }

    public void orderRefund(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .orderRefund(map, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/orderRefund/orderRefund"));
    }

    public void getPublishHouse(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .getPublishHouse(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/publishHouseSource"));
    }

    /**
     * query and body stay as two separate maps and are passed in that order, ahead of the session
     * id.
     */
    public void orderInsert(Map<String, Object> query, Map<String, Object> body) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .orderInsert(query, body, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceOrder/orderInsert"));
    }

    public void getHouseReserveList(long houseSourceId) {
        HttpUtil.getIntence().create()
                .getHouseReserveList(houseSourceId, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSourceReserve/getHouseReserveList"));
    }

    public void houseSourceDelete(long id) {
        HttpUtil.getIntence().create()
                .houseSourceDelete(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/houseSourceDelete"));
    }

    public void houseSourceUp(long id) {
        HttpUtil.getIntence().create()
                .houseSourceUp(id, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/houseSource/houseSourceDelete"));
    }

    public void balanceRecordList() {
        HttpUtil.getIntence().create()
                .balanceRecordList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/balanceRecordList"));
    }

    /**
     * type and amount are passed through as ints, with no range or sign check here.
     */
    public void withdraw(int type, int amount) {
        HttpUtil.getIntence().create()
                .withdraw(type, amount, ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "f/data/userAccount/withdraw"));
    }
}
