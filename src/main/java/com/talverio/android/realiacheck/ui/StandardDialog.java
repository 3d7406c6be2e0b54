/*
 * Builds a dialog's content in code. Callers set the image URL and the constitute list before the
 * dialog is first shown, and onCreate then lays out a padded vertical column: the image on top,
 * then one "kind × number" line for each constitute. Both values are read only when the dialog is
 * created, so setting them later does not change the content.
 */
package com.talverio.android.realiacheck.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.talverio.android.realiacheck.bean.RealiaConstitute;

import java.util.List;

/**
 * A teaching aid's standard: its reference picture and the kinds and numbers it is made of.
 */
public class StandardDialog extends Dialog {

    private String imageUrl;
    private List<RealiaConstitute> constitutes;

    public StandardDialog(Context context) {
        super(context);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setConstitutes(List<RealiaConstitute> constitutes) {
        this.constitutes = constitutes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, e.g. 32 px at a density of 2.0.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // A null URL or a null list leaves that part out, and with both null the dialog is empty
        // apart from its padding.
        if (imageUrl != null) {
            ImageView image = new ImageView(getContext());
            ImageLoader.load(getContext(), imageUrl, image);
            root.addView(image);
        }
        if (constitutes != null) {
            for (RealiaConstitute c : constitutes) {
                TextView line = new TextView(getContext());
                line.setText(c.getGoodsKindName() + " × " + c.getNumber());
                root.addView(line);
            }
        }
        setContentView(root);
    }
}
