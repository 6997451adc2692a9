/*
 * Shows the popup that a notification carried as JSON in its intent: the description, a close
 * button that is hidden when isDisableButtonClose is set, and an accept button that stores
 * rewardData, fires the controller's callback and closes the activity.
 */
package com.zenbevio.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbevio.notification.Model.NotificationPopupData;
import com.zenbevio.notification.Utilities.SharedPrefHelper;

/**
 * Opened over the game by a notification with a popup.
 */
public class NotificationPopupActivity extends Activity {
    static final String EXTRA_POPUP = "popup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unity_popup_noti);
        // Gson gives null for a missing extra, so the activity expects the intent built by
        // NotificationController.
        NotificationPopupData popup = new Gson().fromJson(getIntent().getStringExtra(EXTRA_POPUP), NotificationPopupData.class);
        ((TextView) findViewById(R.id.description)).setText(popup.description);
        View close = findViewById(R.id.button_close);
        close.setVisibility(popup.isDisableButtonClose ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> finish());
        findViewById(R.id.button_accept).setOnClickListener(v -> {
            // The reward is stored before the callback runs, so the game can already read it from
            // inside the callback.
            SharedPrefHelper.SetRewardData(this, popup.rewardData);
            NotificationController.getInstance(this).OnClickClaimReward();
            finish();
        });
    }
}
