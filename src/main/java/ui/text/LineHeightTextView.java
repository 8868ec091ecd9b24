/*
 * Text view that reads a line height from each text appearance applied to it and sets it, unless
 * the theme turns textAppearanceLineHeightEnabled off. setTextAppearance passes the style's
 * attributes to resolveDimensionPixelSize, which picks the first usable dimension.
 */
package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.weidu.smartring.android.R;

import com.google.android.material.resources.MaterialAttributes;

import ui.styleable.StyleableIds;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持从 textAppearance 样式设置行高（lineHeight）的 TextView
 */
public final class LineHeightTextView extends AppCompatTextView {

	public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * 依次读取给定属性，返回第一个有效的像素尺寸；都无效时返回 -1
	 */
	public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... attrs) {
		int heightPx = -1;
		// The loop stops at the first non-negative size, so later attributes only act as
		// fallbacks.
		for (int i = 0; i < attrs.length && heightPx < 0; ++i) {
			final int attr = attrs[i];
			TypedValue value = new TypedValue();
			// A value that points to a theme attribute is resolved through the current theme,
			// since reading it directly would not give a dimension.
			if (
				typedArray.getValue(attr, value) && value.type == TypedValue.TYPE_ATTRIBUTE
			) {
				TypedArray actualValue = context.getTheme().obtainStyledAttributes(new int[]{value.data});
				heightPx = actualValue.getDimensionPixelSize(0, -1);
				actualValue.recycle();
			} else {
				heightPx = typedArray.getDimensionPixelSize(attr, -1);
			}
		}

		return heightPx;
	}

	/**
	 * 兼容处理设置样式的 lineHeight 特性
	 */
	@Override
	public final void setTextAppearance(Context context, int resId) {
		super.setTextAppearance(context, resId);

		// 检查当前配置是否允许使用行高
		boolean lineHeightEnabled = MaterialAttributes.resolveBoolean(context,
				R.attr.textAppearanceLineHeightEnabled, true);

		if (lineHeightEnabled) {
			// Load the textLineHeight attribute from the text appearance style.
			TypedArray textLineHeightAttr =
					context.getTheme().obtainStyledAttributes(resId, StyleableIds.ATTRS_010104B6_7F03028F);
			int lineHeight = resolveDimensionPixelSize(getContext(), textLineHeightAttr,
					1,
					2);
			textLineHeightAttr.recycle();

			// -1 means neither attribute held a size, and the current line height is left as it
			// is.
			if (lineHeight >= 0) {
				setLineHeight(lineHeight);
			}
		}
	}
}
