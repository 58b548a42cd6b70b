/*
 * An AndroidViewModel that holds only the Application passed in, with no state or methods of its
 * own.
 */
package me.justin.douliao.admin;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class AdminViewModel extends AndroidViewModel {
    public AdminViewModel(@NonNull Application application) {
        super(application);
    }
}
