package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968743;

    /** Base corner radius (in density pixels). */
    public static final int cardCornerRadius = 2130968744;

    /** Amount by which the CardView should be elevated above its parent. */
    public static final int cardElevation = 2130968745;

    /** Maximum amount by which the card can elevate when pressed. */
    public static final int cardMaxElevation = 2130968747;

    /** Whether CardView should add inner padding on platforms &lt; Lollipop to avoid content overlap with rounded corners. This value is ignored on platforms &gt;= Lollipop and must be manually added. */
    public static final int cardPreventCornerOverlap = 2130968748;

    /** Whether CardView should restrict its edges to the provided physical padding on platforms &lt; Lollipop. */
    public static final int cardUseCompatPadding = 2130968749;
    public static final int cardViewStyle = 2130968750;

    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPadding = 2130968940;

    /** Sets padding in pixels to the bottom of children of CardView. */
    public static final int contentPaddingBottom = 2130968941;

    /** Sets padding in pixels to the left of the children of CardView. */
    public static final int contentPaddingLeft = 2130968943;

    /** Sets padding in pixels to the right of the children of CardView. */
    public static final int contentPaddingRight = 2130968944;

    /** Sets padding in pixels to the top of children of CardView. */
    public static final int contentPaddingTop = 2130968946;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099693;
    public static final int cardview_light_background = 2131099694;
    public static final int cardview_shadow_end_color = 2131099695;
    public static final int cardview_shadow_start_color = 2131099696;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165270;
    public static final int cardview_default_elevation = 2131165271;
    public static final int cardview_default_radius = 2131165272;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131951634;
    public static final int CardView = 2131951901;
    public static final int CardView_Dark = 2131951902;
    public static final int CardView_Light = 2131951903;

    private style() {}
  }

  public static final class styleable {
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name android:minWidth
     */
    public static final int CardView_android_minWidth = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name android:minHeight
     */
    public static final int CardView_android_minHeight = 1;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#cardBackgroundColor}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
     * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>".
     *
     * @attr name com.app.babl.coke:cardBackgroundColor
     */
    public static final int CardView_cardBackgroundColor = 2;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#cardCornerRadius}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:cardCornerRadius
     */
    public static final int CardView_cardCornerRadius = 3;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#cardElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:cardElevation
     */
    public static final int CardView_cardElevation = 4;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#cardMaxElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:cardMaxElevation
     */
    public static final int CardView_cardMaxElevation = 5;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#cardPreventCornerOverlap}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a boolean value, either "<code>true</code>" or
     * "<code>false</code>".
     *
     * @attr name com.app.babl.coke:cardPreventCornerOverlap
     */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#cardUseCompatPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a boolean value, either "<code>true</code>" or
     * "<code>false</code>".
     *
     * @attr name com.app.babl.coke:cardUseCompatPadding
     */
    public static final int CardView_cardUseCompatPadding = 7;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#contentPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:contentPadding
     */
    public static final int CardView_contentPadding = 8;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#contentPaddingBottom}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:contentPaddingBottom
     */
    public static final int CardView_contentPaddingBottom = 9;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#contentPaddingLeft}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:contentPaddingLeft
     */
    public static final int CardView_contentPaddingLeft = 10;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#contentPaddingRight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:contentPaddingRight
     */
    public static final int CardView_contentPaddingRight = 11;
    /**
     * <p>This symbol is the offset where the {@link com.app.babl.coke.R.attr#contentPaddingTop}
     * attribute's value can be found in the {@link #CardView} array.
     *
     *
     * <p>May be a dimension value, which is
     * a floating point number appended with a units abbreviation,
     * such as {@code 1.2} with
     * units "{@code px}" for  pixels,
     * "{@code dp}" for density-independent pixels,
     * "{@code sp}" for scaled pixels,
     * "{@code in}" for inches, and
     * "{@code mm}" for millimeters.
     *
     * @attr name com.app.babl.coke:contentPaddingTop
     */
    public static final int CardView_contentPaddingTop = 12;
    /** Attributes that can be used with a CardView.
     *  @see #CardView_android_minWidth
     *  @see #CardView_android_minHeight
     *  @see #CardView_cardBackgroundColor
     *  @see #CardView_cardCornerRadius
     *  @see #CardView_cardElevation
     *  @see #CardView_cardMaxElevation
     *  @see #CardView_cardPreventCornerOverlap
     *  @see #CardView_cardUseCompatPadding
     *  @see #CardView_contentPadding
     *  @see #CardView_contentPaddingBottom
     *  @see #CardView_contentPaddingLeft
     *  @see #CardView_contentPaddingRight
     *  @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f0400a7, 0x7f0400a8,
      0x7f0400a9, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad,
      0x7f04016c, 0x7f04016d, 0x7f04016f, 0x7f040170,
      0x7f040172
    };

    private styleable() {}
  }
}
