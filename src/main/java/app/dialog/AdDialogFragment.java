/*
 * Shows a full-window ad chosen by the "ads" argument, built from values stored in the
 * "publicidad" preferences, and counts its prints and clicks. onCreate must run first, because it
 * sets adManager, adType and adInfo. onCreateView then uses them to load the image, and onClick
 * and onResume use them for the ad's link and id. Each resume sends one print count through a
 * CounterUploadTask. A tap on an image with a link opens the link, sends one click count and
 * closes the dialog.
 */
package app.dialog;

import android.graphics.Color;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

import app.ads.AdEntry;
import app.ads.AdManager;
import app.ads.CounterAction;
import app.ads.CounterUploadTask;

public class AdDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The value of the "ads" argument. 0, 1 and 2 select a stored ad; any other value, including
     * the default -1 when the key is absent, gives an empty ad.
     */
    public int adType;
    public AdEntry adInfo;
    public ImageView imageView;
    public AdManager adManager;

    @Override
    public final void onClick(View view) {
        // The close button and the image both end up here, since onCreateView registers this
        // fragment as the listener of each.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ad_image:
                // With an empty link a tap does nothing, and the dialog stays open because it is
                // not cancelable.
                if (!TextUtils.isEmpty(adInfo.url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.url)));
                    AsyncTask task = new CounterUploadTask();
                    task.execute(CounterAction.ADD_ONE_CLICK, Integer.valueOf(adInfo.id));
                    dismiss();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adManager = AdManager.getInstance(getActivity());
        // getArguments() must be non-null. For type 1, for example, the ad is read from fondoid,
        // fondoposicion, fondopath, fondolast_update and fondoURL_link.
        int type = getArguments().getInt("ads", -1);
        adType = type;
        SharedPreferences sharedPreferences = adManager.context.getSharedPreferences("publicidad", Context.MODE_PRIVATE);
        String position = "";
        String url;
        String path;
        String lastUpdate;
        int id;
        // Each known type reads the same five values under its own key prefix; missing keys fall
        // back to 0 or an empty string.
        if (type == 0) {
            id = sharedPreferences.getInt("previaid", 0);
            position = sharedPreferences.getString("previaposicion", "");
            path = sharedPreferences.getString("previapath", "");
            lastUpdate = sharedPreferences.getString("previalast_update", "");
            url = sharedPreferences.getString("previaURL_link", "");
        } else if (type == 1) {
            id = sharedPreferences.getInt("fondoid", 0);
            position = sharedPreferences.getString("fondoposicion", "");
            path = sharedPreferences.getString("fondopath", "");
            lastUpdate = sharedPreferences.getString("fondolast_update", "");
            url = sharedPreferences.getString("fondoURL_link", "");
        } else if (type == 2) {
            id = sharedPreferences.getInt("finalid", 0);
            position = sharedPreferences.getString("finalposicion", "");
            path = sharedPreferences.getString("finalpath", "");
            lastUpdate = sharedPreferences.getString("finallast_update", "");
            url = sharedPreferences.getString("finalURL_link", "");
        } else {
            url = "";
            path = "";
            lastUpdate = "";
            id = 0;
        }
        AdEntry ad = new AdEntry();
        ad.id = id;
        ad.position = position;
        ad.path = path;
        ad.lastUpdate = lastUpdate;
        ad.url = url;
        adInfo = ad;
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Back presses and outside taps do not close the dialog; only the close button or a tap on
        // a linked image does.
        setCancelable(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.getWindow().getAttributes().windowAnimations = R.style.channel_change2;
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ad_dialog, viewGroup, false);
        imageView = (ImageView) view.findViewById(R.id.ad_image);
        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(this);
        imageView.setOnClickListener(this);
        // adManager and adType come from onCreate, which runs before this.
        imageView.setImageBitmap(adManager.loadBitmap(adType));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a dialog brought back to the front counts another print.
        AsyncTask task = new CounterUploadTask();
        task.execute(CounterAction.ADD_ONE_PRINT, Integer.valueOf(adInfo.id));
    }

    @Override
    public final void onStart() {
        super.onStart();
        getDialog();
    }
}
