/*
 * Runs one of five background jobs on AsyncTask, picked by mode: loading a bitmap for a grid
 * image, redeeming an entered code with the server, downloading a file into a directory, creating
 * a new game and sharing the current game. The constructor fixes mode, and the target and input
 * fields carry the objects each mode needs, so they must be set before execute. doInBackground
 * does the network or file work and returns either a result object or an Integer status code.
 * onPostExecute, on the main thread, casts that result by mode and updates activities,
 * preferences, dialogs or callbacks.
 */
package app.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.activities.ImageGridActivity;
import com.ixrilia.golfcount.activities.MainActivity;
import com.ixrilia.golfcount.activities.PreLoadActivity;
import com.ixrilia.golfcount.activities.ValidatorActivity;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import scoring.DownloadCallback;
import app.net.NameValuePair;
import app.info.AppInfo;
import app.net.ApiClient;
import app.core2.ActivityLauncher;
import app.core.ConfigValueSupplier;
import app.dialog.InfoDialogFragment;
import app.holder.ValueHolder;

public final class BackgroundTask extends AsyncTask {
    /**
     * Fixed per task: 0 loads an image, 1 redeems a code, 2 downloads a file, 3 creates a game,
     * and any other value shares the current game.
     */
    public final int mode;
    /**
     * Per mode: the ImageItem to fill (0), the ProgressDialog made in onPreExecute (1), a
     * DownloadCallback that may be null (2), or a ConfigValueSupplier that must be non-null (3 and
     * above).
     */
    public Object target;
    /**
     * Per mode: a WeakReference to the ImageGridActivity (0), the ValidatorActivity (1), the
     * destination directory (2), or a ValueHolder whose value is MainActivity (3) or HoleActivity
     * (other modes).
     */
    public Object input;

    /**
     * Leaves target and input null, so the caller assigns them before execute for modes 0, 3 and
     * above.
     */
    public BackgroundTask(int _mode) {
        mode = _mode;
    }

    /**
     * Selects download mode, and the File is the directory the downloaded file is written into,
     * not the file itself.
     */
    public BackgroundTask(File _input) {
        mode = 2;
        input = _input;
    }

    /**
     * Selects code-redemption mode, and the activity doubles as the Context for the progress
     * dialog.
     */
    public BackgroundTask(ValidatorActivity _input) {
        mode = 1;
        input = _input;
    }

    /**
     * Only mode 1 shows UI before the work starts; every other mode just runs the base method.
     */
    public void onPreExecute() {
        switch (mode) {
            case 1: {
                super.onPreExecute();
                ProgressDialog progressDialog = new ProgressDialog((Context) input);
                // Kept in target so onPostExecute can dismiss it; it is not cancelable, so the
                // user waits for the server reply.
                target = progressDialog;
                progressDialog.setMessage(((Context) input).getResources().getString(2131755498));
                ((ProgressDialog) target).setProgressStyle(0);
                ((ProgressDialog) target).setCancelable(false);
                ((ProgressDialog) target).show();
                return;
            }
            default: {
                super.onPreExecute();
            }
        }
    }

    public final Object doInBackground(Object[] objArr) {
        switch (mode) {
            case 0: {
                // The cast requires execute to be called with a Void array; a null bitmap is
                // ignored later in onPostExecute.
                Void[] voidArr = (Void[]) objArr;
                return ApiClient.downloadBitmap(((ImageItem) target).title);
            }
            case 1: {
                Void[] voidArr2 = (Void[]) objArr;
                ValidatorActivity validatorActivity = (ValidatorActivity) input;
                String appVersion = AppInfo.getAppVersion(validatorActivity.activity);
                String deviceType = AppInfo.getDeviceType();
                TelephonyManager telephonyManager = (TelephonyManager) validatorActivity.activity.getSystemService("phone");
                String str = Build.VERSION.RELEASE;
                String packageName = validatorActivity.activity.getPackageName();
                // Form fields sent with the redeem_code command, with the code taken from the text
                // ClickHandler stored in pendingText.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new NameValuePair("command", "redeem_code"));
                arrayList.add(new NameValuePair("code", validatorActivity.pendingText));
                arrayList.add(new NameValuePair("package_name", packageName));
                arrayList.add(new NameValuePair("app_version", appVersion));
                arrayList.add(new NameValuePair("device_type", deviceType));
                arrayList.add(new NameValuePair("UUID", "1234"));
                arrayList.add(new NameValuePair("os_version", str));
                JSONObject response = ApiClient.post("https://race.scorecard.example/api.php", arrayList);
                try {
                    // Any exception, including a null response or a missing "code" key, maps to
                    // 502, which onPostExecute shows as an error dialog.
                    return Integer.valueOf(response.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return Integer.valueOf(502);
                }
            }
            case 2: {
                // Parameters are a source URL and an optional base name, so execute must be given
                // a String array of length 1 or 2.
                String[] strArr = (String[]) objArr;
                String str2 = strArr[0];
                // With two strings the name is the second plus ".pdf", e.g. "card" gives
                // "card.pdf"; with one, the text after the last slash, e.g. ".../docs/card.pdf"
                // gives "card.pdf", and with no slash lastIndexOf is -1 so the whole string is
                // used.
                String fileName = strArr.length == 2 ? strArr[1] + ".pdf" : str2.substring(str2.lastIndexOf("/") + 1);
                // If this returns null, the first read throws a NullPointerException, which the
                // generic catch below turns into a null result.
                InputStream inputStream = ApiClient.openStream(str2);
                File file = (File) input;
                // The result of mkdirs is not checked; a directory that cannot be made shows up as
                // a failure when the output stream opens.
                file.mkdirs();
                String absolutePath = new File(file, fileName).getAbsolutePath();
                File file2 = new File(absolutePath);
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file2);
                    // Copies in 4096-byte chunks until read returns -1, writing only the count
                    // actually read each time.
                    byte[] bArr = new byte[4096];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(bArr, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any failure returns null, which onPostExecute reports through onDownloadFailed. A
                    // partly written file can remain on disk.
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Runs on both the success and the null-returning paths; close errors are only
                    // logged and do not change the result.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only after a full copy, and this File is what onPostExecute hands to
                // onDownloaded.
                return file2;
            }
            case 3: {
                Object[] matchArr = objArr;
                int code = 0;
                // The first parameter must be the Match being created.
                Match match = (Match) matchArr[0];
                ((ConfigValueSupplier) target).getClass();
                // The getClass call above only dereferences target, so an unset target throws
                // NullPointerException before any request is sent.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new NameValuePair("command", "new_game"));
                arrayList.add(new NameValuePair("campo", match.ground.name));
                // Only the first player's name, tee and handicap are sent, so the players list
                // must not be empty.
                Player player = (Player) match.players.get(0);
                arrayList.add(new NameValuePair("playerName", player.name));
                arrayList.add(new NameValuePair("teeSalida", String.valueOf(player.tee)));
                arrayList.add(new NameValuePair("handicap", String.valueOf(player.handicapValue)));
                arrayList.add(new NameValuePair("password", String.valueOf(match.password)));
                JSONObject response = ApiClient.post("https://race.scorecard.example/api.php", arrayList);
                try {
                    int responseCode = response.getInt("code");
                    if (responseCode == 200) {
                        // On 200 the first element of the "data" array carries the new game's id,
                        // name, player count and flag position.
                        JSONObject data = response.getJSONArray("data").getJSONObject(0);
                        String gameId = data.getString("game_id");
                        String gameName = data.getString("game_name");
                        int playerCount = data.getInt("numero_jugadores");
                        int flagPosition = data.getInt("posicion_bandera");
                        ((Player) match.players.get(0)).number = playerCount;
                        // The fields are written into the Match that was passed in, so the
                        // returned object is that same instance, now filled in.
                        match.gameId = gameId;
                        match.gameName = gameName;
                        match.flagPosition = flagPosition;
                        return match;
                    }
                    // A non-200 code is returned as is, e.g. 510; a 200 whose data fails to parse
                    // skips this assignment and returns 0.
                    code = responseCode;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Integer.valueOf(code);
            }
            default: {
                Object[] matchArr = objArr;
                int code = 0;
                // Any mode other than 0 to 3 shares an existing game, which needs match.gameId to
                // be set already.
                Match match = (Match) matchArr[0];
                ((ConfigValueSupplier) target).getClass();
                ArrayList arrayList = new ArrayList();
                arrayList.add(new NameValuePair("command", "share_current_game"));
                arrayList.add(new NameValuePair("gameID", match.gameId));
                arrayList.add(new NameValuePair("password", String.valueOf(match.password)));
                JSONObject response = ApiClient.post("https://race.scorecard.example/api.php", arrayList);
                try {
                    // Assigned before the check, so a non-200 code is returned as is, while an
                    // exception before this assignment leaves 0.
                    code = response.getInt("code");
                    if (code == 200) {
                        return match;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Integer.valueOf(code);
            }
        }
    }

    /**
     * Runs on the main thread with the value doInBackground returned, cast by the same mode.
     */
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 1: {
                Integer num = (Integer) obj;
                super.onPostExecute(num);
                ((ProgressDialog) target).dismiss();
                // The progress dialog is dismissed before branching, so it closes for every code,
                // including codes that show nothing else.
                int intValue = num.intValue();
                ValidatorActivity validatorActivity = (ValidatorActivity) input;
                if (intValue == 200) {
                    // On 200 the "enabled" flag is stored, and apply writes it asynchronously
                    // without blocking the UI.
                    SharedPreferences.Editor edit = ((SharedPreferences) ActivityLauncher.getInstance(validatorActivity.activity).second).edit();
                    edit.putBoolean("enabled", true);
                    edit.apply();
                    // Without notification permission the request is launched first; otherwise the
                    // activity moves straight to PreLoadActivity and closes.
                    if (!validatorActivity.hasNotificationPermission()) {
                        validatorActivity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    } else {
                        validatorActivity.startActivity(new Intent(validatorActivity, PreLoadActivity.class));
                        validatorActivity.finish();
                    }
                } else if (intValue == 502) {
                    InfoDialogFragment newInstance = new InfoDialogFragment();

                    Bundle args = new Bundle();
                    args.putInt("TYPE", 4);
                    newInstance.setArguments(args);
                    newInstance.show(validatorActivity.getSupportFragmentManager(), "error");
                } else if (intValue == 515) {
                    InfoDialogFragment newInstance = new InfoDialogFragment();

                    Bundle args = new Bundle();
                    args.putInt("TYPE", 32);
                    newInstance.setArguments(args);
                    newInstance.show(validatorActivity.getSupportFragmentManager(), "fail");
                }
                return;
            }
            default: {
                ValueHolder valueHolder;
                switch (mode) {
                    case 0: {
                        Bitmap bitmap = (Bitmap) obj;
                        super.onPostExecute(bitmap);
                        // A null bitmap leaves the item unchanged and the grid is not refreshed.
                        if (bitmap != null) {
                            ((ImageItem) target).image = bitmap;
                            // The activity may already be collected, in which case only the item
                            // is updated and no adapter is notified.
                            if (((WeakReference) input).get() != null) {
                                ((ImageGridActivity) ((WeakReference) input).get()).imageAdapter.notifyDataSetChanged();
                            }
                        }
                        return;
                    }
                    case 2: {
                        File file = (File) obj;
                        super.onPostExecute(file);
                        // With no callback set the result is dropped; otherwise null from
                        // doInBackground means a failed download.
                        if (((DownloadCallback) target) != null) {
                            if (file != null) {
                                ((DownloadCallback) target).onDownloaded(file);
                            } else {
                                ((DownloadCallback) target).onDownloadFailed();
                            }
                        }
                        return;
                    }
                    case 3: {
                        super.onPostExecute(obj);
                        // A Match means the server accepted the new game; anything else is an
                        // Integer status code.
                        if (obj instanceof Match) {
                            Match match = (Match) obj;
                            valueHolder = (ValueHolder) input;
                            MainActivity mainActivity = (MainActivity) valueHolder.value;
                            Dialog dialog = mainActivity.loadingDialog;
                            // The loading dialog may not exist, hence the null check before
                            // dismissing it.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(mainActivity, HoleActivity.class);
                            // The Match is passed as a Parcelable extra, so Match must implement
                            // Parcelable or this cast fails.
                            intent.putExtra("Match", (Parcelable) match);
                            mainActivity.startActivity(intent);
                        } else {
                            valueHolder = (ValueHolder) input;
                            int r = ((Integer) obj).intValue();
                            MainActivity mainActivity = (MainActivity) valueHolder.value;
                            // 510 shows the TYPE 2 dialog; every other code, including 0 from a
                            // parse failure, shows TYPE 37.
                            if (r == 510) {
                                InfoDialogFragment newInstance = new InfoDialogFragment();

                                Bundle args = new Bundle();
                                args.putInt("TYPE", 2);
                                newInstance.setArguments(args);
                                newInstance.show(mainActivity.getSupportFragmentManager(), "Nombre Partido Error");
                            } else {
                                InfoDialogFragment newInstance = new InfoDialogFragment();

                                Bundle args = new Bundle();
                                args.putInt("TYPE", 37);
                                newInstance.setArguments(args);
                                newInstance.show(mainActivity.getSupportFragmentManager(), "");
                            }
                            // The loading dialog closes after the error dialog is shown, on both
                            // error branches.
                            Dialog dialog2 = mainActivity.loadingDialog;
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }
                        return;
                    }
                    default: {
                        super.onPostExecute(obj);
                        if (obj instanceof Match) {
                            Match match2 = (Match) obj;
                            valueHolder = (ValueHolder) input;
                            valueHolder.getClass();
                            HoleActivity holeActivity = (HoleActivity) valueHolder.value;
                            AlertDialog.Builder builder = new AlertDialog.Builder((Context) holeActivity);
                            builder.setMessage(holeActivity.getString(R.string.game_shared) + " " + match2.gameName);
                            // The dialog only shows the shared game's name with a single positive
                            // button.
                            builder.setPositiveButton(17039370, new DismissClickListener(1));
                            builder.show();
                            // The match is marked shared and then invalidateOptionsMenu asks
                            // Android to rebuild the activity's options menu.
                            match2.isShared = true;
                            holeActivity.invalidateOptionsMenu();
                        } else {
                            valueHolder = (ValueHolder) input;
                            int r = ((Integer) obj).intValue();
                            HoleActivity holeActivity = (HoleActivity) valueHolder.value;
                            // Same code mapping as in new-game mode: 510 gives TYPE 2, anything
                            // else TYPE 37.
                            if (r == 510) {
                                InfoDialogFragment newInstance = new InfoDialogFragment();

                                Bundle args = new Bundle();
                                args.putInt("TYPE", 2);
                                newInstance.setArguments(args);
                                newInstance.show(holeActivity.getSupportFragmentManager(), "Nombre Partido Error");
                            } else {
                                InfoDialogFragment newInstance = new InfoDialogFragment();

                                Bundle args = new Bundle();
                                args.putInt("TYPE", 37);
                                newInstance.setArguments(args);
                                newInstance.show(holeActivity.getSupportFragmentManager(), "");
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
