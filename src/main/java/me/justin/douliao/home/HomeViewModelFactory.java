/*
 * Creates the home screen's HomeViewModel from a fixed Application and HomeRepository, so that the
 * lifecycle library can build it with these two constructor arguments in place of its usual
 * no-argument construction.
 */
package me.justin.douliao.home;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import me.justin.douliao.home.repo.HomeRepository;

public class HomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final HomeRepository repository;
    public HomeViewModelFactory(@NonNull Application application, HomeRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom lets HomeViewModel, or any of its supertypes such as ViewModel itself,
        // through; any other class is rejected before the unchecked cast below.
        if (!modelClass.isAssignableFrom(HomeViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

        return (T) new HomeViewModel(application, repository);
    }
}
