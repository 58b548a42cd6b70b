/*
 * Shows any Fragment class as a full screen. start puts a title and the Class object into the
 * Intent; onCreate sets the title, creates the fragment through its public no-argument constructor
 * and adds it to the container view. The base onCreate inflates activity_container through
 * getLayoutId before the body here runs, so the toolbar and the container already exist.
 */
package me.justin.douliao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.justin.douliao.R;

/*
* 将fragment作为activity启动
* */
public class ContainerActivity extends BaseActivity {

    public static void start(Context context,String title,Class claz){
        Intent intent = new Intent(context,ContainerActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("class",claz);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getIntent().getStringExtra("title"));
        // A Class object is Serializable, which is why it can be read back from the extras.
        Fragment fragment = createFragment((Class)getIntent().getSerializableExtra("class"));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.container,fragment);
        transaction.commit();
    }

    public <T extends Fragment> T createFragment(@NonNull Class<T> clazz){
        // Returns null for a class that is not a Fragment; a failed instantiation becomes a
        // RuntimeException naming the class.
        if (Fragment.class.isAssignableFrom(clazz)){
            try {
                return clazz.newInstance();
            } catch (IllegalAccessException e) {
                throw  new RuntimeException("Cannot create an instance of "+clazz,e);
            } catch (InstantiationException e) {
                throw  new RuntimeException("Cannot create an instance of "+clazz,e);
            }
        }
        return null;
    }
}
