package lucy.me;

/**
 * Ids of the bindable variables and properties of the app's data-binding layouts; 0 means all.
 */
public class BR {
  public static final int _all = 0;

  public static final int part = 1;

  public static final int propertyValue1 = 2;

  public static final int propertyValue2 = 3;
}
