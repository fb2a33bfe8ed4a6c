/*
 * Plays the host side of the windmill service inside a Robolectric test. It also acts as the
 * request callback and the fragment lifecycle listener, so every callback lands in one shared
 * list, seen. Download calls build an AdDownloadInfo and pass it to the listener that subscribe
 * stored last. Data requests turn up to six JSON strings into one array, and fragment calls return
 * a wrapper around a WebView. The single test makes these calls in order and checks the full
 * sequence of entries.
 */
package com.ss.android.article.base.feature.windmill;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plain stand-in host, and windmill code using it. */
@RunWith(RobolectricTestRunner.class)
public class WindmillServiceExampleTest implements IWindmillService, IWindmillService.IWindmillRequestCallback, IWindmillService.FragmentLifecycleListener {
    /**
     * Shared log written by every callback; the test compares it in order, so an entry added
     * anywhere shifts the expected list.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Holds one listener at a time: subscribe overwrites it and unSubscribe clears it, whatever
     * params are passed.
     */
    private IAdDownloadListener downloadListener;

    public void action(Context context, JSONObject params, JSONObject extraParams) { download(params, 1); }

    public void autoDownload(JSONObject params) { download(params, 1); }

    public void cancelDownload(Context context, JSONObject params, JSONObject extraParams) { download(params, -1); }

    /**
     * Status is 1 for action and autoDownload and -1 for cancelDownload; missing keys give an
     * empty name and zero bytes through optString and optLong.
     */
    private void download(JSONObject params, int status) {
        AdDownloadInfo info = new AdDownloadInfo();
        info.fileName = params.optString("fileName");
        info.totalBytes = params.optLong("totalBytes");
        info.status = status;
        // With no subscriber the event is dropped, which is why autoDownload(b) after unSubscribe
        // adds nothing to seen.
        if (downloadListener != null) {
            downloadListener.downloadStateChange(info);
        }
    }

    public long getIntervalDuration() { return 30_000L; }

    public Application getMainApplication() { return RuntimeEnvironment.getApplication(); }

    public long getShowDuration() { return 5_000L; }

    public WebViewWrapper getAdDetailFragment(Context context, boolean isNight, JSONObject params, JSONObject extraParams, FragmentLifecycleListener fragmentLifecycleListener) {
        // Delegates with id 0 and no bridge handlers; only the url from params and the lifecycle
        // listener are used.
        return getDownloadFragment(context, params.optString("url"), 0, null, params, null, null, null, null, fragmentLifecycleListener);
    }

    public void onException(Exception exception) { seen.add(exception.getClass().getSimpleName()); }

    public void requestGetWindmillData(Context context, String param1, String param2, String param3, String param4, String param5, String param6, IWindmillRequestCallback callback) {
        try {
            JSONArray result = new JSONArray();
            // Each param is parsed on its own and a null becomes a JSON null slot, so "{}" plus
            // five nulls yields [{},null,null,null,null,null].
            for (String param : new String[] {param1, param2, param3, param4, param5, param6}) {
                result.put(param == null ? null : new JSONObject(param));
            }
            callback.onSuccess(result.toString());
        } catch (JSONException e) {
            // The first string that fails to parse aborts the whole call, so onSuccess is not
            // reached for that request.
            callback.onFail(e);
        }
    }

    public void senAdEvent(JSONObject event) { seen.add("ad " + event); }

    public void senEventV3(JSONObject event) { seen.add("v3 " + event); }

    public void subscribe(Context context, JSONObject params, JSONObject extraParams, IAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void unSubscribe(Context context, JSONObject params, JSONObject extraParams) { downloadListener = null; }

    /**
     * Zero and negative ids count as disabled.
     */
    public boolean isWindMillEnable(long id) { return id > 0; }

    public WebViewWrapper getDownloadFragment(Context context, String url, long id, String extraText, JSONObject params, SetCardBridgeHandler setCardBridgeHandler, CardStatusBridgeHandler cardStatusBridgeHandler, CardClickBridgeHandler cardClickBridgeHandler, LiveDownloadCardShowWidgetHandler liveDownloadCardShowWidgetHandler, FragmentLifecycleListener fragmentLifecycleListener) {
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        // The wrapper is a lambda whose only method, once given a listener, reports onViewCreated
        // and then onResume for the same WebView.
        WebViewWrapper wrapper = listener -> {
            listener.onViewCreated(webView);
            listener.onResume(webView);
        };
        // With a null listener nothing is reported until a caller sets one on the returned
        // wrapper, as the test does.
        if (fragmentLifecycleListener != null) {
            wrapper.setFragmentLifecycleListener(fragmentLifecycleListener);
        }
        return wrapper;
    }

    public void onSuccess(String result) { seen.add(result); }

    public void onFail(Exception e) { onException(e); }

    public void onViewCreated(WebView webView) { seen.add(webView.getUrl()); }

    public void onResume(View view) { seen.add("resumed"); }

    @Test
    public void windmillCodeReachesTheHost() throws JSONException {
        Context context = getMainApplication();
        JSONObject a = new JSONObject("{fileName:a,totalBytes:1}");
        JSONObject b = new JSONObject("{fileName:b,totalBytes:2}");
        // Entries are name, then bytes, then status, so file a with 1 byte and status 1 logs
        // "a11", and the later cancel logs "a1-1".
        subscribe(context, a, null, info -> seen.add(info.fileName + info.totalBytes + info.status));
        action(context, a, null);
        action(context, b, null);
        cancelDownload(context, a, null);
        unSubscribe(context, a, null);
        autoDownload(b);
        requestGetWindmillData(context, "{}", null, null, null, null, null, this);
        // "not json" fails to parse, onFail routes it through onException, and the log gets the
        // simple name "JSONException".
        requestGetWindmillData(context, "{}", "not json", null, null, null, null, this);
        senAdEvent(new JSONObject("{tag:show}"));
        // Setting the listener on the returned wrapper produces the URL entry followed by
        // "resumed".
        getAdDetailFragment(context, false, new JSONObject("{url:'https://a.test/'}"), null, null).setFragmentLifecycleListener(this);
        assertEquals(List.of("a11", "b21", "a1-1", "[{},null,null,null,null,null]", "JSONException", "ad {\"tag\":\"show\"}",
                "https://a.test/", "resumed"), seen);
    }
}
