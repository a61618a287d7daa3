package com.norvivel.money.cash;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.earncash.MainActivity;

import org.junit.Test;

public class StartUpTest extends AppTest {

    @Test
    public void signedInUserSeesBalanceFromSettings() {
        signedIn();
        MainActivity activity = startMain();
        assertEquals("120", ((TextView) activity.findViewById(R.id.tvPoint)).getText().toString());
    }
}
