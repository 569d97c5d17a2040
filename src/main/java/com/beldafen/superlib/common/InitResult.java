package com.beldafen.superlib.common;

/**
 * What a channel reports after its init: the channel name, its child channel and which entries
 * (user center, bbs) the game shows.
 */
public class InitResult {

    private String channel;
    private String childChannelId;
    private boolean showUserCenter;
    private boolean showBbs;

    public InitResult(String channel, boolean showUserCenter) {
        this.channel = channel;
        this.showUserCenter = showUserCenter;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isShowUserCenter() {
        return showUserCenter;
    }

    public void setShowBbs(boolean showBbs) {
        this.showBbs = showBbs;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(String childChannelId) {
        this.childChannelId = childChannelId;
    }
}
