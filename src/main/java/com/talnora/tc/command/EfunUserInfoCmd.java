/*
 * Builds a signed user-info query and sends it to a login server, keeping the raw reply as this
 * command's response. The constructor does all the preparation: it signs the request, joins the
 * requested field names, and picks the preferred and spare base URLs, using dynamic settings first
 * and static configuration as the fallback. execute() turns both bases into full page URLs and
 * makes the request through EfunTcUiRequest. getResponse() only returns what execute() stored, so
 * the expected order is construct, execute, then getResponse.
 */
package com.talnora.tc.command;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.network.EfunTcUiRequest;
import com.talnora.tc.util.res.drawable.EfunDynamicHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*效丰用户主界面用户信息查询*/
public class EfunUserInfoCmd extends EfunCommand
{

    private static final long serialVersionUID = 1L;
    /**
     * Stays null until execute() reaches the request, and stays null for good when both base URLs
     * are empty.
     */
    private String result;
    private Map<String, String> params;
    /**
     * Both URL fields hold base addresses after the constructor; execute() overwrites them with
     * full page URLs.
     */
    private String preferedUrl;
    private String spareUrl;
    
    public EfunUserInfoCmd(Context context,String userid,List<String> stringList){
        
        String gameCode = EfunResConfiguration.getGameCode(context);//获取游戏gameCode
        // The same millisecond string is signed and sent as "timestamp", so both uses must read
        // this one variable.
        String timeStamp = System.currentTimeMillis()+"";//获取时间戳
        String appKey = EfunResConfiguration.getAppKey(context);
        // The signed text is the plain concatenation appKey + timestamp + userid + gameCode, so
        // appKey "k", timestamp "1700", userid "42" and gameCode "g" sign "k170042g".
        String signature = EfunStringUtil.toMd5(""+appKey+timeStamp+userid+gameCode,false);
        //加密的内容    appkey   时间戳  用户（userid）  gameCode  再进行MD5加密
        //获取 用户/玩家 的需字段   列表    例如："nick_name，icon"
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty list leaves the buffer empty, which selects the "icon" default below.
        if(stringList!=null&&stringList.size()>0){
            for(String string: stringList){
                stringBuffer.append(string).append(",");
            }
        }
        //去除最后一个（","）
        String fields;
        if(stringBuffer.length()>0){
            // ["nick_name","icon"] builds "nick_name,icon," and loses its final comma here; a list
            // holding one empty string builds "," and yields "" rather than the default.
            fields = stringBuffer.deleteCharAt(stringBuffer.length()-1).toString();
        }else{
            fields = "icon";
        }
        //添加入参数列表
        params = new HashMap<String, String>();
        params.put("userId", userid);
        params.put("signature", signature);
        params.put("timestamp", timeStamp);
        params.put("gameCode", gameCode);
        params.put("fields", fields);//用户 / 玩家  字段
        params.put("iconSize", "small");//返回头像图标大小
        EfunLogUtil.logI("EfunUserInfoCmd params:"+params.toString());
        // The static configuration is used only when the dynamic value is null or empty, and each
        // URL is checked separately.
        preferedUrl = EfunDynamicHelper.getEfunLoginPreferredUrl(context);
        spareUrl = EfunDynamicHelper.getEfunLoginSpareUrl(context);
        if (TextUtils.isEmpty(preferedUrl)) {
            preferedUrl = EfunResConfiguration.getLoginPreferredUrl(context);   
        }
        if (TextUtils.isEmpty(spareUrl)) {
            spareUrl = EfunResConfiguration.getLoginSpareUrl(context);
        }
    }
    @Override
    public void execute() throws Exception {
        // The constructor always puts six entries, so this guard passes for any constructed
        // command.
        if (params != null&&!params.isEmpty()) {
            // With no usable address the command only logs, and getResponse() returns null.
            if (TextUtils.isEmpty(preferedUrl)&&TextUtils.isEmpty(spareUrl)) {//地址为空无法跳转
                EfunLogUtil.logE("efun userinfo cmd  preferedUrl and spareUrl all null");
            } else {//地址不全为空
                if (!TextUtils.isEmpty(preferedUrl) && !preferedUrl.endsWith("/")) {//首选地址不为空并且不以/结尾  
                    preferedUrl=preferedUrl+"/";//末尾添加“/”
                }
                // A base of "path" or "path/" both become "path/assist_loadUserExpandMsg.shtml";
                // an empty base becomes the bare page name.
                preferedUrl =preferedUrl + "assist_loadUserExpandMsg.shtml";//末尾添加“assist_loadUserExpandMsg.shtml”
            
                if (!TextUtils.isEmpty(spareUrl) && !spareUrl.endsWith("/")) {//和上面意思一样
                    
                    spareUrl = spareUrl + "/";
                }
                
                spareUrl = spareUrl + "assist_loadUserExpandMsg.shtml";
                EfunLogUtil.logI("EfunUserInfoCmd  preurl:" + preferedUrl
                        + "    EfunUserInfoCmd sraUrl:" + spareUrl);
                // The params and both URLs are handed over together, and whatever string comes
                // back becomes the response.
                result = EfunTcUiRequest.doEfunTcUiRequest(params, preferedUrl, spareUrl);
          //请求结果保存在result中
            }
        }
    }

    @Override
    public String getResponse() {
        EfunLogUtil.logI("efun userinfo cme", "获取用户信息结果：  "+result);
        return result;
    }

}
