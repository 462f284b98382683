package app.cardview.res;

/**
 * Style resource ids of the card view.
 */
public final class CardViewStyles {
  /**
   * The Base_CardView style.
   */
  public static int Base_CardView = 2131951647;

  /**
   * The CardView style.
   */
  public static int CardView = 2131951904;

  /**
   * The CardView_Dark style.
   */
  public static int CardView_Dark = 2131951905;

  /**
   * The CardView_Light style.
   */
  public static int CardView_Light = 2131951906;
}
