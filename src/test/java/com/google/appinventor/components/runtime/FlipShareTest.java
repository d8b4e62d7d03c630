/*
 * Shows a vertical FlipShare menu anchored to a Button inside an anonymous component. It checks
 * that each title becomes exactly one text view, that an icon asset becomes that item's left
 * drawable, and that the click and dismiss events are recorded in the right order. A missing icon
 * file should not stop its item from being added.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.google.appinventor.components.runtime.util.YailList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlipShareTest {
  private final RecordingForm form = RecordingForm.start();
  private final ViewGroup content = form.findViewById(android.R.id.content);

  /**
   * Builds a two-item menu titled Mail and Chat with background, text colour and icon lists. Only
   * the first item's icon varies between tests; the second item's icon is always empty.
   */
  private void show(String icon) {
    View target = new Button(form);
    AndroidViewComponent c = new AndroidViewComponent(form) {
      public View getView() {
        return target;
      }
    };
    form.$add(c);
    FlipShare share = new FlipShare(form);
    share.ShowFlipShare(c, YailList.makeList("Mail", "Chat"), YailList.makeList("#ffffff", "#eeeeee"),
        YailList.makeList("#000000", "#111111"), YailList.makeList(icon, ""), 100,
        share.TypeVertical(), "#cccccc");
  }

  /**
   * Searches the whole content view for the title and requires exactly one match, so a duplicated
   * or missing item fails right here.
   */
  private TextView item(String title) {
    ArrayList<View> found = new ArrayList<>();
    content.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.size());
    return (TextView) found.get(0);
  }

  @Test
  public void showsOneItemPerTitleAndATapOutsideDismisses() {
    show("flipshare_icon.png");
    // Index 0 of the compound drawables is the left one, which is where the first item's icon must
    // end up.
    assertNotNull(item("Mail").getCompoundDrawables()[0]);
    item("Chat");
    // Clicks the content view's last child. The test treats it as the area outside the menu, and
    // clicking it records only OnDimiss.
    content.getChildAt(content.getChildCount() - 1).performClick();
    assertEquals(List.of("OnDimiss"), form.events);
  }

  @Test
  public void tappingItemOneRaisesItsClickThenDismiss() {
    show("");
    item("Chat").performClick();
    // Chat is reported with position 1, so positions count from zero. Its click is followed by
    // OnDimiss.
    assertEquals("[Chat, 1]", form.describe("OnItemClick"));
    assertEquals(List.of("OnItemClick", "OnDimiss"), form.events);
  }

  @Test
  public void anIconThatCannotBeOpenedStillAddsTheItem() {
    show("flipshare_missing.png");
    item("Mail");
  }
}
