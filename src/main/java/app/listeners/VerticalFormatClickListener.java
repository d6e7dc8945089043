/*
 * Format button for vertical output. A tap writes isSquare false and formatType 2 into
 * MyApplication's statics, hides the first image view and shows the second: the reverse of
 * SquareFormatClickListener. With isSquare false, MultiImageEditVideoActivity gives its preview a
 * 9:16 ratio.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;
import com.beldelix.weddingeffects.Util.MyApplication;

/**
 * Clears isSquare and sets formatType 2. VideoGalleryItemClickListener then picks a 720x1280
 * output.
 */
public class VerticalFormatClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final ImageView secondImageView;

    public VerticalFormatClickListener(ActVideoGallary gallery, ImageView firstView, ImageView secondView) {
        this.imageView = firstView;
        this.secondImageView = secondView;
    }

    @Override
    public void onClick(View v) {
        MyApplication.isSquare = false;
        MyApplication.formatType = 2;
        // The first view is hidden and the second is shown.
        this.imageView.setVisibility(View.GONE);
        this.secondImageView.setVisibility(View.VISIBLE);
    }
}
