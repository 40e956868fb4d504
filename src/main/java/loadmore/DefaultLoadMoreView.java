/*
 * Gives the load-more row the simple progress layout kept in LayoutIds.
 */
package loadmore;

import res.LayoutIds;

/**
 * A plain progress row.
 */
public class DefaultLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return LayoutIds.msg_simple_load_more_layout;
    }
}
