/*
 * Subclasses Glide's AppGlideModule without overriding anything, so defaults apply.
 */
package me.justin.douliao.app;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
