package com.zenrolix.kangwu.im.ui.group;

import static com.zenrolix.kangwu.AppTestSupport.signIn;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.zenrolix.kangwu.delegates.bottom.BaseBottomDelegate;
import com.zenrolix.kangwu.im.database.CacheDb;
import com.zenrolix.kangwu.im.database.StaffDao;
import com.zenrolix.kangwu.im.service.ContactCacheService;
import com.zenrolix.kangwu.im.ui.group.setting.GroupProfileActivity;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Finding views by their text on any shown window, and tapping them with touch events, in the group tests. */
public final class GroupTestSupport {

    private GroupTestSupport() {
    }

    /** The root views of the shown windows, top one first (activities, dialogs, popups). */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>();
            for (View root : (List<View>) views.get(instance)) {
                Activity activity = activityOf(root);
                if (activity == null || !activity.isFinishing()) {
                    roots.add(0, root);
                }
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity activityOf(View root) {
        View content = root.findViewById(android.R.id.content);
        Context context = content == null ? root.getContext() : content.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Scrolls the first list on the top window that can go further down; false when none can. */
    private static boolean scrollDown() {
        View list = find(v -> v instanceof RecyclerView && v.canScrollVertically(1));
        if (list != null) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        return list != null;
    }

    /** The first shown view in the tree (depth first) that matches, or null. */
    private static View find(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first match on the topmost window having one, or null. */
    private static View find(Predicate<View> match) {
        for (View root : windows()) {
            View found = find(root, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view whose own text is the given text (not a field's typed text), on the topmost window, or null. */
    public static View findText(String text) {
        return find(v -> v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText()));
    }

    /** Waits for the text on a shown window (scrolling lists down to it), then taps it. */
    public static void tapText(String text) throws Exception {
        waitUntil(() -> findText(text) != null || scrollDown() && false);
        tap(findText(text));
    }

    /** A finger's tap on the middle of the view (scrolled into sight first): down and up on its window. */
    public static void tap(View v) throws Exception {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id on the topmost window having it, or null. */
    public static View findId(int id) {
        return find(v -> v.getId() == id);
    }

    /** Taps the view with this id on the topmost window having it. */
    public static void tapId(int id) throws Exception {
        waitUntil(() -> findId(id) != null);
        tap(findId(id));
    }

    /** Types into the field with this id. */
    public static void type(int id, String text) throws Exception {
        waitUntil(() -> findId(id) != null);
        ((TextView) findId(id)).setText(text);
    }

    /** In the photo panel the screen opened, picks a new small PNG from the gallery (storage allowed); returns the file. */
    public static File pickPhoto(Activity host) throws Exception {
        File png = File.createTempFile("group", ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4CAF50);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tapId(R.id.photodialog_btn_native);
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
        return png;
    }

    /** Waits until the app starts an activity of this class, then starts it as the system would; returns it. */
    public static <T extends Activity> T nextActivity(Class<T> type) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The started screen has closed: hands its result to the screen that started it, as the system does. */
    public static void returnResult(Activity starter, Activity closed) {
        shadowOf(starter).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signed in, opens the group's chat from the group list, then its settings with the chat screen's info button. */
    public static GroupProfileActivity openSettings(String user) throws Exception {
        MainActivity main = signInAndSync(user);
        openAddressBook(main);
        tapText("我的群组");
        waitUntil(() -> topFragment(main) instanceof GroupsDelegate);
        tapText("内科交流群");
        SessionActivity chat = nextActivity(SessionActivity.class);
        waitUntil(() -> findText("内科交流群") != null);
        AppTestSupport.screenshot(chat, "g-chat");
        tap(find(v -> v instanceof ImageView && v.isClickable()));
        GroupProfileActivity settings = nextActivity(GroupProfileActivity.class);
        waitUntil(() -> findText("内科交流群") != null);
        return settings;
    }

    /** Signs in on a new contact cache and runs the contact sync the sign-in asks ContactCacheService for. */
    public static MainActivity signInAndSync(String user) throws Exception {
        CacheDb.fresh();
        MainActivity main = signIn(user);
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(ContactCacheService.class, start).create().startCommand(0, 1);
        }
        waitUntil(() -> !StaffDao.queryAllContacts().isEmpty());
        return main;
    }

    /** From the tabs, opens the address book tab. */
    public static void openAddressBook(MainActivity main) throws Exception {
        ((BaseBottomDelegate) topFragment(main)).selectTab(1);
        waitUntil(() -> findText("我的群组") != null);
    }
}
