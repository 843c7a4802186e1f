/*
 * Pins the URL helpers: text encoding and the two challenge-list endpoints built on
 * AcessKeyManager.BASE_URL.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralrobex.io.AcessKeyManager;
import com.ralrobex.util.UrlUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the shared pieces that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void urlUtilsEncodesSpacesAndTakesTheVideoIdAfterTheUnderscore() {
        Context context = RuntimeEnvironment.getApplication();
        // Spaces become %20 and "+" becomes %2B; empty and null input both give an empty string.
        assertEquals("Arjun%20Kumar%20Sharma%2B1", UrlUtils.encode("Arjun Kumar Sharma+1"));
        assertEquals("", UrlUtils.encode(""));
        assertEquals("", UrlUtils.encode(null));
        // The post id is encoded whole with its underscore kept, so "1_2 3" becomes "1_2%203".
        assertEquals(AcessKeyManager.BASE_URL + "/challengeList?postId=1_2%203",
                UrlUtils.getChallengeListApi(context, "1_2 3"));
        // Only the part after the underscore is used as the video id: "12_34" gives "34".
        assertEquals(AcessKeyManager.BASE_URL + "/challengeListOnVideo?videoId=34",
                UrlUtils.getChallengeListApiForVieo(context, "12_34"));
    }
}
