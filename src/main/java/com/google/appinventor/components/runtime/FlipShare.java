/*
 * Shows an animated pop-up share menu anchored to another component's view, built with the
 * flipshare library, and reports item taps and dismissal as events. ShowFlipShare turns parallel
 * lists of titles, colors and icon asset names into ShareItem objects, creates the menu with one
 * of three animation types and starts it. The item list is kept in a field so the click listener
 * can map a tapped position back to its title.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.wangyuwei.flipshare.FlipShareView;
import me.wangyuwei.flipshare.ShareItem;

@DesignerComponent(version = 2,
        category = ComponentCategory.SOCIAL,
        iconName = "images/flipshare.png",
        description = "",
        nonVisible = true)
@SimpleObject
@UsesLibraries(libraries = "flipshare.jar, flipshare.aar")
public class FlipShare extends AndroidNonvisibleComponent implements Component {

    private ComponentContainer container;
    private Context context;
    private Activity activity;

    private FlipShareView flipShareView;
    /**
     * Rebuilt on each ShowFlipShare call; its order matches the titles list.
     */
    private ArrayList<ShareItem> shareItems;


    /**
     * Block-level type codes, returned by TypeSlide, TypeVertical and TypeHorizontal;
     * ShowFlipShare maps each to the library's own animation constant.
     */
    private static final int TYPE_SLIDE = 0;
    private static final int TYPE_VERTICAL = 1;
    private static final int TYPE_HORIZONTAL = 2;

    public FlipShare(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        this.activity = container.$context();
    }

    @SimpleFunction(description = "The color need this format #ffffff. You can choose three types. 0 = TYPE_SLIDE, 1 = TYPE_VERTICLE, 2 = TYPE_HORIZONTAL. The icons can be empty but not null.")
    public void ShowFlipShare(AndroidViewComponent component, YailList titles, YailList secondcolors, YailList colors, YailList icons, int itemDuration, int type, String lineColor){
        // build one share item per title, with an icon from the assets if one is given
        shareItems = new ArrayList<>();
        // The same index i reads all four lists, so colors, secondcolors and icons need at least
        // as many entries as titles.
        for(int i = 0; i < titles.size(); i++) {
            // An empty icon name builds an item with no image.
            if (!icons.getString(i).isEmpty() && icons.getString(i) != null) {

                Bitmap bitmap = null;

                try {

                    // Icon names are paths inside the app's assets.
                    InputStream inputStream = this.context.getAssets().open(icons.getString(i));
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Color.parseColor accepts strings like #ffffff and throws
                // IllegalArgumentException on an unknown format; colors goes into the constructor
                // before secondcolors.
                ShareItem item = new ShareItem(titles.getString(i), Color.parseColor(colors.getString(i)), Color.parseColor(secondcolors.getString(i)), bitmap);
                shareItems.add(item);
            } else {
                ShareItem item = new ShareItem(titles.getString(i), Color.parseColor(colors.getString(i)), Color.parseColor(secondcolors.getString(i)));
                shareItems.add(item);
            }
        }

        // Any code other than 1 or 2 gets the slide animation, so type 5 behaves like 0.
        if (type == TYPE_SLIDE)
            flipShareView = new FlipShareView.Builder(activity, component.getView())
                    .addItems(shareItems)
                    .setItemDuration(itemDuration)
                    .setSeparateLineColor(Color.parseColor(lineColor))
                    .setAnimType(FlipShareView.TYPE_SLIDE)
                    .create();
        else if (type == TYPE_VERTICAL)
            flipShareView = new FlipShareView.Builder(activity, component.getView())
                    .addItems(shareItems)
                    .setItemDuration(itemDuration)
                    .setSeparateLineColor(Color.parseColor(lineColor))
                    .setAnimType(FlipShareView.TYPE_VERTICLE)
                    .create();
        else if (type == TYPE_HORIZONTAL)
            flipShareView = new FlipShareView.Builder(activity, component.getView())
                    .addItems(shareItems)
                    .setItemDuration(itemDuration)
                    .setSeparateLineColor(Color.parseColor(lineColor))
                    .setAnimType(FlipShareView.TYPE_HORIZONTAL)
                    .create();
        else
            flipShareView = new FlipShareView.Builder(activity, component.getView())
                    .addItems(shareItems)
                    .setItemDuration(itemDuration)
                    .setSeparateLineColor(Color.parseColor(lineColor))
                    .setAnimType(FlipShareView.TYPE_SLIDE)
                    .create();

        flipShareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes shareItems, so position 0 reports the first title; the field is read
                // at click time, so it reflects the most recent ShowFlipShare call.
                String itemTitle = shareItems.get(pos).title;
                OnItemClick(itemTitle, pos);
            }

            @Override
            public void dismiss() {
                OnDimiss();
            }
        });

        // Nothing shows until the animation is started.
        flipShareView.startAnim();
    }

    @SimpleEvent(description = "")
    public void OnItemClick(String title, int position){
        EventDispatcher.dispatchEvent(this,"OnItemClick", title, position);
    }

    @SimpleEvent(description = "")
    public void OnDimiss(){
        EventDispatcher.dispatchEvent(this,"OnDimiss");
    }

    @SimpleProperty()
    public int TypeSlide(){
        return TYPE_SLIDE;
    }

    @SimpleProperty()
    public int TypeVertical(){
        return TYPE_VERTICAL;
    }

    @SimpleProperty()
    public int TypeHorizontal(){
        return TYPE_HORIZONTAL;
    }
}
