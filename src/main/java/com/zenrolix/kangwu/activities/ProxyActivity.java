/*
 * Base activity that hosts one fragment stack. On create it hides the action bar, fills the window
 * with a framed container and, on a fresh start, loads the root fragment that the subclass builds
 * in createDelegate. Lifecycle, touch, back and animator calls are handed to the single
 * SupportActivityDelegate field created with the activity. The delegate therefore sees onCreate
 * before the container is loaded, and sees onDestroy before the activity's own teardown.
 */
package com.zenrolix.kangwu.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ContentFrameLayout;
import android.view.MotionEvent;

import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.delegates.KangwuDelegate;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

//这里所有的方法都是通过代理实现的
public abstract class ProxyActivity extends AppCompatActivity implements ISupportActivity {

    /**
     * 这里是用代理模式，模板方法模式了 将Fragmentation的业务处理交给中介完成
     * 其实就是多重的代理类
     */
    private final SupportActivityDelegate fragmentationDelegate = new SupportActivityDelegate(this);

    /**
     * 初始化容器
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //还是靠代理模式
        fragmentationDelegate.onCreate(savedInstanceState);
        // Comes after the delegate's onCreate, so the delegate has been set up by the time the
        // root fragment is loaded into the container.
        initDelegateContainer(savedInstanceState);
    }


    private void initDelegateContainer(Bundle savedInstanceState) {
        //直接创建出一个ContenetFrameLayout当容器
        final ContentFrameLayout container = new ContentFrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);
        // On recreation the saved state already brings the fragments back, so loading the root
        // again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentationDelegate.loadRootFragment(R.id.delegate_container, createDelegate());
        }
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return fragmentationDelegate;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragmentationDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        fragmentationDelegate.onDestroy();
        super.onDestroy();
    }


    //也用模板方法模式了
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the delegate consumes the event by returning true, the activity's own dispatch is
        // skipped.
        return fragmentationDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 我的代理容器 具体的实现交给子类完成
     */
    public abstract KangwuDelegate createDelegate();

    /**
     * 不允许子类去重写这个方法
     */
    @Override
    public final void onBackPressed() {
        fragmentationDelegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        fragmentationDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return fragmentationDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public void reloadFragments() {
        // Pops the top fragment off the stack held by the delegate.
        fragmentationDelegate.pop();
    }

}
