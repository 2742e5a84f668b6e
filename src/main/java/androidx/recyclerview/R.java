package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int fastScrollEnabled = 2130969094;
    public static final int fastScrollHorizontalThumbDrawable = 2130969095;
    public static final int fastScrollHorizontalTrackDrawable = 2130969096;
    public static final int fastScrollVerticalThumbDrawable = 2130969097;
    public static final int fastScrollVerticalTrackDrawable = 2130969098;
    public static final int layoutManager = 2130969257;
    public static final int recyclerViewStyle = 2130969576;
    public static final int reverseLayout = 2130969582;
    public static final int spanCount = 2130969651;
    public static final int stackFromEnd = 2130969662;

    private attr() {}
  }

  public static final class dimen {
    public static final int fastscroll_default_thickness = 2131165365;
    public static final int fastscroll_margin = 2131165366;
    public static final int fastscroll_minimum_range = 2131165367;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165377;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165378;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165379;

    private dimen() {}
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 2131362246;

    private id() {}
  }

  public static final class styleable {
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f040206,
      0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a,
      0x7f0402a9, 0x7f0403ee, 0x7f040433, 0x7f04043e
    };

    private styleable() {}
  }
}
