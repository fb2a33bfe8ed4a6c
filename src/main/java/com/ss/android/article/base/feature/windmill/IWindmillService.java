/*
 * Defines the service contract through which windmill code reaches host-provided ad downloads,
 * event reporting, data requests and web-view fragments without depending on their
 * implementations. Callers pass JSON params, and results come back through the nested callback
 * types. Request outcomes arrive through IWindmillRequestCallback and download progress through
 * IAdDownloadListener. Fragment lifecycle events reach a FragmentLifecycleListener tied to a
 * returned WebViewWrapper.
 */
package com.ss.android.article.base.feature.windmill;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IWindmillService extends IService {
    interface IWindmillRequestCallback {
        void onSuccess(String result);

        void onFail(Exception e);
    }

    interface IAdDownloadListener {
        void downloadStateChange(AdDownloadInfo downloadInfo);
    }

    /**
     * The listener can be attached or replaced after the wrapper is created, besides being passed
     * to the factory methods.
     */
    interface WebViewWrapper {
        void setFragmentLifecycleListener(FragmentLifecycleListener fragmentLifecycleListener);
    }

    interface FragmentLifecycleListener {
        void onViewCreated(WebView webView);

        void onResume(View view);
    }

    /**
     * The four bridge handlers share one JSONObject signature but are distinct types, so
     * getDownloadFragment can route each bridge to its own handler.
     */
    interface SetCardBridgeHandler {
        void handleBridge(JSONObject params);
    }

    interface CardStatusBridgeHandler {
        void handleBridge(JSONObject params);
    }

    interface CardClickBridgeHandler {
        void handleBridge(JSONObject params);
    }

    interface LiveDownloadCardShowWidgetHandler {
        void handleBridge(JSONObject params);
    }

    /**
     * The fields are package-private and have no accessors, so only classes in this package can
     * fill or read them.
     */
    public static class AdDownloadInfo {
        long currentBytes;
        boolean onlyWifi;
        String fileName;
        int status;
        long totalBytes;
        int failStatus;
        JSONObject reserveInfo;
        JSONObject enableFeature;
    }

    void action(Context context, JSONObject params, JSONObject extraParams);

    void autoDownload(JSONObject params);

    void cancelDownload(Context context, JSONObject params, JSONObject extraParams);

    long getIntervalDuration();

    Application getMainApplication();

    long getShowDuration();

    WebViewWrapper getAdDetailFragment(Context context, boolean isNight, JSONObject params, JSONObject extraParams, FragmentLifecycleListener fragmentLifecycleListener);

    void onException(Exception exception);

    void requestGetWindmillData(Context context, String param1, String param2, String param3, String param4, String param5, String param6, IWindmillRequestCallback callback);

    void senAdEvent(JSONObject event);

    void senEventV3(JSONObject event);

    /**
     * The listener receives AdDownloadInfo snapshots through downloadStateChange; unSubscribe
     * takes the same context and params but no listener.
     */
    void subscribe(Context context, JSONObject params, JSONObject extraParams, IAdDownloadListener downloadListener);

    void unSubscribe(Context context, JSONObject params, JSONObject extraParams);

    boolean isWindMillEnable(long id);

    WebViewWrapper getDownloadFragment(Context context, String url, long id, String extraText, JSONObject params, SetCardBridgeHandler setCardBridgeHandler, CardStatusBridgeHandler cardStatusBridgeHandler, CardClickBridgeHandler cardClickBridgeHandler, LiveDownloadCardShowWidgetHandler liveDownloadCardShowWidgetHandler, FragmentLifecycleListener fragmentLifecycleListener);
}
