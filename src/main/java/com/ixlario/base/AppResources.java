/*
 * Holds copies of R values in static final fields, one nested class per resource type, so code can
 * reach these resources through these classes instead of R. Each value is read from R when its
 * nested class is first initialised; nothing else runs.
 */
package com.ixlario.base;

/**
 * Names for this library's resources, grouped by type. Each field is the R id of the same name.
 */
public final class AppResources {

    public static final class LayoutIds {
        public static final int amount_indecrease_view = R.layout.amount_indecrease_view;
        public static final int pagelistview = R.layout.pagelistview;
        public static final int base_dialog_loading = R.layout.base_dialog_loading;
    }

    /**
     * Named IdRes, unlike the ...Ids pattern of its siblings; callers refer to it by that name.
     */
    public static final class IdRes {
        public static final int decrease = R.id.decrease;
        public static final int increase = R.id.increase;
        public static final int number = R.id.number;
        public static final int pull_status_text = R.id.pull_status_text;
        public static final int pull_to_refresh_more_progress = R.id.pull_to_refresh_more_progress;
    }

    public static final class StyleIds {
        public static final int base_transparentDialog = R.style.base_transparentDialog;
    }

    public static final class DimenIds {
        public static final int counter_circle_padding = R.dimen.counter_circle_padding;
    }

    public static final class StringIds {
        public static final int pagelistview_str_loading = R.string.pagelistview_str_loading;
        public static final int pagelistview_str_show_more = R.string.pagelistview_str_show_more;
    }
}
