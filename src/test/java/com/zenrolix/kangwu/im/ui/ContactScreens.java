package com.zenrolix.kangwu.im.ui;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.delegates.bottom.BaseBottomDelegate;
import com.zenrolix.kangwu.im.database.OfficeDao;
import com.zenrolix.kangwu.im.database.StaffDao;
import com.zenrolix.kangwu.im.service.ContactCacheService;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the address book screens: sign in with the contact sync run, find and tap what is shown. */
public final class ContactScreens {
    private ContactScreens() {
    }

    /** Signs in, runs the ContactCacheService starts the sign-in broadcasts asked for, waits for the cache. */
    public static MainActivity signInAndSync(String name) throws Exception {
        MainActivity main = AppTestSupport.signIn(name);
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(ContactCacheService.class, start).create().startCommand(0, 1);
        }
        waitUntil(() -> !StaffDao.queryAllContacts().isEmpty() && !OfficeDao.queryAllOffices().isEmpty());
        settle();
        return main;
    }

    /** Signs in (with the sync) and opens the address book tab. */
    public static MainActivity openAddressBook(String name) throws Exception {
        MainActivity main = signInAndSync(name);
        ((BaseBottomDelegate) topFragment(main)).selectTab(1);
        settle();
        return main;
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the text shows in the activity (popups included: their windows are searched too). */
    public static View shown(Activity activity, String text) throws Exception {
        waitUntil(() -> findAnywhere(activity, text) != null);
        return findAnywhere(activity, text);
    }

    private static View findAnywhere(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (found == null && popup != null && popup.isShowing()) {
            found = find(popup.getContentView(), text);
        }
        return found;
    }

    /** Taps the list row (or clickable view) that shows the text. */
    public static void tap(Activity activity, String text) throws Exception {
        View view = shown(activity, text);
        while (!(view.getParent() instanceof RecyclerView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Taps a view with the id inside the list row that shows the text. */
    public static void tapInRow(Activity activity, String text, int id) throws Exception {
        View view = shown(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        settle();
    }

    /** Taps the row showing the text with a touch (lists whose clicks come from an OnItemTouchListener). */
    public static void touch(Activity activity, String text) throws Exception {
        View row = shown(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Presses "确定" on the dialog shown last. */
    public static void confirm() throws Exception {
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the shown view with the id (hidden tabs hold views with the same ids). */
    public static void tapId(Activity activity, int id) throws Exception {
        shownWithId(activity.getWindow().getDecorView(), id).performClick();
        settle();
    }

    private static View shownWithId(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets posted work and network replies run for a moment. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** Builds the activity of that class the app asked to start (Robolectric records the intents). */
    public static <A extends Activity> A next(Class<A> type) throws Exception {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
}
