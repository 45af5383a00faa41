/*
 * Drives the same lifecycle and WebView lookup as MainActivityTest and reuses that test's request
 * builder. It asserts nothing, so it only reports what it finds.
 */
package nl.alririx.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric as Android would, and prints the URL its WebView opened and the page
 * Cordova serves for it: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println(activity.getTitle() + " opened " + url + "\n");
        byte[] page = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, MainActivityTest.get(url)).getData().readAllBytes();
        // The page is decoded as UTF-8, whatever encoding the response declares.
        System.out.println(new String(page, StandardCharsets.UTF_8));
    }
}
