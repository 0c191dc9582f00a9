/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions); the served 3.0.0 is built on AndroidX
 * and does not compile against this support-library app. Marks a method (no arguments) that
 * EasyPermissions.onRequestPermissionsResult runs again once every permission asked for with this
 * request code was granted. Written from the app's calls, not from the library's source.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
