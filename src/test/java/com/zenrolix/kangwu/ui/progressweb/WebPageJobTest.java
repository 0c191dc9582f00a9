/*
 * Opens grid entry 9 and checks three things: it shows ProgressWebDelegate, its WebView is asked
 * to load the address set in the kangwu.calculator.url system property, and that address serves
 * the expected page. The WebChromeClient's progress callback is then called directly to check that
 * the ProgressBar follows the value and hides at 100. The @After method clears the property so it
 * does not carry over into other tests.
 */
package com.zenrolix.kangwu.ui.progressweb;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

/** Job: the medical calculator web page from the personal grid (entry 9), served by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    static {
        AppTestSupport.init();
    }

    @After
    public void forgetThePageSetting() {
        System.clearProperty("kangwu.calculator.url");
    }

    @Test
    public void loadsThePageWithItsProgressBar() throws Exception {
        // Set before openEntry so the address is in place when the screen starts loading.
        System.setProperty("kangwu.calculator.url", StandInServer.getHostUrl() + "tools/calculator.html");
        MainActivity main = openEntry("zhangwei", 9);
        View page = topFragment(main).getView();
        assertTrue(topFragment(main) instanceof ProgressWebDelegate);
        assertTrue(texts(page).contains("杏仁医学计算器"));
        WebView web = (WebView) page.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(StandInServer.getHostUrl() + "tools/calculator.html", shadow.getLastLoadedUrl());
        // ShadowWebView only records the URL, so the page is fetched separately over
        // HttpURLConnection to check that the server returns it.
        HttpURLConnection served = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        try (InputStream in = served.getInputStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>医学计算器</title>"));
        }

        ProgressBar bar = (ProgressBar) page.findViewById(R.id.pb_progress);
        // Robolectric's WebView neither loads pages nor reports progress, so the chrome client is
        // called by hand with 40 and then 100.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
