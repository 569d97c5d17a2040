package com.talnora.tc.control;

import android.content.Context;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

import java.util.Observable;

/**
 * Request/response machinery of the login UI: a page sends a Request, the manager runs it and,
 * when it has finished, sets the request type as the status of its Response, whose observers
 * (the page) act on it.
 */
public abstract class SdkManager {

    private static OnEfunLoginListener efunLoginListener;

    /** The last request and its context, kept so that it can be repeated (after a permission). */
    protected Context tempContext;
    protected Request tempRequest;
    private Response response;

    public static void setEfunLoginListener(OnEfunLoginListener listener) {
        efunLoginListener = listener;
    }

    public static OnEfunLoginListener getEfunLoginListener() {
        return efunLoginListener;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void sdkRequest(Context context, Request request) {
        tempContext = context;
        tempRequest = request;
        startSdkRequest(context, request);
    }

    protected abstract void startSdkRequest(Context context, Request request);

    public abstract String sdkClauseContent(Context context);

    /** Runs the last request again. */
    public void repeatSdkRequest() {
        if (tempContext != null && tempRequest != null) {
            startSdkRequest(tempContext, tempRequest);
        }
    }

    /** Tells the observers of the response that the last request has finished. */
    public void sdkNotifyChange() {
        if (response != null && tempRequest != null) {
            response.setStatus(tempRequest.getRequestType());
            response.notifyObservers();
        }
    }

    public static class Request {
        private int requestType;
        private String[] contentValues;
        private RequestListener requestListener;

        public int getRequestType() {
            return requestType;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public String[] getContentValues() {
            return contentValues;
        }

        public void setContentValues(String[] contentValues) {
            this.contentValues = contentValues;
        }

        public RequestListener getRequestListener() {
            return requestListener;
        }

        public void setRequestListener(RequestListener requestListener) {
            this.requestListener = requestListener;
        }

        public interface RequestListener {
            void onRequestResult(boolean isSuccess);
        }
    }

    public static class Response extends Observable {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
            setChanged();
        }
    }
}
