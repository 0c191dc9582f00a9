/*
 * Holds the settings shared by the popup builders and passes them to a subclass's build(), which
 * feeds them into a Popup or ListPopup constructor. Each setter stores one value and returns the
 * builder, so calls can be chained in any order before build(). Fields left unset keep their
 * defaults: wrap-content size, black dim at alpha 125, and dimming on.
 */
package com.zenrolix.kangwu.ui.e;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;

public abstract class BasePopupBuilder {
    protected Context context = null;
    protected View customView = null;
    protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int animStyle = 0;
    /**
     * Passed to ColorDrawable.setAlpha, so it is read on the 0–255 scale, where 125 is roughly
     * half opaque.
     */
    protected int alpha = 125;
    protected int backgroundColor = Color.BLACK;
    protected ViewGroup overlayParent = null;
    protected boolean dimBehind = true;
    protected BaseQuickAdapter adapter = null;
    protected ItemSelectListener callback = null;
    protected RecyclerView.LayoutManager layoutManager = null;
    /**
     * The layout manager and divider provider may stay null here, and ListPopup then fills in its
     * own defaults.
     */
    protected DividerItemDecoration.DividerProvider itemDecoration = null;

    /**
     * 获取弹出窗口对象，由子类实现
     */
    public abstract <T extends Popup> T build();

    public BasePopupBuilder(Context context) {
        this.context = context;
    }

    /**
     * 设置弹出窗口的视图内容
     */
    public BasePopupBuilder setContentView(int resId) {
        // An id of 0 leaves any earlier view in place. Inflating with a null parent drops the
        // root's layout params, so the popup's size comes from width and height.
        if (resId != 0) {
            customView = LayoutInflater.from(context).inflate(resId, null);
        }
        return this;
    }

    /**
     * 设置背景透明度(默认125，半透明)
     */
    public BasePopupBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 设置弹出时的动画，为0时不设置
     */
    public BasePopupBuilder setAnimStyle(int animStyle) {
        // Popup only calls setAnimationStyle when this value is non-zero.
        this.animStyle = animStyle;
        return this;
    }

    /**
     * 设置是否背景变暗,默认为true
     */
    public BasePopupBuilder setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
        return this;
    }

    /**
     * 设置列表适配器
     *
     * @param adapter BaseQuickAdapter的子类
     */
    public BasePopupBuilder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * 设置选择监听器
     * @param callback 选择监听器
     */
    public BasePopupBuilder setCallback(ItemSelectListener callback) {
        this.callback = callback;
        return this;
    }
}
