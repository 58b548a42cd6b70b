package me.justin.douliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.justin.douliao.api.bean.LoginRequest;
import me.justin.douliao.user.UserRepository;
import me.justin.douliao.user.bean.User;

import static org.robolectric.Shadows.shadowOf;

/** What a person does with the app under test: start it, wait, read the screen, tap. */
public final class Ui {

    /** Starts the launcher activity the manifest names, as Android does. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Clicks the view, or the nearest parent that listens for clicks (a list row, a button's frame). */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Builds and shows the activity that the given one (or its fragment) started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> started = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(started, intent).setup().get();
    }

    /** Waits until the screen shows each of the texts (in some visible TextView); returns its root. */
    public static View shows(Activity screen, String... texts) throws Exception {
        View root = screen.getWindow().getDecorView();
        try {
            waitFor(() -> {
                for (String text : texts) {
                    if (find(root, text) == null) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(screen.getClass().getSimpleName() + " shows " + texts(root));
        }
        return root;
    }

    /**
     * Signs in the stub server's user with this sign-in name through the app's own login call
     * (the session is saved as the app saves it); for tests of jobs that need a user.
     */
    public static User signIn(String userName) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setUserName(userName);
        request.setOpenId(userName);
        User[] user = new User[1];
        new UserRepository().login(request).subscribe(signedIn -> user[0] = signedIn);
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /** Runs the main looper until the condition holds (work on Rx threads finishes meanwhile). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, TextView.class, out, null);
        return out;
    }

    /** The visible views of the given type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, null, out);
        return out;
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    public static TextView find(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View view, Class<T> type, List<String> texts, List<T> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            } else {
                views.add((T) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, texts, views);
            }
        }
    }
}
