// Stand-in for the MaterialList library's CardProvider, which no registry serves: what a card
// shows (image, texts in their colours on its background, two text buttons).
package com.dexafree.materialList.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dexafree.materialList.card.action.TextViewAction;

public class CardProvider {
  Card.Builder builder;
  private int layout;
  private String title;
  private String subtitle;
  private String description;
  private int titleColor = Color.BLACK;
  private int subtitleColor = Color.DKGRAY;
  private int descriptionColor = Color.DKGRAY;
  private int backgroundColor = Color.WHITE;
  private String url;
  private Drawable drawable;
  private TextViewAction leftButton;
  private TextViewAction rightButton;

  /** The card's layout: 1 text, 2 image and buttons, 3 and 4 big image, 6 small image. */
  public CardProvider setLayout(int layout) {
    this.layout = layout;
    return this;
  }

  public CardProvider setTitle(String title) {
    this.title = title;
    return this;
  }

  public CardProvider setTitleColor(int color) {
    titleColor = color;
    return this;
  }

  public CardProvider setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public CardProvider setSubtitleColor(int color) {
    subtitleColor = color;
    return this;
  }

  public CardProvider setDescription(String description) {
    this.description = description;
    return this;
  }

  public CardProvider setDescriptionColor(int color) {
    descriptionColor = color;
    return this;
  }

  public CardProvider setBackgroundColor(int color) {
    backgroundColor = color;
    return this;
  }

  public CardProvider setDrawable(String url) {
    this.url = url;
    return this;
  }

  public CardProvider setDrawable(Drawable drawable) {
    this.drawable = drawable;
    return this;
  }

  public CardProvider addLeftButtonAction(TextViewAction action) {
    leftButton = action;
    return this;
  }

  public CardProvider addRightButtonAction(TextViewAction action) {
    rightButton = action;
    return this;
  }

  public Card.Builder endConfig() {
    return builder;
  }

  View render(Context context, Card card) {
    LinearLayout view = new LinearLayout(context);
    view.setOrientation(LinearLayout.VERTICAL);
    view.setBackgroundColor(backgroundColor);
    if (url != null || drawable != null) {
      float dp = context.getResources().getDisplayMetrics().density;
      ImageView image = new ImageView(context);
      view.addView(image, new LinearLayout.LayoutParams(
          (int) (dp * (layout == 6 ? 72 : 280)), (int) (dp * (layout == 6 ? 72 : layout == 2 ? 120 : 180))));
      if (url != null) {
        Glide.with(context).load(url).into(image);
      } else {
        image.setImageDrawable(drawable);
      }
    }
    addText(view, title, titleColor);
    addText(view, subtitle, subtitleColor);
    addText(view, description, descriptionColor);
    if (leftButton != null && rightButton != null) {
      LinearLayout buttons = new LinearLayout(context);
      buttons.addView(leftButton.getView(card), new LinearLayout.LayoutParams(0, -2, 1));
      buttons.addView(rightButton.getView(card));
      view.addView(buttons);
    }
    return view;
  }

  private static void addText(LinearLayout card, String text, int color) {
    TextView view = new TextView(card.getContext());
    view.setText(text);
    view.setTextColor(color);
    card.addView(view);
  }
}
