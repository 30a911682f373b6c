package com.zenleren.mindi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.core.AdManager;
import app.core.BaseActivity;
import app.core.PlayDealCardRunnable;
import app.core.PlayHathCollectRunnable;
import app.core.SoundManager;
import app.model.Token;
import app.ui.listeners.CardPlayer;
import app.ui.listeners.TrickEndRunnable;
import app.ui.listeners.HideCardFlightListener;
import app.ui.listeners.HideChatTipsRunnable;
import app.ui.listeners.LeftCardPlayedListener;
import app.ui.listeners.RevealTopHideCardRunnable;
import app.ui.listeners.PlayingHandler;
import app.ui.listeners.RightCardPlayedListener;
import app.ui.listeners.DealAnimationsRunnable;
import app.ui.listeners.RevealUserHideCardRunnable;
import app.ui.listeners.ScoreBoardLaunchRunnable;
import app.ui.listeners.SuitCounts;
import app.ui.listeners.TopCardPlayedListener;
import app.ui.listeners.RevealRightHideCardRunnable;
import app.ui.listeners.UserCardPlayedListener;

import c.e.b.b.a.g_2;

import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the menu, sound, magic bonus and test views that onCreate
 * registers with setOnClickListener(this).
 */
public class Playing extends BaseActivity implements View.OnClickListener {

	/**
	 * Static and replaced on every onCreate, so it always wraps a PlayingHandler bound to the most
	 * recently created table.
	 */
	public static Handler mHandler;
	public AppCompatImageView exitBackImage;
	public AppCompatImageView mindiTextImage;
	public BaseActivity activityContext;
	public AppCompatTextView hukumBackText;
	public AnimationSet mindiAnimSet;
	public Animation buttonClickAnimation;
	public TranslateAnimation mindiTranslateAnim;
	public Animation profileRingAnimation;
	public SoundManager soundManager;
	public ScaleAnimation mindiScaleAnim;
	public Dialog exitDialog;
	public CountDownTimer timerCountDown;
	public Dialog rewardDialog;
	/** The not-enough-chips dialog PlayingHandler shows before the next deal. */
	public Dialog errorDialog;
	public ConstraintLayout magicButtonLayout;
	public AppCompatImageView modeImage;
	public Animation hyperspaceAnimation;
	public AppCompatTextView timertv;
	/**
	 * Built at the end of onCreate and loaded into the banner view that showExitDialog adds when
	 * cardUtil is initialized.
	 */
	public c.e.b.b.a.u.a_2 adRequest;
	public AppCompatImageView bottomCardImage;
	public AppCompatImageView leftCardImage;
	public AppCompatImageView topCardImage;
	public AppCompatImageView rightCardImage;
	public ConstraintLayout mainLayout;
	/**
	 * cardWidth and cardHeight are derived in onCreate from cardUtil.designHeight; with a
	 * designHeight of 1280 they come out as 105 and 140.
	 */
	public int cardWidth;
	public int cardHeight;
	public int stackCardWidth;
	public AppCompatImageView soundBackground;
	public int smallCardWidth;
	public int stackCardHeight;
	public AppCompatImageView soundButton;
	public AppCompatTextView chip1Text;
	public AppCompatImageView backButton;
	public AppCompatTextView chip3Text;
	public AppCompatImageView exitButton;
	public AppCompatTextView chip2Text;
	public AppCompatTextView soundText;
	public AppCompatTextView chip4Text;
	public AppCompatTextView howToPlayText;
	public AppCompatImageView hukumMiddleImage;
	/**
	 * Set to four times the boot in collectBoot, one boot per seat, and shown in bootTotalText.
	 */
	public long potAmount;
	public AppCompatTextView quitText;
	public AppCompatTextView bootTotalText;
	public AppCompatTextView hideCardText;
	public Group exitGroup;
	public AppCompatImageView middleCardImage;
	public AppCompatImageView arrowLeftImage;
	public AppCompatImageView selfDeal;
	public AppCompatImageView arrowRightImage;
	public AppCompatImageView leftTCard;
	public AppCompatImageView cntFImage0;
	public AppCompatImageView topTCard;
	public AppCompatTextView testButton;
	public AppCompatImageView cntCImage0;
	public AppCompatImageView rightTCard;
	public AppCompatImageView hideCard1Image;
	public AppCompatImageView cntKImage0;
	public AppCompatImageView collectLeft;
	public AppCompatImageView hideCard2Image;
	public AppCompatImageView cntLImage0;
	public AppCompatImageView collectRight;
	public AppCompatImageView hideCard3Image;
	public AppCompatTextView txtLCnt0;
	public AppCompatImageView hideCard4Image;
	public AppCompatTextView txtFCnt0;
	public AppCompatTextView txtKCnt0;
	public AppCompatTextView txtCCnt0;
	public AppCompatImageView cntFImage1;
	public AppCompatTextView selfChatTip;
	public AppCompatImageView cntCImage1;
	public AppCompatTextView topChatTip;
	public AppCompatImageView cntKImage1;
	public AppCompatTextView rightChatTip;
	public AppCompatImageView cntLImage1;
	public AppCompatTextView leftChatTip;
	public AppCompatTextView txtLCnt1;
	public AppCompatTextView chipText;
	public AppCompatTextView txtFCnt1;
	public AppCompatImageView rightChooseCard;
	public AppCompatTextView txtKCnt1;
	public AppCompatImageView topChooseCard;
	public AppCompatTextView txtCCnt1;
	public AppCompatImageView leftChooseCard;
	public ConstraintLayout rightHathLayout;
	public AppCompatImageView selfChooseCard;
	public ConstraintLayout leftHathLayout;
	public AppCompatTextView myHathCount;
	public AppCompatImageView transBackground;
	public AppCompatTextView opponentHathCount;
	public AppCompatImageView hukumBackImage;
	public AppCompatImageView winLoseImage;
	public AppCompatImageView hukumImage;
	public AppCompatTextView winnerText;
	public AppCompatImageView howToPlayIcon;
	public AppCompatImageView rightMindiImage;
	public AppCompatImageView exitIcon;
	public AppCompatImageView leftMindiImage;
	/**
	 * Shared helper instance that supplies card parsing (getKeyPrefix, getKeyNumber), screen
	 * scaling, number formatting and the app-state checks used throughout.
	 */
	public AdManager cardUtil = AdManager.getInstance();
	/**
	 * Complete card list for the chosen deck type, filled once in onCreate; boot_distribute_card
	 * shuffles it in place and deals from indexes 0 to 51, and chooseFirstSeat draws its first
	 * four entries.
	 */
	public ArrayList<String> shuffleArrayList = new ArrayList<>();
	/**
	 * Robot profiles read from robot.json; after shuffling, entries 1 to 5 fill avatar slots 1 to
	 * 5, and entries 1, 3 and 5 are the left, partner and right players in the game-over result.
	 */
	public ArrayList<Token> tokenInfo = new ArrayList<>();
	/**
	 * The layout has six avatar slots; with four players slots 2 and 4 are hidden, and
	 * highlightTurn maps seats onto slots 0, 1, 3 and 5.
	 */
	public CircularImageView[] avatarViews = new CircularImageView[6];
	public AppCompatTextView[] nameViews = new AppCompatTextView[6];
	public AppCompatImageView[] turnAnimViews = new AppCompatImageView[6];
	public AppCompatImageView[] chipBackViews = new AppCompatImageView[6];
	/**
	 * Becomes true only when the magic bonus countdown finishes; onClick ignores the magic button
	 * until then, and startTimer resets it.
	 */
	public boolean magicBonusReady = false;
	/**
	 * Countdown lengths in minutes; startTimer is called with timerMode[timerModeIndex], which is
	 * 2 minutes while the index stays 0.
	 */
	public int[] timerMode = {2, 4, 6, 8};
	public int timerModeIndex = 0;
	/**
	 * Holds the hands, the current trick, played cards, lead and trump suits and the trick leader;
	 * every game step reads and writes it.
	 */
	public CardPlayer gameState = new CardPlayer();
	/**
	 * Left margins for the user's cards, rebuilt by arrangeUserCards; showUserCards needs at least
	 * one entry per card in gameState.fullDeck.
	 */
	public ArrayList<Integer> cardPositions = new ArrayList<>();
	/**
	 * Views of the user's hand in the same order as gameState.fullDeck, so a view's index is also
	 * the index of its card.
	 */
	public ArrayList<AppCompatImageView> cardviews = new ArrayList<>();
	/**
	 * Gate for the user's card taps; it is cleared as soon as a card is played or hidden and set
	 * again when the turn comes back to seat 0.
	 */
	public boolean userTurn = true;
	/**
	 * 1 or 2 decks, from the "deck" extra; it selects the card list, the mindi limit, the mode
	 * badge and the mindicoat totals of 4 or 8.
	 */
	public int deck_type = 1;
	public int playercount = 4;
	/**
	 * Chips each seat pays into the pot per game, from the "boot" extra; wins pay back two or four
	 * times this amount.
	 */
	public int boot_amt = 100;
	/**
	 * Seven stacked card views per seat that the deal animation and chooseFirstSeat fly from the
	 * centre; the arrays below hold each slot's animations.
	 */
	public AppCompatImageView[] selfDealViews = new AppCompatImageView[7];
	public AppCompatImageView[] leftDealViews = new AppCompatImageView[7];
	public AppCompatImageView[] topDealViews = new AppCompatImageView[7];
	public AppCompatImageView[] rightDealViews = new AppCompatImageView[7];
	public AnimationSet[] selfDealAnims = new AnimationSet[7];
	public TranslateAnimation[] selfTranslateAnims = new TranslateAnimation[7];
	public AnimationSet[] leftDealAnims = new AnimationSet[7];
	public TranslateAnimation[] leftTranslateAnims = new TranslateAnimation[7];
	public RotateAnimation[] leftRotateAnims = new RotateAnimation[7];
	public ScaleAnimation[] leftScaleAnims = new ScaleAnimation[7];
	public AnimationSet[] topDealAnims = new AnimationSet[7];
	public TranslateAnimation[] topTranslateAnims = new TranslateAnimation[7];
	public RotateAnimation[] topRotateAnims = new RotateAnimation[7];
	public ScaleAnimation[] topScaleAnims = new ScaleAnimation[7];
	public AnimationSet[] rightDealAnims = new AnimationSet[7];
	public TranslateAnimation[] rightTranslateAnims = new TranslateAnimation[7];
	public RotateAnimation[] rightRotateAnims = new RotateAnimation[7];
	public ScaleAnimation[] rightScaleAnims = new ScaleAnimation[7];
	public int card_delay = 800;
	/** Start offset of the next deal slot; DealAnimationsRunnable adds 300 ms per slot. */
	public int dealStartOffset = 0;
	/**
	 * Reset to 0 at every deal.
	 */
	public int turn = 0;
	/**
	 * Seat that leads the next trick, -1 until chooseFirstSeat runs; at game end it is set to 0
	 * for a user win or 1 for a loss, and card_distribute uses it as the next game's starter.
	 */
	public int win_seat = -1;
	/**
	 * Seat numbers of the left, top and right robots; seat 0 is always the user, and play order is
	 * 0, firstseat, secondseat, thirdseat.
	 */
	public int firstseat = 1;
	public int secondseat = 2;
	public int thirdseat = 3;
	/**
	 * False only while the user must choose the card to hide in "H" mode; the card click listener
	 * then hides the tapped card instead of playing it.
	 */
	public boolean hideCardSelected = true;
	/**
	 * Tricks won by the user's team (seat 0 and secondseat) and by the opponents (firstseat and
	 * thirdseat).
	 */
	public int myTeamHands = 0;
	public int opponentHands = 0;
	/**
	 * Captured tens per suit, indexed 0 for k, 1 for c, 2 for f and 3 for l, as tallyTrick fills
	 * them.
	 */
	public int[] myTeamMindis = new int[4];
	public int[] opponentMindis = new int[4];
	public int handCount = 0;
	/**
	 * Set to 2 for one deck or 4 for two decks in onCreate; checkGameEnd and isMyTeamWinner
	 * compare team totals against it.
	 */
	public int mindiLimit = 4;
	/**
	 * Base duration in ms for card flights; plays use 300 ms, hath collection rotations 150 ms and
	 * translations 200 ms.
	 */
	public long cardAnimDuration = 200L;
	/**
	 * Positions and views of each robot's hand, rebuilt by showLeftCards, showTopCards and
	 * showRightCards, which draw nothing until showRobotCards is true.
	 */
	public ArrayList<Integer> leftCardPositions = new ArrayList<>();
	public ArrayList<ImageView> leftCardViews = new ArrayList<>();
	public ArrayList<Integer> topCardPositions = new ArrayList<>();
	public ArrayList<ImageView> topCardViews = new ArrayList<>();
	/**
	 * Turned on at game end so the three robot hands are laid out face up.
	 */
	public boolean showRobotCards = false;
	public ArrayList<Integer> rightCardPositions = new ArrayList<>();
	public ArrayList<ImageView> rightCardViews = new ArrayList<>();
	/**
	 * Index of the raised card after a first tap; a second tap on the same index plays it, and -1
	 * means nothing is raised.
	 */
	public int selectedCardIndex = -1;
	/**
	 * Built on each robot's first play and reused, so their flight offsets come from the screen
	 * positions measured at that first play.
	 */
	public AnimationSet leftCardAnimSet = null;
	public AnimationSet topCardAnimSet = null;
	public AnimationSet rightCardAnimSet = null;
	public AnimationSet userCardAnimSet = null;
	/**
	 * Game mode from the "mode" extra: in "K" the first card played by a seat that cannot follow
	 * the lead sets trump, in "H" a card hidden at the start of the game sets trump once revealed.
	 */
	public String gam = "K";
	/**
	 * Card taken out of its owner's hand by moveCardToMiddle; revealHideCard puts it back into the
	 * hideSeat hand and makes its suit trump.
	 */
	public String hiddenCard = "";
	/**
	 * Seat that hid the trump card in "H" mode, -1 until card_distribute assigns it.
	 */
	public int hideSeat = -1;
	/**
	 * Only the first game of this table draws for the first seat; collectBoot clears it and later
	 * deals go straight to startDealing.
	 */
	public boolean firstDeal = true;
	/**
	 * Team total written by isMyTeamWinner and quoted in the game-over text.
	 */
	public int winningMindis = 0;
	/**
	 * Pause in ms before each robot plays.
	 */
	public int robotDelay = 2000;
	/**
	 * Time of the last accepted tap in onClick, for its one-second debounce.
	 */
	public long mLastClickTime = 0L;
	/**
	 * Handles taps on the user's hand: in hide mode the tapped card is hidden, otherwise a first
	 * tap on a playable card raises it and a second tap on it plays it.
	 */
	public View.OnClickListener userCardClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Taps outside the user's turn, including during card flights, are ignored.
			if (!userTurn) {
				return;
			}
			// The tapped view is found by identity in cardviews, and its index is also the card's
			// index in gameState.fullDeck.
			for (int index = 0; index < cardviews.size(); index++) {
				if (view == cardviews.get(index)) {
					if (!hideCardSelected) {
						// in hide mode the first tapped card becomes the hidden trump card
						userTurn = false;
						Playing.playHideCard(Playing.this, 0, index);
					} else {
						// a card may be played only if it follows the lead suit or the hand has none of it
						boolean playable = true;
						// With no lead yet, every card may be played.
						if (!gameState.leadSuit.equals("N")) {
							boolean hasLeadSuit = false;
							for (int i = 0; i < gameState.fullDeck.size(); i++) {
								if (gameState.fullDeck.get(i).contains(gameState.leadSuit)) {
									hasLeadSuit = true;
									break;
								}
							}
							// Example: lead "k", the hand holds a "k" card and the tapped card has
							// prefix "c", so playable becomes false and the tap is ignored.
							if (hasLeadSuit && !cardUtil.getKeyPrefix(gameState.fullDeck.get(index)).equals(gameState.leadSuit)) {
								playable = false;
							}
						}
						if (playable) {
							// A tap on another playable card only moves the raise to that card.
							if (selectedCardIndex == index) {
								// second tap on the raised card plays it
								userTurn = false;
								String card = gameState.fullDeck.get(index);
								gameState.trickCards.add(card);
								if (gameState.leadSuit.equals("N")) {
									gameState.leadSuit = cardUtil.getKeyPrefix(card);
								}
								// Trump is fixed here only when none is set and the user holds no
								// card of the lead suit; the card is still in fullDeck, so a card
								// of the lead suit never sets it, and pendingTrumpShow defers the
								// trump banner until the card lands.
								if (gameState.trumpSuit.equals("N") && seatLacksSuit(gameState.leadSuit, 0) == 1) {
									gameState.trumpSuit = cardUtil.getKeyPrefix(card);
									pendingTrumpShow = true;
								} else {
									pendingTrumpShow = false;
								}
								// 1 selects the trump ("h_") face for the card shown in the trick
								// slot.
								int hukum = gameState.trumpSuit.equals(cardUtil.getKeyPrefix(card)) ? 1 : 0;
								selectedCardIndex = -1;
								bottomCardImage.setBackgroundResource(cardDrawableId(card, hukum));
								// The card leaves the hand before its flight starts, so later suit
								// checks see the reduced hand; its view stays in cardviews until
								// the hand is redrawn.
								gameState.fullDeck.remove(index);
								AppCompatImageView cardView = cardviews.get(index);
								// Offsets are screen-position differences between the hand card
								// and the trick slot, corrected by fixed scaled amounts so the
								// spun card lands over the slot.
								float x_move = viewScreenX(bottomCardImage) - viewScreenX(cardView) - cardUtil.scaleWidth(100);
								float y_move = viewScreenY(bottomCardImage) - viewScreenY(cardView) - cardUtil.scaleHeight(140);
								userCardAnimSet = new AnimationSet(true);
								RotateAnimation rotateAnim = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
								rotateAnim.setStartOffset(50L);
								rotateAnim.setDuration(cardAnimDuration + 100L);
								userCardAnimSet.addAnimation(rotateAnim);
								TranslateAnimation translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
								translateAnim.setDuration(cardAnimDuration + 100L);
								userCardAnimSet.addAnimation(translateAnim);
								// Without fill-after the flying view returns to its place when the
								// animation ends; what happens next is left to
								// UserCardPlayedListener.
								userCardAnimSet.setFillAfter(false);
								cardView.bringToFront();
								cardView.startAnimation(userCardAnimSet);
								soundManager.playDealtCard(activityContext);
								// The listener is attached after startAnimation, which works
								// because the animation only starts on a later drawn frame of the
								// UI thread.
								userCardAnimSet.setAnimationListener(new UserCardPlayedListener(Playing.this));
							} else {
								// first tap raises the card
								selectedCardIndex = index;
								try {
									if (gameState.fullDeck.size() > 0) {
										// The hand is already in suit order from showUserCards,
										// and sortCards keeps order within a suit, so index still
										// points at the same card afterwards.
										gameState.fullDeck = sortCards(gameState.fullDeck);
										try {
											if (cardviews.size() > 0) {
												for (int i = 0; i < cardviews.size(); i++) {
													// Old views must leave the layout before new ones
													// are added, or stale cards would stay on screen
													// with live click listeners.
													mainLayout.removeView(cardviews.get(i));
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										cardviews = new ArrayList<>();
										for (int i = 0; i < gameState.fullDeck.size(); i++) {
											AppCompatImageView cardView = new AppCompatImageView(getApplicationContext(), null);
											String card = gameState.fullDeck.get(i);
											int resId;
											if (userTurn) {
												if (index != i) {
													if (isHukum(card)) {
														resId = cardDrawableId(card, 1);
													} else if (isLeadSuit(card)) {
														resId = cardDrawableId(card, 0);
													} else if (win_seat == 0) {
														resId = cardDrawableId(card, 0);
													} else if (isLeadSuit(card)) {
														resId = cardDrawableId(card, 0);
													} else if (!lacksLeadSuit()) {
														resId = cardDrawableId(card, 2);
													} else {
														resId = cardDrawableId(card, 0);
													}
												} else {
													resId = cardDrawableId(card, 2);
												}
											} else {
												resId = cardDrawableId(card, 2);
											}
											cardView.setBackgroundResource(resId);
											cardviews.add(cardView);
										}
										for (int i = 0; i < gameState.fullDeck.size(); i++) {
											ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cardWidth, cardHeight);
											params.bottomToBottom = 0;
											params.leftToLeft = 0;
											// Needs one position per card; arrangeUserCards must
											// have run for the current hand size.
											params.leftMargin = cardPositions.get(i).intValue();
											if (i == index) {
												// The raised card is lifted by a scaled 23 units
												// above the row.
												params.bottomMargin = cardUtil.scaleHeight(23);
											}
											cardviews.get(i).setLayoutParams(params);
											// Inserting at child index i keeps the hand in order
											// low in the layout's drawing order, beneath views
											// added later.
											mainLayout.addView(cardviews.get(i), i, params);
											cardviews.get(i).setOnClickListener(userCardClickListener);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	};
	public boolean pendingTrumpShow = false;
	public boolean mindiInTrick = false;
	public boolean mindiCoat = false;

	/** Moves the card a seat hides as trump into the middle; robots pick one at random. */
	public static void playHideCard(Playing playing, int seat, int index) {
		try {
			// Closes hide-pick mode, so the user's next tap plays a card.
			playing.hideCardSelected = true;
			AppCompatImageView view;
			if (seat == 0) {
				playing.hideCardText.setVisibility(View.GONE);
				view = playing.cardviews.get(index);
			} else {
				// Robots hide a random card; nextInt(12) yields 0 to 11, an index inside a freshly
				// dealt 13-card hand.
				index = new Random().nextInt(12);
				if (seat == playing.firstseat) {
					view = playing.leftTCard;
				} else if (seat == playing.secondseat) {
					view = playing.topTCard;
				} else {
					// A seat number outside the four known seats hides nothing.
					if (seat != playing.thirdseat) {
						return;
					}
					view = playing.rightTCard;
				}
			}
			playing.moveCardToMiddle(seat, index, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static form of playButtonAnim for the exit dialog's button listeners: plays the click
	 * animation and the click sound.
	 */
	public static void clickAnimation(Playing playing, View view) {
		view.startAnimation(playing.buttonClickAnimation);
		playing.soundManager.playButtonClick(playing.activityContext);
	}

	/**
	 * Continues the game after the left robot's card lands, or directly from playLeft when
	 * animation is skipped.
	 */
	public static void onLeftCardPlayed(Playing playing) {
		playing.leftCardImage.setVisibility(View.VISIBLE);
		// Restacks the trick so cards overlap in playing order.
		playing.bringTrickToFront(playing.firstseat);
		// A trump fixed by this play is announced only now that the card is visible.
		if (playing.pendingTrumpShow) {
			playing.pendingTrumpShow = false;
			playing.showHukum(playing.gameState.trumpSuit);
		}
		// Four cards close the trick; the one-second delay lets the table show the full trick
		// before TrickEndRunnable runs.
		if (playing.gameState.trickCards.size() == 4) {
			playing.clearTurnHighlight();
			new Handler().postDelayed(new TrickEndRunnable(playing), 1000L);
		} else {
			// The top seat plays normally unless all three hold: mode "H", trump still unset, and
			// the top seat holding none of the lead suit; then its hidden card is revealed after
			// 500 ms instead.
			if (!playing.gam.equals("H") || !playing.gameState.trumpSuit.equals("N")
					|| playing.seatLacksSuit(playing.gameState.leadSuit, playing.secondseat) != 1) {
				playing.playTop();
				return;
			}
			new Handler().postDelayed(new RevealTopHideCardRunnable(playing), 500L);
		}
	}

	/** Shuffles the deck and deals 13 cards to each seat. */
	public static void boot_distribute_card(Playing playing) {
		// Shuffled twice; deal order is user 0–12, left (hand0) 13–25, right (hand2) 26–38, top
		// (hand1) 39–51, so only the first 52 entries are dealt whatever the list length.
		Collections.shuffle(playing.shuffleArrayList);
		Collections.shuffle(playing.shuffleArrayList);
		playing.gameState.fullDeck.clear();
		playing.gameState.hand0.clear();
		playing.gameState.hand2.clear();
		playing.gameState.hand1.clear();
		for (int i = 0; i < 13; i++) {
			playing.gameState.fullDeck.add(playing.shuffleArrayList.get(i));
			playing.gameState.hand0.add(playing.shuffleArrayList.get(i + 13));
			playing.gameState.hand2.add(playing.shuffleArrayList.get(i + 26));
			playing.gameState.hand1.add(playing.shuffleArrayList.get(i + 39));
		}
		// Continues with the boot collection, which then chooses the first seat or deals.
		playing.collectBoot(playing.boot_amt);
	}

	/** Returns the seat that wins the current trick, respecting trump and lead suit. */
	public static int ten_bhithkanu(Playing playing) {
		// If any trick card contains the trump suit letter, only trump cards compete; otherwise
		// only cards of the lead suit. Example: trump "l" and one "l" card played gives
		// pickWinningSeat("l").
		boolean hasTrump = false;
		for (int i = 0; i < playing.gameState.trickCards.size(); i++) {
			if (!playing.gameState.trumpSuit.equals("N") && playing.gameState.trickCards.get(i).contains(playing.gameState.trumpSuit)) {
				hasTrump = true;
			}
		}
		CardPlayer state = playing.gameState;
		// pickWinningSeat reads positions 0 to 3 of the trick, so this is called with a full
		// four-card trick.
		return playing.pickWinningSeat(hasTrump ? state.trumpSuit : state.leadSuit);
	}

	/** Adds the trick and its mindis to the winning team's tally. */
	public static void tallyTrick(Playing playing, int winnerSeat) {
		try {
			// Seat 0 and secondseat form the user's team; any other seat counts for the opponents.
			if (winnerSeat == 0 || winnerSeat == playing.secondseat) {
				playing.myTeamHands++;
				for (int j = 0; j < playing.gameState.trickCards.size(); j++) {
					// A card containing "10" is a mindi; its suit letter picks the counter, e.g. a
					// "k" ten adds to index 0 and an "l" ten to index 3.
					if (playing.gameState.trickCards.get(j).contains("10")) {
						if (playing.gameState.trickCards.get(j).contains("k")) {
							playing.myTeamMindis[0]++;
						}
						if (playing.gameState.trickCards.get(j).contains("c")) {
							playing.myTeamMindis[1]++;
						}
						if (playing.gameState.trickCards.get(j).contains("f")) {
							playing.myTeamMindis[2]++;
						}
						if (playing.gameState.trickCards.get(j).contains("l")) {
							playing.myTeamMindis[3]++;
						}
					}
				}
			} else {
				playing.opponentHands++;
				for (int j = 0; j < playing.gameState.trickCards.size(); j++) {
					if (playing.gameState.trickCards.get(j).contains("10")) {
						if (playing.gameState.trickCards.get(j).contains("k")) {
							playing.opponentMindis[0]++;
						}
						if (playing.gameState.trickCards.get(j).contains("c")) {
							playing.opponentMindis[1]++;
						}
						if (playing.gameState.trickCards.get(j).contains("f")) {
							playing.opponentMindis[2]++;
						}
						if (playing.gameState.trickCards.get(j).contains("l")) {
							playing.opponentMindis[3]++;
						}
					}
				}
			}
			// Passes the updated trick counts on so the hath display and the game-end check use
			// them.
			playing.count_mint(winnerSeat, playing.myTeamHands, playing.opponentHands);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reveals the hidden trump card when a seat cannot follow the lead suit. */
	public static void revealHideCard(Playing playing, int seat) {
		// Only a robot that reveals plays from the firstTurn branch; the user's reveal must not
		// pass it to the next robot. Reset to false in count_mint when the trick closes.
		CardPlayer.firstTurn = seat != 0;
		// The seat that cannot follow is highlighted as the one to act next.
		playing.highlightTurn(seat);
		// The user gets the turn back at once; redrawing with showFaces true shows real faces even
		// in "H" mode.
		if (seat == 0) {
			playing.userTurn = true;
			playing.showUserCards(true);
		}
		TranslateAnimation translateAnim = null;
		if (seat == 0) {
			playing.selfChatTip.setVisibility(View.VISIBLE);
		} else if (seat == playing.firstseat) {
			playing.leftChatTip.setVisibility(View.VISIBLE);
		} else if (seat == playing.secondseat) {
			playing.topChatTip.setVisibility(View.VISIBLE);
		} else if (seat == playing.thirdseat) {
			playing.rightChatTip.setVisibility(View.VISIBLE);
		}
		// The hidden card goes back into its owner's hand, using the same seat-to-hand mapping as
		// elsewhere: firstseat hand0, secondseat hand1, thirdseat hand2.
		int owner = playing.hideSeat;
		if (owner == 0) {
			playing.gameState.fullDeck.add(playing.hiddenCard);
		} else if (owner == playing.firstseat) {
			playing.gameState.hand0.add(playing.hiddenCard);
		} else if (owner == playing.secondseat) {
			playing.gameState.hand1.add(playing.hiddenCard);
		} else if (owner == playing.thirdseat) {
			playing.gameState.hand2.add(playing.hiddenCard);
		}
		// Trump is fixed from the hidden card before any animation, so later checks already see
		// it.
		playing.gameState.trumpSuit = playing.cardUtil.getKeyPrefix(playing.hiddenCard);
		// The animated path flies the owner's hide-slot card to the middle and continues in
		// HideCardFlightListener; otherwise flipHideCard runs at once.
		if (!playing.cardUtil.isAppInBackground(playing.getApplicationContext()) && PreferenceManager.active) {
			int hideOwner = playing.hideSeat;
			if (hideOwner != -1) {
				AppCompatImageView hideCard = null;
				if (hideOwner == 0) {
					hideCard = playing.hideCard1Image;
				} else if (hideOwner == playing.firstseat) {
					hideCard = playing.hideCard2Image;
				} else if (hideOwner == playing.secondseat) {
					hideCard = playing.hideCard3Image;
				} else if (hideOwner == playing.thirdseat) {
					hideCard = playing.hideCard4Image;
				}
				float x_move = playing.viewScreenX(playing.middleCardImage) - playing.viewScreenX(hideCard);
				float y_move = playing.viewScreenY(playing.middleCardImage) - playing.viewScreenY(hideCard);
				translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
				translateAnim.setDuration(playing.cardAnimDuration + 100L);
				translateAnim.setFillAfter(false);
				hideCard.startAnimation(translateAnim);
				hideCard.bringToFront();
				translateAnim.setAnimationListener(new HideCardFlightListener(playing, seat));
			}
		} else {
			playing.flipHideCard(playing.hideSeat, seat);
		}
		// The chat tip shown above closes after 2 s whichever path ran.
		new Handler().postDelayed(new HideChatTipsRunnable(playing), 2000L);
	}

	/**
	 * Continues after the top robot's card lands; same pattern as onLeftCardPlayed, with the right
	 * seat acting next.
	 */
	public static void onTopCardPlayed(Playing playing) {
		playing.topCardImage.setVisibility(View.VISIBLE);
		playing.bringTrickToFront(playing.secondseat);
		if (playing.pendingTrumpShow) {
			playing.pendingTrumpShow = false;
			playing.showHukum(playing.gameState.trumpSuit);
		}
		if (playing.gameState.trickCards.size() == 4) {
			playing.clearTurnHighlight();
			new Handler().postDelayed(new TrickEndRunnable(playing), 1000L);
		} else {
			// The right seat plays unless mode is "H", trump is unset and the right seat lacks the
			// lead suit, in which case its hidden card is revealed after 500 ms.
			if (!playing.gam.equals("H") || !playing.gameState.trumpSuit.equals("N")
					|| playing.seatLacksSuit(playing.gameState.leadSuit, playing.thirdseat) != 1) {
				playing.playRight();
				return;
			}
			new Handler().postDelayed(new RevealRightHideCardRunnable(playing), 500L);
		}
	}

	/**
	 * Continues after the right robot's card lands; the next seat is the user.
	 */
	public static void onRightCardPlayed(Playing playing) {
		playing.rightCardImage.setVisibility(View.VISIBLE);
		playing.bringTrickToFront(playing.thirdseat);
		if (playing.pendingTrumpShow) {
			playing.pendingTrumpShow = false;
			playing.showHukum(playing.gameState.trumpSuit);
		}
		if (playing.gameState.trickCards.size() == 4) {
			playing.clearTurnHighlight();
			new Handler().postDelayed(new TrickEndRunnable(playing), 1000L);
		} else {
			// The user gets the turn unless mode is "H", trump is unset and the user lacks the
			// lead suit; then RevealUserHideCardRunnable runs after 500 ms.
			if (!playing.gam.equals("H") || !playing.gameState.trumpSuit.equals("N")
					|| playing.seatLacksSuit(playing.gameState.leadSuit, 0) != 1) {
				playing.userTurn = true;
				// Redrawing with showFaces true shades cards that may not follow the lead.
				playing.showUserCards(true);
				playing.highlightTurn(0);
				return;
			}
			new Handler().postDelayed(new RevealUserHideCardRunnable(playing), 500L);
		}
	}

	/** Ends the game when a team has won, otherwise hands the turn to the trick winner. */
	public final void checkGameEnd(final int winnerSeat) {
		// Both team totals are recomputed from the per-suit counters.
		boolean gameOver = false;
		int myMindis = 0;
		for (int i = 0; i < myTeamMindis.length; i++) {
			myMindis += myTeamMindis[i];
		}
		int opponentMindisTotal = 0;
		for (int i = 0; i < opponentMindis.length; i++) {
			opponentMindisTotal += opponentMindis[i];
		}
		int limit = mindiLimit;
		// Play continues only while every clause holds and the user still has cards. Example with
		// limit 2: mine 3 and theirs 1 ends the game; mine 2 with 7 tricks and theirs 1 ends it;
		// mine 3 and theirs 0 continues.
		if ((myMindis <= limit || opponentMindisTotal == 0) && (opponentMindisTotal <= limit || myMindis == 0)
				&& (myMindis < limit || myTeamHands < 7 || opponentMindisTotal == 0)
				&& (opponentMindisTotal < limit || opponentHands < 7 || myMindis == 0) && gameState.fullDeck.size() != 0) {
			// Even then the game ends once one team holds every ten, e.g. 4 with one deck or 8
			// with two.
			int allMindis = mindiLimit * 2;
			if (myMindis >= allMindis || opponentMindisTotal >= allMindis) {
				gameOver = true;
			}
		} else {
			gameOver = true;
		}
		if (gameOver) {
			// The 2 s delay lets the last trick finish on screen before the result appears.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Playing.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Robot hands are laid out face up only now; show*Cards return
								// early while showRobotCards is false.
								showRobotCards = true;
								if (gameState.hand0.size() > 0) {
									showLeftCards();
								}
								if (gameState.hand1.size() > 0) {
									showTopCards();
								}
								if (gameState.hand2.size() > 0) {
									showRightCards();
								}
								// The dim background goes on top, with both hath counters and
								// arrows brought above it.
								transBackground.setVisibility(View.VISIBLE);
								leftHathLayout.bringToFront();
								rightHathLayout.bringToFront();
								arrowLeftImage.bringToFront();
								arrowRightImage.bringToFront();
								int myTotal = 0;
								for (int i = 0; i < myTeamMindis.length; i++) {
									myTotal += myTeamMindis[i];
								}
								int opponentTotal = 0;
								for (int i = 0; i < opponentMindis.length; i++) {
									opponentTotal += opponentMindis[i];
								}
								// mindicoat: one team took every mindi
								if (deck_type == 1 ? myTotal == 4 || opponentTotal == 4 : myTotal == 8 || opponentTotal == 8) {
									mindiCoat = true;
									// isMyTeamWinner also stores winningMindis, which the result
									// text reads.
									if (!isMyTeamWinner()) {
										// lossCount counts consecutive losses and is reset by any
										// win.
										cardUtil.lossCount++;
										winLoseImage.setBackgroundResource(R.drawable.ic_you_lost);
										winLoseImage.setVisibility(View.VISIBLE);
										winnerText.setText("Opponents acquired " + winningMindis + " mindis & total "
												+ opponentHands + " hands");
										winnerText.setVisibility(View.VISIBLE);
										winnerText.bringToFront();
										win_seat = 1;
										gameState.seat = 1;
									} else {
										cardUtil.lossCount = 0;
										winLoseImage.setBackgroundResource(R.drawable.ic_you_win);
										winLoseImage.setVisibility(View.VISIBLE);
										winnerText.setText("Your team acquired Mindicoat\nYou got double chips");
										winnerText.setVisibility(View.VISIBLE);
										winnerText.bringToFront();
										win_seat = 0;
										gameState.seat = 0;
										// Pays four boots on a mindicoat win; the boot taken in
										// collectBoot was already deducted, so with a boot of 100
										// the net gain is 300.
										PreferenceManager.setChips(PreferenceManager.getChips() + boot_amt * 4);
										chipText.setText("" + cardUtil.formatNumber(PreferenceManager.getChips()));
									}
								} else if (!isMyTeamWinner()) {
									cardUtil.lossCount++;
									winLoseImage.setBackgroundResource(R.drawable.ic_you_lost);
									winLoseImage.setVisibility(View.VISIBLE);
									winnerText.setText("Opponents acquired " + winningMindis + " mindis & total "
											+ opponentHands + " hands");
									winnerText.setVisibility(View.VISIBLE);
									winnerText.bringToFront();
									win_seat = 1;
									gameState.seat = 1;
								} else {
									cardUtil.lossCount = 0;
									winLoseImage.setBackgroundResource(R.drawable.ic_you_win);
									winLoseImage.setVisibility(View.VISIBLE);
									winnerText.setText("Your team acquired " + winningMindis + " mindis & total "
											+ myTeamHands + " hands");
									winnerText.setVisibility(View.VISIBLE);
									winnerText.bringToFront();
									win_seat = 0;
									gameState.seat = 0;
									// A normal win pays two boots; with a boot of 100, after the
									// 100 taken at the start, the net gain is 100.
									PreferenceManager.setChips(PreferenceManager.getChips() + boot_amt * 2);
									chipText.setText("" + cardUtil.formatNumber(PreferenceManager.getChips()));
								}
								// GAME_WON counts only wins, while startDealing counts every game
								// played.
								if (win_seat == 0) PreferenceManager.editor.putInt("GAME_WON", PreferenceManager.getGameWon() + 1).commit();
								// Running trick animations are cleared before hiding the trick
								// views so no animation leaves them showing.
								if (bottomCardImage.getAnimation() != null) {
									bottomCardImage.clearAnimation();
								}
								if (leftCardImage.getAnimation() != null) {
									leftCardImage.clearAnimation();
								}
								if (topCardImage.getAnimation() != null) {
									topCardImage.clearAnimation();
								}
								if (rightCardImage.getAnimation() != null) {
									rightCardImage.clearAnimation();
								}
								bottomCardImage.setVisibility(View.GONE);
								leftCardImage.setVisibility(View.GONE);
								topCardImage.setVisibility(View.GONE);
								rightCardImage.setVisibility(View.GONE);
								// Result payload for the scoreboard: team_1 holds the user and
								// tokenInfo[3] (the top partner), team_2 holds tokenInfo[1] and
								// tokenInfo[5] (left and right).
								JSONObject self = new JSONObject();
								self.put("name", PreferenceManager.getUserName());
								self.put("pp", cardUtil.avatarNames[PreferenceManager.getRoboIndex()]);
								JSONObject partner = new JSONObject();
								partner.put("name", tokenInfo.get(3).title);
								partner.put("pp", tokenInfo.get(3).description);
								JSONObject leftOpponent = new JSONObject();
								leftOpponent.put("name", tokenInfo.get(1).title);
								leftOpponent.put("pp", tokenInfo.get(1).description);
								JSONObject rightOpponent = new JSONObject();
								rightOpponent.put("name", tokenInfo.get(5).title);
								rightOpponent.put("pp", tokenInfo.get(5).description);
								JSONObject myTeam = new JSONObject();
								myTeam.put("user_1", self);
								myTeam.put("user_2", partner);
								JSONObject opponentTeam = new JSONObject();
								opponentTeam.put("user_1", leftOpponent);
								opponentTeam.put("user_2", rightOpponent);
								JSONObject teams = new JSONObject();
								teams.put("team_1", myTeam);
								teams.put("team_2", opponentTeam);
								// The scoreboard opens 3 s after the result is shown.
								new Handler().postDelayed(new ScoreBoardLaunchRunnable(Playing.this, teams), 3000L);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}, 2000L);
		} else if (winnerSeat == 0) {
			// The user leads the next trick after 500 ms, with a full redraw so every card shows
			// as playable.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (winnerSeat == 0) {
						userTurn = true;
						win_seat = 0;
						highlightTurn(0);
						showUserCards(true);
					}
				}
			}, 500L);
		} else {
			// A robot winner leads at once; its play method adds its own robotDelay.
			if (winnerSeat == firstseat) {
				win_seat = firstseat;
				playLeft();
			} else if (winnerSeat == secondseat) {
				win_seat = secondseat;
				playTop();
			} else if (winnerSeat == thirdseat) {
				win_seat = thirdseat;
				playRight();
			}
		}
	}

	/** Takes the chosen card out of the seat's hand and moves it to the middle of the table. */
	public final void moveCardToMiddle(final int seat, int index, AppCompatImageView view) {
		// Both branches take the card out of the seat's hand and end in moveMiddleCard; only the
		// animated one flies a view first.
		if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
			AnimationSet set = new AnimationSet(true);
			if (seat == 0) {
				// The hand is disabled during the flight so no second card can be hidden or
				// played.
				userTurn = false;
				hiddenCard = gameState.fullDeck.get(index);
				gameState.fullDeck.remove(index);
				float x_move = viewScreenX(middleCardImage) - viewScreenX(view);
				float y_move = viewScreenY(middleCardImage) - viewScreenY(view);
				TranslateAnimation translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
				translateAnim.setDuration(cardAnimDuration + 100L);
				translateAnim.setFillAfter(false);
				// The user's card narrows to 90% width as it flies to the middle.
				ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 0.9F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				scaleAnim.setDuration(cardAnimDuration + 100L);
				scaleAnim.setFillAfter(false);
				set.addAnimation(scaleAnim);
				set.addAnimation(translateAnim);
				set.setFillAfter(false);
				for (int i = 0; i < cardviews.size(); i++) {
					cardviews.get(i).setEnabled(false);
				}
			} else {
				// A robot's card leaves its hand here and its T-card view is made visible to carry
				// the flight.
				if (seat == firstseat) {
					hiddenCard = gameState.hand0.get(index);
					gameState.hand0.remove(index);
				} else if (seat == secondseat) {
					hiddenCard = gameState.hand1.get(index);
					gameState.hand1.remove(index);
				} else if (seat == thirdseat) {
					hiddenCard = gameState.hand2.get(index);
					gameState.hand2.remove(index);
				}
				view.setVisibility(View.VISIBLE);
				float x_move = viewScreenX(middleCardImage) - viewScreenX(view);
				float y_move = viewScreenY(middleCardImage) - viewScreenY(view);
				TranslateAnimation translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
				translateAnim.setDuration(cardAnimDuration + 100L);
				translateAnim.setFillAfter(false);
				// Identity scale; only the translation moves the robot card.
				ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				scaleAnim.setDuration(cardAnimDuration + 100L);
				scaleAnim.setFillAfter(false);
				set.addAnimation(scaleAnim);
				set.addAnimation(translateAnim);
				set.setFillAfter(false);
			}
			view.bringToFront();
			view.startAnimation(set);
			// What follows the flight is left to AnimationEndListener.
			set.setAnimationListener(new AnimationEndListener(this, seat));
		} else {
			// Without animation the user's hand is redrawn at once with the card removed; robots
			// just hide their T-card view.
			if (seat == 0) {
				userTurn = true;
				hiddenCard = gameState.fullDeck.get(index);
				gameState.fullDeck.remove(index);
				arrangeUserCards(gameState.fullDeck.size(), true);
			} else {
				if (seat == firstseat) {
					hiddenCard = gameState.hand0.get(index);
					gameState.hand0.remove(index);
					leftTCard.setVisibility(View.INVISIBLE);
				} else if (seat == secondseat) {
					hiddenCard = gameState.hand1.get(index);
					gameState.hand1.remove(index);
					topTCard.setVisibility(View.INVISIBLE);
				} else if (seat == thirdseat) {
					hiddenCard = gameState.hand2.get(index);
					gameState.hand2.remove(index);
					rightTCard.setVisibility(View.INVISIBLE);
				}
			}
			for (int i = 0; i < cardviews.size(); i++) {
				cardviews.get(i).setEnabled(false);
			}
			middleCardImage.setVisibility(View.VISIBLE);
			// After 500 ms the middle card goes to the seat's hide slot, passing win_seat as the
			// seat to act after a reveal.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					moveMiddleCard(seat, false, win_seat);
				}
			}, 500L);
		}
	}

	/** Moves the middle card to the seat's hide slot, or back into the hand once revealed. */
	public final void moveMiddleCard(final int seat, final boolean revealed, final int nextSeat) {
		// The animation only moves middleCardImage; its end, or the skip path, continues in
		// afterMiddleCardMoved.
		if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
			AnimationSet set = new AnimationSet(true);
			float x_move;
			AppCompatImageView target;
			float y_move;
			// Only the user's revealed card returns to the hand area (selfDeal); in every other
			// case the card goes to the seat's hide slot, hideCard1Image to hideCard4Image.
			if (seat == 0) {
				if (revealed) {
					x_move = viewScreenX(selfDeal) - viewScreenX(middleCardImage);
					target = selfDeal;
				} else {
					x_move = viewScreenX(hideCard1Image) - viewScreenX(middleCardImage);
					target = hideCard1Image;
				}
				y_move = viewScreenY(target) - viewScreenY(middleCardImage);
			} else if (seat == firstseat) {
				x_move = viewScreenX(hideCard2Image) - viewScreenX(middleCardImage);
				target = hideCard2Image;
				y_move = viewScreenY(target) - viewScreenY(middleCardImage);
			} else if (seat == secondseat) {
				x_move = viewScreenX(hideCard3Image) - viewScreenX(middleCardImage);
				target = hideCard3Image;
				y_move = viewScreenY(target) - viewScreenY(middleCardImage);
			} else if (seat != thirdseat) {
				x_move = 0.0F;
				y_move = 0.0F;
			} else {
				x_move = viewScreenX(hideCard4Image) - viewScreenX(middleCardImage);
				target = hideCard4Image;
				y_move = viewScreenY(target) - viewScreenY(middleCardImage);
			}
			TranslateAnimation translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
			translateAnim.setDuration(cardAnimDuration + 100L);
			translateAnim.setFillAfter(false);
			ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			scaleAnim.setDuration(cardAnimDuration + 100L);
			scaleAnim.setFillAfter(false);
			set.setFillAfter(false);
			set.addAnimation(scaleAnim);
			set.addAnimation(translateAnim);
			middleCardImage.startAnimation(set);
			set.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					afterMiddleCardMoved(seat, revealed, nextSeat);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
		} else {
			afterMiddleCardMoved(seat, revealed, nextSeat);
		}
	}

	/** Counts the game as played and runs the dealing animation. */
	public final void startDealing() {
		try {
			// playedCards holds all finished tricks of a game, so it starts empty for each deal.
			turn = 0;
			gameState.playedCards.clear();
			// Every started game is counted in preferences before any animation.
			int gamesPlayed = PreferenceManager.getGamePlayed() + 1;
			PreferenceManager.editor.putInt("GAME_PLAYED", gamesPlayed).commit();
			if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
				// All 28 deal views start together; the per-slot start offsets set up by
				// DealAnimationsRunnable make the cards go out one slot after another.
				for (int i = 0; i < selfDealViews.length; i++) {
					selfDealViews[i].startAnimation(selfDealAnims[i]);
					leftDealViews[i].startAnimation(leftDealAnims[i]);
					topDealViews[i].startAnimation(topDealAnims[i]);
					rightDealViews[i].startAnimation(rightDealAnims[i]);
				}
				SoundManager sound = soundManager;
				sound.handler.post(new PlayDealCardRunnable(sound, this));
				// The user's deal pile appears when the first slot starts moving.
				selfDealAnims[0].setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationStart(Animation animation) {
						selfDeal.setVisibility(View.VISIBLE);
					}
				});
				// The end of the last slot's animation stands for the end of the whole deal, so
				// card_distribute runs only after every card has flown.
				selfDealAnims[selfDealAnims.length - 1].setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						for (int i = 0; i < selfDealViews.length; i++) {
							selfDealViews[i].setVisibility(View.INVISIBLE);
							leftDealViews[i].setVisibility(View.INVISIBLE);
							rightDealViews[i].setVisibility(View.INVISIBLE);
							topDealViews[i].setVisibility(View.INVISIBLE);
						}
						card_distribute();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationStart(Animation animation) {}
				});
				return;
			}
			card_distribute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Collects the boot amount from every seat into the pot. */
	public void collectBoot(final int bootAmount) {
		AdManager util = cardUtil;
		// When cardUtil is initialized and AdManager.interstitialAd exists, this activity is
		// handed to it before the boot is taken.
		if (util.initialized) {
			if (AdManager.interstitialAd != null)
				AdManager.interstitialAd.d(activityContext);
		}
		if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					soundManager.playChipSound(Playing.this);
				}
			});
			// One set moves each chip label up 100 px while fading it to 0.2 over 1 s; all four
			// labels share it and its listener does the bookkeeping.
			AnimationSet set = new AnimationSet(false);
			TranslateAnimation translateAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -100.0F);
			long duration = 1000;
			translateAnim.setDuration(duration);
			translateAnim.setFillAfter(false);
			AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.2F);
			alphaAnim.setDuration(duration);
			translateAnim.setFillAfter(false);
			set.addAnimation(alphaAnim);
			set.addAnimation(translateAnim);
			chip1Text.setText("" + bootAmount);
			chip1Text.setVisibility(View.VISIBLE);
			chip1Text.startAnimation(set);
			chip2Text.setText("" + bootAmount);
			chip2Text.setVisibility(View.VISIBLE);
			chip2Text.startAnimation(set);
			chip3Text.setText("" + bootAmount);
			chip3Text.setVisibility(View.VISIBLE);
			chip3Text.startAnimation(set);
			chip4Text.setText("" + bootAmount);
			chip4Text.setVisibility(View.VISIBLE);
			chip4Text.startAnimation(set);
			set.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// Pot is four boots, e.g. 400 for a boot of 100, but the user's stored chips
					// drop only by one boot.
					long pot = potAmount = bootAmount * 4;
					bootTotalText.setText(cardUtil.formatNumber(pot));
					PreferenceManager.setChips(PreferenceManager.getChips() - bootAmount);
					chipText.setText("" + cardUtil.formatNumber(PreferenceManager.getChips()));
					chip1Text.setVisibility(View.GONE);
					chip2Text.setVisibility(View.GONE);
					chip3Text.setVisibility(View.GONE);
					chip4Text.setVisibility(View.GONE);
					// Only the first game draws for the first seat; later games keep the win_seat
					// that the previous game left.
					if (firstDeal) {
						firstDeal = false;
						chooseFirstSeat();
					} else {
						startDealing();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
		} else {
			// Same bookkeeping as the listener above, done at once when animation is skipped.
			long pot = potAmount = bootAmount * 4;
			bootTotalText.setText(cardUtil.formatNumber(pot));
			PreferenceManager.setChips(PreferenceManager.getChips() - bootAmount);
			chipText.setText("" + cardUtil.formatNumber(PreferenceManager.getChips()));
			chip1Text.setVisibility(View.GONE);
			chip2Text.setVisibility(View.GONE);
			chip3Text.setVisibility(View.GONE);
			chip4Text.setVisibility(View.GONE);
			if (firstDeal) {
				firstDeal = false;
				chooseFirstSeat();
			} else {
				startDealing();
			}
		}
	}

	/** Each seat draws a card; the highest card decides who starts. */
	public final void chooseFirstSeat() {
		// Draw card i belongs to seat i: 0 user, 1 left, 2 top, 3 right.
		final ArrayList<String> drawnCards = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			drawnCards.add(shuffleArrayList.get(i));
		}
		int highest = cardUtil.getKeyNumber(drawnCards.get(0));
		int starter = 0;
		// Using >= lets a later seat win ties. Example ranks 5, 12, 12, 3 give starter 2, the top
		// seat.
		for (int i = 0; i < 4; i++) {
			int value = cardUtil.getKeyNumber(drawnCards.get(i));
			if (value >= highest) {
				starter = i;
				highest = value;
			}
		}
		// gameState.seat records the trick leader that pickWinningSeat and bringTrickToFront read.
		gameState.seat = starter;
		win_seat = starter;
		if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
			// Each seat's first deal card flies from its stack to its choose-card slot over 1 s
			// and then shows its drawn card.
			int leftX = viewScreenX(leftChooseCard) - viewScreenX(leftDealViews[0]);
			int leftY = viewScreenY(leftChooseCard) - viewScreenY(leftDealViews[0]);
			TranslateAnimation leftAnim = new TranslateAnimation(0.0F, leftX, 0.0F, leftY);
			leftAnim.setFillAfter(false);
			long duration = 1000;
			leftAnim.setDuration(duration);
			int topX = viewScreenX(topChooseCard) - viewScreenX(topDealViews[0]);
			int topY = viewScreenY(topChooseCard) - viewScreenY(topDealViews[0]);
			TranslateAnimation topAnim = new TranslateAnimation(0.0F, topX, 0.0F, topY);
			topAnim.setFillAfter(false);
			topAnim.setDuration(duration);
			int rightX = viewScreenX(rightChooseCard) - viewScreenX(rightDealViews[0]);
			int rightY = viewScreenY(rightChooseCard) - viewScreenY(rightDealViews[0]);
			TranslateAnimation rightAnim = new TranslateAnimation(0.0F, rightX, 0.0F, rightY);
			rightAnim.setFillAfter(false);
			rightAnim.setDuration(duration);
			int selfX = viewScreenX(selfChooseCard) - viewScreenX(selfDealViews[0]);
			int selfY = viewScreenY(selfChooseCard) - viewScreenY(selfDealViews[0]);
			TranslateAnimation selfAnim = new TranslateAnimation(0.0F, selfX, 0.0F, selfY);
			selfAnim.setFillAfter(false);
			selfAnim.setDuration(duration);
			selfDealViews[0].setVisibility(View.VISIBLE);
			leftDealViews[0].setVisibility(View.VISIBLE);
			rightDealViews[0].setVisibility(View.VISIBLE);
			topDealViews[0].setVisibility(View.VISIBLE);
			selfDealViews[0].startAnimation(selfAnim);
			leftDealViews[0].startAnimation(leftAnim);
			rightDealViews[0].startAnimation(rightAnim);
			topDealViews[0].startAnimation(topAnim);
			selfAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					selfChooseCard.setVisibility(View.VISIBLE);
					selfChooseCard.setBackgroundResource(cardDrawableId(drawnCards.get(0), 0));
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
			leftAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					leftChooseCard.setVisibility(View.VISIBLE);
					leftChooseCard.setBackgroundResource(cardDrawableId(drawnCards.get(1), 0));
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
			topAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					topChooseCard.setVisibility(View.VISIBLE);
					topChooseCard.setBackgroundResource(cardDrawableId(drawnCards.get(2), 0));
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
			rightAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					rightChooseCard.setBackgroundResource(cardDrawableId(drawnCards.get(3), 0));
					rightChooseCard.setVisibility(View.VISIBLE);
					// All four flights last 1 s, so the right one's end triggers the next step:
					// after 1 s the drawn cards are hidden and dealing starts.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							rightChooseCard.setVisibility(View.GONE);
							leftChooseCard.setVisibility(View.GONE);
							topChooseCard.setVisibility(View.GONE);
							selfChooseCard.setVisibility(View.GONE);
							startDealing();
						}
					}, 1000L);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
		} else {
			// Skipping animation still hides the choose cards before dealing.
			rightChooseCard.setVisibility(View.GONE);
			leftChooseCard.setVisibility(View.GONE);
			topChooseCard.setVisibility(View.GONE);
			selfChooseCard.setVisibility(View.GONE);
			startDealing();
		}
	}

	/** Sweeps the four trick cards to the winning team's pile. */
	public final void animateHathCollect(final int winnerSeat, final int myHands, final int opponentHandsCount) {
		SoundManager sound = soundManager;
		// The collect sound is posted to the sound manager's handler.
		sound.handler.post(new PlayHathCollectRunnable(sound, activityContext));
		Handler handler;
		Runnable runnable;
		// Opponent wins sweep the trick to collectRight, user-team wins to collectLeft; any other
		// seat returns before an animation or table reset is scheduled.
		if (winnerSeat != 0 && winnerSeat != secondseat) {
			if (winnerSeat != firstseat && winnerSeat != thirdseat) {
				return;
			}
			AnimationSet bottomSet = new AnimationSet(true);
			RotateAnimation bottomRotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			bottomRotate.setStartOffset(50L);
			bottomRotate.setDuration(cardAnimDuration - 50L);
			bottomSet.addAnimation(bottomRotate);
			int bottomDx = viewScreenX(collectRight) - viewScreenX(bottomCardImage);
			float bottomX = cardUtil.scaleWidth(100) + bottomDx;
			int bottomDy = viewScreenY(collectRight) - viewScreenY(bottomCardImage);
			float bottomY = cardUtil.scaleHeight(130) + bottomDy;
			TranslateAnimation bottomTranslate = new TranslateAnimation(0.0F, bottomX, 0.0F, bottomY);
			bottomTranslate.setDuration(cardAnimDuration);
			bottomSet.addAnimation(bottomTranslate);
			bottomSet.setFillAfter(false);
			AnimationSet leftSet = new AnimationSet(true);
			RotateAnimation leftRotate = new RotateAnimation(0.0F, -270.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			leftRotate.setStartOffset(50L);
			leftRotate.setDuration(cardAnimDuration - 50L);
			leftSet.addAnimation(leftRotate);
			float leftX = viewScreenX(collectRight) - viewScreenX(leftCardImage) - cardUtil.scaleWidth(25);
			int leftDy = viewScreenY(collectRight) - viewScreenY(leftCardImage);
			float leftY = cardUtil.scaleHeight(115) + leftDy;
			TranslateAnimation leftTranslate = new TranslateAnimation(0.0F, leftX, 0.0F, leftY);
			leftTranslate.setDuration(cardAnimDuration);
			leftSet.addAnimation(leftTranslate);
			leftSet.setFillAfter(false);
			AnimationSet topSet = new AnimationSet(true);
			float topX = viewScreenX(collectRight) - viewScreenX(topTCard);
			float topY = viewScreenY(collectRight) - viewScreenY(topTCard) - cardUtil.scaleHeight(180);
			TranslateAnimation topTranslate = new TranslateAnimation(0.0F, topX, 0.0F, topY);
			topTranslate.setDuration(cardAnimDuration);
			topTranslate.setFillAfter(false);
			topSet.addAnimation(topTranslate);
			topSet.setFillAfter(false);
			float rightX = viewScreenX(collectRight) - viewScreenX(topCardImage) - cardUtil.scaleWidth(85);
			float rightY = viewScreenY(collectRight) - viewScreenY(topCardImage) - cardUtil.scaleHeight(85);
			AnimationSet rightSet = new AnimationSet(true);
			RotateAnimation rightRotate = new RotateAnimation(0.0F, -90.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			rightRotate.setStartOffset(50L);
			rightRotate.setDuration(cardAnimDuration - 50L);
			rightSet.addAnimation(rightRotate);
			TranslateAnimation rightTranslate = new TranslateAnimation(0.0F, rightX, 0.0F, rightY);
			rightTranslate.setDuration(cardAnimDuration);
			rightTranslate.setFillAfter(false);
			rightSet.addAnimation(rightTranslate);
			bottomCardImage.startAnimation(bottomSet);
			leftCardImage.startAnimation(leftSet);
			topCardImage.startAnimation(topSet);
			rightCardImage.startAnimation(rightSet);
			// When the bottom card's flight ends, the opponent counters are refreshed before
			// checkGameEnd decides the next step.
			bottomSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					opponentHathCount.setText("" + opponentHandsCount);
					updateOpponentMindis();
					checkGameEnd(winnerSeat);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
			handler = new Handler();
			runnable = new Runnable() {
				@Override
				public void run() {
					Playing.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resetTable();
						}
					});
				}
			};
		} else {
			AnimationSet bottomSet = new AnimationSet(true);
			RotateAnimation bottomRotate = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			bottomRotate.setStartOffset(50L);
			bottomRotate.setDuration(cardAnimDuration - 50L);
			bottomSet.addAnimation(bottomRotate);
			int bottomDx = viewScreenX(collectLeft) - viewScreenX(bottomCardImage);
			float bottomX = cardUtil.scaleWidth(100) + bottomDx;
			int bottomDy = viewScreenY(collectLeft) - viewScreenY(bottomCardImage);
			float bottomY = cardUtil.scaleHeight(130) + bottomDy;
			TranslateAnimation bottomTranslate = new TranslateAnimation(0.0F, bottomX, 0.0F, bottomY);
			bottomTranslate.setDuration(cardAnimDuration);
			bottomSet.addAnimation(bottomTranslate);
			bottomSet.setFillAfter(false);
			AnimationSet leftSet = new AnimationSet(true);
			RotateAnimation leftRotate = new RotateAnimation(0.0F, 90.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			leftRotate.setStartOffset(50L);
			leftRotate.setDuration(cardAnimDuration - 50L);
			leftSet.addAnimation(leftRotate);
			float leftX = viewScreenX(collectLeft) - viewScreenX(leftCardImage) - cardUtil.scaleWidth(25);
			int leftDy = viewScreenY(collectLeft) - viewScreenY(leftCardImage);
			float leftY = cardUtil.scaleHeight(115) + leftDy;
			TranslateAnimation leftTranslate = new TranslateAnimation(0.0F, leftX, 0.0F, leftY);
			leftTranslate.setDuration(cardAnimDuration);
			leftSet.addAnimation(leftTranslate);
			leftSet.setFillAfter(false);
			float topX = viewScreenX(collectLeft) - viewScreenX(topTCard);
			float topY = viewScreenY(collectLeft) - viewScreenY(topTCard) - cardUtil.scaleHeight(180);
			TranslateAnimation topTranslate = new TranslateAnimation(0.0F, topX, 0.0F, topY);
			topTranslate.setDuration(cardAnimDuration);
			topTranslate.setFillAfter(false);
			AnimationSet rightSet = new AnimationSet(true);
			RotateAnimation rightRotate = new RotateAnimation(0.0F, -90.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			rightRotate.setStartOffset(50L);
			rightRotate.setDuration(cardAnimDuration - 50L);
			rightSet.addAnimation(rightRotate);
			float rightX = viewScreenX(collectLeft) - viewScreenX(topCardImage) - cardUtil.scaleWidth(85);
			float rightY = viewScreenY(collectLeft) - viewScreenY(topCardImage) - cardUtil.scaleHeight(85);
			TranslateAnimation rightTranslate = new TranslateAnimation(0.0F, rightX, 0.0F, rightY);
			rightTranslate.setDuration(cardAnimDuration);
			rightSet.addAnimation(rightTranslate);
			rightSet.setFillAfter(false);
			bottomCardImage.startAnimation(bottomSet);
			leftCardImage.startAnimation(leftSet);
			topCardImage.startAnimation(topTranslate);
			rightCardImage.startAnimation(rightSet);
			// Trick views are hidden first, then the user-team counters update, then checkGameEnd
			// runs.
			bottomSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					bottomCardImage.setVisibility(View.INVISIBLE);
					leftCardImage.setVisibility(View.INVISIBLE);
					topCardImage.setVisibility(View.INVISIBLE);
					rightCardImage.setVisibility(View.INVISIBLE);
					if (winnerSeat == 0 || winnerSeat == secondseat) {
						myHathCount.setText("" + myHands);
						updateMyTeamMindis();
					}
					checkGameEnd(winnerSeat);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
			handler = new Handler();
			runnable = new Runnable() {
				@Override
				public void run() {
					Playing.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resetTable();
						}
					});
				}
			};
		}
		// The table reset is posted after cardAnimDuration, the length of the card translations,
		// in either branch.
		handler.postDelayed(runnable, cardAnimDuration);
	}

	/** Closes the trick: shows the mindi badge, resets trick state and recounts suits per seat. */
	public final void count_mint(final int winnerSeat, int myHands, int opponentHandsCount) {
		ArrayList<String> trick = gameState.trickCards;
		// The number of tens in the trick picks the badge: 1, 3 and 4 have their own images, every
		// other count uses the two-mindi image.
		int mindiCount = 0;
		for (int i = 0; i < trick.size(); i++) {
			if (trick.get(i).contains("10")) {
				mindiCount++;
			}
		}
		int mindiImage;
		if (mindiCount == 1) {
			mindiImage = R.drawable.ic_mindi1;
		} else if (mindiCount != 2) {
			if (mindiCount == 3) {
				mindiImage = R.drawable.ic_mindi3;
			} else if (mindiCount == 4) {
				mindiImage = R.drawable.ic_mindi4;
			} else {
				mindiImage = R.drawable.ic_mindi2;
			}
		} else {
			mindiImage = R.drawable.ic_mindi2;
		}
		leftMindiImage.setBackgroundResource(mindiImage);
		rightMindiImage.setBackgroundResource(mindiImage);
		mindiTextImage.setBackgroundResource(mindiImage);
		// handCount counts completed tricks across the game.
		handCount++;
		// hasTenInTrick reads trickCards, so it must run before the clear below.
		mindiInTrick = gameState.hasTenInTrick();
		// The trick moves into playedCards and the lead resets, so the next card played starts a
		// new trick.
		gameState.playedCards.addAll(gameState.trickCards);
		gameState.trickCards.clear();
		gameState.leadSuit = "N";
		// Closing the trick clears the flag that revealHideCard may have set.
		CardPlayer.firstTurn = false;
		// Suit counts per seat are rebuilt from the current hands; the seat-to-hand mapping here
		// uses gameState's own firstSeat, secondSeat and thirdSeat fields.
		for (int i = 0; i < gameState.slots.length; i++) {
			gameState.slots[i] = new SuitCounts();
		}
		for (int i = 0; i < gameState.slots.length; i++) {
			SuitCounts[] counts = gameState.slots;
			counts[i].cCount = 0;
			counts[i].fCount = 0;
			counts[i].kCount = 0;
			counts[i].lCount = 0;
		}
		for (int seat = 0; seat < gameState.slots.length; seat++) {
			ArrayList<String> hand = null;
			if (seat == 0) {
				hand = gameState.fullDeck;
			} else if (seat == gameState.firstSeat) {
				hand = gameState.hand0;
			} else if (seat == gameState.secondSeat) {
				hand = gameState.hand1;
			} else if (seat == gameState.thirdSeat) {
				hand = gameState.hand2;
			}
			if (hand != null) {
				for (int i = 0; i < hand.size(); i++) {
					// Counting uses contains on the suit letter, so each card adds to every suit
					// letter found in its string.
					if (hand.get(i).contains("c")) {
						gameState.slots[seat].cCount++;
					}
					if (hand.get(i).contains("f")) {
						gameState.slots[seat].fCount++;
					}
					if (hand.get(i).contains("k")) {
						gameState.slots[seat].kCount++;
					}
					if (hand.get(i).contains("l")) {
						gameState.slots[seat].lCount++;
					}
				}
			}
		}
		try {
			// Animated path hands off to animateHathCollect; otherwise the counters, game-end
			// check and table reset run at once.
			if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
				animateHathCollect(winnerSeat, myHands, opponentHandsCount);
			} else {
				bottomCardImage.setVisibility(View.INVISIBLE);
				leftCardImage.setVisibility(View.INVISIBLE);
				topCardImage.setVisibility(View.INVISIBLE);
				rightCardImage.setVisibility(View.INVISIBLE);
				if (winnerSeat != 0 && winnerSeat != secondseat) {
					opponentHathCount.setText("" + opponentHandsCount);
					updateOpponentMindis();
				} else {
					myHathCount.setText("" + myHands);
					updateMyTeamMindis();
				}
				checkGameEnd(winnerSeat);
				resetTable();
			}
			// The badge flies only when the trick held a ten and the app is showing; the flag is
			// consumed here so it fires once per trick.
			if (mindiInTrick && !cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
				mindiInTrick = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Seat 0 and secondseat get badge 1 from the left, firstseat and thirdseat
						// badge 2 from the right.
						if (winnerSeat != 0) {
							if (winnerSeat != secondseat) {
								if (winnerSeat != firstseat && winnerSeat != thirdseat) {
									return;
								}
								showMindiBadge(2);
								return;
							}
						}
						showMindiBadge(1);
					}
				}, 300L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Lays out the user's hand; playable cards are drawn plain, others shaded. */
	public final void showUserCards(boolean showFaces) {
		try {
			// An empty hand only removes the old views, leaving cardviews as it was.
			if (gameState.fullDeck.size() > 0) {
				gameState.fullDeck = sortCards(gameState.fullDeck);
				try {
					if (cardviews.size() > 0) {
						for (int i = 0; i < cardviews.size(); i++) {
							mainLayout.removeView(cardviews.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cardviews = new ArrayList<>();
				for (int i = 0; i < gameState.fullDeck.size(); i++) {
					AppCompatImageView cardView = new AppCompatImageView(getApplicationContext(), null);
					String card = gameState.fullDeck.get(i);
					int resId;
					if (userTurn) {
						// In "H" mode, with faces not requested and the user about to lead, the
						// hand shows card backs so the card to hide is chosen blind.
						if (!showFaces && win_seat == 0 && gam.equals("H")) {
							cardView.setBackgroundResource(R.drawable.big_deck);
						} else {
							// Trump cards get the trump face; lead-suit cards, any card when the
							// user leads, and any card when the hand has no lead-suit card are
							// plain; the rest are shaded. Example: lead "k" with "k" cards in hand
							// shades every other non-trump card.
							resId = isHukum(card) ? cardDrawableId(card, 1)
									: isLeadSuit(card) ? cardDrawableId(card, 0)
									: win_seat == 0 ? cardDrawableId(card, 0)
									: isLeadSuit(card) ? cardDrawableId(card, 0)
									: lacksLeadSuit() ? cardDrawableId(card, 0) : cardDrawableId(card, 2);
							cardView.setBackgroundResource(resId);
						}
					} else {
						// Outside the user's turn every card is shaded.
						resId = cardDrawableId(card, 2);
						cardView.setBackgroundResource(resId);
					}
					cardviews.add(cardView);
				}
				for (int i = 0; i < gameState.fullDeck.size(); i++) {
					ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cardWidth, cardHeight);
					params.bottomToBottom = 0;
					params.leftToLeft = 0;
					params.leftMargin = cardPositions.get(i).intValue();
					cardviews.get(i).setLayoutParams(params);
					mainLayout.addView(cardviews.get(i), i, params);
					cardviews.get(i).setOnClickListener(userCardClickListener);
				}
			} else {
				try {
					if (cardviews.size() > 0) {
						for (int i = 0; i < cardviews.size(); i++) {
							mainLayout.removeView(cardviews.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing);
		soundManager = new SoundManager(getApplicationContext());
		// The intent supplies the mode ("H" or "K"), the deck count and the boot amount.
		gam = getIntent().getStringExtra("mode");
		deck_type = getIntent().getIntExtra("deck", 1);
		boot_amt = getIntent().getIntExtra("boot", 100);
		activityContext = this;
		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.arrow_animation);
		hyperspaceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hyperspace);
		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mindi_won_self);
		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mindi_won_other);
		stackCardWidth = cardUtil.scaleWidth(45);
		stackCardHeight = cardUtil.scaleHeight(55);
		buttonClickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
		profileRingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_progress_ring_scale);
		// The turn ring pulses without end until highlightTurn or clearTurnHighlight clears it.
		profileRingAnimation.setRepeatCount(1);
		profileRingAnimation.setRepeatCount(Animation.INFINITE);

		chipText = (AppCompatTextView) findViewById(R.id.chiptxt);
		modeImage = (AppCompatImageView) findViewById(R.id.mode_image);
		// The mode badge combines deck count and mode; any other combination leaves its default
		// background.
		if (deck_type == 1 && gam.equals("H")) {
			modeImage.setBackgroundResource(R.drawable.one_hide);
		} else if (deck_type == 1 && gam.equals("K")) {
			modeImage.setBackgroundResource(R.drawable.one_katte);
		} else if (deck_type == 2 && gam.equals("H")) {
			modeImage.setBackgroundResource(R.drawable.two_hide);
		} else if (deck_type == 2 && gam.equals("K")) {
			modeImage.setBackgroundResource(R.drawable.two_katte);
		}

		mindiTextImage = (AppCompatImageView) findViewById(R.id.mindi_mindi_text);
		mindiTextImage.setVisibility(View.INVISIBLE);
		rightMindiImage = (AppCompatImageView) findViewById(R.id.right_mindi_image);
		leftMindiImage = (AppCompatImageView) findViewById(R.id.left_mindi_image);
		rightMindiImage.setVisibility(View.INVISIBLE);
		leftMindiImage.setVisibility(View.INVISIBLE);

		exitBackImage = (AppCompatImageView) findViewById(R.id.exit_bk);
		howToPlayIcon = (AppCompatImageView) findViewById(R.id.icon_how_play);
		exitIcon = (AppCompatImageView) findViewById(R.id.icon_exit);

		winnerText = (AppCompatTextView) findViewById(R.id.winnertext);
		winnerText.setVisibility(View.GONE);
		winLoseImage = (AppCompatImageView) findViewById(R.id.win_lose_img);
		winLoseImage.setVisibility(View.GONE);
		transBackground = (AppCompatImageView) findViewById(R.id.trans_bk);
		transBackground.setVisibility(View.GONE);

		rightChooseCard = (AppCompatImageView) findViewById(R.id.right_choose_card);
		topChooseCard = (AppCompatImageView) findViewById(R.id.top_choose_card);
		leftChooseCard = (AppCompatImageView) findViewById(R.id.left_choose_card);
		selfChooseCard = (AppCompatImageView) findViewById(R.id.self_choose_card);
		rightChooseCard.setVisibility(View.INVISIBLE);
		topChooseCard.setVisibility(View.INVISIBLE);
		leftChooseCard.setVisibility(View.INVISIBLE);
		selfChooseCard.setVisibility(View.INVISIBLE);

		hukumMiddleImage = (AppCompatImageView) findViewById(R.id.hukum_img_middle);
		hukumMiddleImage.setVisibility(View.GONE);

		testButton = (AppCompatTextView) findViewById(R.id.test_btn);
		testButton.setOnClickListener(this);
		testButton.setVisibility(View.GONE);

		// Sizes scale from designHeight against a 1280 base; at 1280 smallCardWidth is 83,
		// smallCardHeight 110, cardWidth 105 and cardHeight 140.
		int screenSize = cardUtil.designHeight;
		int smallCardHeight = (smallCardWidth = screenSize * 83 / 1280) * 110 / 83;
		cardHeight = (cardWidth = screenSize * 105 / 1280) * 140 / 105;

		hideCard1Image = (AppCompatImageView) findViewById(R.id.hide_card_1);
		hideCard2Image = (AppCompatImageView) findViewById(R.id.hide_card_2);
		hideCard3Image = (AppCompatImageView) findViewById(R.id.hide_card_3);
		hideCard4Image = (AppCompatImageView) findViewById(R.id.hide_card_4);
		hideCard1Image.setVisibility(View.INVISIBLE);
		hideCard2Image.setVisibility(View.INVISIBLE);
		hideCard3Image.setVisibility(View.INVISIBLE);
		hideCard4Image.setVisibility(View.INVISIBLE);

		hukumBackImage = (AppCompatImageView) findViewById(R.id.hukum_bk);
		hukumImage = (AppCompatImageView) findViewById(R.id.hukum_img);
		hukumBackText = (AppCompatTextView) findViewById(R.id.hukum_bk_2);
		hukumBackText.setVisibility(View.GONE);
		hukumBackImage.setVisibility(View.GONE);
		hukumImage.setVisibility(View.GONE);

		chip1Text = (AppCompatTextView) findViewById(R.id.chip1);
		chip2Text = (AppCompatTextView) findViewById(R.id.chip2);
		chip3Text = (AppCompatTextView) findViewById(R.id.chip3);
		chip4Text = (AppCompatTextView) findViewById(R.id.chip4);
		chip1Text.setVisibility(View.GONE);
		chip2Text.setVisibility(View.GONE);
		chip3Text.setVisibility(View.GONE);
		chip4Text.setVisibility(View.GONE);

		hideCardText = (AppCompatTextView) findViewById(R.id.hide_card_text);
		hideCardText.setVisibility(View.GONE);

		bootTotalText = (AppCompatTextView) findViewById(R.id.boot_total);
		bootTotalText.setText("");

		bottomCardImage = (AppCompatImageView) findViewById(R.id.BottomCard);
		leftCardImage = (AppCompatImageView) findViewById(R.id.LeftCard);
		topCardImage = (AppCompatImageView) findViewById(R.id.TopCard);
		rightCardImage = (AppCompatImageView) findViewById(R.id.RightCard);
		bottomCardImage.setVisibility(View.INVISIBLE);
		leftCardImage.setVisibility(View.INVISIBLE);
		topCardImage.setVisibility(View.INVISIBLE);
		rightCardImage.setVisibility(View.INVISIBLE);

		mainLayout = (ConstraintLayout) findViewById(R.id.mainView);
		timertv = (AppCompatTextView) findViewById(R.id.timer_txt);
		magicButtonLayout = (ConstraintLayout) findViewById(R.id.magic_btn);
		magicButtonLayout.setOnClickListener(this);

		for (int i = 0; i < chipBackViews.length; i++) {
			// Views are found by resource name, e.g. "chip1_bk" to "chip6_bk" and "pp_user_1" to
			// "pp_user_6", so the layout must define all six of each.
			chipBackViews[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("chip" + (i + 1) + "_bk", "id", getPackageName()));
		}
		for (int i = 0; i < avatarViews.length; i++) {
			avatarViews[i] = (CircularImageView) findViewById(getResources().getIdentifier("pp_user_" + (i + 1), "id", getPackageName()));
		}
		for (int i = 0; i < nameViews.length; i++) {
			nameViews[i] = (AppCompatTextView) findViewById(getResources().getIdentifier("name" + (i + 1), "id", getPackageName()));
		}
		for (int i = 0; i < turnAnimViews.length; i++) {
			turnAnimViews[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("turn_anim_u" + (i + 1), "id", getPackageName()));
			turnAnimViews[i].setVisibility(View.INVISIBLE);
		}

		// With four players slots 2 and 4 are hidden, leaving 0, 1, 3 and 5.
		if (playercount == 4) {
			chipBackViews[2].setVisibility(View.GONE);
			chipBackViews[4].setVisibility(View.GONE);
			avatarViews[2].setVisibility(View.GONE);
			avatarViews[4].setVisibility(View.GONE);
			nameViews[2].setVisibility(View.GONE);
			nameViews[4].setVisibility(View.GONE);
		}

		selfDeal = (AppCompatImageView) findViewById(R.id.self_deal);
		selfDeal.setVisibility(View.INVISIBLE);

		// Deal views are found as "sd_0" to "sd_6", "ld_…", "td_…" and "rd_…"; all start visible
		// for the deal animation.
		for (int i = 0; i < selfDealViews.length; i++) {
			selfDealViews[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("sd_" + i, "id", getPackageName()));
			selfDealViews[i].setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < selfDealViews.length; i++) {
			leftDealViews[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("ld_" + i, "id", getPackageName()));
			leftDealViews[i].setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < selfDealViews.length; i++) {
			topDealViews[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("td_" + i, "id", getPackageName()));
			topDealViews[i].setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < rightDealViews.length; i++) {
			rightDealViews[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("rd_" + i, "id", getPackageName()));
			rightDealViews[i].setVisibility(View.VISIBLE);
		}

		opponentHathCount = (AppCompatTextView) findViewById(R.id.hath_cnt_1);
		opponentHathCount.setText("0");

		arrowRightImage = (AppCompatImageView) findViewById(R.id.arrow_right);
		rightHathLayout = (ConstraintLayout) findViewById(R.id.cons_right_hath);
		rightHathLayout.setVisibility(View.GONE);
		arrowRightImage.setVisibility(View.GONE);

		collectRight = (AppCompatImageView) findViewById(R.id.collect_right);
		collectRight.setVisibility(View.GONE);

		middleCardImage = (AppCompatImageView) findViewById(R.id.middle_card);
		middleCardImage.setVisibility(View.INVISIBLE);

		cntFImage1 = (AppCompatImageView) findViewById(R.id.cnt_f_1);
		cntCImage1 = (AppCompatImageView) findViewById(R.id.cnt_c_1);
		cntKImage1 = (AppCompatImageView) findViewById(R.id.cnt_k_1);
		cntLImage1 = (AppCompatImageView) findViewById(R.id.cnt_l_1);
		cntFImage1.setVisibility(View.GONE);
		cntCImage1.setVisibility(View.GONE);
		cntKImage1.setVisibility(View.GONE);
		cntLImage1.setVisibility(View.GONE);

		txtLCnt1 = (AppCompatTextView) findViewById(R.id.txt_l_cnt_1);
		txtFCnt1 = (AppCompatTextView) findViewById(R.id.txt_f_cnt_1);
		txtKCnt1 = (AppCompatTextView) findViewById(R.id.txt_k_cnt_1);
		txtCCnt1 = (AppCompatTextView) findViewById(R.id.txt_c_cnt_1);
		txtLCnt1.setVisibility(View.GONE);
		txtFCnt1.setVisibility(View.GONE);
		txtKCnt1.setVisibility(View.GONE);
		txtCCnt1.setVisibility(View.GONE);

		myHathCount = (AppCompatTextView) findViewById(R.id.hath_cnt_2);
		myHathCount.setText("0");

		collectLeft = (AppCompatImageView) findViewById(R.id.collect_left);
		collectLeft.setVisibility(View.GONE);

		arrowLeftImage = (AppCompatImageView) findViewById(R.id.arrow_left);
		leftHathLayout = (ConstraintLayout) findViewById(R.id.cons_left_hath);
		leftHathLayout.setVisibility(View.GONE);
		arrowLeftImage.setVisibility(View.GONE);

		cntFImage0 = (AppCompatImageView) findViewById(R.id.cnt_f_0);
		cntCImage0 = (AppCompatImageView) findViewById(R.id.cnt_c_0);
		cntKImage0 = (AppCompatImageView) findViewById(R.id.cnt_k_0);
		cntLImage0 = (AppCompatImageView) findViewById(R.id.cnt_l_0);
		cntFImage0.setVisibility(View.GONE);
		cntCImage0.setVisibility(View.GONE);
		cntKImage0.setVisibility(View.GONE);
		cntLImage0.setVisibility(View.GONE);

		txtLCnt0 = (AppCompatTextView) findViewById(R.id.txt_l_cnt_0);
		txtFCnt0 = (AppCompatTextView) findViewById(R.id.txt_f_cnt_0);
		txtKCnt0 = (AppCompatTextView) findViewById(R.id.txt_k_cnt_0);
		txtCCnt0 = (AppCompatTextView) findViewById(R.id.txt_c_cnt_0);
		txtLCnt0.setVisibility(View.GONE);
		txtFCnt0.setVisibility(View.GONE);
		txtKCnt0.setVisibility(View.GONE);
		txtCCnt0.setVisibility(View.GONE);

		leftTCard = (AppCompatImageView) findViewById(R.id.leftTcard);
		topTCard = (AppCompatImageView) findViewById(R.id.topTcard);
		rightTCard = (AppCompatImageView) findViewById(R.id.rightTcard);

		quitText = (AppCompatTextView) findViewById(R.id.quite);
		quitText.setOnClickListener(this);
		exitGroup = (Group) findViewById(R.id.exitgrp);
		exitGroup.setVisibility(View.GONE);
		howToPlayText = (AppCompatTextView) findViewById(R.id.howtoplay);
		howToPlayText.setOnClickListener(this);
		backButton = (AppCompatImageView) findViewById(R.id.btnback);
		backButton.setOnClickListener(this);
		exitButton = (AppCompatImageView) findViewById(R.id.btnexit);
		exitButton.setOnClickListener(this);
		soundButton = (AppCompatImageView) findViewById(R.id.btn_sound);
		soundBackground = (AppCompatImageView) findViewById(R.id.sound_bk);
		soundBackground.setOnClickListener(this);
		soundText = (AppCompatTextView) findViewById(R.id.txtsound);

		try {
			String js;
			try {
				// The whole asset is read in one call, with available() taken as its length.
				InputStream is = getAssets().open("data/robot.json");
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				js = new String(buffer, "UTF-8");
			} catch (IOException ex) {
				ex.printStackTrace();
				js = null;
			}
			JSONArray jsonArray = new JSONObject(js).getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				// skip the robot that uses the player's own profile picture
				if (!jsonArray.getJSONObject(i).getString("profilepic").equals(cardUtil.avatarNames[PreferenceManager.getRoboIndex()])) {
					Token tok = new Token();
					jsonArray.getJSONObject(i).getInt("id");
					tok.title = jsonArray.getJSONObject(i).getString("name");
					tok.description = jsonArray.getJSONObject(i).getString("profilepic");
					jsonArray.getJSONObject(i).getString("type");
					jsonArray.getJSONObject(i).getInt("chip");
					tokenInfo.add(tok);
				}
			}
			nameViews[0].setText("" + PreferenceManager.getUserName());
			avatarViews[0].setImageResource(avtarDrawableId(cardUtil.avatarNames[PreferenceManager.getRoboIndex()]));
			// After shuffling, entries 1 to 5 fill avatar slots 1 to 5, so at least six robots
			// must remain after the user's own picture is skipped.
			Collections.shuffle(tokenInfo);
			Collections.shuffle(tokenInfo);
			for (int i = 1; i < avatarViews.length; i++) {
				avatarViews[i].setImageResource(avtarDrawableId(tokenInfo.get(i).description));
				nameViews[i].setText("" + tokenInfo.get(i).title);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		selfChatTip = (AppCompatTextView) findViewById(R.id.chat_tool_tip_self);
		topChatTip = (AppCompatTextView) findViewById(R.id.chat_tool_tip_top);
		rightChatTip = (AppCompatTextView) findViewById(R.id.chat_tool_tip_right);
		leftChatTip = (AppCompatTextView) findViewById(R.id.chat_tool_tip_left);
		selfChatTip.setVisibility(View.GONE);
		topChatTip.setVisibility(View.GONE);
		rightChatTip.setVisibility(View.GONE);
		leftChatTip.setVisibility(View.GONE);

		// One deck sets a mindi limit of 2, two decks 4; checkGameEnd ends the game early when a
		// team reaches twice the limit.
		if (deck_type == 1) {
			for (int i = 0; i < AdManager.oneDeckCardNames.length; i++) {
				shuffleArrayList.add(AdManager.oneDeckCardNames[i]);
			}
			mindiLimit = 2;
		} else {
			for (int i = 0; i < AdManager.twoDeckCardNames.length; i++) {
				shuffleArrayList.add(AdManager.twoDeckCardNames[i]);
			}
			mindiLimit = 4;
		}

		// The deal animations are prepared after 1 s, giving the layout time to be measured before
		// screen positions are read.
		new Handler().postDelayed(new DealAnimationsRunnable(this), 1000L);
		updateSound();
		mHandler = new Handler(new PlayingHandler(this));
		// The magic bonus countdown starts with the table.
		startTimer(timerMode[timerModeIndex]);
		cardUtil.premium = false;
		c.e.b.b.a.u.a_2.a_3 adRequestBuilder = new c.e.b.b.a.u.a_2.a_3();
		adRequest = new c.e.b.b.a.u.a_2(adRequestBuilder);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The magic bonus timer runs while the table is open, also paused, and ends with it.
		if (timerCountDown != null) {
			timerCountDown.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, every animated step takes its immediate branch, so play continues without
		// animation.
		PreferenceManager.active = false;
	}

	/** Refresh active flag and chip UI each time. */
	@Override
	public void onResume() {
		super.onResume();
		// Animated steps resume, and the chip count is refreshed because other screens may change
		// it.
		PreferenceManager.active = true;
		chipText.setText("" + cardUtil.formatNumber(PreferenceManager.getChips()));
	}

	/** Flips the hidden card face up in the middle of the table. */
	public final void flipHideCard(final int seat, final int nextSeat) {
		// The owner's face-down hide-slot card disappears as its face appears in the middle.
		if (seat == 0) {
			hideCard1Image.setVisibility(View.GONE);
		} else if (seat == firstseat) {
			hideCard2Image.setVisibility(View.GONE);
		} else if (seat == secondseat) {
			hideCard3Image.setVisibility(View.GONE);
		} else if (seat == thirdseat) {
			hideCard4Image.setVisibility(View.GONE);
		}
		if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
			middleCardImage.setVisibility(View.VISIBLE);
			middleCardImage.bringToFront();
			// The flip squeezes the card to zero width, swaps in the hidden card's plain face,
			// then widens it again; HideCardFlipListener takes over when the widening ends.
			ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(middleCardImage, "scaleX", new float[]{1.0F, 0.0F});
			final ObjectAnimator growAnimator = ObjectAnimator.ofFloat(middleCardImage, "scaleX", new float[]{0.0F, 1.0F});
			shrinkAnimator.setInterpolator(new DecelerateInterpolator());
			growAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			shrinkAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					middleCardImage.setBackgroundResource(cardDrawableId(hiddenCard, 0));
					growAnimator.start();
				}
			});
			shrinkAnimator.start();
			growAnimator.addListener(new HideCardFlipListener(this, seat, nextSeat));
		} else {
			// Skipping the flip sends the revealed card straight back toward its owner.
			moveMiddleCard(seat, true, nextSeat);
		}
	}

	/**
	 * Shows the user team's count beside each suit icon; indexes follow tallyTrick: 0 k, 1 c, 2 f,
	 * 3 l. A suit stays hidden until its count passes 0.
	 */
	public final void updateMyTeamMindis() {
		if (myTeamMindis[0] > 0) {
			cntKImage0.setVisibility(View.VISIBLE);
			txtKCnt0.setText("" + myTeamMindis[0]);
			txtKCnt0.setVisibility(View.VISIBLE);
		}
		if (myTeamMindis[1] > 0) {
			cntCImage0.setVisibility(View.VISIBLE);
			txtCCnt0.setText("" + myTeamMindis[1]);
			txtCCnt0.setVisibility(View.VISIBLE);
		}
		if (myTeamMindis[2] > 0) {
			cntFImage0.setVisibility(View.VISIBLE);
			txtFCnt0.setText("" + myTeamMindis[2]);
			txtFCnt0.setVisibility(View.VISIBLE);
		}
		if (myTeamMindis[3] > 0) {
			cntLImage0.setVisibility(View.VISIBLE);
			txtLCnt0.setText("" + myTeamMindis[3]);
			txtLCnt0.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same display for the opponents' counters.
	 */
	public final void updateOpponentMindis() {
		if (opponentMindis[0] > 0) {
			cntKImage1.setVisibility(View.VISIBLE);
			txtKCnt1.setText("" + opponentMindis[0]);
			txtKCnt1.setVisibility(View.VISIBLE);
		}
		if (opponentMindis[1] > 0) {
			cntCImage1.setVisibility(View.VISIBLE);
			txtCCnt1.setText("" + opponentMindis[1]);
			txtCCnt1.setVisibility(View.VISIBLE);
		}
		if (opponentMindis[2] > 0) {
			cntFImage1.setVisibility(View.VISIBLE);
			txtFCnt1.setText("" + opponentMindis[2]);
			txtFCnt1.setVisibility(View.VISIBLE);
		}
		if (opponentMindis[3] > 0) {
			cntLImage1.setVisibility(View.VISIBLE);
			txtLCnt1.setText("" + opponentMindis[3]);
			txtLCnt1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Label and switch image follow the stored sound preference.
	 */
	public final void updateSound() {
		if (PreferenceManager.getSound()) {
			soundText.setText("Sound ON");
			soundButton.setBackgroundResource(R.drawable.btn_on);
		} else {
			soundText.setText("Sound OFF");
			soundButton.setBackgroundResource(R.drawable.btn_off);
		}
	}

	/**
	 * After 1 s the seat is highlighted and hides a card; the index 0 passed here is replaced by a
	 * random one for robots.
	 */
	public final void playHideCardDelayed(final int seat) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				highlightTurn(seat);
				Playing.playHideCard(Playing.this, seat, 0);
			}
		}, 1000L);
	}

	/** Robot on the left plays a card. */
	public final void playLeft() {
		// Seat 1 is the left robot's avatar slot.
		highlightTurn(1);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// chooseCard(1) picks the left robot's card; the card is added to the trick before
				// the lead is set, so a leading card also defines the lead suit.
				String arr = gameState.chooseCard(1);
				gameState.trickCards.add(arr);
				if (gameState.leadSuit.equals("N")) {
					gameState.leadSuit = cardUtil.getKeyPrefix(arr);
				}
				// Only "K" mode fixes trump from play; the chosen card is still in hand0, so a
				// card of the lead suit never sets it.
				if (gam.equals("K")) {
					if (gameState.trumpSuit.equals("N")) {
						if (seatLacksSuit(gameState.leadSuit, firstseat) == 1) {
							gameState.trumpSuit = cardUtil.getKeyPrefix(arr);
							pendingTrumpShow = true;
						} else {
							pendingTrumpShow = false;
						}
					} else {
						pendingTrumpShow = false;
					}
				}
				int hukum = gameState.trumpSuit.equals(cardUtil.getKeyPrefix(arr)) ? 1 : 0;
				leftTCard.setBackgroundResource(cardDrawableId(arr, hukum));
				leftCardImage.setBackgroundResource(cardDrawableId(arr, hukum));
				// remove(Object) drops the first equal string, so with two decks either copy may
				// go.
				gameState.hand0.remove(arr);
				// A no-op until game end, when robot hands are shown face up.
				showLeftCards();
				if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
					// The flight is built once and reused for every later play by this seat.
					if (leftCardAnimSet == null) {
						int dx = viewScreenX(leftCardImage) - viewScreenX(leftTCard);
						float x_move = cardUtil.scaleWidth(27) + dx;
						float y_move = viewScreenY(leftCardImage) - viewScreenY(leftTCard) - cardUtil.scaleHeight(115);
						leftCardAnimSet = new AnimationSet(true);
						leftCardAnimSet.setFillAfter(false);
						RotateAnimation animation = new RotateAnimation(0.0F, 270.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
						animation.setDuration(cardAnimDuration + 100L);
						leftCardAnimSet.addAnimation(animation);
						TranslateAnimation translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
						translateAnim.setDuration(cardAnimDuration + 100L);
						leftCardAnimSet.addAnimation(translateAnim);
					}
					soundManager.playDealtCard(activityContext);
					leftTCard.setVisibility(View.VISIBLE);
					leftTCard.bringToFront();
					leftTCard.startAnimation(leftCardAnimSet);
					leftCardAnimSet.setAnimationListener(new LeftCardPlayedListener(Playing.this));
				} else {
					// Skipping animation runs the landing step directly.
					Playing.onLeftCardPlayed(Playing.this);
				}
			}
		}, robotDelay);
	}

	/** Robot on the right plays a card. */
	public final void playRight() {
		highlightTurn(3);
		// An empty right hand means nothing is scheduled and the turn stops here.
		if (gameState.hand2.size() > 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					String arr = gameState.chooseCard(3);
					gameState.trickCards.add(arr);
					if (gameState.leadSuit.equals("N")) {
						gameState.leadSuit = cardUtil.getKeyPrefix(arr);
					}
					// Same trump rule as playLeft, checked against the right seat's hand.
					if (gam.equals("K")) {
						if (gameState.trumpSuit.equals("N")) {
							if (seatLacksSuit(gameState.leadSuit, thirdseat) == 1) {
								gameState.trumpSuit = cardUtil.getKeyPrefix(arr);
								pendingTrumpShow = true;
							} else {
								pendingTrumpShow = false;
							}
						} else {
							pendingTrumpShow = false;
						}
					}
					int hukum = gameState.trumpSuit.equals(cardUtil.getKeyPrefix(arr)) ? 1 : 0;
					rightCardImage.setBackgroundResource(cardDrawableId(arr, hukum));
					rightTCard.setBackgroundResource(cardDrawableId(arr, hukum));
					gameState.hand2.remove(arr);
					showRightCards();
					if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
						if (rightCardAnimSet == null) {
							float x_move = viewScreenX(rightCardImage) - viewScreenX(rightTCard) - cardUtil.scaleWidth(120);
							float y_move = viewScreenY(rightCardImage) - viewScreenY(rightTCard) - cardUtil.scaleHeight(25);
							rightCardAnimSet = new AnimationSet(true);
							rightCardAnimSet.setFillAfter(false);
							RotateAnimation animation = new RotateAnimation(0.0F, -270.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
							animation.setDuration(cardAnimDuration + 100L);
							rightCardAnimSet.addAnimation(animation);
							TranslateAnimation translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
							translateAnim.setDuration(cardAnimDuration + 100L);
							rightCardAnimSet.addAnimation(translateAnim);
						}
						soundManager.playDealtCard(activityContext);
						rightTCard.setVisibility(View.VISIBLE);
						rightTCard.bringToFront();
						rightTCard.startAnimation(rightCardAnimSet);
						rightCardAnimSet.setAnimationListener(new RightCardPlayedListener(Playing.this));
					} else {
						Playing.onRightCardPlayed(Playing.this);
					}
				}
			}, robotDelay);
		}
	}

	/** Robot at the top plays a card. */
	public final void playTop() {
		highlightTurn(2);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// chooseCard(2) picks the top robot's card from hand1.
				String arr = gameState.chooseCard(2);
				gameState.trickCards.add(arr);
				if (gameState.leadSuit.equals("N")) {
					gameState.leadSuit = cardUtil.getKeyPrefix(arr);
				}
				// Same trump rule as playLeft, checked against the top seat's hand.
				if (gam.equals("K")) {
					if (gameState.trumpSuit.equals("N")) {
						if (seatLacksSuit(gameState.leadSuit, secondseat) == 1) {
							gameState.trumpSuit = cardUtil.getKeyPrefix(arr);
							pendingTrumpShow = true;
						} else {
							pendingTrumpShow = false;
						}
					} else {
						pendingTrumpShow = false;
					}
				}
				int hukum = gameState.trumpSuit.equals(cardUtil.getKeyPrefix(arr)) ? 1 : 0;
				topCardImage.setBackgroundResource(cardDrawableId(arr, hukum));
				topTCard.setBackgroundResource(cardDrawableId(arr, hukum));
				gameState.hand1.remove(arr);
				showTopCards();
				if (!cardUtil.isAppInBackground(getApplicationContext()) && PreferenceManager.active) {
					if (topCardAnimSet == null) {
						float x_move = viewScreenX(topCardImage) - viewScreenX(topTCard);
						float y_move = viewScreenY(topCardImage) - viewScreenY(topTCard);
						topCardAnimSet = new AnimationSet(true);
						topCardAnimSet.setFillAfter(false);
						RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
						animation.setDuration(cardAnimDuration + 100L);
						topCardAnimSet.addAnimation(animation);
						TranslateAnimation translateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
						translateAnim.setDuration(cardAnimDuration + 100L);
						topCardAnimSet.addAnimation(translateAnim);
					}
					soundManager.playDealtCard(activityContext);
					topTCard.setVisibility(View.VISIBLE);
					topTCard.bringToFront();
					topTCard.startAnimation(topCardAnimSet);
					topCardAnimSet.setAnimationListener(new TopCardPlayedListener(Playing.this));
				} else {
					Playing.onTopCardPlayed(Playing.this);
				}
			}
		}, robotDelay);
	}

	/** Counts down the magic bonus timer, given in minutes. */
	public final void startTimer(int minutes) {
		// A new countdown clears readiness until it finishes.
		magicBonusReady = false;
		// Minutes to milliseconds, e.g. 2 minutes gives 120000 ms, ticking every second.
		int totalDurationMillis = minutes * 60000;
		CountDownTimer timer = timerCountDown;
		// A running timer is cancelled first so only one countdown updates timertv.
		if (timer != null) {
			timer.cancel();
		}
		(timerCountDown = new CountDownTimer(totalDurationMillis, 1000L) {
			@Override
			public void onFinish() {
				magicBonusReady = true;
				timertv.setText("Collect");
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// With 95000 ms left it shows 01:35. onFinish sets magicBonusReady, which unlocks the
				// magic button in onClick.
				int totalSeconds = (int) (millisUntilFinished / 1000L);
				int currentSeconds = totalSeconds % 60;
				int currentMinutes = totalSeconds / 60;
				timertv.setText("" + String.format("%02d", Integer.valueOf(currentMinutes)) + ":"
						+ String.format("%02d", Integer.valueOf(currentSeconds)));
			}
		}).start();
	}

	public final void resetTable() {
		// Clears the lead and hides the four trick views, clearing any animation still attached so
		// none redraws them.
		gameState.leadSuit = "N";
		if (bottomCardImage.getAnimation() != null) {
			bottomCardImage.clearAnimation();
		}
		if (leftCardImage.getAnimation() != null) {
			leftCardImage.clearAnimation();
		}
		if (topCardImage.getAnimation() != null) {
			topCardImage.clearAnimation();
		}
		if (rightCardImage.getAnimation() != null) {
			rightCardImage.clearAnimation();
		}
		bottomCardImage.setVisibility(View.GONE);
		leftCardImage.setVisibility(View.GONE);
		topCardImage.setVisibility(View.GONE);
		rightCardImage.setVisibility(View.GONE);
	}

	/**
	 * Plays the shared click animation and the click sound.
	 */
	public final void playButtonAnim(View view) {
		view.startAnimation(buttonClickAnimation);
		soundManager.playButtonClick(activityContext);
	}

	/** Starts the round with the starting seat, or asks it to hide a trump card first in hide mode. */
	public final void card_distribute() {
		selfDeal.setVisibility(View.INVISIBLE);
		// The starter comes from chooseFirstSeat on the first game and from checkGameEnd
		// afterwards.
		int starter = win_seat;
		if (starter == 0) {
			// In "H" mode the user hides a card before playing; with hideCardSelected false the
			// next tap hides rather than plays.
			if (gam.equals("H")) {
				hideSeat = 0;
				hideCardSelected = false;
				hideCardText.setVisibility(View.VISIBLE);
			}
			userTurn = true;
			highlightTurn(0);
		} else if (starter == 1) {
			// Robots start either by playing or, in "H" mode, by hiding a card after 1 s.
			userTurn = false;
			if (!gam.equals("H")) {
				playLeft();
			} else {
				hideSeat = firstseat;
				playHideCardDelayed(firstseat);
			}
		} else if (starter == 2) {
			userTurn = false;
			if (!gam.equals("H")) {
				playTop();
			} else {
				hideSeat = secondseat;
				playHideCardDelayed(secondseat);
			}
		} else if (starter == 3) {
			userTurn = false;
			if (!gam.equals("H")) {
				playRight();
			} else {
				hideSeat = thirdseat;
				playHideCardDelayed(thirdseat);
			}
		}
		leftHathLayout.setVisibility(View.VISIBLE);
		rightHathLayout.setVisibility(View.VISIBLE);
		arrowRightImage.setVisibility(View.VISIBLE);
		arrowLeftImage.setVisibility(View.VISIBLE);
		collectLeft.setVisibility(View.VISIBLE);
		collectRight.setVisibility(View.VISIBLE);
		// The user's hand is laid out without forcing faces, so an "H" game led by the user shows
		// backs.
		arrangeUserCards(gameState.fullDeck.size(), false);
		showLeftCards();
		showTopCards();
		showRightCards();
	}

	public final boolean isLeadSuit(String card) {
		// With no lead, no card counts as the lead suit.
		if (gameState.leadSuit.equals("N")) {
			return false;
		}
		if (cardUtil.getKeyPrefix(card).equals(gameState.leadSuit)) {
			return true;
		}
		return false;
	}

	/**
	 * True when the card's suit prefix equals the current trump suit.
	 */
	public final boolean isHukum(String card) {
		if (cardUtil.getKeyPrefix(card).equals(gameState.trumpSuit)) {
			return true;
		}
		return false;
	}

	/** Shows the left robot's hand face up (only at game end). */
	public final void showLeftCards() {
		if (!showRobotCards) {
			return;
		}
		(leftCardPositions = new ArrayList<>()).add(Integer.valueOf(cardUtil.scaleWidth(50)));
		for (int i = 1; i < gameState.hand0.size(); i++) {
			ArrayList<Integer> positions = leftCardPositions;
			double start = positions.get(0).intValue();
			positions.add(Integer.valueOf((int) ((double) stackCardWidth / 1.8 * i + start)));
		}
		try {
			if (leftCardViews.size() > 0) {
				for (int i = 0; i < leftCardViews.size(); i++) {
					mainLayout.removeView(leftCardViews.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		leftCardViews = new ArrayList<>();
		for (int i = 0; i < gameState.hand0.size(); i++) {
			ImageView view = new ImageView(getApplicationContext());
			view.setBackgroundResource(cardDrawableId(gameState.hand0.get(i), 0));
			leftCardViews.add(view);
		}
		for (int i = 0; i < gameState.hand0.size(); i++) {
			int width = cardUtil.scaleWidth(8) + stackCardWidth;
			int height = cardUtil.scaleHeight(15) + stackCardHeight;
			ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
			// The row is centred vertically on the left avatar.
			params.topToTop = avatarViews[1].getId();
			params.bottomToBottom = avatarViews[1].getId();
			params.leftToLeft = 0;
			params.leftMargin = leftCardPositions.get(i).intValue();
			leftCardViews.get(i).setLayoutParams(params);
			mainLayout.addView(leftCardViews.get(i), i, params);
			leftCardViews.get(i).bringToFront();
		}
	}

	/** Shows the right robot's hand face up (only at game end). */
	public final void showRightCards() {
		if (!showRobotCards) {
			return;
		}
		rightCardPositions = new ArrayList<>();
		// The row ends a scaled 100 before designHeight. Example: designHeight 1280, step 25, 13
		// cards, scaled 100 equal to 100 gives a start of 855 and a last card at 1155.
		int start = (int) (cardUtil.designHeight - (double) stackCardWidth / 1.8 * gameState.hand2.size()) - cardUtil.scaleWidth(100);
		rightCardPositions.add(Integer.valueOf(start));
		for (int i = 1; i < gameState.hand2.size(); i++) {
			ArrayList<Integer> positions = rightCardPositions;
			double first = positions.get(0).intValue();
			positions.add(Integer.valueOf((int) ((double) stackCardWidth / 1.8 * i + first)));
		}
		if (rightCardViews.size() > 0) {
			int i = 0;
			try {
				for (; i < rightCardViews.size(); i++) {
					mainLayout.removeView(rightCardViews.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rightCardViews = new ArrayList<>();
		for (int i = 0; i < gameState.hand2.size(); i++) {
			ImageView view = new ImageView(getApplicationContext());
			view.setBackgroundResource(cardDrawableId(gameState.hand2.get(i), 0));
			rightCardViews.add(view);
		}
		for (int i = 0; i < gameState.hand2.size(); i++) {
			int width = cardUtil.scaleWidth(8) + stackCardWidth;
			int height = cardUtil.scaleHeight(15) + stackCardHeight;
			ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
			// The row is centred vertically on the right avatar, avatar slot 5.
			params.topToTop = avatarViews[5].getId();
			params.bottomToBottom = avatarViews[5].getId();
			params.leftToLeft = 0;
			params.leftMargin = rightCardPositions.get(i).intValue();
			rightCardViews.get(i).setLayoutParams(params);
			mainLayout.addView(rightCardViews.get(i), i, params);
			rightCardViews.get(i).bringToFront();
		}
	}

	/** Shows the top robot's hand face up (only at game end). */
	public final void showTopCards() {
		if (!showRobotCards) {
			return;
		}
		(topCardPositions = new ArrayList<>()).add(Integer.valueOf(10));
		for (int i = 1; i < gameState.hand1.size(); i++) {
			ArrayList<Integer> positions = topCardPositions;
			double start = positions.get(0).intValue();
			positions.add(Integer.valueOf((int) ((double) stackCardWidth / 1.8 * i + start)));
		}
		try {
			if (topCardViews.size() > 0) {
				for (int i = 0; i < topCardViews.size(); i++) {
					mainLayout.removeView(topCardViews.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		topCardViews = new ArrayList<>();
		for (int i = 0; i < gameState.hand1.size(); i++) {
			ImageView view = new ImageView(getApplicationContext());
			view.setBackgroundResource(cardDrawableId(gameState.hand1.get(i), 0));
			topCardViews.add(view);
		}
		for (int i = 0; i < gameState.hand1.size(); i++) {
			int width = cardUtil.scaleWidth(8) + stackCardWidth;
			int height = cardUtil.scaleHeight(15) + stackCardHeight;
			ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
			params.topToTop = avatarViews[3].getId();
			params.bottomToBottom = avatarViews[3].getId();
			params.leftToLeft = avatarViews[3].getId();
			params.leftMargin = topCardPositions.get(i).intValue();
			topCardViews.get(i).setLayoutParams(params);
			mainLayout.addView(topCardViews.get(i), i, params);
			topCardViews.get(i).bringToFront();
		}
	}

	/** Card drawable: 0 plain, 1 trump ("h_" prefix), 2 shaded ("s_" prefix). */
	public final int cardDrawableId(String card, int type) {
		// Example: a card with prefix "k" and number 10 becomes "k_10", "h_k_10" or "s_k_10"; the
		// name is resolved to a drawable id of this package.
		String name;
		if (type == 0) {
			name = cardUtil.getKeyPrefix(card) + "_" + cardUtil.getKeyNumber(card);
		} else if (type == 1) {
			name = "h_" + cardUtil.getKeyPrefix(card) + "_" + cardUtil.getKeyNumber(card);
		} else if (type != 2) {
			name = "";
		} else {
			name = "s_" + cardUtil.getKeyPrefix(card) + "_" + cardUtil.getKeyNumber(card);
		}
		return getResources().getIdentifier("" + name, "drawable", getPackageName());
	}

	/** Finds the highest card of the suit in the trick and maps its position back to a seat. */
	public final int pickWinningSeat(String suit) {
		// Membership is a contains test on the suit letter.
		ArrayList<String> suitCards = new ArrayList<>();
		for (int i = 0; i < gameState.trickCards.size(); i++) {
			if (gameState.trickCards.get(i).contains(suit)) {
				suitCards.add(gameState.trickCards.get(i));
			}
		}
		int highest = cardUtil.getKeyNumber(suitCards.get(0));
		String winningCard = "N";
		for (int i = 0; i < suitCards.size(); i++) {
			// With >=, a later card of equal rank replaces an earlier one as winningCard.
			if (cardUtil.getKeyNumber(suitCards.get(i)).intValue() >= highest) {
				highest = cardUtil.getKeyNumber(suitCards.get(i));
				winningCard = suitCards.get(i);
			}
		}
		// trickCards is in playing order, starting from the leader in state.seat, and play
		// goes 0, firstseat, secondseat, thirdseat around the table. Each branch maps a trick
		// position back to a seat. For example, with firstseat leading, position 3 is seat 0 and
		// position 2 is thirdseat, which is the fall-through return at the end.
		CardPlayer state = gameState;
		int leader = state.seat;
		if (leader == 0) {
			if (!state.trickCards.get(3).equals(winningCard)) {
				if (gameState.trickCards.get(2).equals(winningCard)) {
					return secondseat;
				}
				if (!gameState.trickCards.get(1).equals(winningCard)) {
					if (gameState.trickCards.get(0).equals(winningCard)) {
						return 0;
					}
					return 1;
				}
				return firstseat;
			}
		} else if (leader == firstseat) {
			if (state.trickCards.get(3).equals(winningCard)) {
				return 0;
			}
			if (!gameState.trickCards.get(2).equals(winningCard)) {
				if (gameState.trickCards.get(1).equals(winningCard)) {
					return secondseat;
				}
				if (!gameState.trickCards.get(0).equals(winningCard)) {
					return 1;
				}
				return firstseat;
			}
		} else if (leader == secondseat) {
			if (state.trickCards.get(3).equals(winningCard)) {
				return firstseat;
			}
			if (gameState.trickCards.get(2).equals(winningCard)) {
				return 0;
			}
			if (!gameState.trickCards.get(1).equals(winningCard)) {
				if (!gameState.trickCards.get(0).equals(winningCard)) {
					return 1;
				}
				return secondseat;
			}
		} else {
			if (leader != thirdseat) {
				return 1;
			}
			if (state.trickCards.get(3).equals(winningCard)) {
				return secondseat;
			}
			if (gameState.trickCards.get(2).equals(winningCard)) {
				return firstseat;
			}
			if (gameState.trickCards.get(1).equals(winningCard)) {
				return 0;
			}
			if (!gameState.trickCards.get(0).equals(winningCard)) {
				return 1;
			}
		}
		return thirdseat;
	}

	/**
	 * Resolves an avatar name from the profiles to a drawable id of this package.
	 */
	public final int avtarDrawableId(String name) {
		return getResources().getIdentifier("" + name, "drawable", getPackageName());
	}

	/** Groups the hand by suit in the order f, l, k, c. */
	public final ArrayList<String> sortCards(ArrayList<String> cards) {
		// Within each suit the original order is kept, and a card whose prefix is none of the four
		// is not copied.
		ArrayList<String> sorted = new ArrayList<>();
		ArrayList<String> fCards = new ArrayList<>();
		ArrayList<String> lCards = new ArrayList<>();
		ArrayList<String> kCards = new ArrayList<>();
		ArrayList<String> cCards = new ArrayList<>();
		for (int i = 0; i < cards.size(); i++) {
			if (cardUtil.getKeyPrefix(cards.get(i)).equals("f")) {
				fCards.add(cards.get(i));
			} else if (cardUtil.getKeyPrefix(cards.get(i)).equals("l")) {
				lCards.add(cards.get(i));
			} else if (cardUtil.getKeyPrefix(cards.get(i)).equals("k")) {
				kCards.add(cards.get(i));
			} else if (cardUtil.getKeyPrefix(cards.get(i)).equals("c")) {
				cCards.add(cards.get(i));
			}
		}
		sorted.addAll(fCards);
		sorted.addAll(lCards);
		sorted.addAll(kCards);
		sorted.addAll(cCards);
		return sorted;
	}

	/**
	 * Absolute screen coordinates; the flight code uses differences of these as translation
	 * deltas, which are only meaningful once the views are laid out.
	 */
	public final int viewScreenX(AppCompatImageView view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[0];
	}

	public final int viewScreenY(AppCompatImageView view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1];
	}

	/** Continues the game once the middle card has reached its place. */
	public final void afterMiddleCardMoved(int seat, boolean revealed, int nextSeat) {
		// After a hide, the middle card becomes a face-down back again and is hidden.
		if (!revealed) {
			middleCardImage.setVisibility(View.INVISIBLE);
			middleCardImage.setBackgroundResource(R.drawable.big_deck);
			// The user's hand is re-enabled and the hide slot shown; the user's turn then comes
			// from tapping.
			if (seat == 0) {
				for (int i = 0; i < cardviews.size(); i++) {
					cardviews.get(i).setEnabled(true);
				}
				hideCard1Image.setVisibility(View.VISIBLE);
				return;
			}
			// A robot that hid its card leads the first trick right away.
			if (seat == firstseat) {
				hideCard2Image.setVisibility(View.VISIBLE);
				playLeft();
				return;
			}
			if (seat == secondseat) {
				hideCard3Image.setVisibility(View.VISIBLE);
				playTop();
				return;
			}
			if (seat != thirdseat) {
				return;
			}
			// The right seat falls through to playRight at the end.
			hideCard4Image.setVisibility(View.VISIBLE);
		} else {
			// After a reveal the trump banner appears and the revealed card leaves the middle.
			showHukum(gameState.trumpSuit);
			middleCardImage.setVisibility(View.INVISIBLE);
			if (seat == 0) {
				// The user's hand is redrawn to include the card revealHideCard put back into
				// fullDeck.
				arrangeUserCards(gameState.fullDeck.size(), false);
			} else {
				if (seat == firstseat) {
					leftTCard.setVisibility(View.GONE);
				} else if (seat == secondseat) {
					topTCard.setVisibility(View.GONE);
				} else if (seat == thirdseat) {
					rightTCard.setVisibility(View.GONE);
				}
			}
			if (nextSeat == 0) {
				// revealHideCard already gave the user the turn.
				return;
			}
			// The seat that asked for the reveal plays next.
			if (nextSeat == firstseat) {
				playLeft();
				return;
			}
			if (nextSeat == secondseat) {
				playTop();
				return;
			}
			if (nextSeat != thirdseat) {
				return;
			}
		}
		playRight();
	}

	/** Returns 1 if the seat holds no card of the suit, otherwise 0. */
	public final int seatLacksSuit(String suit, int seat) {
		// With no lead there is nothing to lack, so trump can never be fixed before the first
		// card.
		if (suit.equals("N")) {
			return 0;
		}
		if (seat == 0) {
			for (int i = 0; i < gameState.fullDeck.size(); i++) {
				// Suit is read with gameState.suitOf; the first matching card ends the search.
				if (gameState.suitOf(gameState.fullDeck.get(i)).equals(suit)) {
					return 0;
				}
			}
		} else if (seat == firstseat) {
			for (int i = 0; i < gameState.hand0.size(); i++) {
				if (gameState.suitOf(gameState.hand0.get(i)).equals(suit)) {
					return 0;
				}
			}
		} else if (seat == secondseat) {
			for (int i = 0; i < gameState.hand1.size(); i++) {
				if (gameState.suitOf(gameState.hand1.get(i)).equals(suit)) {
					return 0;
				}
			}
		} else if (seat == thirdseat) {
			for (int i = 0; i < gameState.hand2.size(); i++) {
				if (gameState.suitOf(gameState.hand2.get(i)).equals(suit)) {
					return 0;
				}
			}
		}
		// Also reached for a seat number outside the four known seats.
		return 1;
	}

	@Override
	public void onBackPressed() {
		// Back shows the exit confirmation instead of leaving.
		showExitDialog();
	}

	/** Centralized click handler for back/exit/sound/magic actions. */
	@Override
	public void onClick(View v) {
		// Any tap within one second of the last accepted one is ignored, across all buttons here.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
			return;
		}
		// The time is stored before dispatch, so a tap on the magic button while it is not ready
		// still starts the one-second window.
		mLastClickTime = SystemClock.elapsedRealtime();
		if (v == backButton) {
			playButtonAnim(backButton);
			// The menu views are brought above the table before the menu group is shown.
			exitBackImage.bringToFront();
			exitButton.bringToFront();
			soundBackground.bringToFront();
			soundButton.bringToFront();
			soundText.bringToFront();
			howToPlayText.bringToFront();
			quitText.bringToFront();
			howToPlayIcon.bringToFront();
			exitIcon.bringToFront();
			exitGroup.setVisibility(View.VISIBLE);
		} else if (v == exitButton) {
			playButtonAnim(exitButton);
			exitGroup.setVisibility(View.GONE);
		} else if (v == quitText) {
			playButtonAnim(quitText);
			exitGroup.setVisibility(View.GONE);
			showExitDialog();
		} else if (v == soundBackground) {
			// The sound toggle flips the stored preference and refreshes its label and switch.
			if (PreferenceManager.getSound()) {
				PreferenceManager.setSound(false);
			} else {
				PreferenceManager.setSound(true);
			}
			updateSound();
		} else if (v == howToPlayText) {
			playButtonAnim(howToPlayText);
			exitGroup.setVisibility(View.GONE);
			startActivityWithTransition(activityContext, Howtoplay.class);
		} else if (magicBonusReady && v == magicButtonLayout) {
			playButtonAnim(magicButtonLayout);
			startActivityWithTransition(activityContext, Magic_bonus.class);
		} else if (v == testButton) {
			showMindiBadge(2);
		}
	}

	/** True when the user's hand holds no card of the lead suit. */
	public final boolean lacksLeadSuit() {
		// Returns false as soon as one card's prefix equals the lead suit.
		for (int i = 0; i < gameState.fullDeck.size(); i++) {
			if (gameState.leadSuit.equals(cardUtil.getKeyPrefix(gameState.fullDeck.get(i)))) {
				return false;
			}
		}
		return true;
	}

	/** Decides whether the user's team won and stores the winning mindi count. */
	public final boolean isMyTeamWinner() {
		int myMindis = 0;
		for (int i = 0; i < myTeamMindis.length; i++) {
			myMindis += myTeamMindis[i];
		}
		// An outright majority of tens wins first. Example with limit 2: mine 3 wins regardless of
		// tricks.
		if (myMindis > mindiLimit) {
			winningMindis = myMindis;
			return true;
		}
		int opponentTotal = 0;
		for (int i = 0; i < opponentMindis.length; i++) {
			opponentTotal += opponentMindis[i];
		}
		int limit = mindiLimit;
		// Otherwise an opponent majority decides against the user.
		if (opponentTotal > limit) {
			winningMindis = opponentTotal;
			return false;
		}
		// At exactly the limit, seven or more tricks break the tie, e.g. both teams on 2 tens and
		// the user's team on 7 tricks gives a win.
		if (myMindis >= limit && myTeamHands >= 7) {
			winningMindis = myMindis;
			return true;
		}
		// When no rule applies the method returns false and winningMindis keeps its previous
		// value.
		if (opponentTotal >= limit && opponentHands >= 7) {
			winningMindis = opponentTotal;
		}
		return false;
	}

	/**
	 * True when the card string is not in the user's hand.
	 */
	public final boolean isNotInHand(String card) {
		for (int i = 0; i < gameState.fullDeck.size(); i++) {
			if (gameState.fullDeck.get(i).equals(card)) {
				return false;
			}
		}
		return true;
	}

	/** Flies the mindi badge to the middle: 1 for the user's team, 2 for the opponents. */
	public final void showMindiBadge(int team) {
		mindiAnimSet = new AnimationSet(true);
		AnimationSet set;
		Animation.AnimationListener listener;
		// Team 1's badge starts at the left badge image, team 2's at the right one; any other team
		// value shows nothing.
		if (team == 1) {
			int x_move = viewScreenX(mindiTextImage) - viewScreenX(leftMindiImage);
			int y_move = viewScreenY(mindiTextImage) - viewScreenY(leftMindiImage);
			TranslateAnimation translateAnim = mindiTranslateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
			long duration = 1000;
			translateAnim.setDuration(duration);
			mindiTranslateAnim.setFillAfter(false);
			(mindiScaleAnim = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setDuration(duration);
			mindiScaleAnim.setFillAfter(false);
			mindiAnimSet.addAnimation(mindiScaleAnim);
			mindiAnimSet.addAnimation(mindiTranslateAnim);
			mindiAnimSet.setFillAfter(false);
			leftMindiImage.setVisibility(View.VISIBLE);
			leftMindiImage.bringToFront();
			leftMindiImage.startAnimation(mindiAnimSet);
			set = mindiAnimSet;
			listener = new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// At the end the middle badge shows for 400 ms and the moving copy is hidden.
					mindiTextImage.setVisibility(View.VISIBLE);
					mindiTextImage.bringToFront();
					leftMindiImage.setVisibility(View.INVISIBLE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mindiTextImage.setVisibility(View.INVISIBLE);
						}
					}, 400L);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			};
		} else {
			if (team != 2) {
				return;
			}
			int x_move = viewScreenX(mindiTextImage) - viewScreenX(rightMindiImage);
			int y_move = viewScreenY(mindiTextImage) - viewScreenY(rightMindiImage);
			TranslateAnimation translateAnim = mindiTranslateAnim = new TranslateAnimation(0.0F, x_move, 0.0F, y_move);
			long duration = 1000;
			translateAnim.setDuration(duration);
			mindiTranslateAnim.setFillAfter(false);
			(mindiScaleAnim = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setDuration(duration);
			mindiScaleAnim.setFillAfter(false);
			mindiAnimSet.addAnimation(mindiScaleAnim);
			mindiAnimSet.addAnimation(mindiTranslateAnim);
			mindiAnimSet.setFillAfter(false);
			rightMindiImage.setVisibility(View.VISIBLE);
			rightMindiImage.bringToFront();
			rightMindiImage.startAnimation(mindiAnimSet);
			set = mindiAnimSet;
			listener = new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mindiTextImage.setVisibility(View.VISIBLE);
					mindiTextImage.bringToFront();
					rightMindiImage.setVisibility(View.INVISIBLE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mindiTextImage.setVisibility(View.INVISIBLE);
						}
					}, 400L);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			};
		}
		// The listener is attached after the animation started, which works because the animation
		// begins on a later drawn frame.
		set.setAnimationListener(listener);
	}

	/** Prompts confirm-exit and leaves the game. */
	public final void showExitDialog() {
		try {
			(exitDialog = new Dialog(this)).setContentView(R.layout.exit_dialog);
			exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			final Button btnCancel = (Button) exitDialog.findViewById(R.id.btn_can);
			final Button btnOk = (Button) exitDialog.findViewById(R.id.btn_ok);
			TextView textTitle = (AppCompatTextView) exitDialog.findViewById(R.id.title);
			TextView textMessage = (AppCompatTextView) exitDialog.findViewById(R.id.message);
			textTitle.setTypeface(cardUtil.boldTypeface);
			textMessage.setTypeface(cardUtil.regularTypeface);
			btnCancel.setTypeface(cardUtil.boldTypeface);
			btnOk.setTypeface(cardUtil.boldTypeface);
			textTitle.setText("Exit Game");
			textMessage.setText("Are you sure you want to exit the game?");
			LinearLayout adlayout = (LinearLayout) exitDialog.findViewById(R.id.adManagerAdView);
			// A banner ad is added and loaded with adRequest only when cardUtil is initialized.
			if (cardUtil.initialized) {
				c.e.b.b.a.k adView = new c.e.b.b.a.i(getApplicationContext());
				adView.setAdSize(g_2.a);
				adView.setAdUnitId(AdManager.bannerUnitId);
				adlayout.addView(adView);
				adView.a(adRequest);
			}
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Playing.clickAnimation(Playing.this, btnCancel);
					exitDialog.dismiss();
				}
			});
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Confirming updates the ad flags with the current premium value, then closes
					// the screen.
					Playing.clickAnimation(Playing.this, btnOk);
					exitDialog.dismiss();
					AdManager util = cardUtil;
					// updateAdFlags runs before finishWithTransition closes the screen.
					util.updateAdFlags(util.premium);
					finishWithTransition(activityContext);
				}
			});
			Dialog dialog = exitDialog;
			// The dialog is shown only if the activity is not finishing, avoiding a window on a
			// closing screen.
			if (dialog != null && !dialog.isShowing() && !isFinishing()) {
				exitDialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Pulses the avatar ring of the seat whose turn it is. */
	public final void highlightTurn(int seat) {
		// Any ring still animating is stopped and hidden before the new one starts.
		for (int i = 0; i < turnAnimViews.length; i++) {
			if (turnAnimViews[i].getAnimation() != null) {
				turnAnimViews[i].clearAnimation();
				turnAnimViews[i].setVisibility(View.INVISIBLE);
			}
		}
		// with four players the seats map onto avatars 0, 1, 3 and 5
		int players = playercount;
		// Example: seat 3 (right) lights avatar slot 5, seat 2 (top) slot 3; seats 0 and 1 keep
		// their own slot.
		if (players == 4 && seat == 2) {
			seat = 3;
		} else if (players == 4 && seat == 3) {
			seat = 5;
		}
		turnAnimViews[seat].setVisibility(View.VISIBLE);
		turnAnimViews[seat].startAnimation(profileRingAnimation);
	}

	public final void clearTurnHighlight() {
		// Stops every ring, used while a full trick is shown.
		for (int i = 0; i < turnAnimViews.length; i++) {
			if (turnAnimViews[i].getAnimation() != null) {
				turnAnimViews[i].clearAnimation();
				turnAnimViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/** Computes the left margins of the user's cards, then redraws them. */
	public final void arrangeUserCards(int count, boolean showFaces) {
		ArrayList<Integer> positions = cardPositions = new ArrayList<>();
		int width = cardWidth;
		// Cards step by cardWidth / 1.7. Example with designHeight 1280, cardWidth 105 and 13
		// cards: totalWidth 802, so the first margin is 640 − 401 = 239.
		int totalWidth = (int) ((double) width / 1.7 * count);
		// count / 2 is 0 only for 0 or 1 cards; a single card then starts at 640 − 30 − 52 = 558
		// with the sizes above.
		positions.add(Integer.valueOf(count / 2 == 0 ? cardUtil.designHeight / 2 - totalWidth / 2 - width / 2 : cardUtil.designHeight / 2 - totalWidth / 2));
		for (int i = 1; i < count; i++) {
			ArrayList<Integer> list = cardPositions;
			double start = list.get(0).intValue();
			list.add(Integer.valueOf((int) ((double) cardWidth / 1.7 * i + start)));
		}
		// The hand is redrawn right away with the new positions.
		showUserCards(showFaces);
	}

	/** Shows the trump suit icon and its middle-screen animation. */
	public final void showHukum(String suit) {
		hukumBackImage.setVisibility(View.VISIBLE);
		hukumBackText.setVisibility(View.VISIBLE);
		int resId;
		// Suit letters c, f, l and k choose their icon; any other value leaves the previous icon
		// in place.
		if (suit.equals("c")) {
			resId = R.drawable.ic_cirkut;
			hukumImage.setBackgroundResource(resId);
			hukumMiddleImage.setImageResource(resId);
		} else if (suit.equals("f")) {
			resId = R.drawable.ic_fulli;
			hukumImage.setBackgroundResource(resId);
			hukumMiddleImage.setImageResource(resId);
		} else if (suit.equals("l")) {
			resId = R.drawable.ic_lal;
			hukumImage.setBackgroundResource(resId);
			hukumMiddleImage.setImageResource(resId);
		} else if (suit.equals("k")) {
			resId = R.drawable.ic_kali;
			hukumImage.setBackgroundResource(resId);
			hukumMiddleImage.setImageResource(resId);
		}
		hukumImage.setVisibility(View.VISIBLE);
		hukumMiddleImage.setVisibility(View.VISIBLE);
		hukumMiddleImage.bringToFront();
		// The middle icon plays the hyperspace animation and is hidden when it ends.
		hukumMiddleImage.startAnimation(hyperspaceAnimation);
		hyperspaceAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				hukumMiddleImage.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
		});
	}

	/** Stacks the trick cards so they overlap in playing order from the leader. */
	public final void bringTrickToFront(int seat) {
		// The trick views are restacked on the UI thread in playing order from the leader, so the
		// most recently played card lies on top.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int leader = gameState.seat;
				ImageView view;
				if (leader == 0) {
					bottomCardImage.bringToFront();
					leftCardImage.bringToFront();
					topCardImage.bringToFront();
					view = rightCardImage;
				} else if (leader == firstseat) {
					leftCardImage.bringToFront();
					topCardImage.bringToFront();
					rightCardImage.bringToFront();
					view = bottomCardImage;
				} else if (leader == secondseat) {
					topCardImage.bringToFront();
					rightCardImage.bringToFront();
					bottomCardImage.bringToFront();
					view = leftCardImage;
				} else {
					if (leader != thirdseat) {
						return;
					}
					rightCardImage.bringToFront();
					bottomCardImage.bringToFront();
					leftCardImage.bringToFront();
					view = topCardImage;
				}
				view.bringToFront();
			}
		});
	}
}
