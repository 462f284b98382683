package app.cardview.res;

/**
 * Color resource ids of the card view.
 */
public final class CardViewColors {
  /**
   * The dark card background color.
   */
  public static int cardview_dark_background = 2131099720;

  /**
   * The light card background color.
   */
  public static int cardview_light_background = 2131099721;

  /**
   * The end color of the shadow.
   */
  public static int cardview_shadow_end_color = 2131099722;

  /**
   * The start color of the shadow.
   */
  public static int cardview_shadow_start_color = 2131099723;
}
