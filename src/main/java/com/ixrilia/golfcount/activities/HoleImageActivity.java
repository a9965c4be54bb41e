/*
 * Shows one course image full screen, from a file path passed in the intent, with an optional flag
 * number and a back button. The path and flag are kept across re-creation through the saved state,
 * and the image is decoded again from the file on every start.
 */
package com.ixrilia.golfcount.activities;

import app.callbacks.ClickHandler;

import app.base.NoTitleActivity;

import com.ixrilia.golfcount.R;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class HoleImageActivity extends NoTitleActivity {
    /**
     * A flag value of 0 means no flag label is shown.
     */
    public static final int NO_FLAG = 0;
    public String imagePath;
    public ImageView holeImageView;
    public int flag;
    public TextView flagView;
    public ImageButton backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        this.backButton=this.findViewById(R.id.backButton);
        this.holeImageView = this.findViewById(R.id.holeImageView);
        this.flagView=this.findViewById(R.id.flagView);
        this.backButton.setOnClickListener(new ClickHandler(0,this));

        // A fresh launch reads the path and flag from the intent. A re-creation reads them from
        // the bundle that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            this.flag=this.getIntent().getIntExtra("flag",NO_FLAG);
            this.imagePath = this.getIntent().getStringExtra("image");
        } else {
            this.flag= savedInstanceState.getInt("flag",NO_FLAG);
            this.imagePath = savedInstanceState.getString("image");

        }

        if(this.flag != NO_FLAG){
            // The label's parent is made visible, so the whole flag area appears and not only the
            // text.
            View parentFlag=(View) this.flagView.getParent();
            parentFlag.setVisibility(View.VISIBLE);
            this.flagView.setText(String.valueOf(this.flag));
        }
    }//onCreate

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image", this.imagePath);
        outState.putInt("flag",this.flag);
    }//onSaveInstanceState()

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start. If the file cannot be decoded, createFromPath gives null and
        // the image view is left empty.
        this.holeImageView.setImageDrawable(Drawable.createFromPath(this.imagePath));
    }
}
