package app.cardview.res;

/**
 * Attribute resource ids of the card view.
 */
public final class CardViewAttrs {
  /**
   * The cardBackgroundColor attribute.
   */
  public static int cardBackgroundColor = 2130968723;

  /**
   * The cardCornerRadius attribute.
   */
  public static int cardCornerRadius = 2130968724;

  /**
   * The cardElevation attribute.
   */
  public static int cardElevation = 2130968725;

  /**
   * The cardMaxElevation attribute.
   */
  public static int cardMaxElevation = 2130968727;

  /**
   * The cardPreventCornerOverlap attribute.
   */
  public static int cardPreventCornerOverlap = 2130968728;

  /**
   * The cardUseCompatPadding attribute.
   */
  public static int cardUseCompatPadding = 2130968729;

  /**
   * The cardViewStyle attribute.
   */
  public static int cardViewStyle = 2130968730;

  /**
   * The contentPadding attribute.
   */
  public static int contentPadding = 2130968875;

  /**
   * The contentPaddingBottom attribute.
   */
  public static int contentPaddingBottom = 2130968876;

  /**
   * The contentPaddingLeft attribute.
   */
  public static int contentPaddingLeft = 2130968878;

  /**
   * The contentPaddingRight attribute.
   */
  public static int contentPaddingRight = 2130968879;

  /**
   * The contentPaddingTop attribute.
   */
  public static int contentPaddingTop = 2130968881;
}
