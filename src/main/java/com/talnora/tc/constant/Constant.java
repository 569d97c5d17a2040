/*
 * Holds the fixed values the login UI shares, grouped into nested classes: metadata keys, activity
 * request and result codes, partner and platform names, stored-value keys, colours, layout ratios,
 * text sizes, screen operation codes, fragment tags, server page names and button keys. Nothing
 * here computes at runtime except ViewSize, whose first arrays are assembled when the class loads
 * from the private ViewScreen values. The two-element ViewSize arrays are read with an orientation
 * index, and the first four show landscape at index 0 and portrait at index 1. Every value is
 * compared or looked up by its content, so changing a string or number changes behaviour wherever
 * it is matched.
 */
package com.talnora.tc.constant;

public class Constant {
	/**
	 * Single platform identifier string shared by the whole class set.
	 */
	public final static String PLAT_FORM = "android";
	
    /**
     * These strings are lookup keys, so they must match the declared metadata names character for
     * character, including case.
     */
    public static class MetaData {
        public static final String GAME_CODE_META = "gamecode";
        public static final String GAME_KEY_META = "appkey";
        public static final String SDK_LISTENER = "sdklistener";
    }

    /**
     * 活动跳转
     * 
     */
    public static class ActivityResult {
		/**
		 * 未同意游戏协议返回码
		 */
		public final static int PROTOCOL_FALSE = 1000;
		/**
		 * 已同意游戏协议返回码
		 */
		public final static int PROTOCOL_TRUE = 1001;
		/**
		 * facebook登录结果返回码
		 */
		public final static int COMMON_FACEBOOK_LOGIN = 1002;
		/**
		 * facebook绑定请求登录结果返回码
		 */
		public final static int BIND_FACEBOOK_LOGIN = 1003;
        /** 
         * efun大玩家请求登入返回码
         */
		public final static int LOGIN_BY_EVENTER=1004;
		/**
		 * yahoo一般请求登入返回码
		 */
		public final static int COMMON_YAHOO_LOGIN=1005;
		/**
		 * yahoo绑定请求登入返回码
		 */
		public final static int BIND_YAHOO_LOGIN = 1006;

        /**
         * The result codes run 1000 to 1007 with no repeats, so a new code needs an unused value
         * to stay distinguishable from the others.
         */
        public final static int EFUNAUTH_LOGIN_REQUEST_CODE =1007;//法雅客请求登陆的返回码
    }

    public static class Partner {
        /**
         * Holds the same "evatar" string as Platform.EVATAR, so checks against either constant
         * behave alike.
         */
        public static final String EVATAR = "evatar";
    }
    /**
     * Platform names are compared as plain strings, so their exact lowercase spelling is what has
     * to match.
     */
    public static class Platform {
        public static final String FB = "fb";
        public static final String GOOGLE = "google";
        public static final String BAHA = "baha";// 巴哈gamer用
        public final static String PLATFORM_APP="eapp";//平台app用
        public static final String EVATAR = "evatar";
        public static final String EFUN = "efun";
        public static final String MAC ="mac";
        public final static String YAHOO="yahoo";//yahoo平台名
    }
    /**
     * EditTextView-数据库存储
     */
    public static class DatabaseValue {
        // edittext 用户名
        public static final String LOGIN_USERNAME  = "LOGIN_USERNAME";
        // edittext 密码
        public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";
        // 是否首次登陆
        public static final String IS_FIRST_LOGIN  = "IS_FIRST_LOGIN";
        //登陆类型，uuid or email
        public static final String EUFN_LOGIN_TYPE = "EUFN_LOGIN_TYPE";
        
        //登陆用户名
        public static final String EUFN_USER_NAME = "EUFN_USER_NAME";
        //登陆标记
        public static final String EUFN_LOGIN_SIGN= "EUFN_LOGIN_SIGN";
        //登陆时间戳
        public static final String EUFN_LOGIN_TIMESTAMP = "EUFN_LOGIN_TIMESTAMP";
        
        //馥雅渠道账户key
        public static final String EFUN_CHANNEL_KEY = "CHANNEL_KEY";
        
        //操作类型
        public static final String OPERATIONTYPE = "OPERATIONTYPE";
        //觉醒码
        public static final String ACTIVATION_CODE = "ACTIVATION_CODE";
        //绑定账户的用户名
        public static final String BIND_ACCOUNT_USERNAME = "BIND_ACCOUNT_USERNAME";
        //绑定谷歌帐号的时候判断是 通过控制面板的绑定还是普通的登陆进去绑定
        public static final String EUFN_BIND_START_TYPE = "EUFN_BIND_START_TYPE";
        
        //评级
        public static final String IS_YURE_OPEN = "EUFN_YURE";
        //facebook的accesstoken
        public static final String EFUN_LOGIN_FACEBOOK_ACCESSTOKEN = "efunfbaccesstoken";
        //登陆用户facebook名称
        public static final String EFUN_FB_LOGIN_USER_NAME = "EFUN_FB_LOGIN_USER_NAME";
        //用户性别
        public static final String EFUN_FB_USER_GENDER = "EFUN_FB_USER_GENDER";
        //用户头像路径
        public static final String EFUN_FB_USER_PIC_URI = "EFUN_FB_USER_PIC_URI";
        //paternerName
        public static final String THIRD_PLATFORM_EVATAR_NAME = "THIRD_PLATFORM_EVATAR_NAME";
        //paternerPassword
        public static final String THIRD_PLATFORM_EVATAR_PASSWORD = "THIRD_PLATFORM_EVATAR_PASSWORD";
        //判断是否是点击切换账号的登陆
        public static final String IS_AUTOLOGIN_CHANGEPASSWORD = "IS_AUTOLOGIN_CHANGEPASSWORD";
        //根据标记来判断是否用自动登陆
        public static final String IS_AUTOLOGIN = "IS_AUTOLOGIN";

        //保存免注册登陆次数，用于第一次登陆成功后提示用户绑定账号所需次数
        public static final String MAC_LOGIN_COUNT = "MAC_LOGIN_COUNT";
    }
    /**
     * 效丰颜色码值
     * 
     */
    public static class ViewColor {
        /**
         * Each colour array has three int components, all between 0 and 255.
         */
        public static final int[] COLORS_INVITE_BACKGROUND = {234,237,244};
        public static final int[] COLORS_BACKGROUND = {62, 181, 252};
        public static final int[] COLORS_COMMON_BUTTON = {41, 88, 142};
        /**
         * TEXT_COLOR and HINT_COLOR are packed 32-bit colour ints whose top byte is 0xFF, unlike
         * the three-part arrays above.
         */
        public static final int TEXT_COLOR = 0xFF888888;
        public static final int HINT_COLOR = 0xFFCCCCCC;
        public static final int[] COLORS_UNLINE_TEXT = {27, 102, 159};
    }
    
    /**
     * 界面分辨率
     * 
     */
    private static class ViewScreen {
    	// 标题比例
    	public static final double LANDSCAPE_TITLE_ANNOUNCEMENT_WIDTH = 4.04;
    	/**
    	 * ViewScreen is private to Constant, so its ratios reach other classes only through the
    	 * ViewSize arrays built from them. Both orientations share the 4.04 title width.
    	 */
    	public static final double PORTRAIT_TITLE_ANNOUNCEMENT_WIDTH = 4.04;
    	public static final double LANDSCAPE_ANNOUNCEMENT_HEIGHT = 0.1;
    	public static final double PORTRAIT_ANNOUNCEMENT_HEIGHT = 0.07;
    	public static final double LANDSCAPE_ANNOUNCEMENT_IMAGE_HEIGHT = 0.08;
    	public static final double PORTRAIT_ANNOUNCEMENT_IMAGE_HEIGHT = 0.045;
    	public static final double LANDSCAPE_ANNOUNCEMENT_BUTTON_HEIGHT = 0.1;
    	public static final double PORTRAIT_ANNOUNCEMENT_BUTTON_HEIGHT = 0.07;
    }

	/**
	 * Two-element arrays are indexed by orientation, while scalar fields apply one value to both
	 * orientations.
	 */
	public static class ViewSize {
		// 效丰提示板
		public final static double[] TITLE_ANNOUNCEMENT_WIDTH = {ViewScreen.LANDSCAPE_TITLE_ANNOUNCEMENT_WIDTH,ViewScreen.PORTRAIT_TITLE_ANNOUNCEMENT_WIDTH};
		/**
		 * These arrays copy ViewScreen values when the class initialises, so editing a ViewScreen
		 * ratio changes the matching slot here.
		 */
		public final static double[] TITLE_ANNOUNCEMENT_HEIGHT = {ViewScreen.LANDSCAPE_ANNOUNCEMENT_HEIGHT,ViewScreen.PORTRAIT_ANNOUNCEMENT_HEIGHT};
		public final static double[] TITLE_ANNOUNCEMENT_IMAGE_HEIGHT = {ViewScreen.LANDSCAPE_ANNOUNCEMENT_IMAGE_HEIGHT,ViewScreen.PORTRAIT_ANNOUNCEMENT_IMAGE_HEIGHT};
		public final static double[] ANNOUNCEMENT_BUTTON_HEIGHT = {ViewScreen.LANDSCAPE_ANNOUNCEMENT_BUTTON_HEIGHT, ViewScreen.PORTRAIT_ANNOUNCEMENT_BUTTON_HEIGHT};
		// 通用等大尺寸
		public final static double[] EFUN_COMMON_INPUT_LAYOUT_WIDTH={0.5,0.9};
		public final static double[] EFUN_COMMON_CONFIRM_BTN_WIDTH={0.4,0.6};
		/**
		 * Both slots hold 0.177, so this height does not vary with orientation.
		 */
		public final static double[] CONFIRM_COMMON_CONFIRM_BTN_HEIGHT={0.177,0.177};
		// 自动登陆设置
		public final static double[] WIPERSWITCH_WIDTH = {0.08,0.13};
		/**
		 * The switch height is a single value, while its width has one value per orientation.
		 */
		public final static double WIPERSWITCH_HEIGHT = 0.46;
		// 其他辅助尺寸
		public final static double[] INPUT_HEIGHT = {0.1,0.1};

		public final static double BASE_TEXTVIEW_WIDTH = 0.25;
		/**
		 * Text view and edit text widths together take 0.25 + 0.65 = 0.9.
		 */
		public final static double BASE_EDITTEXT_WIDTH = 0.65;
		
                // 设置界面的效丰标题尺寸
                public final static double[] TITLE_SET_HEIGHT = {0.07,0.045};
                // 设置界面效丰标题返回
                public final static double[] TITLE_BACK_HEIGHT = {0.06,0.035};
                // 设置界面效丰标题尺寸
                public final static double[] TITLE_NAME_HEIGHT = {0.07,0.03};
                
                // 条款界面效丰标题高度
		public final static double[] TITLE_HEIGHT = { 0.15, 0.075 };
		
		// 效丰登陆主布局外框尺寸
		public static final double[] EFUN_LOGIN_WIDTH = { 2, 2};
		// 效丰登陆LOGO 尺寸
		public static final double[] EFUN_LOGO_HEIGHT = { 0.15, 0.15 };
		// 登陆切换按钮尺寸
		public static final double EFUN_LOGIN_RADIOGROUP_WIDTH = 8.54;
		/**
		 * The C-style brackets after the name still declare a double[], read the same way as the
		 * other arrays.
		 */
		public static final double EFUN_LOGIN_RADIOGROUP_HEIGHT [] = {0.09,0.05};
		// 用户名及密码输入框尺寸
		public static final double[] EFUN_INPUT_LOGIN_HEIGHT = { 0.25, 0.35 };
		// 第三方登陆按钮及LOGO 间距
		public static final double[] EFUN_THIRD_LOGO_WIDTH = { 0.15, 0.15 };
		public static final double[] THIRD_LOGIN_BUTTON_GOOGLE_WIDTH = { 2.36,2.36 };
		// 自动登陆设置按钮尺寸
		public static final double EFUN_AUTO_CHANGE_BTN_WIDTH = 3.35;
		public static final double[] EFUN_AUTO_CHANGE_BTN_HEIGHT = { 0.1, 0.07 };
		/**
		 * Progress bar heights follow the same two-slot orientation layout as the other arrays.
		 */
		public final static double[] EFUN_AUTO_PB_HEIGHT = { 0.037, 0.025 };
		// 注册界面输入框,背景框尺寸
		public static final double[] EFUN_INPUT_REGISTER_HEIGHT = { 0.12, 0.16 };
		// 注册确定按钮
		public static final double EFUN_REGISTER_BTN_HEIGHT = 0.178;
		public final static double[] EFUN_CHECKBOX_HEIGHT = { 0.04, 0.02 };
		// 登陆确定按钮
		public static final double EFUN_LOGIN_CONFIRM_BTN_HEIGHT = 0.18;
		// 账号管理按钮尺寸
		public static final double[] EFUN_MANAGER_BTN_WIDTH = { 0.6, 0.9 };
		/**
		 * A single manager button height serves both orientations, while its width above has one
		 * value per orientation.
		 */
		public static final double EFUN_MANAGER_BTN_HEIGHT = 0.147;
		
		// 标题
		public final static double[] TITLE_ACCOUNT_MANAGER_WIDTH = { 4, 4 };
		public final static double[] TITLE_RESETPASSWORD_WIDTH = { 4, 4 };
		public final static double[] TITLE_AUTH_WIDTH = { 11.3, 11.3};

                // 觉醒码获取按钮尺寸
                public final static double ACTIVATION_GET_BTN_HEIGHT = 0.25;
                /**
                 * For the activation button, the width is per orientation and the height is one
                 * shared value.
                 */
                public final static double[] ACTIVATION_GET_BTN_WIDTH = { 0.3, 0.3 };
                public final static double ACTIVATION_TITLE_WIDTH = 3.14;
                    
		
		public final static double[] TITLE_RETRIEVEPASSWORD_WIDTH = { 4, 4 };
		/**
		 * For the service bitmap, the height is one shared value and the width has one value per
		 * orientation.
		 */
		public final static double BITMAP_SERVICE_HEIGHT = 0.41;
		public final static double[] BITMAP_SERVICE_WIDTH = { 0.07, 0.12 };
		
		// 绑定界面通用
		public final static double[] BIND_CHECKBOX_HEIGHT = { 0.06, 0.03 };
		// 绑定界面效丰标题尺寸
		public final static double[] TITLE_BIND_WIDTH = { 4.05, 4.05 };

		public final static double[] TITLE_BIND_INGAME_WIDTH = { 5.92, 5.5 };
		public final static double[] EFUN_MANAGER_INGAME_BTN_WIDTH = { 0.6, 0.6 };
		public final static double[] EFUN_MANAGER_INGAME_BTN_HEIGHT = { 0.12, 0.12 };
		/**
		 * The dialog height {0.7, 0.5} and width {0.5, 0.7} swap values between the two slots.
		 */
		public final static double[] EFUN_MANAGER_DIALOG_HEIGHT = { 0.7, 0.5 };
		public final static double[] EFUN_MANAGER_DIALOG_WIDTH = { 0.5, 0.7 };
		public final static double[] TITLE_MANAGER_HEIGHT = { 0.05, 0.03 };
		public final static double[] TITLE_MANAGER_BACK_HEIGHT = { 0.05, 0.04 };
		
		// 标题
		public final static double[] TITLE_CLAUSE_WIDTH = { 9.01, 9.01 };
		// 按钮
		public final static double[] COMMON_BUTTON_CLAUSE_SURE_WIDTH = { 2.73,2.73 };
		// 通用按钮尺寸
		public final static double COMMON_BUTTON_HEIGHT[] = { 0.15, 0.075 };
		
		
		// 效丰客服界面标题高
		public final static double[] SERVICE_TITLE_HEIGHT = {0.1,0.06};
		
	}

    /**
     * Two fixed text sizes, one for phones and one for pads.
     */
    public static class EfunUiTextSize {
        public final static int TEXT_SIZE_PHONE = 15;
        public final static int TEXT_SIZE_PAD = 18;
    }

    /**
     * 效丰UI界面操作码
     * 
     */
    public static class EfunUiOperationCode {
        // 跳转到设置界面
        public static final int CODE_SETTING = 0;
        // 跳转到协议界面
        public static final int CODE_PROTOCOL = 1;
        // 跳转到找回密码界面
        public static final int CODE_RETRIEVE_PASSWORD = 2;
        // 跳转到重置密码界面
        public static final int CODE_RESET_PASSWORD = 3;
        // 跳转到Facebook绑定界面
        public static final int CODE_BIND_FACEBOOK = 4;
        // 跳转到MAC绑定界面
        public static final int CODE_BIND_MAC = 5;
        // 跳转到Yahoo绑定界面
        public static final int CODE_BIND_YAHOO = 6;
        // 跳转到Google绑定界面
        public static final int CODE_BIND_GOOGLE = 7;
        // 跳转到Baha绑定界面
        public static final int CODE_BIND_BAHA = 8;
        // 跳转到注册界面
        public static final int CODE_REGISTER = 9;
		// 从找回密码界面返回
		public static final int CODE_BACK_FROM_RETRIEVE_PASSWORD = 10;
        // 从注册界面返回
        public static final int CODE_BACK_FROM_REGISTER = 11;
        // 从设置界面返回
        public static final int CODE_BACK_FROM_SETTING = 12;
        // 从Facebook绑定界面返回
        public static final int CODE_BACK_FROM_BIND_FACEBOOK = 13;
        // 从MAC绑定界面返回
        public static final int CODE_BACK_FROM_BIND_MAC = 14;
        // 从Yahoo绑定界面返回
        public static final int CODE_BACK_FROM_BIND_YAHOO = 15;
        // 从Google绑定界面返回
        public static final int CODE_BACK_FROM_BIND_GOOGLE = 16;
        //从巴哈游戏绑定界面返回
        public final static int CODE_BACK_FROM_BIND_BAHA = 17;
        //协议界面返回
        public final static int CODE_BACK_FROM_PROTOCOL = 18;
        //重置密码界面返回
        public final static int CODE_BACK_FROM_RESET_PASSWORD = 19;

        /**
         * Operation codes run 0 to 21 with no repeats, so a switch over them has distinct cases
         * and a new code needs an unused value.
         */
        public final static int CODE_BACK_FROM_BIGPLAYER = 20;
        
        //效丰大玩家登陆界面
        public final static int CODE_BIND_BIGPLAYER = 21;
    }
    
    
    /**
     * These are plain strings, so a misspelt name is not caught at compile time.
     */
    public static class ViewSelecter {
    	public static final String EFUN_COMMON_BTN_SELECTER = "efun_common_btn_selecter";
    	public static final String EFUN_THIRD_BTN_SELECTER = "efun_third_btn_selecter";
    	public static final String EFUN_SET_SELECTER = "efun_ui_set_btn";
    	public static final String EFUN_BACK_SELECTER = "efun_ui_back_btn";
    }
    
    /**
     * Tags are plain strings, so two screens sharing a tag value would be indistinguishable when
     * looked up by tag.
     */
    public static class FragmentTags {
    	public static final String CLAUSE = "CLAUSE";
    	public static final String LOGIN = "LOGIN";
    	public static final String REGISTER = "REGISTER";
    	public static final String BIND = "BIND";
    	public static final String AUTH="AUTH";
    	public static final String MANAGER = "MANAGER";
    	public static final String BIND_FB = "BIND_FB";
    	public static final String BIND_YAHOO = "BIND_YAHOO";
    	public static final String BIND_BAHA = "BIND_BAHA";
    	public static final String BIND_GOOGLE = "BIND_GOOGLE";
    	/**
    	 * STACKLOGIN and STACK are different strings, so the two tags never collide.
    	 */
    	public static final String STACKLOGIN = "STACKLOGIN";
    	/**
    	 * Holds the same "CLAUSE" string as CLAUSE, so either constant refers to the same tag.
    	 */
    	public static final String Clause = "CLAUSE";
    	public static final String Announcement = "ANNOUNCEMENT";
    	public static final String FORGET_PASSWORD="FORGET_PASSWORD";
    	public static final String RESET_PASSWORD = "RESET_PASSWORD";
    	public final static String STACK ="STACK";
    	
        //大玩家登陆界面
        public final static String BIGPLAYER = "BIGPLAYER";
        
        public final static String CONTACT_CS = "CONTACT_CS";

    }
    
    /**
     * Relative page names with no leading slash, the same form EfunUserInfoCmd appends after a
     * base URL ending in "/".
     */
    public static class EfunTcUiDomainSuffix {
		public final static String LOAD_CODE = "assist_loadCode.shtml";
		public final static String CHECK_PHONE_AREA = "utils_getSelectData.shtml";
		public final static String ACHIEVE_ACTIVATION_OPEN = "standard_preheatUsers.shtml";
		public final static String CHECK_ANNOUNCEMENT_OPEN = "fb_checkActivityisOpen.shtml";
		public final static String CHECK_THIRD_LOGIN = "gamePackage_findloginWays.shtml";
		public final static String CHECK_ACTIVATION_BOUND = "standard_checkIsBound.shtml";

		/**
		 * Page name kept apart from the lookup pages above; it follows the same relative form.
		 */
		public final static String LAUNCH_STATISTIC = "pf_statgame.shtml";
    }

    /**
     * Keys compared as exact strings, including their mixed case.
     */
    public static class ButtonKey {
		public final static String FB_WEBSITE = "fbWebsite";
		public final static String BAHA_WEBSITE = "bahaWebsite";
		public final static String OFFICIAL_WEBSITE = "officialWebsite";
	}
}
