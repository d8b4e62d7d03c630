/*
 * Shows a scrolling list of material cards and turns touches on them into blocks events. Each Add
 * method builds one card with the card library's builder and adds it to the list adapter. Every
 * colour string is parsed with Color.parseColor. Cards whose image comes from the app's assets
 * first decode it from an asset stream, and some shrink it through scaleDrawable and dpToPixels to
 * a box sized for the screen density. Click, long click, swipe dismiss and the two per-card button
 * actions all read the tag stored on the card and pass it to a SimpleEvent method, so the tag
 * given when a card is added is how blocks tell cards apart.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.TextViewAction;
import com.dexafree.materialList.listeners.OnDismissCallback;
import com.dexafree.materialList.listeners.RecyclerItemClickListener;
import com.dexafree.materialList.view.MaterialListView;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;

@DesignerComponent(
    version = 1,
    category = ComponentCategory.USERINTERFACE,
    description = "CardListView",
    iconName = "images/listView.png")

@SimpleObject
@UsesLibraries (
    libraries = "materiallist.jar, materiallist.aar, picasso.jar, nineold.jar, cardviewsupport.aar, cardviewsupport.jar")


public class CardListView extends AndroidViewComponent implements Component {

    // The single view this component shows: getView hands it to the layout, and every Add method
    // adds its card to this view's adapter.
    private MaterialListView cardList;
    // Taken from the container once and reused for card and action builders, for asset access and
    // for the display density read in dpToPixels.
    private Context context;

    // Creates the list and attaches its touch and dismiss listeners, then registers with the
    // container. The listeners are wired before the view is handed over with $add.
    public CardListView(ComponentContainer container) {
        super(container.$form());
        context = container.$context();
        cardList = new MaterialListView(context);

        // One listener covers both tap and long press. Each converts the card's tag, which was set
        // from the tag argument of the Add call, to a string for the event. Two cards added with
        // the same tag therefore raise identical events.
        cardList.addOnItemTouchListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(Card card, int i) {
                OnCardClicked(card.getTag().toString());
            }

            @Override
            public void onItemLongClick(Card card, int i) {
                OnCardLongClicked(card.getTag().toString());
            }
        });

        // Reports a swiped-away card by its tag, the same way the click listener reports taps.
        cardList.setOnDismissCallback(new OnDismissCallback() {
            @Override
            public void onDismiss(Card card, int i) {
                OnCardDismissed(card.getTag().toString());
            }
        });

        // Must come after cardList is created, because the container asks getView for the view it
        // lays out.
        container.$add(this);
    }

    @Override
    public View getView() {
        // The container lays out the MaterialListView itself, with no wrapper view around it.
        return cardList;
    }

    // Adds a text-only card with no image and no buttons. Color.parseColor accepts forms such as
    // #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything else. That throw
    // happens inside the builder chain, before the adapter add, so a bad colour adds no card. Here
    // descriptionColor comes before description in the parameters, the reverse of every other Add
    // method.
    @SimpleFunction(description = "AddBasicCard")
    public void AddBasicCard(String tag, boolean dismissible, String title, String titleColor,
                             String subtitle, String subtitleColor, String descriptionColor,
                             String description, String backgroundColor) {
        // endConfig closes the provider settings and returns the Card.Builder. That is why
        // dismissibility is set on builder below rather than inside this chain.
        Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(1)
                .setTitle(title)
                .setSubtitle(subtitle).setSubtitleColor(Color.parseColor(subtitleColor))
                .setDescription(description).setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor))
                .endConfig();

        // Dismissibility is optional, so it is chained only on request, and the returned builder
        // is kept so that build uses it.
        if (dismissible) builder = builder.setDismissible();
        Card card = builder.build();
        // Adding the built card to the adapter is the step that puts it into the list.
        cardList.getAdapter().add(card);
    }

    // Same text card as AddBasicCard plus a left and a right text button. Each button's listener
    // receives the card it belongs to, so one pair of events, OnLeftButtonClicked and
    // OnRightButtonClicked, serves every card and tells them apart by tag.
    @SimpleFunction(description = "AddBasicButtonsCard")
    public void AddBasicButtonsCard(String tag, boolean dismissible, String title, String titleColor,
                                    String subtitle, String subtitleColor, String description,
                                    String descriptionColor, String backgroundColor,
                                    String leftButtonText, String leftButtonColor,
                                    String rightButtonText, String rightButtonColor) {

        Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(1)
                .setTitle(title)
                .setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor)).setSubtitleColor(Color.parseColor(subtitleColor))
                //LEFT BUTTON
                .addLeftButtonAction(new TextViewAction(context)
                        .setText(leftButtonText)
                        .setTextColor(Color.parseColor(leftButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                // The card passed in is the one whose left button was pressed, so
                                // its tag names that card.
                                OnLeftButtonClicked(card.getTag().toString());
                            }
                        }))
                //RIGHT BUTTON
                .addRightButtonAction(new TextViewAction(context)
                        .setText(rightButtonText)
                        .setTextColor(Color.parseColor(rightButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                // Same as the left button, but routed to the right-button event.
                                OnRightButtonClicked(card.getTag().toString());
                            }
                        })).endConfig();
        if (dismissible) builder = builder.setDismissible();
        Card card = builder.build();
        cardList.getAdapter().add(card);
    }

    // Button card with the image given as a URL string and layout number 2. This method only hands
    // the string to the library and does not fetch or check the URL itself.
    @SimpleFunction(description = "AddBasicOnlineImageButtonsCard")
    public void AddBasicOnlineImageButtonsCard(String tag, boolean dismissible, String url,
                                               String title, String titleColor, String subtitle,
                                               String subtitleColor, String description,
                                               String descriptionColor, String backgroundColor,
                                               String leftButtonText, String leftButtonColor,
                                               String rightButtonText, String rightButtonColor) {

        Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(2)
                .setDrawable(url)
                .setTitle(title)
                .setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor)).setSubtitleColor(Color.parseColor(subtitleColor))
                //LEFT BUTTON
                .addLeftButtonAction(new TextViewAction(context)
                        .setText(leftButtonText).setTextColor(Color.parseColor(leftButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnLeftButtonClicked(card.getTag().toString());
                            }
                        }))
                //RIGHT BUTTON
                .addRightButtonAction(new TextViewAction(context)
                        .setText(rightButtonText).setTextColor(Color.parseColor(rightButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnRightButtonClicked(card.getTag().toString());
                            }
                        }))
                .endConfig();
        if (dismissible) builder = builder.setDismissible();
        Card card = builder.build();
        cardList.getAdapter().add(card);
    }

    // Loads the asset named imageName and fits it with scaleDrawable into a box 175 dp wide and
    // 270 dp tall (the arguments are height, then width). It then builds the same layout-2 button
    // card as the URL variant.
    @SimpleFunction(description = "AddBasicImageButtonsCard")
    public void AddBasicImageButtonsCard(String tag, boolean dismissible, String imageName,
                                         String title, String titleColor, String subtitle,
                                         String subtitleColor, String description,
                                         String descriptionColor, String backgroundColor,
                                         String leftButtonText, String leftButtonColor,
                                         String rightButtonText, String rightButtonColor) {
        try {
            // AssetManager.open throws IOException when imageName is not among the assets, which
            // jumps to the catch before any card is built.
            InputStream inputStream = context.getAssets().open(imageName);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            // Drawable.createFromStream has already decoded the whole image, so the stream can be
            // closed before the card is built.
            inputStream.close();
            // Example: at density 2.0 the box is 350 × 540 px. A 600 × 400 px asset gets the
            // factor min(350/600, 540/400) ≈ 0.583 and becomes about 350 × 233 px.
            Drawable scaledDrawable = scaleDrawable(drawable, 270, 175);

            Card.Builder builder = new Card.Builder(context).setTag(tag)
                .withProvider(new CardProvider()).setLayout(2)
                .setDrawable(scaledDrawable)
                .setTitle(title).setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor)).setSubtitleColor(Color.parseColor(subtitleColor))
                //LEFT BUTTON
                .addLeftButtonAction(new TextViewAction(context)
                        .setText(leftButtonText).setTextColor(Color.parseColor(leftButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnLeftButtonClicked(card.getTag().toString());
                            }
                        }))
                //RIGHT BUTTON
                .addRightButtonAction(new TextViewAction(context)
                        .setText(rightButtonText).setTextColor(Color.parseColor(rightButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnRightButtonClicked(card.getTag().toString());
                            }
                        }))
                .endConfig();

            if (dismissible) builder = builder.setDismissible();
            Card card = builder.build();
            cardList.getAdapter().add(card);

        }
        catch (IOException ex) {
            // The error is printed; a missing asset adds no card and raises no event.
            ex.printStackTrace();
        }
    }

    // URL counterpart of AddBigImageButtonsCard, using layout number 4. The URL is passed on
    // without scaling, because no bitmap exists in this method to scale.
    @SimpleFunction(description = "AddBigOnlineImageButtonsCard")
    public void AddBigOnlineImageButtonsCard(String tag, boolean dismissible, String url,
                                             String title, String titleColor, String subtitle,
                                             String subtitleColor, String description,
                                             String descriptionColor, String backgroundColor,
                                             String leftButtonText, String leftButtonColor,
                                             String rightButtonText, String rightButtonColor) {

        Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(4)
                .setDrawable(url)
                .setTitle(title).setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor))
                .setSubtitleColor(Color.parseColor(subtitleColor))
                //LEFT BUTTON
                .addLeftButtonAction(new TextViewAction(context)
                        .setText(leftButtonText).setTextColor(Color.parseColor(leftButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnLeftButtonClicked(card.getTag().toString());
                            }
                        }))
                //RIGHT BUTTON
                .addRightButtonAction(new TextViewAction(context).setText(rightButtonText)
                        .setTextColor(Color.parseColor(rightButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnRightButtonClicked(card.getTag().toString());
                            }
                        }))
                .endConfig();

        if (dismissible) builder = builder.setDismissible();
        Card card = builder.build();
        cardList.getAdapter().add(card);
    }

    // Loads the asset like AddBasicImageButtonsCard, but passes the decoded drawable at full size,
    // with no scaleDrawable step, into a layout-4 button card.
    @SimpleFunction(description = "AddBigImageButtonsCard")
    public void AddBigImageButtonsCard(String tag, boolean dismissible, String imageName,
                                       String title, String titleColor, String subtitle,
                                       String subtitleColor, String description,
                                       String descriptionColor, String backgroundColor,
                                       String leftButtonText, String leftButtonColor,
                                       String rightButtonText,
                                       String rightButtonColor) {
        try {
            // A name missing from the assets throws IOException here, so control goes straight to
            // the catch and the list is left unchanged.
            InputStream inputStream = context.getAssets().open(imageName);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(4)
                .setDrawable(drawable)
                .setTitle(title).setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor)).setSubtitleColor(Color.parseColor(subtitleColor))
                //LEFT BUTTON
                .addLeftButtonAction(new TextViewAction(context)
                        .setText(leftButtonText).setTextColor(Color.parseColor(leftButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnLeftButtonClicked(card.getTag().toString());
                            }
                        }))
                //RIGHT BUTTON
                .addRightButtonAction(new TextViewAction(context)
                        .setText(rightButtonText).setTextColor(Color.parseColor(rightButtonColor))
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                OnRightButtonClicked(card.getTag().toString());
                            }
                        }))
                .endConfig();
            if (dismissible) builder = builder.setDismissible();
            Card card = builder.build();
            cardList.getAdapter().add(card);
        }
        catch (IOException ex) {
            // Only the stack trace is printed; the blocks get no event and no card is added.
            ex.printStackTrace();
        }
    }

    // Text card with a URL image and no buttons, using layout number 6, the same number
    // AddSmallImageCard uses for its asset image.
    @SimpleFunction(description = "AddSmallOnlineImageCard")
    public void AddSmallOnlineImageCard(String tag, boolean dismissible, String url,
                                        String title, String titleColor, String subtitle,
                                        String subtitleColor, String description,
                                        String descriptionColor, String backgroundColor) {
        // The image is loaded from the given URL, we just style the card here
        Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(6)
                .setDrawable(url)
                .setTitle(title).setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor))
                .setSubtitleColor(Color.parseColor(subtitleColor))
                .endConfig();

        if (dismissible) builder = builder.setDismissible();
        Card card = builder.build();
        cardList.getAdapter().add(card);
    }

    // Asset variant of AddSmallOnlineImageCard. The image is fitted into a 150 × 150 dp square, so
    // its longer side ends at exactly 150 dp. Example: at density 1.5 the square is 225 px, and a
    // 900 × 300 px image is scaled by min(225/900, 225/300) = 0.25 to 225 × 75 px. A 100 × 100 px
    // image is instead enlarged by 2.25.
    @SimpleFunction(description = "AddSmallImageCard")
    public void AddSmallImageCard(String tag, boolean dismissible, String imageName,
                                  String title, String titleColor, String subtitle,
                                  String subtitleColor, String description,
                                  String descriptionColor, String backgroundColor) {
        try {
            InputStream inputStream = context.getAssets().open(imageName);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            // Both limits are 150, so the swapped height and width order of scaleDrawable makes no
            // difference here.
            Drawable scaledDrawable = scaleDrawable(drawable, 150, 150);
            Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(6)
                .setDrawable(scaledDrawable)
                .setTitle(title).setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor))
                .setSubtitleColor(Color.parseColor(subtitleColor))
                .endConfig();
            if (dismissible) builder = builder.setDismissible();
            Card card = builder.build();
            cardList.getAdapter().add(card);
        }
        catch (IOException ex) {
            // A missing asset only prints its trace, and no card is added.
            ex.printStackTrace();
        }
    }

    // URL counterpart of AddBigImageCard, using layout number 3 and no buttons.
    @SimpleFunction(description = "AddBigOnlineImageCard")
    public void AddBigOnlineImageCard(String tag, boolean dismissible, String url,
                                      String title, String titleColor, String subtitle,
                                      String subtitleColor, String description,
                                      String descriptionColor, String backgroundColor) {

        // The image is loaded from the given URL, we just style the card here
        Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider()).setLayout(3)
                .setDrawable(url)
                .setTitle(title).setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor))
                .setSubtitleColor(Color.parseColor(subtitleColor))
                .endConfig();
        if (dismissible) builder = builder.setDismissible();
        Card card = builder.build();
        cardList.getAdapter().add(card);
    }

    // Builds a layout-3 card from an asset image without scaling, so the bitmap keeps the pixel
    // size it was decoded at.
    @SimpleFunction(description = "AddBigImageCard")
    public void AddBigImageCard(String tag, boolean dismissible, String imageName,
                                String title, String titleColor, String subtitle,
                                String subtitleColor, String description,
                                String descriptionColor, String backgroundColor) {
        try {
            InputStream inputStream = context.getAssets().open(imageName);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            Card.Builder builder = new Card.Builder(context)
                .setTag(tag).withProvider(new CardProvider())
                .setLayout(3)
                .setDrawable(drawable)
                .setTitle(title).setSubtitle(subtitle).setDescription(description)
                .setDescriptionColor(Color.parseColor(descriptionColor))
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .setTitleColor(Color.parseColor(titleColor))
                .setSubtitleColor(Color.parseColor(subtitleColor))
                .endConfig();
            if (dismissible) builder = builder.setDismissible();
            Card card = builder.build();
            cardList.getAdapter().add(card);
        }
        catch (IOException ex) {
            // Failure is reported only as a printed stack trace, never to the blocks.
            ex.printStackTrace();
        }
    }

    // Returns a new BitmapDrawable scaled evenly to fit inside dpWidth × dpHeight dp, converted to
    // pixels for this screen. The smaller of the two ratios is used, so one side meets the box
    // exactly and the other fits inside it. Images smaller than the box are enlarged. A
    // NoSuchElementException thrown here is not an IOException, so it leaves the calling Add
    // method.
    private Drawable scaleDrawable(Drawable drawable, int dpHeight, int dpWidth) {
        Bitmap b;
        try {
            // Casting null to BitmapDrawable succeeds, so a null drawable shows up as a
            // NullPointerException from getBitmap, which is rethrown as NoSuchElementException.
            b = ((BitmapDrawable) drawable).getBitmap();
        } catch (NullPointerException ex) {
            throw new NoSuchElementException("No drawable on given view");
        }
        int bitmapWidth;
        try {
            // The width read is the first use of b, so a drawable that holds no bitmap is caught
            // at this call.
            bitmapWidth = b.getWidth();
        } catch (NullPointerException e) {
            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
        }

        int bitmapHeight = b.getHeight();

        // Scale to fit within the given size, keeping the aspect ratio
        int pixelsDpWidth = dpToPixels(dpWidth), pixelsDpHeight = dpToPixels(dpHeight);
        // The pixel sizes are cast to float so the ratios are not cut down by integer division.
        // Taking the smaller ratio keeps the aspect ratio within both limits.
        float widthAdapt = (float) pixelsDpWidth / bitmapWidth,
            heightAdapt = (float) pixelsDpHeight / bitmapHeight,
            screenAdaptRatio = (widthAdapt <= heightAdapt) ? widthAdapt : heightAdapt;

        // Create a matrix to scale
        Matrix matrix = new Matrix();

        // Resize
        matrix.postScale(screenAdaptRatio, screenAdaptRatio);
        // The matrix scales the whole source bitmap into a new one. The final true turns on
        // filtering to smooth the resampling.
        Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        return new BitmapDrawable(bitmap);

    }

    // Multiplies by the display density and rounds to the nearest int. For example, 175 dp at
    // density 2.625 is 459.375, which gives 459 px.
    private int dpToPixels(int dpValue) {
        return Math
                .round(dpValue * context.getResources().getDisplayMetrics()
                        .density);
    }

    @SimpleEvent(description = "OnLeftButtonClicked")
    public void OnLeftButtonClicked(String tag) {
        // Raised from the left-button listener of every button card, carrying the tag of the card
        // that was pressed.
        EventDispatcher.dispatchEvent(this, "OnLeftButtonClicked", tag);
    }

    @SimpleEvent(description = "OnRightButtonClicked")
    public void OnRightButtonClicked(String tag) {
        // Raised from the right-button listener of every button card, with that card's tag.
        EventDispatcher.dispatchEvent(this, "OnRightButtonClicked", tag);
    }

    @SimpleEvent(description = "OnCardClicked")
    public void OnCardClicked(String tag) {
        // Raised on a plain tap anywhere on a card, with the card's tag.
        EventDispatcher.dispatchEvent(this, "OnCardClicked", tag);
    }

    @SimpleEvent(description = "OnCardLongClicked")
    public void OnCardLongClicked(String tag) {
        // Raised on a long press, separately from the tap event.
        EventDispatcher.dispatchEvent(this, "OnCardLongClicked", tag);
    }

    @SimpleEvent(description = "OnCardDismissed")
    public void OnCardDismissed(String tag) {
        // Raised from the dismiss callback with the tag of the swiped card.
        EventDispatcher.dispatchEvent(this,"OnCardDismissed", tag);
    }

    // Write-only property that colours the list behind the cards; each card's own background comes
    // from its Add call. An unparseable string throws IllegalArgumentException before
    // setBackgroundColor runs, so the old colour stays.
    @SimpleProperty(description = "BackgroundColor")
    public void BackgroundColor(String color) {
        cardList.setBackgroundColor(Color.parseColor(color));
    }

}
