/*
 * Base fragment for the app's screens. It forwards its lifecycle and ISupportFragment calls to a
 * Fragmentation SupportFragmentDelegate, builds the view once from getLayout and keeps it for
 * reuse, binds ButterKnife, wires an optional CustomToolbar, and routes runtime permission results
 * through EasyPermissions. On the first view creation the order is inflate, find the toolbar,
 * bind, then initWidgets; later creations reuse the cached view and only rebind. Subclasses supply
 * getLayout and initWidgets and may override the toolbar click hooks.
 */
package com.zenrolix.kangwu.delegates;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.util.log.Logger;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseDelegate extends Fragment implements CustomToolbar.OnToolbarClickListener, ISupportFragment,
        EasyPermissions.PermissionCallbacks {

    private static final String tag = BaseDelegate.class.getSimpleName();


    /**
     * Kept after onDestroyView, so when the fragment comes back the same view is returned and
     * initWidgets is not run again for this instance.
     */
    private View rootView;

    /**
     * Every lifecycle override below passes its event to this delegate, which needs them to track
     * visibility, animations and fragment results.
     */
    private final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);
    /**
     * Set in onAttach and null before it; onTitleBackClick depends on it.
     */
    protected FragmentActivity activity;
    /**
     * Non-null only while views are bound; onDestroyView sets it back to null so the next
     * onCreateView binds again.
     */
    private Unbinder unbinder = null;

    /**
     * Stays null when the layout has no view with id custom_toolbar, so the title setters then do
     * nothing.
     */
    protected CustomToolbar toolbar = null;

    /**
     * Called once per view creation, after ButterKnife binding and toolbar setup, so bound fields
     * are already usable here.
     */
    public abstract void initWidgets(Bundle savedInstanceState, View rootView);

    /**
     * Must return an Integer layout resource or a View; it is called more than once per creation,
     * so it should return the same value each time.
     */
    public abstract Object getLayout();

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws.
        supportDelegate.onAttach((Activity) context);
        activity = supportDelegate.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            if (getLayout() instanceof Integer) {
                rootView = inflater.inflate((int) getLayout(), container, false);
            } else if (getLayout() instanceof View) {
                rootView = (View) getLayout();
            } else {
                // Any other type, null included, fails here before anything is built.
                throw new ClassCastException("type of setLayout() must be int or View!");
            }
            toolbar = (CustomToolbar) rootView.findViewById(R.id.custom_toolbar);
            if (toolbar != null) {
                toolbar.setOnToolbarClickListener(this);
            }
            // Binding happens after the toolbar lookup and before initWidgets, so subclasses can
            // use @BindView fields in initWidgets.
            unbinder = ButterKnife.bind(this, rootView);
            initWidgets(savedInstanceState, rootView);
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // 复用已创建的视图前，先从原父布局移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view that still has a parent cannot be added to the new container and would throw
        // IllegalStateException.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return supportDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        supportDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        supportDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // The support delegate is notified first, then the views are unbound, and only then does
        // the fragment itself finish.
        supportDelegate.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        supportDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        supportDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        supportDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle args) {
        supportDelegate.onLazyInitView(args);
    }

    @Override
    public void onSupportVisible() {
        supportDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        supportDelegate.onSupportInvisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportDelegate.onCreateFragmentAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return supportDelegate.onBackPressedSupport();
    }

    /**
     * Sets the result that onFragmentResult receives on the fragment that called startForResult.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        supportDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int containerId, Bundle bundle) {
        supportDelegate.onFragmentResult(requestCode, containerId, bundle);
    }

    @Override
    public void onNewBundle(Bundle savedInstanceState) {
        supportDelegate.onNewBundle(savedInstanceState);
    }

    protected void showSoftInput(View view) {
        supportDelegate.showSoftInput(view);
    }

    /**
     * The requestCode comes back in the target's onFragmentResult once this fragment is popped.
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        supportDelegate.startForResult(toFragment, requestCode);
    }

    public void popFragment() {
        supportDelegate.pop();
    }

    protected void hideSoftInput() {
        supportDelegate.hideSoftInput();
    }

    @Override
    public void onTitleBackClick() {
        // Makes the toolbar back button act like the system back key.
        activity.onBackPressed();
    }

    /**
     * Empty hook; subclasses override it to react to the toolbar's more button.
     */
    @Override
    public void onTitleMoreClick() {

    }

    /**
     * Empty hook for the toolbar's menu button.
     */
    @Override
    public void onTitleMenuClick() {

    }

    /**
     * No-op when the layout has no toolbar.
     */
    public void setTitleRes(int titleRes) {
        if (toolbar != null) {
            toolbar.setTitle(titleRes);
        }
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //------------easypermission------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the outcome to onPermissionsGranted or onPermissionsDenied and
        // re-runs any @AfterPermissionGranted method on this fragment with a matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public void requestPermissions(Fragment fragment, int titleRes, int request, String... perms) {
        // The title resource becomes the rationale text shown to the user, and request is the code
        // that comes back in the callbacks.
        EasyPermissions.requestPermissions(fragment, getString(titleRes), request, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.logDebug(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.logDebug(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // check whether they have permenantly denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
    }
}
