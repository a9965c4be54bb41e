package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.MainClubClickListener;

import android.os.Bundle;

import com.ixrilia.golfcount.R;

/**
 * Club menu: club data, handicap lookup, menu of the day, notifications, prizes, the club's two
 * web pages and the kiosk.
 */
public class MainClubActivity extends NoTitleActivity {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_club);

        // The position of each button is its action in MainClubClickListener.
        int[] buttons = {R.id.club_datos_button, R.id.club_handicap_button, R.id.club_menu_dia_button,
                R.id.club_notificaciones_button, R.id.club_premios_button, R.id.club_web_button,
                R.id.club_web2_button, R.id.club_kiosco_button};
        // i runs from 0 to 7 in array order. Inserting a button in the middle shifts the action of
        // every button after it.
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new MainClubClickListener(this, i));
        }
    }
}
