package com.talnora.sdk.entrance.entity;

/**
 * An event for the trackers. The tracking channel is a sum of the TRACKING_* flags and selects
 * which trackers record the event; 14 selects Facebook, Firebase and Adjust.
 */
public class EfunTrackingEventEntity {

    public static final int TRACKING_APPSFLYER = 1;
    public static final int TRACKING_FACEBOOK = 2;
    public static final int TRACKING_FIREBASE = 4;
    public static final int TRACKING_ADJUST = 8;

    private final String eventCode;
    private final int trackingChannel;

    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        this.eventCode = builder.eventCode;
        this.trackingChannel = builder.trackingChannel;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    /**
     * Builds an event; without setTrackingChannel no tracker is selected.
     */
    public static class TrackingEventBuilder {
        private final String eventCode;
        private int trackingChannel;

        public TrackingEventBuilder(String eventCode) {
            this.eventCode = eventCode;
        }

        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            this.trackingChannel = trackingChannel;
            return this;
        }

        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
