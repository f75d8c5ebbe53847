package com.main.ecoinbox_online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh back-end stand-in, with the app pointed at it, and drives the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.pointApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Stores the session a login of this user would store. */
    protected void signIn(Backend.User u) {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(u.mobile, Backend.money(u.wallet),
                u.id, u.unique, u.isDistributor, u.isShopActive, u.password);
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return a;
    }

    /** Runs the main looper (and its clock) while the background requests finish. */
    protected void settle() {
        waitFor(() -> false, 300);
    }

    /** Idles the main looper, moving its clock on, until the condition holds (fails after the time given). */
    protected void waitFor(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            } while (System.currentTimeMillis() < end);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (millis > 300) {
            fail("condition not met in " + millis + " ms");
        }
    }

    /** The screen the app asked to open next, opened; fails when none was asked for in time. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> screen) {
        Intent started = started();
        if (!screen.getName().equals(started.getComponent().getClassName())) {
            fail("opened " + started.getComponent().getClassName() + " instead of " + screen.getName());
        }
        return open(screen, started);
    }

    /** The intent the app started next (a screen, a chooser, the dialer), not opened; fails when none came in time. */
    protected Intent started() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return started[0];
    }

    /** The dialog shown last, once the requests' wait dialogs are gone and it is showing with its text. */
    protected Dialog dialog() {
        waitFor(() -> AppGlobal.customDialog == null && !shownDialogText().trim().isEmpty(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog (not a request's wait dialog) that shows the message. */
    protected void expectDialog(String message) {
        try {
            waitFor(() -> shownDialogText().contains(message), 10000);
        } catch (AssertionError e) {
            fail("expected a dialog with \"" + message + "\", shown: " + shownDialogText());
        }
    }

    /** Waits for the dialog that shows the message and presses its button (OK, Yes ...). */
    protected void alert(String message, String button) {
        expectDialog(message);
        clickInDialog(button);
    }

    private static String shownDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !(d instanceof CustomDialog) ? texts(d.getWindow().getDecorView()) : "";
    }

    protected String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    /** Clicks the view of the latest dialog whose text is the word given (an OK, a Retry ...). */
    protected void clickInDialog(String word) {
        View v = find(dialog().getWindow().getDecorView(), word);
        assertNotNull("no \"" + word + "\" in the dialog: " + dialogText(), v);
        v.performClick();
        settle();
    }

    /** Picks a spinner's item once the spinner has it. */
    protected void pick(Activity a, int id, int position) {
        Spinner s = a.findViewById(id);
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > position, 10000);
        s.setSelection(position);
        settle();
    }

    /** What a pull does once its spinner's animation ends in a drawn frame, which a test has not: the listener runs. */
    protected void pullToRefresh(Activity a, int id) throws Exception {
        SwipeRefreshLayout swipe = a.findViewById(id);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every shown text under a view, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    private static View find(View v, String word) {
        if (v instanceof TextView && word.equalsIgnoreCase(((TextView) v).getText().toString().trim()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), word);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
