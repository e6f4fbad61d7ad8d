/*
 * Holds the views of the VOD and series info dialog so that code filling the dialog reaches each
 * one by field: the name and genre texts, the description in its scroll view, the detail rows,
 * five rating star images with a value text, the loading view, and the close button with its
 * spacer. The single constructor only stores the views it is given; nothing here inflates the
 * layout or looks views up, so whoever builds it must pass views from one inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the VOD and series info dialog (layout info_dialog).
 */
public final class InfoDialogBinding {
    public final ConstraintLayout root;
    public final TextView nameText;
    public final TextView genreText;
    public final Button closeButton;
    public final TextView descriptionText;
    /**
     * Director, cast, release date, status and rating each come as a title view plus a value view,
     * so a row can be hidden whole by hiding both.
     */
    public final TextView directorTitle;
    public final ScrollView infoScroll;
    public final TextView directorText;
    public final TextView castTitle;
    public final TextView castText;
    public final FrameLayout loadingView;
    public final TextView releaseDateTitle;
    public final TextView releaseDateText;
    public final LinearLayout ratingLayout;
    public final TextView statusTitle;
    public final TextView statusText;
    public final View closeButtonSpacer;
    public final TextView ratingTitle;
    /**
     * The rating is drawn with five separate ImageViews, numbered 1 to 5, plus ratingValueText for
     * the number; there is no array, so code that fills the stars must address each field.
     */
    public final ImageView ratingStar1;
    public final ImageView ratingStar2;
    public final ImageView ratingStar3;
    public final ImageView ratingStar4;
    public final ImageView ratingStar5;
    public final TextView ratingValueText;

    public InfoDialogBinding(ConstraintLayout root, TextView nameText, TextView genreText, Button closeButton,
            TextView descriptionText, TextView directorTitle, ScrollView infoScroll, TextView directorText,
            TextView castTitle, TextView castText, FrameLayout loadingView, TextView releaseDateTitle,
            TextView releaseDateText, LinearLayout ratingLayout, TextView statusTitle, TextView statusText,
            View closeButtonSpacer, TextView ratingTitle, ImageView ratingStar1, ImageView ratingStar2,
            ImageView ratingStar3, ImageView ratingStar4, ImageView ratingStar5, TextView ratingValueText) {
        // Parameters map one to one onto the fields in declaration order; swapping two arguments
        // of the same type, such as two TextViews, still compiles but binds the wrong view.
        this.root = root;
        this.nameText = nameText;
        this.genreText = genreText;
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
        this.directorTitle = directorTitle;
        this.infoScroll = infoScroll;
        this.directorText = directorText;
        this.castTitle = castTitle;
        this.castText = castText;
        this.loadingView = loadingView;
        this.releaseDateTitle = releaseDateTitle;
        this.releaseDateText = releaseDateText;
        this.ratingLayout = ratingLayout;
        this.statusTitle = statusTitle;
        this.statusText = statusText;
        this.closeButtonSpacer = closeButtonSpacer;
        this.ratingTitle = ratingTitle;
        this.ratingStar1 = ratingStar1;
        this.ratingStar2 = ratingStar2;
        this.ratingStar3 = ratingStar3;
        this.ratingStar4 = ratingStar4;
        this.ratingStar5 = ratingStar5;
        this.ratingValueText = ratingValueText;
    }
}
