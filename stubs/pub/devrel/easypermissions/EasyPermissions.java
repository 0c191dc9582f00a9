/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions); the served 3.0.0 is built on AndroidX
 * and does not compile against this support-library app. Checks and asks for runtime permissions
 * from an Activity or a support Fragment (showing the rationale first when the system says it
 * should be shown), and hands the answer to the PermissionCallbacks receivers, then runs their
 * @AfterPermissionGranted(requestCode) methods when everything was granted.
 * Written from the app's calls, not from the library's source.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity host, String rationale,
                                          final int requestCode, final String... perms) {
        if (hasPermissions(host, perms)) {
            notifyAlreadyHasPermissions(host, requestCode, perms);
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
        }
        if (showRationale) {
            showRationaleDialog(host, host, rationale, requestCode, perms, new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(host, perms, requestCode);
                }
            });
        } else {
            ActivityCompat.requestPermissions(host, perms, requestCode);
        }
    }

    public static void requestPermissions(final Fragment host, String rationale,
                                          final int requestCode, final String... perms) {
        if (hasPermissions(host.getContext(), perms)) {
            notifyAlreadyHasPermissions(host, requestCode, perms);
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= host.shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale) {
            showRationaleDialog(host.getContext(), host, rationale, requestCode, perms, new Runnable() {
                @Override
                public void run() {
                    host.requestPermissions(perms, requestCode);
                }
            });
        } else {
            host.requestPermissions(perms, requestCode);
        }
    }

    private static void showRationaleDialog(Context context, final Object host, String rationale,
                                            final int requestCode, final String[] perms,
                                            final Runnable request) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    private static void notifyAlreadyHasPermissions(Object host, int requestCode, String[] perms) {
        int[] grantResults = new int[perms.length];
        Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
        onRequestPermissionsResult(requestCode, perms, grantResults, host);
    }

    /**
     * Sends the granted and the denied permissions to each receiver that is a PermissionCallbacks;
     * when none was denied, runs each receiver's methods annotated @AfterPermissionGranted(requestCode).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /** True when a permission was denied with "don't ask again" (the system shows no rationale for it). */
    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> deniedPermissions) {
        for (String perm : deniedPermissions) {
            if (!host.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                // An annotated method that takes parameters is skipped here without notice. The
                // library throws a RuntimeException for such a method instead.
                if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                    // Reflection failures are rethrown here as RuntimeException, with the invoked
                    // method's own exception unwrapped first. The library only logs these failures
                    // and carries on.
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
