/*
 * A fluent helper in three steps: with makes a fresh loader, load stores the drawable id, and into
 * sets that id on the view at once.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts a drawable into an image view: ImageLoader.with(context).load(id).into(view).
 */
public class ImageLoader {
    public int drawableId;

    /**
     * Every call returns a new loader, so no drawable id carries over from one chain to the next.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(drawableId);
    }
}
