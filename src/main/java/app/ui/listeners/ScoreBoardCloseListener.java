/*
 * Close button of the Score_board exit dialog. It plays the click animation on the button and
 * dismisses the dialog, leaving Score_board open, unlike ScoreBoardCloseAndSendListener.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.mindi.Score_board;

public class ScoreBoardCloseListener implements View.OnClickListener {
    public final Score_board scoreBoard;
    public final Button closeButton;

    public ScoreBoardCloseListener(Score_board scoreBoard, Button closeButton) {
        this.scoreBoard = scoreBoard;
        this.closeButton = closeButton;
    }

    @Override
    public void onClick(View view) {
        closeButton.startAnimation(scoreBoard.buttonClickAnimation);
        scoreBoard.exitDialog.dismiss();
    }
}
