/*
 * Handles the end of one seat's card animation on the Playing screen. For seat 0 it sets userTurn
 * and re-lays out the user's cards using the size of gameState.fullDeck. For firstseat, secondseat
 * or thirdseat it hides the left, top or right table card. Every case then shows middleCardImage
 * and schedules MoveMiddleCardRunnable.
 */
package com.zenleren.mindi;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {

    public final Playing playing;
    public final int seat;

    public AnimationEndListener(Playing playing, int seat) {
        this.playing = playing;
        this.seat = seat;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (seat == 0) {
            this.playing.userTurn = true;
            this.playing.arrangeUserCards(this.playing.gameState.fullDeck.size(), true);
        } else if (seat == this.playing.firstseat) {
            this.playing.leftTCard.setVisibility(View.INVISIBLE);
        } else if (seat == this.playing.secondseat) {
            this.playing.topTCard.setVisibility(View.INVISIBLE);
        } else if (seat == this.playing.thirdseat) {
            this.playing.rightTCard.setVisibility(View.INVISIBLE);
        }

        this.playing.middleCardImage.setVisibility(View.VISIBLE);
        // The runnable gets this listener, so it can read the same playing and seat; it runs 500
        // ms after the animation ends.
        new Handler().postDelayed(new MoveMiddleCardRunnable(this), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


}
