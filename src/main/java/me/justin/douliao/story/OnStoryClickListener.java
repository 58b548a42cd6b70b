/*
 * Callback pair for follow and author taps, each receiving the tapped View.
 */
package me.justin.douliao.story;

import android.view.View;

public interface OnStoryClickListener {
  void onFollowClick(View view);
  void onAuthorClick(View view);
}
