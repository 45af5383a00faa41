/*
 * Runs MainActivity through its lifecycle under Robolectric and takes the WebView it placed as the
 * first child of the content view. It then checks the URL that WebView loaded and the bytes its
 * WebViewClient returns for that URL. The request goes straight to shouldInterceptRequest, so the
 * response comes from the client alone.
 */
package nl.alririx.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensAndServesTheContentThatConfigXmlNames() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the WebView is the content view's first child, so adding another view ahead of
        // it breaks this cast.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://localhost/index.html", url);

        WebResourceResponse page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get(url));
        assertEquals("text/html", page.getMimeType());
        // The expected file is read relative to the working directory, so the test must run from
        // the module root.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/www/index.html")), page.getData().readAllBytes());
    }

    /**
     * Builds a bare main-frame GET with no headers. Start reuses it.
     */
    static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
