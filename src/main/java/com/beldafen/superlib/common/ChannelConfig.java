package com.beldafen.superlib.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel settings read from the shipped channel config: the channel name, the channel class and
 * any other key (such as "childChannel") through getParam.
 */
public class ChannelConfig {

    private final Map<String, String> params = new HashMap<String, String>();

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * @return the value of the key, or null when the config does not hold it
     */
    public String getParam(String key) {
        return params.get(key);
    }

    public String getChannel() {
        return getParam("channel");
    }

    public String getChannelClass() {
        return getParam("channelClass");
    }
}
