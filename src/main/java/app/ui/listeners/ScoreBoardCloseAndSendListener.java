/*
 * Close button of the Score_board exit dialog that also ends the game screen. It animates the
 * button, dismisses the dialog and refreshes ad flags from adManager.premium. When
 * Playing.mHandler exists, it posts a msgFinish message to it and finishes Score_board.
 */
package app.ui.listeners;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zenleren.mindi.Playing;
import com.zenleren.mindi.Score_board;

public class ScoreBoardCloseAndSendListener implements View.OnClickListener {
    public final Score_board scoreBoard;
    public final Button closeButton;

    public ScoreBoardCloseAndSendListener(Score_board scoreBoard, Button closeButton) {
        this.scoreBoard = scoreBoard;
        this.closeButton = closeButton;
    }

    @Override
    public void onClick(View view) {
        closeButton.startAnimation(scoreBoard.buttonClickAnimation);
        scoreBoard.exitDialog.dismiss();
        scoreBoard.adManager.updateAdFlags(scoreBoard.adManager.premium);
        // With no handler, only the dialog closes and Score_board stays open.
        if (Playing.mHandler != null) {
            Message message = new Message();
            message.what = scoreBoard.adManager.msgFinish;
            Playing.mHandler.sendMessage(message);
            scoreBoard.finish();
        }
    }
}
