/*
 * Fills the deal animation arrays on playing for all four seats, then starts the deal. Each seat's
 * travel distance is measured once, from its first deal view to its target view, and every slot of
 * that seat moves by the same amount. For each slot the loop makes fresh animation objects and
 * gives every part the same duration, card_delay, and the same start offset. It groups them into
 * one AnimationSet per seat, then raises dealStartOffset so the next slot starts later.
 * Playing.boot_distribute_card is called last, when every array is filled.
 */
package app.ui.listeners;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zenleren.mindi.Playing;

public class DealAnimationsRunnable implements Runnable {
    /**
     * Holds every input and output of this run: the target and deal views, card_delay,
     * dealStartOffset and the arrays that run writes into.
     */
    public final Playing playing;

    public DealAnimationsRunnable(Playing playing) {
        this.playing = playing;
    }

    /**
     * Builds one deal animation per card slot for each of the four seats, then starts the shuffle
     * and deal.
     */
    @Override
    public void run() {
        // Offsets are measured on screen from the first deal view of each seat only. For example,
        // a target at x=500 and a first card at x=200 gives tX1 = 300. Every slot of that seat
        // reuses this offset.
        float tX1 = playing.viewScreenX(playing.selfDeal) - playing.viewScreenX(playing.selfDealViews[0]);
        // Offsets can be negative. A target above the first card gives a negative tY1, and the
        // card moves up.
        float tY1 = playing.viewScreenY(playing.selfDeal) - playing.viewScreenY(playing.selfDealViews[0]);
        // The left, top and right seats aim at their T-card views; only the self seat aims at
        // selfDeal.
        float tX2 = playing.viewScreenX(playing.leftTCard) - playing.viewScreenX(playing.leftDealViews[0]);
        float tY2 = playing.viewScreenY(playing.leftTCard) - playing.viewScreenY(playing.leftDealViews[0]);
        float tX3 = playing.viewScreenX(playing.topTCard) - playing.viewScreenX(playing.topDealViews[0]);
        float tY3 = playing.viewScreenY(playing.topTCard) - playing.viewScreenY(playing.topDealViews[0]);
        float tX4 = playing.viewScreenX(playing.rightTCard) - playing.viewScreenX(playing.rightDealViews[0]);
        float tY4 = playing.viewScreenY(playing.rightTCard) - playing.viewScreenY(playing.rightDealViews[0]);

        // All per-seat animation arrays are indexed up to selfDealViews.length, so each of them
        // must be at least that long.
        for (int i = 0; i < playing.selfDealViews.length; i++) {
            // The deltas are absolute pixels from the card's own position, running from 0, 0 to
            // the seat's offset.
            playing.selfTranslateAnims[i] = new TranslateAnimation(0, tX1, 0, tY1);
            // Every part of every set gets card_delay, so the rotation, scale and movement of one
            // card finish together.
            playing.selfTranslateAnims[i].setDuration(playing.card_delay);
            // With fillAfter false, each card returns to its layout position when its animation
            // ends.
            playing.selfTranslateAnims[i].setFillAfter(false);
            // The value is read before the end of this pass raises it, so this slot gets the
            // current value and the next slot gets 300 ms more.
            playing.selfTranslateAnims[i].setStartOffset(playing.dealStartOffset);

            // true makes the children share the set's interpolator.
            playing.selfDealAnims[i] = new AnimationSet(true);
            playing.selfDealAnims[i].setFillAfter(false);
            playing.selfDealAnims[i].addAnimation(playing.selfTranslateAnims[i]);

            // Side and top cards shrink to 80% around their centre while they move. The self seat
            // only translates.
            playing.leftScaleAnims[i] = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Scale shares the translation's duration and start offset, so the shrink spans the
            // whole flight.
            playing.leftScaleAnims[i].setDuration(playing.card_delay);
            playing.leftScaleAnims[i].setFillAfter(false);
            playing.leftScaleAnims[i].setStartOffset(playing.dealStartOffset);

            // Left cards turn -45 degrees, top cards -180 and right cards +180, all around their
            // own centre.
            playing.leftRotateAnims[i] = new RotateAnimation(0, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The rotation has the same duration and start as the other parts, so a left card
            // completes its turn as it arrives.
            playing.leftRotateAnims[i].setDuration(playing.card_delay);
            playing.leftRotateAnims[i].setFillAfter(false);
            playing.leftRotateAnims[i].setStartOffset(playing.dealStartOffset);

            // The left seat moves by tX2, tY2, measured from leftDealViews[0].
            playing.leftTranslateAnims[i] = new TranslateAnimation(0, tX2, 0, tY2);
            playing.leftTranslateAnims[i].setDuration(playing.card_delay);
            playing.leftTranslateAnims[i].setFillAfter(false);
            playing.leftTranslateAnims[i].setStartOffset(playing.dealStartOffset);

            // Rotate, scale and translate are combined in the order they are added, so reordering
            // them can change the path a card takes.
            playing.leftDealAnims[i] = new AnimationSet(true);
            playing.leftDealAnims[i].setFillAfter(false);
            playing.leftDealAnims[i].addAnimation(playing.leftRotateAnims[i]);
            playing.leftDealAnims[i].addAnimation(playing.leftScaleAnims[i]);
            playing.leftDealAnims[i].addAnimation(playing.leftTranslateAnims[i]);

            // The top seat follows the same pattern, moving by tX3, tY3 from topDealViews[0].
            playing.topTranslateAnims[i] = new TranslateAnimation(0, tX3, 0, tY3);
            playing.topTranslateAnims[i].setDuration(playing.card_delay);
            playing.topTranslateAnims[i].setFillAfter(false);
            playing.topTranslateAnims[i].setStartOffset(playing.dealStartOffset);

            // A half turn, so the card is upside down by the end of the flight. With fillAfter
            // false it snaps back afterwards.
            playing.topRotateAnims[i] = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            playing.topRotateAnims[i].setDuration(playing.card_delay);
            playing.topRotateAnims[i].setFillAfter(false);
            playing.topRotateAnims[i].setStartOffset(playing.dealStartOffset);

            // The same 80% shrink about the centre as the left seat.
            playing.topScaleAnims[i] = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            playing.topScaleAnims[i].setDuration(playing.card_delay);
            playing.topScaleAnims[i].setFillAfter(false);
            playing.topScaleAnims[i].setStartOffset(playing.dealStartOffset);

            playing.topDealAnims[i] = new AnimationSet(true);
            playing.topDealAnims[i].setFillAfter(false);
            // Uses the same rotate, scale, translate order as the left set, so the two paths are
            // built alike.
            playing.topDealAnims[i].addAnimation(playing.topRotateAnims[i]);
            playing.topDealAnims[i].addAnimation(playing.topScaleAnims[i]);
            playing.topDealAnims[i].addAnimation(playing.topTranslateAnims[i]);

            // The right seat moves by tX4, tY4 from rightDealViews[0].
            playing.rightTranslateAnims[i] = new TranslateAnimation(0, tX4, 0, tY4);
            playing.rightTranslateAnims[i].setDuration(playing.card_delay);
            playing.rightTranslateAnims[i].setFillAfter(false);
            playing.rightTranslateAnims[i].setStartOffset(playing.dealStartOffset);

            // Turns the opposite way from the top seat; both end half a turn from where they
            // started.
            playing.rightRotateAnims[i] = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            playing.rightRotateAnims[i].setDuration(playing.card_delay);
            playing.rightRotateAnims[i].setFillAfter(false);
            playing.rightRotateAnims[i].setStartOffset(playing.dealStartOffset);

            playing.rightScaleAnims[i] = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            playing.rightScaleAnims[i].setDuration(playing.card_delay);
            playing.rightScaleAnims[i].setFillAfter(false);
            playing.rightScaleAnims[i].setStartOffset(playing.dealStartOffset);

            // One set per slot, built the same way as the left and top sets.
            playing.rightDealAnims[i] = new AnimationSet(true);
            playing.rightDealAnims[i].setFillAfter(false);
            playing.rightDealAnims[i].addAnimation(playing.rightRotateAnims[i]);
            playing.rightDealAnims[i].addAnimation(playing.rightScaleAnims[i]);
            playing.rightDealAnims[i].addAnimation(playing.rightTranslateAnims[i]);

            // Each slot starts 300 ms after the previous one, giving offsets 0, 300, 600 and so on
            // when the field starts at 0. All four seats share the offset for a given slot. The
            // field keeps its final value after the loop.
            playing.dealStartOffset += 300;
        }
        // Runs only after every slot's animations exist, so the deal can use any of them.
        Playing.boot_distribute_card(playing);
    }
}
