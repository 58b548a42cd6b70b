/*
 * Gives subclasses the app's AppDatabase instance, obtained when each is constructed.
 */
package me.justin.douliao.db;

import me.justin.douliao.app.MyApp;

public class BaseLocalDataSource {

    protected AppDatabase appDatabase;

    public BaseLocalDataSource() {
        appDatabase = AppDatabase.getInstance(MyApp.getInstance()); // 获取单例
    }
}
