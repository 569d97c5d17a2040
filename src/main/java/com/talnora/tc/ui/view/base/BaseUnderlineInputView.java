/*
 * Builds a vertical input field: a row holding a read-only label and an editable text box, with a
 * 2-pixel grey line underneath. The constructor computes the row height and builds everything at
 * once. setHasEye can afterwards append a checkbox to the row that switches the text box between
 * masked and visible password text. The accessors and setters act on the label and text box
 * created in initViews.
 */
package com.talnora.tc.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class BaseUnderlineInputView extends BaseLinearLayout{
	protected EditText hintView; //提示文本控件
	protected EditText inputView; //输入文本框控件
	private int underlineMargin=4; //下划线与文本框的margin
	protected int vWidth; //该控件宽
	protected int vHeight;//输入行高度（不含下划线）
	private Context mContext;
	private LinearLayout mLayout;
	
	private CheckBox	eye;
	public BaseUnderlineInputView(Context context,int height,int width) {
		super(context);
		mContext = context;
		// The row height leaves room for the underline margin and the 2-pixel underline, so row
		// plus line fill the given height; e.g. height 100 gives 100 - 4 - 2 = 94.
		vHeight=height-underlineMargin-2;
		vWidth=width;
		initViews();
	}

	/***
	 * 初始化控件
	 */
	private void initViews(){
		setOrientation(VERTICAL);
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(HORIZONTAL);
		hintView = new EditText(mContext);
		hintView.setPadding(0,0, 0,0);
		hintView.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_underline_input_shape"));
		// Not focusable, so this EditText serves as a label the user cannot edit.
		hintView.setFocusable(false);
		hintView.setTextColor(Color.parseColor("#696969"));
		LinearLayout.LayoutParams hintLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,vHeight);
		hintLayout.gravity = Gravity.BOTTOM;
		// Both children wrap content and share the leftover width by weight, 1 for the label
		// against 100 for the text box, so the text box takes nearly all spare space.
		hintLayout.weight = 1;
		mLayout.addView(hintView,hintLayout);
		
		inputView = new EditText(mContext);
		inputView.setPadding(0,0, 0,0);
		inputView.setSingleLine(true);
		inputView.setTextColor(Color.parseColor("#696969"));
		inputView.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_underline_input_shape"));
		inputView.setHintTextColor(Color.parseColor("#d9d9d9"));
		LinearLayout.LayoutParams inputLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,vHeight);
		inputLayout.gravity = Gravity.CENTER_VERTICAL;
		inputLayout.weight = 100;
		mLayout.addView(inputView,inputLayout);
	
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(vWidth,vHeight);
		addView(mLayout,mLayoutParams);
		LinearLayout underline = new LinearLayout(mContext);
		underline.setBackgroundColor(Color.parseColor("#d9d9d9"));//下划线颜色
		// FILL_PARENT spans this view's width; the height of 2 matches the 2 subtracted in the
		// constructor.
		LinearLayout.LayoutParams underlineParams =  new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,2);
		underlineParams.topMargin=underlineMargin;
		addView(underline,underlineParams);
		
	}
	/**
	 * 设置有 小眼睛
	 */
	public void setHasEye(){
		//隐藏密码
		inputView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		//眼睛大小 
		int eyeHeight=(int) (vHeight/1.5);
		// The eye scales with the row, e.g. vHeight 94 gives height 62 and width 99.
		int eyeWidth=(int) (eyeHeight*1.6);
		
		// An empty drawable as the button drawable hides the checkbox square, leaving the selector
		// background as the only eye image.
		eye=new CheckBox(mContext);
		//将默认的框框去掉
		eye.setButtonDrawable(new BitmapDrawable());
		eye.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_eye_selector"));
		LinearLayout.LayoutParams eyeP =  new LinearLayout.LayoutParams(eyeWidth,eyeHeight);
		eyeP.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		eyeP.rightMargin=20;
		eyeP.weight = 1;
		eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				EfunLogUtil.logI("efun","眼睛 --》 "+isChecked);
				// Checked shows the password as plain text and unchecked masks it again, matching
				// the masked type set at the top of this method.
				if(isChecked){

					inputView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_NORMAL);
				
				}else{
					inputView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				
			}
			
		});
		// Added after the text box, so the eye sits at the right end of the row.
		mLayout.addView(eye,eyeP);
		
	}
	
	/**
	 * 获取提示文本控件
	 * @return
	 */
	public TextView getHintView(){
		return hintView;
	}
	
	/***
	 * 获取输入文本框控件
	 * @return
	 */
	public EditText getInputView(){
		return inputView;
		
	}
	
	/***
	 * 设置下划线与文本框的边距值
	 * @param underlineMargin 边距值
	 */
	public void setUnderlineMargin(int underlineMargin){
		this.underlineMargin=underlineMargin;
	}
	
	/***
	 * 设置hint文本大小
	 * @param textSize  该值单位为sp
	 */
	public void setTextSize(float textSize){
		if(hintView!=null){
		// Only the label changes size; setInputTextSize handles the text box.
		hintView.setTextSize(textSize);	
		}
	}
	
	/***
	 * 设置输入文本文字大小
	 * @param textSize  该值单位为sp
	 */
	public void setInputTextSize(float textSize){
		if(inputView!=null){
		inputView.setTextSize(textSize);	
		}
	}
	
	/****
	 * 获取输入文本框的数据
	 * @return
	 */
	public String getEditTextContent(){
		return inputView.getText().toString();
	}
	
	/***
	 * 设置提示文本
	 * @param hint
	 */
	public void setHintText(String hint){
		if(hintView!=null){
			hintView.setText(hint);
		}
		
	}
	
}
