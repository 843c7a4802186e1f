package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.WallFragment;
import org.junit.Test;

public class SignInTest extends AppTestBase {

    @Test
    public void signedInOpensHomeWithNameAndId() {
        LoginActivity login = signIn(PERSON);
        Intent home = nextStarted(login, HomeActivity.class);
        assertEquals(PERSON, home.getStringExtra(LoginActivity.ID));
        assertFalse(home.hasExtra(LoginActivity.FRAGMENT_ID));
        assertTrue(login.isFinishing());
        HomeActivity activity = openHome(PERSON);
        waitForContent(activity, WallFragment.class);
    }
}
