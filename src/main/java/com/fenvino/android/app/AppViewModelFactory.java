/*
 * Builds view models for the app from one shared application and repository pair. getInstance
 * lazily creates a single factory wired to the repository from DemoRepositoryProvider, and create
 * hands both to each LoginViewModel it makes. destroyInstance clears the cached factory, so the
 * next getInstance call builds a fresh one.
 */
package com.fenvino.android.app;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvino.android.data.DemoRepository;
import com.fenvino.android.ui.login.LoginViewModel;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;

    private final DemoRepository mRepository;

    private AppViewModelFactory(Application application, DemoRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * The application passed on the first call is kept; later calls return the same factory and
     * ignore their argument.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(
                            application,
                            DemoRepositoryProvider.provideDemoRepository());
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype of LoginViewModel, such as
        // ViewModel itself; any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(mApplication, mRepository);
        }else
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

}
