package com.google.appinventor.components.runtime.example;

import android.widget.RadioButton;

import com.google.appinventor.components.runtime.*;

import java.util.Arrays;

/**
 * An example screen, as the blocks-app host compiles one: it creates every component of the
 * project (the visible ones in the screen, two radio buttons in the RadioGroupButton, the rest
 * beside) and prints each event that it receives.
 */
public class ExampleScreen extends Form {

  /** A plain radio button component, as the host's own component set offers one. */
  static class RadioButtonComponent extends AndroidViewComponent {
    private final RadioButton button;

    RadioButtonComponent(ComponentContainer container, String text) {
      super(container);
      button = new RadioButton(container.$context());
      button.setText(text);
      // The button adds itself to its container, so the RadioGroupButton already holds it when
      // CreateRadioGroupButton runs.
      container.$add(this);
    }

    @Override
    public RadioButton getView() {
      return button;
    }
  }

  @Override
  protected void $define() {
    created(new AnimatedProgressBar(this));
    created(new CardListView(this));
    created(new ChatView(this));
    created(new PdfViewer(this));
    RadioGroupButton radioGroup = created(new RadioGroupButton(this));
    created(new RadioButtonComponent(radioGroup, "One"));
    created(new RadioButtonComponent(radioGroup, "Two"));
    // Both buttons are added before the group is built, and CheckedButton is set only after the
    // build.
    radioGroup.CreateRadioGroupButton();
    radioGroup.CheckedButton(1);
    Seekbar seekbar = created(new Seekbar(this));
    seekbar.MaxValue(100);
    // Colours are ARGB ints: 0xFF888888 is alpha FF (opaque) with 88 in each of red, green and
    // blue, a mid grey.
    seekbar.TrackColor(0xFF888888);
    seekbar.SecondTrackColor(0xFF888888);
    seekbar.ThumbColor(0xFF888888);
    seekbar.ThumbTextColor(0xFF888888);
    seekbar.BubbleColor(0xFF888888);
    created(new WaveLoader(this));

    created(new AdmobVideoRewards(this));
    created(new Airtable(this));
    created(new BottomSheet(this));
    created(new ChartboostBasic(this));
    created(new Dialog(this));
    created(new Effects(this));
    created(new Empty(this));
    created(new ExpandableArrangement(this));
    created(new FirebaseAuth(this));
    created(new FlipShare(this));
    created(new HeartsAnimation(this));
    created(new Leadbolt(this));
    created(new Linkrex(this));
    created(new MagneticSensor(this));
    created(new OfferToro(this));
    created(new ReadContacts(this));
    created(new SendWhatsappMessage(this));
    created(new SocketIo(this));
    created(new ViewTooltip(this));
    created(new WhiteMobi(this));
  }

  /**
   * Prints the component's simple class name and returns the same object, so a component can be
   * created, logged and configured in one expression.
   */
  private <T> T created(T component) {
    System.out.println("created " + component.getClass().getSimpleName());
    return component;
  }

  /**
   * Prints every event with its arguments and returns true for all of them, reporting each one as
   * handled.
   */
  @Override
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    System.out.println("event " + component.getClass().getSimpleName() + "." + eventName
        + Arrays.toString(args));
    return true;
  }
}
