/*
 * Builds a title bar as a RelativeLayout with a back image at the left, a centered title button
 * and a right-aligned setting button, all created once by init from every constructor. Subclasses
 * supply sizes, the title image name and whether the setting button shows through the abstract
 * methods, and may override the text and resource-name hooks. Because init runs inside the
 * constructor, each hook is called before subclass field initializers run, so overrides must not
 * depend on subclass instance state.
 */
package com.talnora.tc.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.util.res.drawable.BitmapUtil;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

public abstract class BaseTitleView extends BaseRelativeLayout {

    protected ImageView backIV;
    private Button titleBtn;
    protected ImageView settingIV;
    protected Button settingBtn;

    public BaseTitleView(Context context) {
        super(context);
        init(context);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Relies on the inherited mContext, isPortrait and marginSize; in landscape the back image is
     * indented by marginSize from the left, and in portrait it sits flush.
     */
    private void init(Context context) {
        //设置背景颜色
        this.setBackgroundColor(backGroundColor());

        //back按钮
        backIV = new ImageView(mContext);
        backIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, getBackResName()));
        LayoutParams backParams = new LayoutParams(getBackSize()[0], getBackSize()[1]);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        backParams.setMargins(isPortrait ? 0 : marginSize, 0, 0, 0);
        addView(backIV, backParams);

        //中间标题
        titleBtn = new Button(mContext);
        // The title starts as an image when titleName is non-empty; if titleText is also
        // non-empty, the block below replaces that background with color 0, so text wins.
        if (!TextUtils.isEmpty(titleName())) {
            titleBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, titleName()));
        }
        LayoutParams titleParams;
        if (!TextUtils.isEmpty(titleText())) {
            titleBtn.setText(titleText());
            titleBtn.setTextColor(Color.parseColor("#818181"));
            titleBtn.setPadding(0, 0, 0, 0);
            titleBtn.setBackgroundColor(0);
            // setAllCaps exists from API 14, so older devices skip it; where it runs, the title
            // keeps its original case.
            if (Build.VERSION.SDK_INT > 13) {
                titleBtn.setAllCaps(false);
            }
            titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Only an image-only title gets a fixed size; a text title wraps its content.
            titleParams = new LayoutParams(getTitleSize()[0], getTitleSize()[1]);
        }
        // -1 is the default sentinel for keeping the Button's own size; any other value is taken
        // as pixels.
        if (titleTextSize() != -1) {
            titleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize());
        }
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(titleBtn, titleParams);

        //设置按钮
        settingBtn = new Button(mContext);
        settingBtn.setText(EfunResourceUtil.findStringIdByName(mContext, getSetTextName()));
        settingBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 38));
        // The id found for getTextColorName is passed to getColorStateList, so that name must
        // point to a color state list resource.
        settingBtn.setTextColor(mContext.getResources().getColorStateList(EfunResourceUtil.findDrawableIdByName(context, getTextColorName())));
        settingBtn.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, getSetBgName()));
        settingBtn.setPadding(0, 0, 0, 0);
        LayoutParams settingParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getSetSize()[1]);
        if (!isPortrait) {
            settingParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        }
        settingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        // In portrait the button is not centered and gets top and bottom margins of 0.6 and 0.2 of
        // marginSize, e.g. 50 gives 30 and 10; both orientations keep marginSize on the right.
        settingParams.setMargins(0, (int) (isPortrait ? marginSize * 0.6 : 0), marginSize, isPortrait ? (int) (0.2 * marginSize) : 0);
        addView(settingBtn, settingParams);

        //标题栏不需要设置按钮
        if (!hasSetButton()) {
            // The button is still built and added, so settingBtn is never null; GONE only removes
            // it from layout.
            settingBtn.setVisibility(GONE);
        }
    }

    public String titleText() {
        return null;
    }
    public float titleTextSize(){
        return -1;
    }

    public int backGroundColor() {
        return Color.GRAY;
    }

    public String getTextColorName() {
        return "efun_ui_text_changeaccount_color";
    }

    protected String getBackResName() {
        return "efun_ui_back";
    }

    public ImageView getBackIV() {
        return backIV;
    }

    public String getSetResName() {
        return "efun_ui_set_btn";
    }

    public String getSetTextName() {
        return "efun_ui_title_set";
    }

    public String getSetBgName() {
        return "efun_ui_setting_btn";
    }

    public abstract boolean hasSetButton();

    public abstract String titleName();

    public abstract int[] getBackSize();

    public abstract int[] getTitleSize();

    public abstract int[] getSetSize();
}
