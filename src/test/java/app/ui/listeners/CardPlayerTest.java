/*
 * trick builds a CardPlayer from the leading seat and the cards already on the table. Each test
 * then fills one robot's hand and asks chooseCard for that robot's pick. In these tests,
 * chooseCard(n) reads the hand numbered one below n, so chooseCard(1) reads hand0 and
 * chooseCard(3) reads hand2. Cards are underscore-separated strings whose text before the first
 * underscore is the suit.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The robots' choices: each robot plays for its place in the play order 0, 1, 2, 3. */
public class CardPlayerTest {

    /**
     * The lead suit is the prefix of the first card played, so played must not be empty. For
     * example, "c_5_0" gives "c".
     */
    private static CardPlayer trick(int leader, String... played) {
        CardPlayer g = new CardPlayer();
        g.seat = leader;
        g.trickCards.addAll(Arrays.asList(played));
        g.leadSuit = played[0].split("_")[0];
        return g;
    }

    @Test
    public void eachRobotChoosesForItsPlaceInTheTrick() {
        // The user leads: left plays second, and a second hand plays low behind an unbeaten lead
        // (as last hand it would take the trick with its ace).
        CardPlayer g = trick(0, "c_5_0");
        // hand0 is the hand that chooseCard(1) reads for the left robot.
        g.hand0.addAll(Arrays.asList("c_14_0", "c_2_0"));
        assertEquals("c_2_0", g.chooseCard(1));
        // Left leads: top plays second.
        g = trick(1, "c_5_0");
        g.hand1.addAll(Arrays.asList("c_14_0", "c_2_0"));
        assertEquals("c_2_0", g.chooseCard(2));
        // The user leads and left and top have followed: right plays last and beats the 9 with
        // its king (as second hand it would play its lowest card).
        g = trick(0, "k_9_0", "k_4_0", "k_6_0");
        g.hand2.addAll(Arrays.asList("k_13_0", "k_2_0"));
        assertEquals("k_13_0", g.chooseCard(3));
    }

    @Test
    public void aPartnerWithTheHighestTrumpLeftGetsATenOnlyOnceTheAceIsGone() {
        // Right leads the trump king, the user follows, left has no trump: it throws a ten to its
        // partner when the trump ace has been played, else its lowest card.
        CardPlayer g = trick(3, "f_13_0", "f_2_0");
        g.trumpSuit = "f";
        g.hand0.addAll(Arrays.asList("c_10_0", "c_3_0", "k_12_0"));
        assertEquals("c_3_0", g.chooseCard(1));
        // Only the contents of playedCards change between the two calls, so the added cards alone
        // flip left's choice from its lowest card to the ten.
        g.playedCards.addAll(Arrays.asList("f_14_0", "k_4_0", "k_5_0", "k_6_0"));
        assertEquals("c_10_0", g.chooseCard(1));
    }

    @Test
    public void aDiscardOfAThirdSuitLeavesThePartnersLeadWinning() {
        // The user leads a club, left throws a diamond with spades trumps: top, void in clubs,
        // keeps its trump and throws its heart behind its partner's winning lead.
        CardPlayer g = trick(0, "c_9_0", "f_3_0");
        g.trumpSuit = "k";
        g.hand1.addAll(Arrays.asList("k_2_0", "l_5_0"));
        assertEquals("l_5_0", g.chooseCard(2));
    }
}
