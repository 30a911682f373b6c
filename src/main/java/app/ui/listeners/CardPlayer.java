package app.ui.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

// logica di scelta della carta da giocare per ciascun posto al tavolo
public class CardPlayer {

    /**
     * Cards are strings "suit_rank" with rank 2 to 14; rankOf and suitOf split on "_". Suit and
     * rank tests elsewhere use String.contains on the whole card text. A trumpSuit of "N" means no
     * trump suit. As a suit argument to the pick/has helpers, "N" means any suit.
     */
    public String trumpSuit = "N";
    public String leadSuit = "N";
    public int seat = 0;
    public ArrayList<String> fullDeck = new ArrayList<>();
     public ArrayList<String> hand0 = new ArrayList<>();
     public ArrayList<String> hand1 = new ArrayList<>();
     public ArrayList<String> hand2 = new ArrayList<>();
    public ArrayList<String> trickCards = new ArrayList<>();
    public ArrayList<String> playedCards = new ArrayList<>();
    /**
     * Seats 1, 2 and 3 are named here; the fourth seat is 0, which chooseCard tests directly.
     */
    public int firstSeat = 1;
    public int secondSeat = 2;
    public int thirdSeat = 3;
    public SuitCounts[] slots = new SuitCounts[4];
    public Random random = new Random();
    /**
     * The ascending order here sets the order sortByRank returns. A card whose rank is not listed
     * is dropped by it.
     */
    public int[] ranks = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    /**
     * Static, so one flag is shared by every CardPlayer. The first call to chooseSecondCard,
     * chooseThirdCard or chooseLastCard that sees it true clears it for all instances.
     * pickLeadCard never reads it.
     */
    public static boolean firstTurn = false;


 
    //regole del lead by: obbligo ad una giocata in base ad un seed
    public String chooseCard(int playerSeat) {
        // logica scelta carta
        if (playerSeat == firstSeat) {// seat 1
            // Turns the seat to play (playerSeat, which picks the hand) and the trick's leader
            // (seat) into a trick position. Play goes 0, 1, 2, 3: the leader uses pickLeadCard, the
            // next seat plays second, and so on. Example: playerSeat 2 and seat 0 give
            // chooseThirdCard(hand1).
            // Any other playerSeat, including 0, returns "N".
            if (seat == firstSeat) {
                return pickLeadCard(hand0);
            } else if (seat == secondSeat) {
                return chooseLastCard(hand0);
            } else if (seat == thirdSeat) {
                return chooseThirdCard(hand0);
            } else if (seat == 0) {
                return chooseSecondCard(hand0);
            }
        } else if (playerSeat == secondSeat) {// seat 2
            if (seat == firstSeat) {
                return chooseSecondCard(hand1);
            } else if (seat == secondSeat) {
                return pickLeadCard(hand1);
            } else if (seat == thirdSeat) {
                return chooseLastCard(hand1);
            } else if (seat == 0) {
                return chooseThirdCard(hand1);
            }

        } else if (playerSeat == thirdSeat) {// seat 3
            if (seat == firstSeat) {
                return chooseThirdCard(hand2);
            } else if (seat == secondSeat) {
                return chooseSecondCard(hand2);
            } else if (seat == thirdSeat) {
                return pickLeadCard(hand2);
            } else if (seat == 0) {
                return chooseLastCard(hand2);
            }

        }
        return "N";
    }

    // regole di scelta carta in seconda posizione
    public final String chooseSecondCard(ArrayList<String> hand) {
        // hand must not be empty: hand.get(0) is read up front and is the fallback whenever no
        // rule replaces it.
        String card = hand.get(0);
        // The first-turn branch ignores leadSuit and trickCards. It plays the trump ten if held,
        // else the lowest trump. With no trumps it plays the lowest card, swapped for the lowest
        // card ranked above 10 when that lowest card is a ten.
        if (firstTurn) {
            firstTurn = false;// one-shot flag
            if (containsSuit(hand, trumpSuit)) {
                // lead with trump card
                if (containsBoth(hand, trumpSuit, "10")) {
                    card = this.pickMatchingCard(hand, trumpSuit, "10");
                } else {
                    card = pickLowestOfSuit(hand, trumpSuit);
                }
            } else {
                card = pickLowestCard(hand);
                if (card.contains("10") && hasCardAbove(hand, "N", "10")) {
                    card = this.pickCardAbove(hand, "N", "10");
                }
            }
            return card;
        }

        // obbligo ai semi
        if (containsSuit(hand, leadSuit)) {
            // check if lead is winning
            if (isLeadWinning()) {
                if (containsBoth(hand, leadSuit, "10")) {
                    card = this.pickMatchingCard(hand, leadSuit, "10");
                } else {
                    card = pickLowestOfSuit(hand, leadSuit);
                }
            } else {// lead isn't winning
                if (trumpSuit.equals("N")) { // score or minimize
                    if (hasTenOnBoard()) {
                        if (hasCardAbove(hand, leadSuit, "" + maxTrickRank())) {
                            card = pickCardAbove(hand, leadSuit, "" + maxTrickRank());
                        } else {
                            card = pickLowestOfSuit(hand, leadSuit);
                            if (card.contains("10") && hasCardOverTen(hand, leadSuit)) {
                                card = pickHighCard(hand, leadSuit);

                            }

                        }
                    } else {// no ten on board
                        card = pickLowestOfSuit(hand, leadSuit);
                        if (card.contains("10") && hasCardOverTen(hand, leadSuit)) {
                            card = pickHighCard(hand, leadSuit);

                        }
                    }
                } else {// game.trumpSuit is not "N" ( minimize mostly)
                    if (hasTrumpOnTable()) {
                        //minimize
                        card = pickLowestOfSuit(hand, leadSuit);
                        if (card.contains("10") && hasCardAbove(hand, leadSuit, "10")) {
                            card = pickCardAbove(hand, leadSuit, "10");
                        }
                    } else {
                        if (hasTenOnBoard()) {
                            // score more
                            if (hasCardAbove(hand, leadSuit, "" + maxTrickRank())) {
                                card = pickCardAbove(hand, leadSuit, "" + maxTrickRank());
                            } else {
                                card = pickLowestOfSuit(hand, leadSuit);
                                // score
                                if (card.contains("10") && hasCardAbove(hand, leadSuit, "10")) {
                                    card = pickCardAbove(hand, leadSuit, "10");
                                }
                            }
                        } else {
                            card = pickLowestOfSuit(hand, leadSuit);
                            if (card.contains("10") && hasCardAbove(hand, leadSuit, "10")) {
                                card = pickCardAbove(hand, leadSuit, "10");
                            }
                        }
                    }
                }
            }
        } else {// I can't follow by suit
            if (isLeadWinning()) {
                // off suit ten
                if (hasOffSuitTen(hand)) {
                    card = pickOffSuitTen(hand);
                } else {
                    card = pickCardWithoutSuit(hand, trumpSuit);
                }
            } else {// lead is not winning and you can't follow by suit
                if (containsSuit(hand, trumpSuit)) {
                    if (hasTrumpOnTable()) {
                        if (hasTenInTrick()) {
                            // The trick holds a trump and a ten, so this is the highest trump on
                            // the trick. pickSuitCard does not shuffle, so trickCards keeps its
                            // order. The overtrump below is the lowest held trump of at least that
                            // rank, so an equal rank counts.
                            card = pickSuitCard(trickCards, trumpSuit);
                            if (hasCardAbove(hand, trumpSuit, "" + rankOf(card))) {
                                card = pickCardAbove(hand, trumpSuit, "" + rankOf(card));
                            } else {
                                card = pickLowestCard(hand);
                                if (card.contains("10")) {
                                    // If no card ranks above 10, pickCardAbove returns
                                    // hand.get(0). After the shuffle in pickLowestCard, that is
                                    // any card.
                                    card = pickCardAbove(hand, "N", "10");
                                }
                            }
                        } else {
                            // usare il lowest
                            card = pickLowestCard(hand);
                            // score
                            if (card.contains("10")) {
                                card = pickCardAbove(hand, "N", "10");
                            }
                        }
                    } else {// no trump on table
                        // score
                        if (containsBoth(hand, trumpSuit, "10")) {
                            card = pickMatchingCard(hand, trumpSuit, "10");
                        } else {
                            if (containsSuit(hand, trumpSuit)) {
                                card = pickLowestOfSuit(hand, trumpSuit);
                            } else {
                                card = pickLowestCard(hand);
                                if (card.contains("10")) {
                                    card = pickCardAbove(hand, "N", "10");
                                }
                            }
                        }
                    }
                } else {// no trump cards in hand

                    card = pickLowestCard(hand);
                    // score
                    if (card.contains("10") && hasCardAbove(hand, "N", "10")) {
                        card = pickCardAbove(hand, "N", "10");
                    }
                }

            }
        }

        return card;
    }

  
  /**
   * With no trump, leads the first ace in hand order; otherwise the lowest card. With trump, leads
   * the lowest non-trump card, or the lowest trump when only trumps are held.
   */
  public final String pickLeadCard(ArrayList<String> hand) {
    String card = hand.get(0);
    boolean winner;
    if (trumpSuit.equals("N")) { // minimize or don't lead ten or dont lead empty suit
        winner = false;
        for(int i=0; i< hand.size();i++){
            if(hand.get(i).contains("14")){ // cerco un asso nella mano
                winner = true;
                break;
            }
        }
        if(winner) { // ho un asso nella mano
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).contains("14")) {
                    card = hand.get(i);
                    break;
                }
            }
        }else{// non ho un asso nella mano
            card = pickLowestCard(hand);
            if (card.contains("10")) { // se la carta in mano con il punteggio più basso è un dieci
                winner = false;// cerco una carta che non sia un dieci
                for (int i = 0; i < hand.size(); i++) {
                    if (!hand.get(i).contains("10")) {
                        winner = true;
                        break;
                    }
                }
                if (winner) {
                    card = hand.get(0);
                    // The shuffle reorders the caller's hand, and the loop takes the first
                    // non-ten. So any non-ten can be led, not only the lowest. A hand of only tens
                    // keeps the lowest ten.
                    Collections.shuffle(hand);// genero un punto casuale di estrazione in modo tale da non avere pattern ripetuti
                    for (int i = 0; i < hand.size(); i++) {
                        if (!hand.get(i).contains("10")) {
                            card = hand.get(i);
                            break;
                        }
                    }
                }// altrimenti ho solo dieci e gioco la carta più bassa
            }
        }
    } else { // la briscola non è "N"
        // try to lead a non-trump card
        if(hasCardWithoutSuit(hand,trumpSuit)){// con o senza dieci
            card = pickCardWithoutSuit(hand, trumpSuit);
            // try to avoid ten on lead
            if (card.contains("10")) {
                // check if there's any card over ten of the trump suit
                winner = hasCardOverTen(hand, trumpSuit);
                if (winner) {
                    // A non-trump ten is swapped for the first trump above 10 in hand order.
                    card = pickHighCard(hand, trumpSuit);// trovo una carta alta nel seme di briscola
                }
            }
        }else { // non ho un seme diverso da quello di briscola e provo il seme di briscola
            // lead trump's low card or minimize
            card = pickLowestOfSuit(hand, trumpSuit); // mi libero nel seme di briscola cercando di avere il punteggio più basso possibile
            // check if there's any other card same suit valued over ten if you lead with ten

            if (card.contains("10") && hasCardAbove(hand, trumpSuit, "10")) {
                card = pickCardAbove(hand, trumpSuit, "10");
            }
        }
    }
    return card;
  }

    // regole di scelta carta in terza posizione
    public final String chooseThirdCard(ArrayList<String> hand) {
        // Reads trickCards.get(0) on several paths, so outside the first-turn branch the trick
        // must hold at least one card.
        String card = hand.get(0);
        if (firstTurn) {
            firstTurn = false;// one-shot flag

            if (containsSuit(hand, trumpSuit)) {
                // lead with trump card
                if (containsBoth(hand, trumpSuit, "10")) {
                    card = this.pickMatchingCard(hand, trumpSuit, "10");
                } else {
                    card = pickLowestOfSuit(hand, trumpSuit);
                }
            } else {
                card = pickLowestCard(hand);
                if (card.contains("10") && hasCardAbove(hand, "N", "10")) {
                    card = this.pickCardAbove(hand, "N", "10");
                }
            }
            return card;
        }

        // obbligo sui semi
        if (containsSuit(hand, leadSuit)) {
            // lead suit is the trump suit
            if (leadSuit.equals(trumpSuit)) {
                // check if lead is winning
                if (isLeadWinning()) {
                    // score
                    if (containsBoth(hand, leadSuit, "10")) {
                        card = pickMatchingCard(hand, leadSuit, "10");
                    } else {
                        card = pickLowestOfSuit(hand, leadSuit);
                    }
                } else {
                    // lead is not winning
                    if (isLeadWinning()) {
                        // check if lead is a ten
                        if (trickCards.get(0).contains("10")) {
                            //score
                            if (containsBoth(hand, leadSuit, "14")) {
                                card = pickMatchingCard(hand, leadSuit, "14");
                            } else {
                                card = pickSuitCard(hand, leadSuit);
                                // The highest lead-suit card is kept only at rank 10 or above;
                                // below that, the lowest lead-suit card is played instead.
                                if (rankOf(card) < 10) {
                                    card = pickLowestOfSuit(hand, leadSuit);
                                }
                            }

                        } else {// lead isn't a ten
                            // minimize
                            card = pickLowestOfSuit(hand, leadSuit);
                        }
                    } else {
                        if (trickCards.get(0).contains("10")) { // la prima carta del turno è un dieci
                            card = pickSuitCard(hand, leadSuit);

                            if (rankOf(card) < 10) {
                                //minimise
                                card = pickLowestOfSuit(hand, leadSuit);

                            }
                        } else {// lead is not a ten
                            // minimize
                            card = pickLowestOfSuit(hand, leadSuit);

                        }
                    }
                }
            } else {// seme != briscola
                if(isLeadWinning()) {// seme != briscola e lead is leadWinning
                    if (trickCards.get(0).contains("10")) { // la prima carta del turno è un dieci
                        if (containsBoth(hand, leadSuit, "14")) {
                            card = pickMatchingCard(hand, leadSuit, "14");
                        } else {
                            card = pickSuitCard(hand, leadSuit);
                            if (rankOf(card) < 10) {
                                //minimise
                                card = pickLowestOfSuit(hand, leadSuit);

                            }
                        }
                    } else if (trickCards.get(0).contains("14")) {
                        //score
                        if (containsBoth(hand, leadSuit, "10")) {
                            card = pickMatchingCard(hand, leadSuit, "10");
                        } else {
                            // no ten in my hand
                            card = pickLowestOfSuit(hand, leadSuit);
                        }
                    } else {// lead is not a ten
                        // minimize
                        card = pickLowestOfSuit(hand, leadSuit);
                    }
                }else { // seme != briscola e lead is not winning
                    if (hasTrumpOnTable()) {
                        // minimize
                        card = pickLowestOfSuit(hand, leadSuit);// my lead suit is not game.trumpSuit
                        // avoid a ten if possible
                        if (card.contains("10") && hasCardAbove(hand, leadSuit, "10")) {
                            card = pickCardAbove(hand, leadSuit, "10");
                        }
                    } else {// no trump on table
                        // check if there's any ten on board
                        if (hasTenOnBoard()) {
                            card = pickSuitCard(hand, leadSuit);
                            if (rankOf(card) < 10) {
                                card = pickLowestOfSuit(hand, leadSuit);
                            }
                        } else {// no ten on board
                            // check if there's any card over the highest card of the trick
                            if (hasCardAbove(hand, leadSuit, "" + maxTrickRank())) {
                                card = pickCardAbove(hand, leadSuit, "" + maxTrickRank());
                                // avoid ten
                                if (card.contains("10")) {
                                    card = pickLowestOfSuit(hand, leadSuit);
                                }
                            } else {// no card over the highest card of the trick
                                // go to minimize
                                card = pickLowestOfSuit(hand, leadSuit);
                                if (card.contains("10") && hasCardOverTen(hand, leadSuit)) {
                                    card = pickHighCard(hand, leadSuit);
                                }
                            }
                        }
                    }
                }
            }
        } else {// game.leadSuit not in hand
            if (trumpSuit.equals("N")) {
                // choose the suit to play
                card = chooseLeadSuit(hand);
                // chooseLeadSuit returns a suit letter, which is reused here as the suit filter.
                // If that suit is absent from the hand, pickLowestOfSuit falls back to the lowest
                // card overall.
                if (containsBoth(hand, card, "10")) {
                    card = pickMatchingCard(hand, card, "10");
                } else {// don't have a ten in suit
                    card = pickLowestOfSuit(hand, card);
                }

            } else {// game.trumpSuit is not empty
                if (leadSuit.equals(trumpSuit)) {
                    // se la prima carta del turno è la più alta rimasta del seme, scarto un dieci di un altro seme
                    boolean leadIsHighest;
                    // An ace lead is top. A king lead is top once the lead-suit ace was played; a
                    // queen once both ace and king were. Any lower lead counts as beatable. This
                    // depends on playedCards being filled in as play goes on.
                    if (trickCards.get(0).contains("14")) {
                        leadIsHighest = true;
                    } else if (trickCards.get(0).contains("13")) {
                        leadIsHighest = wasPlayed(leadSuit, "14");
                    } else if (trickCards.get(0).contains("12")) {
                        leadIsHighest = wasPlayed(leadSuit, "14") && wasPlayed(leadSuit, "13");
                    } else {
                        leadIsHighest = false;
                    }
                    if (leadIsHighest && hasOffSuitTen(hand)) {
                        card = pickOffSuitTen(hand);
                    } else {
                        card = pickCardWithoutSuit(hand, trumpSuit);
                        if (card.contains("10") && hasCardAbove(hand, "N", "10")) {
                            card = pickCardAbove(hand, "N", "10");
                        }
                    }
                } else {// lead suit is not the trump suit
                    if (isLeadWinning()) {
                        // Lead card ahead: throw the lowest non-trump card, or with only trumps
                        // the lowest trump.
                        if (hasCardWithoutSuit(hand, trumpSuit)) {
                            card = pickCardWithoutSuit(hand, trumpSuit);
                        } else {
                            card = pickLowestOfSuit(hand, trumpSuit);
                        }
                    } else if (containsSuit(hand, trumpSuit)) { // se ho carte del seme di briscola
                        if (hasTrumpOnTable()) {
                            // minimize
                            card = pickLowestCard(hand);
                            if (card.contains("10") && hasCardAbove(hand, "N", "10")) {
                                card = pickCardAbove(hand, "N", "10");
                            }
                        } else if (hasTenOnBoard()) {
                            // Highest held trump, to take the ten on the board.
                            card = pickSuitCard(hand, trumpSuit);
                        } else {
                            card = pickLowestOfSuit(hand, trumpSuit);
                            if (card.contains("10") && hasCardAbove(hand, trumpSuit, "10")) {
                                card = pickCardAbove(hand, trumpSuit, "10");
                            }
                        }
                    } else {// no card of the game.trumpSuit in the hand
                        card = pickLowestCard(hand);
                        // score
                        if (card.contains("10") && hasCardAbove(hand, "N", "10")) {
                            card = pickCardAbove(hand, "N", "10");
                        }

                    }
                }
            }
        }

        return card;
    }

    // regole di scelta carta in ultima posizione
    public final String chooseLastCard(ArrayList<String> hand) {
        // When following suit, compares only against trickCards.get(0), not the other trick cards.
        // The trick must hold at least one card whenever a path reads it.
        String card = hand.get(0);
        if (firstTurn) {
            firstTurn = false;// one-shot flag
            if (containsSuit(hand, trumpSuit)) {
                if (containsBoth(hand, trumpSuit, "10")) {
                    card = this.pickMatchingCard(hand, trumpSuit, "10");
                } else {
                    card = pickLowestOfSuit(hand, trumpSuit);
                }
            } else {
                card = pickLowestCard(hand);
                if (card.contains("10") && hasCardAbove(hand, "N", "10")) {
                    card = this.pickCardAbove(hand, "N", "10");
                }
            }
            return card;
        }

        // obbligo ai semi
        if (containsSuit(hand, leadSuit)) {
            // An ace of the lead suit, when held, is played ahead of every other rule in this
            // branch.
            boolean hasAce = false;
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).contains(leadSuit) && hand.get(i).contains("14")) {
                    hasAce = true;
                    break;
                }
            }
            if (hasAce) {// gioco l'asso del seme di uscita
                for (int i = 0; i < hand.size(); i++) {
                    if (hand.get(i).contains(leadSuit) && hand.get(i).contains("14")) {
                        card = hand.get(i);
                        break;
                    }
                }
            } else if (trickCards.get(0).contains("10")) {
                card = pickSuitCard(hand, leadSuit);
                if (rankOf(card) < 10) {
                    card = pickLowestOfSuit(hand, leadSuit);
                }
            } else {
                String highest = pickSuitCard(hand, leadSuit);
                // Example: lead card 9 and highest held lead-suit card 12 play the 12. With a
                // highest of 7, the lowest lead-suit card is played, or a lead-suit card above 10
                // when that lowest is a ten.
                if (rankOf(highest) > rankOf(trickCards.get(0))) {
                    card = highest;
                } else {
                    card = pickLowestOfSuit(hand, leadSuit);
                    if (card.contains("10") && hasCardOverTen(hand, leadSuit)) {
                        card = pickHighCard(hand, leadSuit);
                    }
                }
            }
        } else if (trumpSuit.equals("N")) {
            String suit = chooseLeadSuit(hand);
            if (containsBoth(hand, suit, "10")) {
                card = pickMatchingCard(hand, suit, "10");
            } else {
                card = pickLowestOfSuit(hand, suit);
            }
        } else if (leadSuit.equals(trumpSuit)) {
            // Lead suit is trump and none held: discard the lowest card. If that is a ten, play a
            // random card above 10, since both hasCardOverTen and pickHighCard with "N" shuffle
            // the hand.
            card = pickLowestCard(hand);
            if (card.contains("10") && hasCardOverTen(hand, "N")) {
                card = pickHighCard(hand, "N");
            }
        } else if (containsSuit(hand, trumpSuit)) {
            // A ten led takes the highest trump held; otherwise the trump ten is played if held,
            // else the lowest card.
            if (trickCards.get(0).contains("10")) {
                card = pickSuitCard(hand, trumpSuit);
            } else if (containsBoth(hand, trumpSuit, "10")) {
                card = pickMatchingCard(hand, trumpSuit, "10");
            } else {
                card = pickLowestCard(hand);
                if (card.contains("10") && hasCardOverTen(hand, "N")) {
                    card = pickHighCard(hand, "N");
                }
            }
        } else {
            card = pickLowestCard(hand);
            if (card.contains("10") && hasCardOverTen(hand, "N")) {
                card = pickHighCard(hand, "N");
            }
        }
        return card;
    }
  
    // conversione da stringa ad intero
    public Integer rankOf(String card) {
        // Reads the text after the first "_" as an integer, so "c_12" gives 12. Throws
        // ArrayIndexOutOfBoundsException when there is no "_", and NumberFormatException when that
        // part is not a number.
        String aux = card.split("_")[1];
        return Integer.valueOf(aux);
    }

  
  /**
   * Highest rank among trick cards containing the first card's suit; an empty trick gives 0.
   * Example: c_9, f_14, c_12 give 12, because f_14 is skipped. Callers pass the result on as a
   * string such as "12".
   */
  public int maxTrickRank() {// the max value in trick
      int max = 0;
      String trumpcheck = "";
      if (trickCards.size() >= 1) {
          String[] trickRank = trickCards.get(0).split("_");
          trumpcheck = trickRank[0];// suit of the first card in the trick
          max = Integer.parseInt(trickRank[1]);
      }
      for (int i = 1; i < trickCards.size(); i++) {
          String[] trickRank = trickCards.get(i).split("_");
          if (trickCards.get(i).contains(trumpcheck)) {
              int card = Integer.parseInt(trickRank[1]);
              if (card >= max) {
                  max = card;
              }
          }

      }
      return max;
  }

  
  // sceglie il seme con più carte; a parità di carte, quello con la somma dei valori più alta
  public String chooseLeadSuit(ArrayList<String> hand){
      // The else-if chain counts each card once, under the first of c, f, k and l it contains.
      String card = "l";
      int c,f,k, l ;
      c = f = k = l = 0;

      // counting suits

      for(int i = 0; i< hand.size(); i++){
          if(hand.get(i).contains("c")){
              c++;
          }
          else if(hand.get(i).contains("f")){
              f++;
          } else if(hand.get(i).contains("k")){
              k++;
          }
          else if(hand.get(i).contains("l")){
              l++;
          }
      }

      // Zero counts take part in the tie test. A hand with two c cards and one f card has k == l
      // == 0, so the k/l branch runs. Both sums are then 0, so k or l is picked at random. Only
      // the first equal pair in the order c-f, c-k, c-l, f-k, f-l, k-l is settled; later equal
      // pairs are not looked at.
      if(c == f || c == k || c== l|| f == k || f == l || k == l){ // my hand contains same number of 2 suits

          if(c == f){
              // check sum of ranks
              if (sumRankOfSuit(hand, "c") > sumRankOfSuit(hand, "f")) {
                  card = "c";
              } else if (sumRankOfSuit(hand, "c") < sumRankOfSuit(hand, "f")) {
                  card = "f";
              } else {
                  // random is used only to break equal sums here.
                  if (random.nextInt(2) == 0) {
                      card = "c";
                  } else {
                      card = "f";
                  }

              }
          }else if(c == k){
              if (sumRankOfSuit(hand, "c") > sumRankOfSuit(hand, "k") ) {
                  card = "c";
              } else if (sumRankOfSuit(hand, "c") < sumRankOfSuit(hand, "k")) {
                  card = "k";
              } else { // scarse chances -> if somehow sum of card ranks are equal then
                  if (random.nextInt(2) == 0) {
                      card = "c";
                  } else {
                      card = "k";
                  }
              }
          }else if(c == l){
              if (sumRankOfSuit(hand, "c") > sumRankOfSuit(hand, "l")) {
                  card = "c";
              } else if (sumRankOfSuit(hand, "c") < sumRankOfSuit(hand, "l")) {
                  card = "l";
              } else {  // scarse chances
                  if (random.nextInt(2) == 0) {
                      card = "c";
                  } else {
                      card = "l";
                  }
              }
          }else if(f == k){
              if (sumRankOfSuit(hand, "f") > sumRankOfSuit(hand, "k")) {
                  card = "f";
              } else if (sumRankOfSuit(hand, "f") < sumRankOfSuit(hand, "k")) {
                  card = "k";
              } else {
                  if (random.nextInt(2) == 0) {
                      card = "f";
                  } else {
                      card = "k";
                  }
              }
          }else if (f == l){
              if (sumRankOfSuit(hand, "f") > sumRankOfSuit(hand, "l")) {
                  card = "f";
              } else if (sumRankOfSuit(hand, "f") < sumRankOfSuit(hand, "l")) {
                  card = "l";
              } else { // sum of card is identical
                  if (random.nextInt(2) == 0) {
                      card = "f";
                  } else {
                      card = "l";
                  }
              }
          }else if( k == l){
              if (sumRankOfSuit(hand, "k") > sumRankOfSuit(hand, "l")) {
                  card = "k";
              } else if (sumRankOfSuit(hand, "k") < sumRankOfSuit(hand, "l")) {
                  card = "l";
              } else { // scarse chances of identical
                  if (random.nextInt(2) == 0) {
                      card = "k";
                  } else {
                      card = "l";
                  }
              }
          }

      } else { // libere di scegliere un seme sul quale avere più carte
          if (c >= f && c >= k && c >= l) {
              card = "c";
          } else if (f >= c && f >= k && f >= l) {
              card = "f";
          } else if (k >= c && k >= f && k >= l) {
              card = "k";
          } else if (l >= c && l >= f && l >= k) {
              card = "l";
          }
      }
      return card;
  }

  
  /**
   * Example: c_10 and c_14 give 24 for suit "c".
   */
  public final int sumRankOfSuit(ArrayList<String> hand, String suit) {
      int sum = 0;
      for (int i = 0; i < hand.size(); i++) {
          if(hand.get(i).contains(suit)){
              sum += rankOf(hand.get(i));
          }

      }
      return sum;
  }

  /**
   * Returns the highest card of the suit; on equal ranks the later card wins because of ">=". With
   * no card of the suit, returns the lowest card of the whole hand, the first one on ties. Does
   * not shuffle, so it can be used on trickCards.
   */
  public String pickSuitCard(ArrayList<String> hand, String suit) {// highest card of the suit; if there is none, the lowest card
    String card = hand.get(0);
      ArrayList<String> cardsWithSuit = new ArrayList<>();
      for(int i = 0; i < hand.size(); i++){
          if(hand.get(i).contains(suit)){
              cardsWithSuit.add(hand.get(i)); // get the cards with this suit in the hand
          }
      }
      if(cardsWithSuit.size() == 0){ // can't select a card with this suit
          card = hand.get(0);
          int max = rankOf(card);
          for(int i = 0; i< hand.size(); i++){// search the lowest card
              if(rankOf(hand.get(i)) < max){
                  max = rankOf(hand.get(i));
                  card = hand.get(i);
              }
          }
      }else{// get the highest card of the suit
          int max = rankOf(cardsWithSuit.get(0));
          for(int i =0; i< cardsWithSuit.size(); i++){
              if(rankOf(cardsWithSuit.get(i)) >= max){
                  max = rankOf(cardsWithSuit.get(i));
                  card = cardsWithSuit.get(i);
              }
          }
      }

      return card;

  }

  
  /**
   * Only tricks of 2 or 3 cards are judged; any other size gives false. With two cards, an equal
   * rank means the lead is not winning. With no trump, ranks are compared whatever the suits.
   */
  public boolean isLeadWinning(){
      if(trickCards.size() == 2){
          if(trumpSuit.equals("N")){
              if(rankOf(trickCards.get(0)) == rankOf(trickCards.get(1))){
                  return false;
              }
              else{
                  return rankOf(trickCards.get(0)) > rankOf(trickCards.get(1));
              }
          }else{
              if(suitOf(trickCards.get(0)).equals(trumpSuit)){
                  if(suitOf(trickCards.get(1)).equals(trumpSuit)){
                      if(rankOf(trickCards.get(0)) == rankOf(trickCards.get(1))){
                          return false;
                      }
                      else{
                          return rankOf(trickCards.get(0)) > rankOf(trickCards.get(1));
                      }
                  }else{
                      return true;
                  }
              }else{// first isn't the trump
                  if(suitOf(trickCards.get(1)).equals(trumpSuit)){
                      return false;
                  }else{
                      if(suitOf(trickCards.get(1)).equals(leadSuit)){
                          if(rankOf(trickCards.get(0)) == rankOf(trickCards.get(1))){
                              return false;
                          }else if(rankOf(trickCards.get(0)) > rankOf(trickCards.get(1))){
                              return true; // lead con un componente maggiore
                          }
                      }else{
                          return true; // a discard of another suit cannot beat the lead
                      }
                      return false;
                  }
              }
          }
      } else if (trickCards.size() == 3) {
          // No trump: the card at index 1 wins when it outranks both other cards. A tie with index
          // 2 is checked first and loses; a tie with index 0 wins.
          if(trumpSuit.equals("N")){
              if(rankOf(trickCards.get(1)) == rankOf(trickCards.get(2))){
                  return false;
              }
              else{
                  if(rankOf(trickCards.get(1)) == rankOf(trickCards.get(0))){
                      return true;
                  }else{
                      return rankOf(trickCards.get(1)) > rankOf(trickCards.get(0)) && rankOf(trickCards.get(1)) > rankOf(trickCards.get(2));
                  }
              }
          }else{// game.trumpSuit is no empty
              // Trump set and index 1 is a trump: it beats any non-trump. A tie with a trump at
              // index 0 counts as a win. A trump at index 2 must be strictly lower.
              if(suitOf(trickCards.get(1)).equals(trumpSuit)){
                  if(suitOf(trickCards.get(0)).equals(trumpSuit)){
                      if(suitOf(trickCards.get(2)).equals(trumpSuit)){
                          if(rankOf(trickCards.get(1)) == rankOf(trickCards.get(2))){
                              return false;
                          }
                          else{
                              if(rankOf(trickCards.get(1)) == rankOf(trickCards.get(0))){
                                  return true;
                              }else{
                                  return rankOf(trickCards.get(1)) > rankOf(trickCards.get(0)) && rankOf(trickCards.get(1)) > rankOf(trickCards.get(2));
                              }
                          }
                      }else{
                          return rankOf(trickCards.get(1)) >= rankOf(trickCards.get(0));
                      }
                  }else{
                      if(suitOf(trickCards.get(2)).equals(trumpSuit)){
                          return rankOf(trickCards.get(1)) > rankOf(trickCards.get(2));
                      }else{
                          return true;
                      }
                  }
              }else{// trick[1], second player, does not contain trump card
                  // A non-trump at index 1 can win only when neither other card is a trump and it
                  // follows leadSuit. Every other case reaches the final false.
                  if(!suitOf(trickCards.get(0)).equals(trumpSuit) && !suitOf(trickCards.get(2)).equals(trumpSuit)){
                      if(suitOf(trickCards.get(1)).equals(leadSuit)){
                          if(suitOf(trickCards.get(2)).equals(leadSuit)){
                              if(rankOf(trickCards.get(1)) == rankOf(trickCards.get(2))){
                                  return false;
                              }
                              else{
                                  if(rankOf(trickCards.get(1)) == rankOf(trickCards.get(0))){
                                      return true;
                                  }else{
                                      return rankOf(trickCards.get(1)) > rankOf(trickCards.get(0)) && rankOf(trickCards.get(1)) > rankOf(trickCards.get(2));
                                  }
                              }
                          }else{
                              if(rankOf(trickCards.get(1)) >= rankOf(trickCards.get(0))){
                                  return true;
                              }
                          }
                      }
                  }
              }
              return false;
          }
      }
      return false;
  }

  // true se tra le carte giocate ce n'è una "seme-valore"
  public boolean wasPlayed(String suit, String rank) {
      // Looks for the text suit + "_" + rank inside any playedCards entry, as in "c_14_0".
      String card = suit + "_" + rank;
      for (int i = 0; i < playedCards.size(); i++) {
          if (playedCards.get(i).contains(card)) {
              return true;
          }
      }
      return false;
  }

  
  /**
   * With "N", returns the lowest card of the whole hand ranked strictly above referral. With a
   * suit, returns the lowest card of that suit ranked at or above referral, or the only card of
   * that suit whatever its rank. If nothing qualifies, returns hand.get(0). Example: suit cards 8,
   * 10 and 13 with referral "10" give the 10. referral must parse as an integer.
   */
  public String pickCardAbove(ArrayList<String> hand, String suit, String referral){
      String card = hand.get(0);
      if (suit.equals("N")) {
              ArrayList<String> sortedCards = sortByRank(hand);
              for (int l = 0; l < sortedCards.size(); l++) {
                  if (rankOf(sortedCards.get(l)) > Integer.valueOf(referral)) {
                      card = sortedCards.get(l); // per via che sono ordinate, la prima carta trovata è la più piccola
                      break;
                  }
              }
      } else {
              ArrayList<String> sameSuit = new ArrayList<>();
              // cerca tutte le carte del seme nella mano e le aggiunge all'array
              for (int w = 0; w < hand.size(); w++) {
                  if (hand.get(w).contains(suit)) {
                      sameSuit.add(hand.get(w));
                  }
              }
              ArrayList<String> sortedCards = sortByRank(sameSuit);
              if (sortedCards.size() == 1) {
                  // unica carta del seme
                  card = sortedCards.get(0);
              } else {
                  for (int l = 0; l < sortedCards.size(); l++) {
                      if (rankOf(sortedCards.get(l)) >= Integer.valueOf(referral)) { // cerca una carta almeno pari al riferimento
                          card = sortedCards.get(l);
                          break;
                      }
                  }
              }
      }
      return card;

  }

  
  /**
   * Same boundaries as pickCardAbove: strict with "N", inclusive with a suit. So a held ten alone
   * makes hasCardAbove(hand, suit, "10") true.
   */
  public boolean hasCardAbove(ArrayList<String> hand, String suit, String referral){
      boolean result = false;
      if (suit.equals("N")) {
          for (int i = 0; i < hand.size(); i++) {
              if (rankOf(hand.get(i)) > Integer.valueOf(referral)) {
                  result = true;
                  break;
              }
          }
      } else {
          for (int i = 0; i < hand.size(); i++) {
              if (hand.get(i).contains(suit)) {
                  if (rankOf(hand.get(i)) >= Integer.valueOf(referral)) {
                      result = true;
                      break;
                  }
              }
          }
      }
      return result;
  }

  
  /**
   * With "N", shuffles the hand and returns a random card above 10. With a suit, returns the first
   * card of that suit above 10 in hand order. With none, returns hand.get(0), which after the "N"
   * shuffle is random.
   */
  public String pickHighCard(ArrayList<String> hand, String suit) {
      String card = hand.get(0);
      if (suit.equals("N")) {
          boolean winner = false;
          Collections.shuffle(hand);// genero un punto casuale di estrazione in modo tale da non avere pattern ripetuti
          for (int i = 0; i < hand.size(); i++) {
              if (rankOf(hand.get(i)) > 10) {
                  winner = true;
                  break;
              }
          }
          if (winner) {
              for (int i = 0; i < hand.size(); i++) {
                  if (rankOf(hand.get(i)) > 10) {
                      card = hand.get(i);
                      break;
                  }
              }
          }

      } else {
          boolean winner = false;
          for (int i = 0; i < hand.size(); i++) {
              if (hand.get(i).contains(suit) && rankOf(hand.get(i)) > 10) {
                  winner = true;
                  break;
              }
          }

          if (winner) {
              for (int i = 0; i < hand.size(); i++) {
                  if (hand.get(i).contains(suit) && rankOf(hand.get(i)) > 10) {
                      card = hand.get(i);
                      break;
                  }

              }
          }
      }
      return card;
  }

  
  /**
   * With "N" this shuffles the caller's hand as a side effect, even though it only answers yes or
   * no. Code that reads hand.get(0) afterwards sees the new order.
   */
  public boolean hasCardOverTen(ArrayList<String> hand, String suit){
      if (suit.equals("N")) {
          Collections.shuffle(hand);// generate a rand index
          for (int i = 0; i < hand.size(); i++) {
              if (rankOf(hand.get(i)) > 10) {
                  return true;
              }
          }
      } else {
          for (int i = 0; i < hand.size(); i++) {
              if (hand.get(i).contains(suit) && rankOf(hand.get(i)) > 10) {
                  return true;
              }
          }
      }
      return false;
  }

  
  /**
   * Any card whose text contains "10" counts; hasTenInTrick below applies the same test.
   */
  public boolean hasTenOnBoard(){
      for(int i = 0; i< trickCards.size(); i++){
          if(trickCards.get(i).contains("10")){
              return true;
          }
      }
      return false;
  }

  
  public boolean hasTenInTrick(){
      for(int i =0; i< trickCards.size();i++){
          if(trickCards.get(i).contains("10")){
              return true;
          }
      }
      return false;
  }

  
  /**
   * Always false when trumpSuit is "N".
   */
  public boolean hasTrumpOnTable(){
      for(int i = 0; i<trickCards.size(); i++){
          if(!trumpSuit.equals("N")) {
              if (trickCards.get(i).contains(trumpSuit)) {
                  return true;
              }
          }
      }
      return false;
  }

  
  /**
   * True when at least one card lacks the suit text; an empty hand gives false.
   */
  public boolean hasCardWithoutSuit(ArrayList<String> hand, String suit){
      for(int i =0;i< hand.size(); i++) {
          if (!hand.get(i).contains(suit)) {
              return true;
          }
      }
      return false;
  }

    /**
     * Returns the lowest card not containing suit. If every card has it, returns the lowest card
     * overall. The shuffle in pickLowestCard hits the local notSuit list in the first case and the
     * caller's hand only in the fallback.
     */
    public String pickCardWithoutSuit(ArrayList<String> hand, String suit) {// pick a card with a suit different from the given one
     String card = hand.get(0); // default value
      ArrayList<String> notSuit = new ArrayList<>();

        for (int i = 0; i <hand.size(); i++) {
          if (!hand.get(i).contains(suit)) {
              notSuit.add(hand.get(i));
          }
      }
        if (notSuit.size() == 0) {
            card = pickLowestCard(hand);
        }else{
            card = pickLowestCard(notSuit);
        }
      return card;

  }

  
    public String pickLowestCard(ArrayList<String> hand){
        // Shuffling first makes ties random: with ranks 3, 3 and 9 either 3 can come back, because
        // the strict "<" keeps the first minimum it meets. The shuffle reorders the caller's list
        // in place. After any call, hand0, hand1, hand2 or whatever list was passed has a new
        // order, and every later hand.get(0) default is effectively random too.
        Collections.shuffle(hand); // generate a rand index of hand
          String card = hand.get(0);
        int min = rankOf(card);
        for(int i = 0; i<hand.size(); i++){
            if(rankOf(hand.get(i)) < min){
                card = hand.get(i);
                    min = rankOf(card);
            }
        }
        return card;
    }
  
  /**
   * True only when a single card contains both strings, such as a suit and "10".
   */
  public boolean containsBoth(ArrayList<String> hand,String s1, String s2){
      for(int i = 0; i< hand.size();i++){
          if(hand.get(i).contains(s1) && hand.get(i).contains(s2)) {
              return true;
          }
      }
      return false;
  }

  
  /**
   * Text before the first "_"; callers compare it with equals, unlike the contains tests
   * elsewhere.
   */
  public String suitOf(String card) {
    String[] feed = card.split("_");
    return feed[0];
  }

  
  /**
   * Lowest card of the suit, the first in hand order on ties. With no card of the suit, falls back
   * to pickLowestCard on the whole hand, which also shuffles it.
   */
  public String pickLowestOfSuit(ArrayList<String> hand, String suit){
    String card = hand.get(0);
    ArrayList<String> cardWithSuit = new ArrayList<>();
    for(int i = 0; i<hand.size(); i++){
        if(hand.get(i).contains(suit)){
            cardWithSuit.add(hand.get(i));
        }
    }
    if(cardWithSuit.size() == 0){ // can't score, e non ho una carta di quel seme nella mia mano
        card = pickLowestCard(hand);
    }
    else{
        card = cardWithSuit.get(0); // definisco la prima come la più piccola
        int min = rankOf(cardWithSuit.get(0));
        for(int i = 0; i<cardWithSuit.size();i++){
            if(rankOf(cardWithSuit.get(i)) < min){
                card = cardWithSuit.get(i);
                min = rankOf(card);
            }
        }
    }

    return card;
  }

  
    public boolean containsSuit(ArrayList<String> hand, String feed){
        for(int i = 0; i< hand.size(); i++){
            if(hand.get(i).contains(feed)){
                return true;
            }
        }
        return false;
    }
  
  /**
   * Any ten outside leadSuit counts, trump tens included.
   */
  public boolean hasOffSuitTen(ArrayList<String> hand){
    for(int i = 0; i<hand.size(); i++){
        if(!suitOf(hand.get(i)).equals(leadSuit) && hand.get(i).contains("10")){
            return true;
        }
    }
    return false;
  }

  
    /**
     * Prefers a non-trump ten, taking the last one in hand order. Otherwise takes the last
     * off-lead ten, which is then a trump ten. With none, returns hand.get(0).
     */
    public String pickOffSuitTen(ArrayList<String> hand){
        String card = hand.get(0);
        boolean flag = false;

        for(int i = 0; i< hand.size(); i++){
            if(!suitOf(hand.get(i)).equals(leadSuit)){
                if(hand.get(i).contains("10")){
                    if(!hand.get(i).contains(trumpSuit)) { // il seme giusto è diverso da quello di briscola
                        card = hand.get(i);
                        flag = true;
                    }
                }
            }
        }
        if(!flag){ // se non ho trovato un dieci di un altro seme userò un seme di briscola
            for(int i = 0; i<hand.size(); i++){
                if(!suitOf(hand.get(i)).equals(leadSuit)){
                    if(hand.get(i).contains("10")){
                        card = hand.get(i);
                    }
                }
            }
        }
        return card;
    }

    /**
     * Builds a new list ascending by rank, leaving the input untouched; equal ranks keep hand
     * order. Example: 13, 4, 10 gives 4, 10, 13.
     */
    public final ArrayList<String> sortByRank(ArrayList<String> hand){
        ArrayList<String> array = new ArrayList<>();
        for(int i = 0; i< ranks.length; i++){
            for(int j = 0; j<hand.size();j++){
                if(ranks[i]== rankOf(hand.get(j))){
                    array.add(hand.get(j));
                }
            }
        }
        return array;
    }

  
    /**
     * Returns the last card containing both strings, or hand.get(0) when none does.
     */
    public String pickMatchingCard(ArrayList<String> hand,String goal, String feed){
        String card = hand.get(0);
        for(int i = 0; i<hand.size(); i++){
            if(hand.get(i).contains(goal) && hand.get(i).contains(feed)){
                card = hand.get(i);
            }
        }
        return card;
    }
}
