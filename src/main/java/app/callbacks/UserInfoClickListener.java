/*
 * Handles clicks on the player-info form. Mode 0 toggles a minus sign on the handicap text. Mode 1
 * checks the name and handicap, then returns them with the selected tee and an optional player
 * number. Any other mode acts like back. Each failed check shows its own dialog, and nothing is
 * returned until all checks pass.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixrilia.golfcount.activities.UserInfoActivity;

import app.dialog.InfoDialogFragment;

public final class UserInfoClickListener implements View.OnClickListener {

    public final int mode;
    public final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                String handicap = this.activity.handicapInput.getText().toString();
                // Removing strips every "-" in the text, while adding puts one in front. For
                // example, "12.5" becomes "-12.5", and clicking again gives "12.5" back.
                if (handicap.contains("-")) {
                    this.activity.handicapInput.setText(handicap.replace("-", ""));
                    return;
                } else {
                    this.activity.handicapInput.setText("-" + handicap);
                    return;
                }

            case 1:
                // True means a check failed and the result must not be sent, despite the name.
                boolean validated = false;
                String name = this.activity.nameInput.getText().toString().trim();
                String handicap1 = this.activity.handicapInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    InfoDialogFragment errorPopup = new InfoDialogFragment();
                    Bundle data = new Bundle();
                    data.putInt("TYPE", 9);
                    errorPopup.setArguments(data);
                    errorPopup.show(this.activity.getSupportFragmentManager(), "Error");
                    validated = true;
                } else if (name.trim().length() > 14) {
                    InfoDialogFragment errorPopup2 = new InfoDialogFragment();
                    Bundle data2 = new Bundle();
                    data2.putInt("TYPE", 7);
                    errorPopup2.setArguments(data2);
                    errorPopup2.show(this.activity.getSupportFragmentManager(), "Error");
                    validated = true;
                }
                // This check runs even when the name check failed, so an empty name and an empty
                // handicap show two dialogs.
                if (TextUtils.isEmpty(handicap1)) {
                    InfoDialogFragment handicapErrorPopup = new InfoDialogFragment();
                    Bundle data3 = new Bundle();
                    data3.putInt("TYPE", 11);
                    handicapErrorPopup.setArguments(data3);
                    handicapErrorPopup.show(this.activity.getSupportFragmentManager(), "Handicap Vacio");
                    validated = true;
                }
                if (!validated) {
                    float res;
                    try {
                        // Multiplying by ten lets the rounding below keep one decimal place.
                        res = Float.parseFloat(handicap1) * 10.0f;
                    } catch (NumberFormatException e) {
                        // Input such as "-" or "." is not a number
                        InfoDialogFragment invalidHandicapPopup = new InfoDialogFragment();
                        Bundle data5 = new Bundle();
                        data5.putInt("TYPE", 11);
                        invalidHandicapPopup.setArguments(data5);
                        invalidHandicapPopup.show(this.activity.getSupportFragmentManager(), "Handicap Vacio");
                        return;
                    }
                    // Rounds half away from zero to tenths. For example, "3.25" gives 32.5, then
                    // 33, then 3.3, and "-3.25" gives -32.5, then -33, then -3.3.
                    int ih = (int) (res + (res >= 0.0f ? 0.5f : -0.5f));
                    Intent data4 = new Intent();
                    data4.putExtra("USERNAME", name);
                    data4.putExtra("USERHANDICAP", ((float) ih) / 10.0f);
                    data4.putExtra("USERTEE", this.activity.selectedTeeType);
                    // -1 means there is no player number, and in that case the USERNUMBER extra is
                    // left out.
                    if (this.activity.playerNumber != -1) {
                        data4.putExtra("USERNUMBER", this.activity.playerNumber);
                    }
                    this.activity.setResult(Activity.RESULT_OK, data4);
                    this.activity.finish();
                    return;
                }
                return;

            default:
                // Any mode other than 0 or 1 behaves the same as pressing back.
                this.activity.onBackPressed();
        }
    }
}
