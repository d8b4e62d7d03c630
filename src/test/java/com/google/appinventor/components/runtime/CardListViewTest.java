/*
 * Builds cards of every CardListView kind and flattens each card's views to text. This checks that
 * cards appear in call order with their texts, colours, images and buttons. The other tests check
 * what a missing asset, taps, long presses, button clicks and swipes do. Online images come from a
 * local HttpServer started through RecordingForm.serve and stopped after each test. Cards sit in
 * the first child of the list's view, and events are read from RecordingForm.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CardListViewTest {
  private static final String IMAGE = "cardlist_image.png";
  /**
   * Colour strings passed to each card; BG is the yellow that shown() asserts on every card's
   * background.
   */
  private static final String T = "#ff0000", S = "#00ff00", D = "#0000ff", BG = "#ffff00";
  /**
   * Expected show() fragments: the second and third texts in the S and D colours, then the two
   * buttons' labels and colours.
   */
  private static final String TEXTS = " s/00ff00 d/0000ff", BUTTONS = " L/111111 R/222222";
  private final RecordingForm form = RecordingForm.start();
  private final CardListView list = new CardListView(form);
  private HttpServer server;

  @After
  public void stopServer() {
    if (server != null) {
      server.stop(0);
    }
  }

  private ViewGroup cards() {
    return (ViewGroup) ((ViewGroup) list.getView()).getChildAt(0);
  }

  /** Each card as its views in order: images, texts and buttons with their colours. */
  private List<String> shown() {
    List<String> cards = new ArrayList<>();
    for (int i = 0; i < cards().getChildCount(); i++) {
      View card = cards().getChildAt(i);
      assertEquals(Color.YELLOW, ((ColorDrawable) card.getBackground()).getColor());
      cards.add(show(card).trim());
    }
    return cards;
  }

  /**
   * Flattens a view depth-first: a TextView, which includes buttons, gives its text and colour; an
   * ImageView gives image or none; a group concatenates its children. substring(2) drops the alpha
   * byte, so 0xffff0000 shows as ff0000.
   */
  private static String show(View view) {
    if (view instanceof TextView text) {
      return " " + text.getText() + "/" + Integer.toHexString(text.getCurrentTextColor()).substring(2);
    }
    if (view instanceof ImageView image) {
      return image.getDrawable() == null ? " none" : " image";
    }
    String shown = "";
    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
      shown += show(((ViewGroup) view).getChildAt(i));
    }
    return shown;
  }

  @Test
  public void eachAddCardAddsACardInOrderWithItsTextsAndColours() throws Exception {
    // The same PNG the asset cards use is served, so the online cards load a real image.
    byte[] png = form.getAssets().open(IMAGE).readAllBytes();
    server = RecordingForm.serve(png);
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/card.png";
    // AddBasicCard takes D before "d", where the other calls take "d" first; both end up as
    // d/0000ff in the check.
    list.AddBasicCard("1", false, "basic", T, "s", S, D, "d", BG);
    list.AddBasicButtonsCard("2", false, "buttons", T, "s", S, "d", D, BG, "L", "#111111", "R", "#222222");
    list.AddBasicOnlineImageButtonsCard("3", false, url, "online", T, "s", S, "d", D, BG, "L", "#111111", "R", "#222222");
    list.AddBasicImageButtonsCard("4", false, IMAGE, "asset", T, "s", S, "d", D, BG, "L", "#111111", "R", "#222222");
    list.AddBigOnlineImageButtonsCard("5", false, url, "bigOnline", T, "s", S, "d", D, BG, "L", "#111111", "R", "#222222");
    list.AddBigImageButtonsCard("6", false, IMAGE, "bigAsset", T, "s", S, "d", D, BG, "L", "#111111", "R", "#222222");
    list.AddSmallOnlineImageCard("7", false, url, "smallOnline", T, "s", S, "d", D, BG);
    list.AddSmallImageCard("8", false, IMAGE, "smallAsset", T, "s", S, "d", D, BG);
    list.AddBigOnlineImageCard("9", false, url, "bigOnlineOnly", T, "s", S, "d", D, BG);
    list.AddBigImageCard("10", false, IMAGE, "bigAssetOnly", T, "s", S, "d", D, BG);
    // Online images arrive later, so the wait ends only when no ImageView is still empty.
    RecordingForm.waitFor(() -> !shown().toString().contains("none"));
    assertEquals(List.of("basic/ff0000" + TEXTS, "buttons/ff0000" + TEXTS + BUTTONS,
        "image online/ff0000" + TEXTS + BUTTONS, "image asset/ff0000" + TEXTS + BUTTONS,
        "image bigOnline/ff0000" + TEXTS + BUTTONS, "image bigAsset/ff0000" + TEXTS + BUTTONS,
        "image smallOnline/ff0000" + TEXTS, "image smallAsset/ff0000" + TEXTS,
        "image bigOnlineOnly/ff0000" + TEXTS, "image bigAssetOnly/ff0000" + TEXTS), shown());
  }

  @Test
  public void aMissingAssetAddsNoCard() {
    // The card is left out entirely rather than shown without its image.
    list.AddSmallImageCard("1", false, "cardlist_missing.png", "t", T, "s", S, "d", D, BG);
    assertEquals(0, cards().getChildCount());
  }

  private void swipe(View card) {
    // A drag along one row from x 10 to x 2000, far past the card's width.
    card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2000, 10, 0));
    card.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2000, 10, 0));
  }

  @Test
  public void tapsLongPressesSwipesAndButtonsTellTheCardsTag() {
    // The second argument is true only for "first"; the swipe checks show it decides whether a
    // swipe removes the card.
    list.AddBasicButtonsCard("first", true, "t", T, "s", S, "d", D, BG, "L", "#111111", "R", "#222222");
    list.AddBasicCard("fixed", false, "t", T, "s", S, D, "d", BG);
    ShadowLooper.idleMainLooper();
    View card = cards().getChildAt(0);
    // Child 3 of a buttons card holds the left and right buttons.
    ViewGroup buttons = (ViewGroup) ((ViewGroup) card).getChildAt(3);
    card.performClick();
    card.performLongClick();
    buttons.getChildAt(0).performClick();
    buttons.getChildAt(1).performClick();
    // Swiping the fixed card leaves both cards in place and adds no event to the list.
    swipe(cards().getChildAt(1));
    assertEquals(2, cards().getChildCount());
    swipe(card);
    assertEquals(1, cards().getChildCount());
    assertEquals(List.of("OnCardClicked", "OnCardLongClicked", "OnLeftButtonClicked",
        "OnRightButtonClicked", "OnCardDismissed"), form.events);
    // Every event, including the buttons' ones, passes the card's tag first.
    for (Object[] arguments : form.arguments) {
      assertEquals("first", arguments[0]);
    }
  }

  @Test
  public void backgroundColorColoursTheList() {
    list.BackgroundColor("#00ffff");
    assertEquals(Color.CYAN, ((ColorDrawable) list.getView().getBackground()).getColor());
  }
}
