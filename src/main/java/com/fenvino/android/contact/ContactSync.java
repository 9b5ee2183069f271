/*
 * Keeps the server's contact list and the local Room contact table in step. Each add, delete,
 * update and upload method builds a request map with the same header fields, sends it through
 * ContactsService on an IO thread, and applies the same list to contactInfoDao only when the
 * response status is "0". For bulk uploads, uploadFile writes the contacts as JSON into a cache
 * text file, zips it and calls uploadZip; a successful upload returns a server path that
 * uploadContactByFile sends on, after which the contacts are inserted locally. Errors reach empty
 * onError handlers, so a failed call leaves the local table untouched.
 */
package com.fenvino.android.contact;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvino.android.api.ContactsService;
import com.fenvino.android.api.FileUploadApi;
import com.fenvino.android.data.source.local.entity.ContactEntity;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.entity.fileEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.ZipUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ContactSync {
    public ContactSync(){

    }

    public void addContact(final List<ContactEntity> data){
        // A null or empty list returns before any request is built, so no call is made and the
        // database is not touched.
        if(null == data || data.size()== 0){
            return;
        }

        final Map map = new HashMap();
        // These header fields are shared by the map requests in this class: a random request id,
        // fixed version and app identifiers, and a userId that falls back to the device id when
        // AppGlobals.userId is empty.
        map.put("id", RetrofitClient.getRandomNumber());
        map.put("version", "1.0");
        map.put("appId", "YOUR_APP_ID");
        map.put("appVersion", "1.0.3");
        map.put("userId", TextUtils.isEmpty(AppGlobals.userId)? ScreenUtils.getAndroidDeviceId(): AppGlobals.userId);
        map.put("deviceId", ScreenUtils.getAndroidDeviceId());
        map.put("action", "request");
        map.put("type", "fenvino_public_account_addContacts");
        map.put("contacts", data);

        // observeOn(Schedulers.io()) keeps the database write in onNext on a background thread,
        // which Room requires unless main-thread queries are enabled.
        RetrofitClient.getInstance().create(ContactsService.class).fenvino_public_account_addContacts(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MbaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse mbaseResponse) {
                        // Only status "0" counts as success; any other status, a null response or
                        // an error leaves the local table as it was.
                        if(null != mbaseResponse && "0".equals(mbaseResponse.getStatus())){
                            AppDatabase.Companion.getDatabase(BaseApplication.getInstance()).contactInfoDao().insertAll(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void deleteContact(final List<ContactEntity> data){
        if(null == data || data.size()== 0){
            return;
        }
        // The server delete takes only contact ids, while the local delete below still receives
        // the full entities.
        List<String> ids = new ArrayList<>();
        for(ContactEntity entity: data){
            ids.add(entity.contactId);
        }

        final Map map = new HashMap();
        map.put("id", RetrofitClient.getRandomNumber());
        map.put("version", "1.0");
        map.put("appId", "YOUR_APP_ID");
        map.put("appVersion", "1.0.3");
        map.put("userId", TextUtils.isEmpty(AppGlobals.userId)? ScreenUtils.getAndroidDeviceId(): AppGlobals.userId);
        map.put("deviceId", ScreenUtils.getAndroidDeviceId());
        map.put("action", "request");
        map.put("type", "fenvino_public_account_delContacts");
        map.put("contactIds", ids);

        RetrofitClient.getInstance().create(ContactsService.class).fenvino_public_account_delContacts(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MbaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse mbaseResponse) {
                        if(null != mbaseResponse && "0".equals(mbaseResponse.getStatus())){
                            AppDatabase.Companion.getDatabase(BaseApplication.getInstance()).contactInfoDao().delete(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void updateContact(final List<ContactEntity> data){
        if(null == data || data.size()== 0){
            return;
        }

        final Map map = new HashMap();
        map.put("id", RetrofitClient.getRandomNumber());
        map.put("version", "1.0");
        map.put("appId", "YOUR_APP_ID");
        map.put("appVersion", "1.0.3");
        map.put("userId", TextUtils.isEmpty(AppGlobals.userId)? ScreenUtils.getAndroidDeviceId():AppGlobals.userId);
        map.put("deviceId", ScreenUtils.getAndroidDeviceId());
        map.put("action", "request");
        map.put("type", "fenvino_public_account_updateContacts");
        map.put("contacts", data);

        RetrofitClient.getInstance().create(ContactsService.class).fenvino_public_account_updateContacts(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MbaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse mbaseResponse) {
                        if(null != mbaseResponse && "0".equals(mbaseResponse.getStatus())){
                            AppDatabase.Companion.getDatabase(BaseApplication.getInstance()).contactInfoDao().updateContactEntitys(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the three methods above, this one has no null or empty check, so the list is sent as
     * given.
     */
    public void uploadContact(final List<ContactEntity> data){

        final Map map = new HashMap();
        map.put("id", RetrofitClient.getRandomNumber());
        map.put("version", "1.0");
        map.put("appId", "YOUR_APP_ID");
        map.put("appVersion", "1.0.3");
        map.put("userId", TextUtils.isEmpty(AppGlobals.userId)?ScreenUtils.getAndroidDeviceId(): AppGlobals.userId);
        map.put("deviceId", ScreenUtils.getAndroidDeviceId());
        map.put("action", "request");
        map.put("type", "fenvino_public_account_uploadContacts");
        map.put("contacts", data);

        RetrofitClient.getInstance().create(ContactsService.class).fenvino_public_account_uploadContacts(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MbaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse mbaseResponse) {

                        if(null != mbaseResponse && "0".equals(mbaseResponse.getStatus())){
                            AppDatabase.Companion.getDatabase(BaseApplication.getInstance()).contactInfoDao().insertAll(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends only the server path of an uploaded zip, not the contacts; data is passed along so
     * that the same list can be inserted locally once the server confirms.
     */
    public void uploadContactByFile(String url, final List<ContactEntity> data ){

        final Map map = new HashMap();
        map.put("id", RetrofitClient.getRandomNumber());
        map.put("version", "1.0");
        map.put("appId", "YOUR_APP_ID");
        map.put("appVersion", "1.0.3");
        map.put("userId", TextUtils.isEmpty(AppGlobals.userId)? ScreenUtils.getAndroidDeviceId():AppGlobals.userId);
        map.put("deviceId", ScreenUtils.getAndroidDeviceId());
        map.put("action", "request");
        map.put("type", "fenvino_public_account_uploadContactsByFile");
        map.put("path", url);

        RetrofitClient.getInstance().create(ContactsService.class).fenvino_public_account_uploadContactsByFile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MbaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse mbaseResponse) {
                        if(null != mbaseResponse && "0".equals(mbaseResponse.getStatus())){
                            AppDatabase.Companion.getDatabase(BaseApplication.getInstance()).contactInfoDao().insertAll(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any earlier contact.txt is deleted before the loop, and then each contact is written as one
     * Gson JSON string through FileUtils2.writeString.
     */
    public void uploadFile(final List<ContactEntity> contactList){
        Gson gson  = new Gson();
        String txtPath = FileUtils2.getDiskCacheDir("contactcache") + "/"+ "contact.txt";
        FileUtils2.deleteFile(txtPath);
        for(ContactEntity entity:contactList){
            FileUtils2.writeString(txtPath,gson.toJson(entity));
        }
        String zipPath = FileUtils2.getDiskCacheDir("contactcache") + "/" + "contact.zip";
        // Failures while zipping or while setting up the upload are caught and only printed; the
        // result of the asynchronous upload is handled in the observer inside uploadZip.
        try  {
            ZipUtils.zip(txtPath, zipPath);
            uploadZip(zipPath,contactList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void uploadZip(String url,final List<ContactEntity> data){
        File file = new File(url);
        // A missing file ends the chain here, with no request and no database change.
        if(!file.exists()){
            return;
        }
        RequestBody rFile = RequestBody.create(file, MediaType.parse("application/zip"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), rFile);

        // Carries the same header fields as the map requests, but as multipart form parts, with
        // appVersion taken from AppGlobals rather than fixed, file_type "3", and the zip attached
        // as the part named "file".
        MultipartBody requestBody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", "YOUR_APP_ID")
                .addFormDataPart("appVersion", AppGlobals.appVersion)
                .addFormDataPart("userId",  TextUtils.isEmpty(AppGlobals.userId)? ScreenUtils.getAndroidDeviceId(): AppGlobals.userId)
                .addFormDataPart("deviceId", ScreenUtils.getAndroidDeviceId())
                .addFormDataPart("file_type", "3")
                .addPart(body)
                .build();
        RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<fileEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MbaseResponse<fileEntity> fileItem) {
                        // Success returns the stored file's path, which is passed to
                        // uploadContactByFile together with the original contact list.
                        if(fileItem.getStatus().equals("0")){
                            String url = fileItem.getData().getPath();
                            uploadContactByFile(url,data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
