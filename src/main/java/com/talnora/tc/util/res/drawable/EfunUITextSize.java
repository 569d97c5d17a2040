/*
 * Scales text sizes by the screen diagonal in inches, which is measured once and cached in the
 * static inch. Measuring casts the Context to Activity, so callers must pass one. getTextSize
 * grows a size in a straight line with the diagonal, within limits; getTextSizeByPX divides a
 * pixel dimension by a divisor that grows with the diagonal.
 */
package com.talnora.tc.util.res.drawable;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

public class EfunUITextSize {

	/**
	 * Zero means "not measured", so a measured diagonal of 0 is measured again on every call.
	 */
	private static float inch = 0;

	private static float getInch(Context mContext) {

		EfunUiScreenUtil mScreenUtil = new EfunUiScreenUtil((Activity) mContext);
		float w = mScreenUtil.getInchWidth();
		float h = mScreenUtil.getInchHeight();

		// Diagonal by Pythagoras: a 3 by 4 inch screen gives 5.
		float in = (float) (Math.sqrt(w * w + h * h));
		EfunLogUtil.logI("efun", "screem inch:" + in);
		return in;
	}

	public static float getScreenInch(Context mContext) {
		if (inch == 0) {
			inch = getInch(mContext);
		}
		return inch;
	}


	public static float getTextSize(Context mContext, float size) {
		return getTextSize(mContext, size, 1.2f);
	}

	/***
	 * @param mContext
	 * @param size
	 * @param scale 缩放系数，默认是1.2
	 * @return
	 */
	public static float getTextSize(Context mContext, float size, float scale) {

		float result = 0;
		if (inch == 0) {
			inch = getInch(mContext);
		}
		if (inch != 0) {
			// Example: size 14, scale 1.2, inch 6 gives 14 + 7.2 − 6 = 15.2; at inch 5 the result
			// equals size.
			result = size + scale * inch - 5 * scale;
		}
		// The result is capped at size + 8; a result of 5 or below, including 0 when inch stays 0,
		// falls back to size.
		if (result > size + 8) {
			result = size + 8;
		} else if (result > 5) {
		} else {
			result = size;
		}
		return result;

	}

	public static float getTextSizeByPX(Context mContext, float deno) {

		float result = 0;
		EfunUiScreenUtil mScreenUtil = new EfunUiScreenUtil((Activity) mContext);
		int pxWidth = mScreenUtil.getPxWidth();
		int pxHeight = mScreenUtil.getPxHeight();
		boolean isportrait = mScreenUtil.isPortrait();
		if (inch == 0) {
			inch = getInch(mContext);
		}
		// Example: deno 20, inch 7, portrait, height 1920 px gives 1920 / 24 = 80; landscape adds
		// 2 to the divisor. The three bands meet at inch 5 and inch 10.
		if (inch <= 5) {
			if (isportrait) {
				result = pxHeight / deno;
			} else {
				result = pxWidth / (deno + 2);
			}

		} else if (inch < 10) {
			if (isportrait) {
				result = pxHeight / (deno + 2 * inch - 10);
			} else {
				result = pxWidth / (deno + 2 * inch - 10 + 2);
			}
		} else {
			if (isportrait) {
				result = pxHeight / (deno + 10);
			} else {
				result = pxWidth / (deno + 10 + 2);
			}
		}
		return result;

	}

}
