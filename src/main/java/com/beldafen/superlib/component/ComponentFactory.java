package com.beldafen.superlib.component;

import android.content.Context;
import android.util.Log;

import com.beldafen.superlib.common.ChannelConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the channel config shipped in the assets and creates the channel class it names.
 */
public class ComponentFactory {

    /** The asset holding the channel settings: channel, childChannel and channelClass. */
    public static final String CONFIG_ASSET = "channel_config.properties";

    private static final ComponentFactory factory = new ComponentFactory();

    private ChannelConfig channelConfigData;

    public static ComponentFactory getInstance() {
        return factory;
    }

    /**
     * Loads the channel config from the assets; a missing or unreadable file throws.
     */
    public void init(Context context) throws IOException {
        Properties props = new Properties();
        InputStream in = context.getAssets().open(CONFIG_ASSET);
        try {
            props.load(in);
        } finally {
            in.close();
        }
        ChannelConfig config = new ChannelConfig();
        for (String key : props.stringPropertyNames()) {
            config.putParam(key, props.getProperty(key).trim());
        }
        channelConfigData = config;
        Log.i("ComponentFactory", "channel config: channel=" + config.getChannel() + ", childChannel="
                + config.getParam("childChannel") + ", class=" + config.getChannelClass());
    }

    public ChannelConfig getChannelConfigData() {
        return channelConfigData;
    }

    /**
     * @return a new instance of the channel class named in the config
     */
    public Object initComponent() {
        try {
            return Class.forName(channelConfigData.getChannelClass()).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + channelConfigData.getChannelClass(), e);
        }
    }
}
