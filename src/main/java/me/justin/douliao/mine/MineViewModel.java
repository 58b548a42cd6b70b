/*
 * Holds the signed-in user for the profile screen and refreshes it from the network when the view
 * model is created. refreshUser fetches the user info and turns a successful response into a User.
 * It copies the income amounts, the fan and follow counts and the nickname onto the session's
 * current user, saves that user and posts it to the user LiveData. If the fetch fails, the session
 * user is posted as it is, so the screen still gets a value. With no signed-in user at
 * construction, no fetch starts and user stays empty.
 */
package me.justin.douliao.mine;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.mine.income.IncomeRepository;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;

public class MineViewModel extends AndroidViewModel {
    /**
     * Observable holder for the displayed user. getUser reads its current value, and setUser sets
     * it synchronously, which LiveData allows only on the main thread.
     */
    public MutableLiveData<User> user = new MutableLiveData<>();
    IncomeRepository incomeRepository;

    public MineViewModel(@NonNull Application application) {
        super(application);
        incomeRepository = new IncomeRepository();
        User user = UserSession.getCurrentUser();
        if (user != null) {
            // A refresh starts only for a signed-in user; otherwise user keeps no value.
            refreshUser(user.getUserId());
        }
    }

    public User getUser() {
        return user.getValue();
    }

    public void setUser(User user) {
        this.user.setValue(user);
    }

    public void refreshUser(String userId) {
        // The callbacks may run on whatever thread fetchUserInfo delivers on, which is why they
        // post values rather than set them.
        incomeRepository.fetchUserInfo(userId).map(new Function<UserInfoResp, User>() {
            @Override
            public User apply(UserInfoResp userInfoResp) throws Exception {
                if (userInfoResp.isSuccess()) {
                    return new User(userInfoResp);
                } else {
                    return null;
                }
            }
        }).subscribe(new Consumer<User>() {
            @Override
            public void accept(User fetchedUser)  throws Exception {
                updateUserIncome(fetchedUser);
            }

            public void updateUserIncome(User fetchedUser) throws Exception {
                if (fetchedUser != null) {
                    // Only these fields and the nickname are copied onto the session user; its
                    // other fields, such as the user id, keep their values.
                    UserSession.getCurrentUser().totalIncomeAmount = fetchedUser.totalIncomeAmount;
                    UserSession.getCurrentUser().forzenAmount = fetchedUser.forzenAmount;
                    UserSession.getCurrentUser().withdrawAmount = fetchedUser.withdrawAmount;
                    UserSession.getCurrentUser().fansCount = fetchedUser.fansCount;
                    UserSession.getCurrentUser().followCount = fetchedUser.followCount;
                    UserSession.getCurrentUser().setNickName(fetchedUser.getNickName());

                    // The session user is saved before it is posted, so observers receive a user
                    // that is already persisted.
                    UserSession.saveUser(MyApp.getInstance(), UserSession.getCurrentUser());
                    // postValue hands the value to the main thread, so this works even when the
                    // callback runs on a background thread.
                    user.postValue(UserSession.getCurrentUser());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                useCachedUser(throwable);
            }

            public void useCachedUser(Throwable throwable) throws Exception {
                // The error itself is not inspected, and any failure falls back to the session
                // user, which can be null when no one is signed in.
                User user = UserSession.getCurrentUser();
                // The outer field is named explicitly because the local variable user shadows it.
                MineViewModel.this.user.postValue(user);
            }
        });
    }

    public static class MineViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public MineViewModelFactory(@NonNull Application application) {
            this.application = application;
        }

        /**
         * isAssignableFrom accepts MineViewModel or any of its supertypes. Any other requested
         * class throws IllegalArgumentException.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            if (modelClass.isAssignableFrom(MineViewModel.class)) {
                return (T) new MineViewModel(application);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
