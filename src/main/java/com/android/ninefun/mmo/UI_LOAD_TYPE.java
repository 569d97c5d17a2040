package com.android.ninefun.mmo;

/**
 * enum：UI的加载类型
 */
enum UI_LOAD_TYPE {
    /**
     * 所有UI
     */
    UI_ALL,

    /**
     * 网页的UI
     */
    UI_WEB_VIEW,

    /**
     * 进度条的UI
     */
    UI_PROGRESS;
}
