package com.fenvino.android.data.repository.remote;

import com.fenvino.android.api.DemoApi;

/**
 * The network side of DemoRepository: one instance over the DemoApi it was first given.
 */
public class RemoteDataSource {
    private static volatile RemoteDataSource instance;

    private final DemoApi api;

    private RemoteDataSource(DemoApi api) {
        this.api = api;
    }

    public static RemoteDataSource getInstance(DemoApi api) {
        if (instance == null) {
            synchronized (RemoteDataSource.class) {
                if (instance == null) {
                    instance = new RemoteDataSource(api);
                }
            }
        }
        return instance;
    }
}
