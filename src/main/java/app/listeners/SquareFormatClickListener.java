/*
 * Format button for square output. A tap writes isSquare true and formatType 1 into
 * MyApplication's static fields, makes the first image view visible and the second gone. The
 * fields stay set for the screens that follow; MultiImageEditVideoActivity reads isSquare to give
 * its preview a 1:1 ratio.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;
import com.beldelix.weddingeffects.Util.MyApplication;

/**
 * Sets isSquare with formatType 1. VideoGalleryItemClickListener then picks an 800x800 output.
 */
public class SquareFormatClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final ImageView secondImageView;

    public SquareFormatClickListener(ActVideoGallary gallery, ImageView firstView, ImageView secondView) {
        imageView = firstView;
        secondImageView = secondView;
    }

    @Override
    public void onClick(View v) {
        MyApplication.isSquare = true;
        MyApplication.formatType = 1;
        // The first view is shown and the second is hidden.
        imageView.setVisibility(View.VISIBLE);
        secondImageView.setVisibility(View.GONE);
    }
}
