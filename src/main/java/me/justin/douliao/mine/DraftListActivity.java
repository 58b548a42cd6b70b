/*
 * Hosts the draft list screen by inflating its layout and installing the layout's toolbar as the
 * action bar with an up button.
 */
package me.justin.douliao.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import me.justin.douliao.R;
import me.justin.douliao.base.BaseActivity;

public class DraftListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_draft_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
