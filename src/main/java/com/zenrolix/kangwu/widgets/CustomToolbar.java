/*
 * A reusable toolbar view that inflates its own layout holding a back button, a title, a menu
 * button and a more button, then fills them from XML attributes. Every constructor runs init
 * first; init inflates the layout and finds the child views so that the attribute code can set
 * them. Clicks on the three buttons arrive at onClick, which routes them by view id to one
 * OnToolbarClickListener if one is set. The setters change text or visibility later on, and each
 * text setter also makes its button visible.
 */
package com.zenrolix.kangwu.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.R;

import java.util.ArrayList;
import java.util.List;

public class CustomToolbar extends LinearLayout implements View.OnClickListener
{
	private Resources resources;
	private Context context;

	private LinearLayout toolbarLayout;

	private IconTextView backView;
	private IconTextView menuView;
	private IconTextView moreView;
	private TextView titleView;

	private View rootView;

	private OnToolbarClickListener listener;

	private List<Object> items;

	public CustomToolbar(Context context)
	{
		// Chains to the three-argument constructor so that every path runs the same setup.
		this(context, null);
	}

	public CustomToolbar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// This must run before the attribute reads below, because they use the child views that
		// init assigns.
		this.init(context);

		// 得到自定义属性值
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);

		// 获取返回按钮显示文字
		String backText = typeArray.getString(R.styleable.CustomToolbar_text_back);
		// An attribute that is not set reads as null, so the back button stays hidden unless the
		// XML gives it text.
		if (backText != null && !backText.isEmpty())
		{
			backView.setVisibility(View.VISIBLE);
			backView.setText(backText);
		}
		else
		{
			backView.setVisibility(View.GONE);
		}

		// 获取标题文字
		String titleText = typeArray.getString(R.styleable.CustomToolbar_text_title);
		// The title is set even when it is null, which leaves it blank.
		titleView.setText(titleText);

		// 获取菜单按钮显示的文字
		String menuText = typeArray.getString(R.styleable.CustomToolbar_text_menu);
		if (menuText != null && !menuText.isEmpty())
		{
			menuView.setVisibility(View.VISIBLE);
			menuView.setText(menuText);
		}
		else
		{
			menuView.setVisibility(View.GONE);
		}

		String moreText = typeArray.getString(R.styleable.CustomToolbar_text_more);
		// Same rule as the back button: the more button is shown only when it has non-empty text.
		if (moreText != null && !moreText.isEmpty())
		{
			moreView.setVisibility(View.VISIBLE);
			moreView.setText(moreText);
		}
		else
		{
			moreView.setVisibility(View.GONE);
		}

		// Falls back to opaque black (alpha FF, RGB zero) when the attribute is absent.
		int color = typeArray.getColor(R.styleable.CustomToolbar_toolbar_color, 0xFF000000);
		toolbarLayout.setBackgroundColor(color);

		// 回收typeArray对象
		typeArray.recycle();
	}

	private void init(Context context)
	{
		this.context = context;
		this.resources = this.context.getResources();

		this.items = new ArrayList<>();

		// Inflated with no parent, so addView below attaches it at full width and height.
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_toolbar, null);

		backView = (IconTextView) rootView.findViewById(R.id.itv_custom_back);
		menuView = (IconTextView) rootView.findViewById(R.id.itv_custom_menu);
		moreView = (IconTextView) rootView.findViewById(R.id.itv_custom_more);
		titleView = (TextView) rootView.findViewById(R.id.tv_custom_title);

		toolbarLayout = (LinearLayout) rootView.findViewById(R.id.ll_custom_toolbar);

		// 注册监听事件
		backView.setOnClickListener(this);
		// All three buttons share this view's onClick, which tells them apart by id.
		menuView.setOnClickListener(this);
		moreView.setOnClickListener(this);

		// 添加视图
		this.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v)
	{
		// Ids other than the three buttons fall through, and clicks are ignored while no listener
		// is set.
		int id = v.getId();
		if (id == R.id.itv_custom_back)
		{
			if (listener != null)
			{
				listener.onTitleBackClick();
			}
		}
		else if (id == R.id.itv_custom_more)
		{
			if (listener != null)
			{
				listener.onTitleMoreClick();
			}
		}
		else if (id == R.id.itv_custom_menu && listener != null)
		{
			listener.onTitleMenuClick();
		}
	}

	/**
	 * 设置事件处理接口
	 * 
	 * @param onToolbarClickListener
	 *            OnToolbarClickListener接口
	 */
	public void setOnToolbarClickListener(OnToolbarClickListener onToolbarClickListener)
	{
		// Replaces any earlier listener; passing null turns click handling off.
		this.listener = onToolbarClickListener;
	}

	/**
	 * 设置左上角返回文字
	 * 
	 * @param resId
	 *            文字的资源id
	 */
	public void setLeftText(int resId)
	{
		// Text setters also force the button visible, even when the XML left it hidden.
		backView.setText(resId);
		backView.setVisibility(View.VISIBLE);
	}

	public void setLeftText(String text)
	{
		backView.setText(text);
		backView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置左上角返回文字的可见性
	 * 
	 * @param visibility
	 *            文字的可见性
	 */
	public void setLeftTextVisibility(int visibility)
	{
		// Changes visibility only; the text is kept, so showing the button again restores it.
		backView.setVisibility(visibility);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param title
	 *            标题文字
	 */
	public void setTitle(String title)
	{
		titleView.setText(title);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param resId
	 *            文字的资源id
	 */
	public void setTitle(int resId)
	{
		titleView.setText(resId);
	}

	/**
	 * 设置右上角文字
	 * 
	 * @param resId
	 *            文字的资源id
	 */
	public void setRightText(int resId)
	{
		moreView.setText(resId);
		// Shows the more button, which is the one that fires onTitleMoreClick.
		moreView.setVisibility(View.VISIBLE);
	}

	public void setRightText(String text)
	{
		moreView.setText(text);
		moreView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右上角文字的可见性
	 * 
	 * @param visibility
	 *            文字的可见性
	 */
	public void setRightTextVisibility(int visibility)
	{
		moreView.setVisibility(visibility);
	}

	/**
	 * 设置菜单文本
	 * 
	 * @param resId
	 *            文本资源id
	 */
	public void setMenuText(int resId)
	{
		menuView.setText(resId);
		// Shows the menu button, which fires onTitleMenuClick.
		menuView.setVisibility(View.VISIBLE);
	}

	public void setMenuText(String text)
	{
		menuView.setText(text);
		menuView.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取更多按钮
	 * 
	 * @return 返回更多按钮
	 */
	public View getMoreView()
	{
		// Returns the live button, so callers can change it directly.
		return moreView;
	}

	/**
	 * 设置菜单的可见性
	 * 
	 * @param visibility
	 *            菜单的可见性
	 */
	public void setMenuVisibility(int visibility)
	{
		menuView.setVisibility(visibility);
	}

	/**
	 * Callbacks for the three toolbar buttons; each one fires only when its matching button is
	 * clicked.
	 */
	public interface OnToolbarClickListener
	{
		/**
		 * 标题返回部分被点击
		 */
		void onTitleBackClick();

		/**
		 * 标题菜单点击
		 */
		void onTitleMenuClick();

		/**
		 * 标题更多点击
		 */
		void onTitleMoreClick();
	}
}
