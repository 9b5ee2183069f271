/*
 * Assembles the app's DemoRepository from a remote source backed by a Retrofit-created DemoApi and
 * from the local account store, getting each piece through its own getInstance call;
 * AppViewModelFactory takes its repository from here.
 */
package com.fenvino.android.app;

import com.fenvino.android.data.DemoRepository;
import com.fenvino.android.data.repository.local.LocalAccountStore;
import com.fenvino.android.data.repository.remote.RemoteDataSource;
import com.fenvino.android.api.DemoApi;

import me.goldze.android.http.RetrofitClient;

public class DemoRepositoryProvider {
    public DemoRepositoryProvider() {
    }

    public static DemoRepository provideDemoRepository() {
        return DemoRepository.getInstance(RemoteDataSource.getInstance(
                        RetrofitClient.getInstance().create(DemoApi.class)),
                LocalAccountStore.getInstance());
    }
}
