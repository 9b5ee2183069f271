package com.fenvino.android.im;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's IM listeners: upload progress of chat images and videos (ImageVideoUploader tells them)
 * and changes of the chat list data (ImDataManager tells them). The lists may change while they are
 * being told.
 */
public class ImListenerRegistry {

    private static final ImListenerRegistry instance = new ImListenerRegistry();

    private final List<UploadProgressListener> imSendImageListeners = new CopyOnWriteArrayList<>();
    private final List<DataChangeListener> dataChangeListeners = new CopyOnWriteArrayList<>();

    public static ImListenerRegistry getInstance() {
        return instance;
    }

    public List<UploadProgressListener> getImSendImageListeners() {
        return imSendImageListeners;
    }

    public void addImSendImageLister(UploadProgressListener listener) {
        if (!imSendImageListeners.contains(listener)) imSendImageListeners.add(listener);
    }

    public void removeImSendImageLister(UploadProgressListener listener) {
        imSendImageListeners.remove(listener);
    }

    public List<DataChangeListener> getOnDataChangeListeners() {
        return dataChangeListeners;
    }

    public void addOnDataChangeListener(DataChangeListener listener) {
        if (!dataChangeListeners.contains(listener)) dataChangeListeners.add(listener);
    }

    public void removeOnDataChangeListener(DataChangeListener listener) {
        dataChangeListeners.remove(listener);
    }
}
